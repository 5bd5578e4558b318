package app.deviceid.core.sdk.manager;

/**
 * Closes the welcome dialog once it has been shown for a while.
 */
public class DelayedShowTask implements Runnable {
    private final SdkManager sdkManager;

    public DelayedShowTask(SdkManager sdkManager) {
        this.sdkManager = sdkManager;
    }

    @Override
    public void run() {
        if (sdkManager.accountDialog != null && sdkManager.accountDialog.isShowing()) {
            sdkManager.accountDialog.dismiss();
        }
    }
}
