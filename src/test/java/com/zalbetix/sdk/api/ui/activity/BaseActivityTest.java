package com.zalbetix.sdk.api.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.xy.sdk.data.BaseCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    @Test
    public void loginPageWithoutSavedAccountShowsSignInChoice() {
        BaseCache.CACHE.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class)
                .putExtra(BaseActivity.SHOW_TAG_FRAGMENT, 31);
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View google = activity.findViewById(activity.getResources()
                .getIdentifier("xy_sign_btn_google", "id", activity.getPackageName()));
        assertNotNull(google);
    }
}
