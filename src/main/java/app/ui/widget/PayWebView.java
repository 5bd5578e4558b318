package app.ui.widget;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ui.account.JsBridge;
import app.ui.account.WebCallback;

/**
 * WebView for the SDK's pages: JavaScript on, the page's events through JsBridge (as
 * window.android), and links that are not http(s), e.g. intent: or market:, handed to
 * WebCallback.openUrl.
 */
public class PayWebView extends WebView {

    public PayWebView(Context context, final WebCallback callback) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                callback.openUrl(url, url.startsWith("market:"));
                return true;
            }
        });
        addJavascriptInterface(new JsBridge(callback), "android");
    }
}
