/*
 * A click hands over to the shared SdkManager's switchAccount, which dismisses the welcome dialog,
 * notifies the callback and opens the login page again.
 */
package app.deviceid.core.sdk.manager;

import android.view.View;

/**
 * The welcome dialog's switch-account link.
 */
public class SwitchAccountListener implements View.OnClickListener {
    private final SdkManager sdkManager;

    public SwitchAccountListener(SdkManager sdkManager) {
        this.sdkManager = sdkManager;
    }

    @Override
    public void onClick(View view) {
        sdkManager.switchAccount();
    }
}
