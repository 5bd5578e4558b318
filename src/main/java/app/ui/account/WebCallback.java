/*
 * Callbacks that a host of the web page implements; JsBridge drives the first four.
 */
package app.ui.account;

public interface WebCallback {
    void hideWebFragment();

    void onSwitchAccount();

    void onFail(String msg);

    void onSuccess();

    boolean openUrl(String url, boolean isGooglePlay);
}
