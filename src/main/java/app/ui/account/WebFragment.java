/*
 * Shows a titled page in a PayWebView and passes web-page events on to the fragment listener.
 * createContent makes the web view. initData then configures it, loads it with a Referer header
 * and registers urlReceiver. onDestroyView unregisters the receiver and destroys the view, so
 * those steps must stay paired. Close, account switch, pay result and URL-open requests are
 * forwarded to the listener when one is set. A non-null pendingKefuPayload makes back and close
 * show a dialog first.
 */
package app.ui.account;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.xy.sdk.http.api.ApiUrl;
import com.xy.sdk.mysdk.utils.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

import sdk.lib.core.impl.common.Logger;
import app.ui.widget.KefuDialog;
import app.ui.widget.PayWebView;
import app.ui.widget.WebPageInfo;

public class WebFragment extends BaseTitleFragment implements WebCallback {

    public PayWebView webView;
    /**
     * When non-null, back and close show a dialog built from its title, message, leftButton and
     * rightButton fields instead of leaving the page.
     */
    public JSONObject pendingKefuPayload;
    /**
     * Holds at most one pending file request. A new request answers the old one with null first.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Static, so the count is shared by all instances and is never reset here. The dialog in
     * onTitleClick appears from the seventh click on.
     */
    public static int titleClicks;
    /**
     * Loads the deep link that BaseActivity rebroadcasts (WEB_LOAD_URL) while this page is shown.
     */
    public BroadcastReceiver urlReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Loads the URL from the WEB_LOAD_URL extra without the Referer header that initData
            // sends.
            webView.loadUrl(intent.getStringExtra("WEB_LOAD_URL"));
        }
    };

    public WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            if (webView==null) {
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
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
            // The earlier request is answered with null so the page is not left waiting on it.
            if (WebFragment.this.filePathCallback != null) {
                WebFragment.this.filePathCallback.onReceiveValue(null);
                WebFragment.this.filePathCallback = null;
            }
            WebFragment.this.filePathCallback = filePathCallback;
            Intent intent = fileChooserParams.createIntent();
            try {
                // Started on the activity, so the result reaches the activity first. The activity
                // must forward it to onActivityResult here with code 100.
                getActivity().startActivityForResult(intent, 100);
            } catch (ActivityNotFoundException e) {
                WebFragment.this.filePathCallback = null;
                Toast.makeText(getActivity(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                // The callback is cleared and false is returned, which tells WebView that no
                // chooser was shown.
                return false;
            }
            return true;
        }
    };


    @Override
    public void onContentReady(FrameLayout content) {
        ViewGroup.LayoutParams layoutParams = content.getLayoutParams();
        Resources resources = getResources();
        Context context = getActivity();
        int resid=0;
        try {
            // The dimension is looked up by name in the app package; getIdentifier returns 0 when
            // it is missing.
            resid=context.getResources().getIdentifier("xy_win_html_height","dimen",context.getPackageName());
        }catch(Exception e){
            e.printStackTrace();
            Log.e("jill", "获取color资源ID失败"+"xy_win_html_height");
            resid=0;
        }
        // Sets the content frame height from that dimension by changing the existing layout params
        // in place.
        layoutParams.height = resources.getDimensionPixelSize(resid);
    }

    public WebFragment() {
    }

    @Override
    public void initData() {
        webView.setWebChromeClient(chromeClient);
        Bundle args = getArguments();
        // Arguments must be set before this runs. A missing WEB_TITLE gives a null title text.
        String title = args.getString("WEB_TITLE");
        if (titleView!=null) {
            titleView.setText(title);
        }

        boolean hideBack = args.getBoolean("WEB_IS_HIDE_BACK",false);
        if (hideBack) {
            hideBackButton();
        }

        boolean hideClose = args.getBoolean("WEB_IS_HIDE_CLOSE",false);
        if (hideClose) {
            setCloseVisible(true);
        }

        String url = args.getString("WEB_LOAD_URL");
        if(webView !=null){
            // The Referer header goes only with this load; URLs loaded through urlReceiver do not
            // carry it.
            HashMap<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("Referer", ApiUrl.XY_PAY_REFERER);
            webView.loadUrl(url,extraHeaders);
        }
        // From Android 14 a receiver of the app's own broadcasts must say it is not exported.
        IntentFilter filter = new IntentFilter("com.zalbetix.sdk.api.ui.fragment.WebFragment");
        // Registered each time initData runs and unregistered in onDestroyView. The two must stay
        // paired, or unregisterReceiver throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            getActivity().registerReceiver(urlReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            getActivity().registerReceiver(urlReceiver, filter);
    }

    @Override
    public void onBackClick() {
        // A pending payload comes first and is not cleared here. Each back press shows the dialog
        // again until its confirm button clears the payload.
        if(pendingKefuPayload!=null) {
            showKefuDialog(pendingKefuPayload);
            return;
        }
        // Back first walks the page history. Only when there is none does it ask the listener to
        // pop this fragment.
        if(webView.canGoBack())
            webView.goBack();
        else if(listener!=null)
            listener.backFragment(this);
    }

    @Override
    public void onSwitchAccount() {
        LogUtil.w("WebFragment--->switchAccount");
        if(listener!=null){
            listener.switchAccount();
        }
    }

    @Override
    public void onOtherClick(int viewId) {

    }

    public final void showKefuDialog(JSONObject json){
        WebPageInfo info = new WebPageInfo(json.optString("title"),json.optString("message"),json.optString("leftButton"),json.optString("rightButton"));
        new KefuDialog(getActivity(), info, new KefuDialog.KefuDialogListener() {
            @Override
            public void onConfirm(View v) {
                // Confirming clears the payload so back and close work normally again, then calls
                // the page's closeKeFu function.
                pendingKefuPayload = null;
                webView.loadUrl("javascript:closeKeFu()");
            }

            @Override
            public void onCancel(View v) {

            }
        }).show();
    }

    @Override
    public boolean openUrl(String url, boolean isGooglePlay) {
        if(listener!=null){
            return listener.openMyUrl(url, isGooglePlay);
        }
        return false;
    }

    @Override
    public void onTitleClick(){
        titleClicks++;
        // The seventh and each later click opens a new dialog with a text input.
        if(titleClicks > 6) {
            final EditText passwordInput = new EditText(getActivity());
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("请输入管理员密码").setView(passwordInput);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        }
    }

    @Override
    public void onCloseClick() {
        // Unlike back, close clears the payload at once, so the dialog shows once and the next
        // close proceeds.
        if(pendingKefuPayload!=null)  {
            showKefuDialog(pendingKefuPayload);
            pendingKefuPayload = null;
        } else {
            super.onCloseClick();
        }
    }


    @Override
    public View createContent() {
        // Created here, before initData configures and loads it.
        webView = new PayWebView(getActivity(),this);
        return webView;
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
            // Below API 21, only request code 2 returns silently; any other code shows a failure
            // toast.
            if (requestCode == 2) {
                return;
            }
            Toast.makeText(getActivity(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
        } else {
            // code for Lollipop only
            switch (requestCode) {
                case 100: {
                    // A result with no pending request is ignored.
                    if (WebFragment.this.filePathCallback == null)
                        return;
                    // parseResult turns the result code and intent into the URI array, or null on
                    // cancel. The callback is then cleared so a new request can start.
                    WebFragment.this.filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                    WebFragment.this.filePathCallback = null;
                    break;
                }
                default: {
                }
            }
        }

    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(urlReceiver);
        // The view is detached from its parent before destroy and the field is nulled, so later
        // code that checks webView sees it gone.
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

    @Override
    public void onFail(String errorCode) {
        LogUtil.w("WebFragment--->pay fail");
        if(listener!=null){
            listener.onFail(errorCode);
        }
    }

    @Override
    public void onSuccess() {
        if(listener!=null){
            listener.onSuccess();
        }
    }
}
