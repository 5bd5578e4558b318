/*
 * Shows a PayWebView inside an inner dialog area of a transparent outer container and loads the
 * page with a Referer header. initViews creates the web view, adds it to dialogContainer and reads
 * the screen size through the static hostActivity, so hostActivity must be set before the views
 * are built. A click on the outer container tears the web view down. Close, account switch and
 * URL-open requests go to the listener, while pay failure and success are ignored. File chooser
 * requests are held until onActivityResult receives request code 100.
 */
package app.ui.account;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.xy.sdk.http.api.ApiUrl;
import com.xy.sdk.mysdk.utils.LogUtil;

import java.util.HashMap;

import sdk.lib.core.impl.common.Logger;
import app.ui.widget.PayWebView;
import sdk.lib.core.impl.util.AccountUtils;

public class WebViewFragment extends BaseFragment implements WebCallback, View.OnClickListener {

    public LinearLayout webContainer;
    public FrameLayout dialogContainer;
    public PayWebView webView;
    /**
     * Static and never assigned here. initViews dereferences it, so it must be set first.
     */
    public static Activity hostActivity;

    public ValueCallback<Uri[]> filePathCallback;

    public WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            if (webView==null) {
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // The alert is shown as a non-cancelable dialog, and the page waits until OK confirms
            // the result.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(null);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(android.R.string.ok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    });
            builder.show();
            return true;//不要展示webView的url提示
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView view,
                                         ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // An unanswered earlier request is answered with null before the new one is stored.
            if (WebViewFragment.this.filePathCallback != null) {
                WebViewFragment.this.filePathCallback.onReceiveValue(null);
                WebViewFragment.this.filePathCallback = null;
            }
            WebViewFragment.this.filePathCallback = filePathCallback;
            Intent intent = fileChooserParams.createIntent();
            try {
                // The activity must forward this result to onActivityResult here with code 100.
                getActivity().startActivityForResult(intent, 100);
            } catch (ActivityNotFoundException e) {
                WebViewFragment.this.filePathCallback = null;
                Toast.makeText(getActivity(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                // Returning false tells WebView that no chooser was opened.
                return false;
            }
            return true;
        }
    };


    public WebViewFragment() {
    }

    @Override
    public void initViews(View rootView) {
        // Views are looked up by name, so the layout from getLayoutResId must contain both ids.
        webContainer = rootView.findViewById(AccountUtils.getIdByName(getContext(),"xy_fragment_web_fl"));
        dialogContainer = rootView.findViewById(AccountUtils.getIdByName(getContext(),"xy_dialog_web_fl"));
        webView = new PayWebView(getContext(),this);

        DisplayMetrics dm = new DisplayMetrics();
        // The screen size is only logged.
        hostActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        LogUtil.w("屏幕大小="+dm.widthPixels+"/"+dm.heightPixels);
        // Transparent, so whatever is behind shows around the dialog area.
        webContainer.setBackgroundColor(Color.TRANSPARENT);

        // Only dialogContainer holds the web view; webContainer gets the click listener in
        // initData.
        dialogContainer.addView(webView);
    }

    @Override
    public void initData() {
        // initViews must run first, since webContainer and webView are used here.
        webContainer.setOnClickListener(this);

        webView.setWebChromeClient(chromeClient);


        Bundle args = getArguments();
        String url = args.getString("WEB_LOAD_URL");
        if(webView !=null){
            HashMap<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("Referer", ApiUrl.XY_PAY_REFERER);
            webView.loadUrl(url,extraHeaders);
        }
    }


    @Override
    public void onClick(View v) {
        // Tapping the outer container stops and destroys the web view but leaves the fragment in
        // place. Later calls then see webView as null.
        if(v.getId() == AccountUtils.getIdByName(getContext(),"xy_fragment_web_fl")){
            LogUtil.w("WebViewFragment--->点击");
            if (webView != null) {
                ViewParent parent = webView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(webView);
                }
                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.clearHistory();
                webView.clearView();
                webView.removeAllViews();
                webView.destroy();
                // Nulling the field makes onDestroyView skip a second destroy.
                webView = null;

            }
        }

    }


    @Override
    public void onSwitchAccount() {
        LogUtil.w("WebFragment--->switchAccount");
        if(listener!=null){
            listener.switchAccount();
        }
    }

    @Override
    public boolean openUrl(String url, boolean isGooglePlay) {
        if(listener!=null){
            return listener.openMyUrl(url, isGooglePlay);
        }
        return false;
    }


    @Override
    public int getLayoutResId() {
        return getLayoutIdByName("xy_fragment_webview");
    }

    @Override
    public void hideWebFragment() {
        if(listener!=null){
            listener.hideWebFragment();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Logger.log("onActivityResult*****"+requestCode+resultCode+intent);
        // code for all versions except of Lollipop
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Below API 21, only request code 2 returns silently; other codes show a toast.
            if (requestCode == 2) {
                return;
            }
            Toast.makeText(getActivity(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
        } else {
            // code for Lollipop only
            switch (requestCode) {
                case 100: {
                    if (WebViewFragment.this.filePathCallback == null)
                        return;
                    // The chosen URIs, or null on cancel, go to the page, and the slot is freed
                    // for the next request.
                    WebViewFragment.this.filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                    WebViewFragment.this.filePathCallback = null;
                    break;
                }
                default: {
                }
            }
        }

    }

    @Override
    public void onDestroyView() {
        // Skipped when onClick has already destroyed the view.
        if (webView != null) {
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.clearCache(false);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    /**
     * Pay results are ignored in this fragment.
     */
    @Override
    public void onFail(String errorCode) {

    }

    @Override
    public void onSuccess() {

    }
}
