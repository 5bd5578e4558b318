/*
 * The tests open BaseActivity on fragment tag 31 with a freshly initialised cache and check that
 * the Google sign-in button is there. They also place ChangePwdFragment in the activity's
 * container, fill its form and click submit, expecting one more view under the window's decor
 * view.
 */
package com.zalbetix.sdk.api.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import app.ui.account.ChangePwdFragment;

import com.xy.sdk.data.BaseCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    @Test
    public void loginPageWithoutSavedAccountShowsSignInChoice() {
        BaseActivity activity = loginPage();
        assertNotNull(activity.findViewById(id(activity, "xy_sign_btn_google")));
    }

    @Test
    public void changePasswordButtonSubmitsTheFilledForm() {
        BaseActivity activity = loginPage();
        ChangePwdFragment page = new ChangePwdFragment();
        // commitNow adds the fragment at once, so its inputs exist before setText is called.
        activity.getSupportFragmentManager().beginTransaction().add(id(activity, "xy_xyyx_main_fl_show"), page).commitNow();
        page.oldPwdInput.setText("secret1");
        page.newPwdInput.setText("newpass");
        page.confirmPwdInput.setText("newpass");
        page.bindButton.performClick();
        // The extra decor view child is the only sign the test takes that the click submitted the
        // form.
        assertEquals(2, ((ViewGroup) activity.getWindow().getDecorView()).getChildCount());
    }

    private static BaseActivity loginPage() {
        // The cache must be initialised before the activity reads it. No account is saved here, so
        // the sign-in choice is shown.
        BaseCache.CACHE.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class)
                .putExtra(BaseActivity.SHOW_TAG_FRAGMENT, 31);
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
        // Runs the work posted to the main looper, so the page's views exist before the tests look
        // for them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int id(BaseActivity activity, String name) {
        // Looks an id up by name; a missing name gives 0, so findViewById returns null and the
        // caller's assertion fails.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}
