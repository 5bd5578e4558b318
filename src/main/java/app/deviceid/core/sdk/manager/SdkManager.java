package app.deviceid.core.sdk.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.xy.sdk.data.BaseCache;
import com.zalbetix.sdk.api.openapi.XYBaseCallback;
import com.zalbetix.sdk.api.ui.activity.BaseActivity;

/**
 * Opens the SDK's pages for a result and keeps what they share: the game's activity, the callback
 * that page results go to and the welcome dialog.
 */
public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();
    public static Activity currentActivity;
    public XYBaseCallback callback;
    public boolean loginShowing;
    public Dialog accountDialog;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts BaseActivity on the page tag; its result comes back with the tag as request code.
     */
    public void openPage(Activity activity, int tag, String data) {
        Intent intent = new Intent(activity, BaseActivity.class);
        intent.putExtra(BaseActivity.SHOW_TAG_FRAGMENT, tag);
        intent.putExtra(BaseActivity.ACTIVITY_SEND_DATA, data);
        activity.startActivityForResult(intent, tag);
    }

    /**
     * Tells the game the account is being switched and opens the login pages again, which then
     * offer the sign-in choice instead of logging the last account in.
     */
    public void switchAccount() {
        if (accountDialog != null && accountDialog.isShowing()) {
            accountDialog.dismiss();
        }
        if (callback != null) {
            callback.xySwitchAccountNotify();
        }
        BaseCache.CACHE.switchPRElogin();
        loginShowing = true;
        openPage(currentActivity, BaseActivity.FRAGMENT_TAG_LOGIN, null);
    }
}
