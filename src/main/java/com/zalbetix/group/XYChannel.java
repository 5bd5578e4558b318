/*
 * Bridges the game-facing Channel calls to the shared SdkManager singleton. init stores the
 * activity in SdkManager's static currentActivity and registers this object as SdkManager's
 * callback. login, pay and exit open SDK pages through openPage with a BaseActivity fragment tag.
 * onActivityResult decodes each page's result intent and routes it back through this object's xy
 * methods, which forward to the game callback from getCallback(). loginShowing stops a second
 * login page from opening and is cleared on resume or when a login result arrives. The two
 * settings checks read "all_setting" from the dynamic init data and may store "key_is_xysdk" = "1"
 * as a lasting lock.
 */
package com.zalbetix.group;

import sdk.lib.core.impl.util.AccountUtils;
import app.deviceid.core.sdk.manager.SwitchAccountListener;
import app.deviceid.core.sdk.manager.DelayedShowTask;
import app.deviceid.core.sdk.manager.SdkManager;
import sdk.lib.core.impl.common.Logger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbetix.sdk.api.openapi.XYBaseCallback;
import com.zalbetix.sdk.api.ui.activity.BaseActivity;
import com.xy.sdk.data.BaseCache;
import com.xy.sdk.gamesdk.interfaces.AllCallback;
import com.xy.sdk.gamesdk.module.channel.Channel;
import com.xy.sdk.http.api.ApiUrl;
import com.xy.sdk.mysdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class XYChannel extends Channel implements XYBaseCallback {
    @Override
    public void init(Activity activity, AllCallback callback) {
        super.init(activity, callback);
        SdkManager sdkManager = SdkManager.getInstance();
        // Toasts and the account dialog later use this static activity and are skipped while it is
        // null, so init must run before login results can show anything.
        SdkManager.currentActivity = activity;
        // Registering this object means page results handled in onActivityResult come back to the
        // xy methods below.
        sdkManager.callback = this;
    }
    @Override
    public void login(Activity activity) {
        SdkManager sdkManager = SdkManager.getInstance();
        // While the flag is set, repeated login calls do nothing; onResume and a login result
        // reset it.
        if (!sdkManager.loginShowing) {
            sdkManager.loginShowing = true;
            LogUtil.d("调用登录选择界面");
            sdkManager.openPage(activity, BaseActivity.FRAGMENT_TAG_LOGIN, null);
        }
    }
    @Override
    public void loginSuccessNotify(int code, JSONObject loginInfo) {
        SdkManager sdkManager = SdkManager.getInstance();
        // Code 0 shows only the login toast; any other code with non-null loginInfo parses the
        // "uinfo" JSON string and may open follow-up pages (without a readable one, nothing is shown).
        if (code == 0) {
            String msg = AccountUtils.getString(SdkManager.currentActivity, "xy_toast_login");
            if (SdkManager.currentActivity != null) {
                Toast toast = new Toast(SdkManager.currentActivity.getApplicationContext());
                Activity toastActivity = SdkManager.currentActivity;
                View view = View.inflate(toastActivity, AccountUtils.getLayoutId(toastActivity, "xy_view_toast"), null);
                TextView toastText = view.findViewById(AccountUtils.getId(SdkManager.currentActivity, "xy_toast_txt"));
                toast.setView(view);
                // The one-argument fromHtml is deprecated from API 24, so the legacy-mode form is
                // used there and the old form below it.
                toastText.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(msg));
                // Shown at the top, horizontally centred, 100 px below the top edge.
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.show();
            }
        } else if (loginInfo != null) {
            JSONObject userInfo;
            try {
                // A missing "uinfo" key or a value that is not valid JSON throws here, and the
                // method returns without any page or dialog.
                String uinfo = loginInfo.getString("uinfo");
                userInfo = new JSONObject(uinfo);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            // optString gives "" for an absent key, so bindInfo is never null; "[]" below means an
            // empty bind list.
            String bindInfo = userInfo.optString("bind_info");
            // The real-name flag wins over phone binding; e.g. bindInfo "[]" gives page data
            // "1,[]", and the bind-phone page is then not opened.
            if (ApiUrl.XY_USER_IDENTIFY.equals("true")) {
                String identifyData = "1," + bindInfo;
                sdkManager.openPage(SdkManager.currentActivity, BaseActivity.FRAGMENT_TAG_REAL_NAME, identifyData);
            } else if (bindInfo.equals("[]") && ApiUrl.XY_BOL_MOBILE_BIND.equals("true")) {
                LogUtil.w("phone_stutus-->绑定手机");
                Activity bindActivity = SdkManager.currentActivity;
                if (bindActivity != null) {
                    sdkManager.openPage(bindActivity, BaseActivity.FRAGMENT_TAG_BIND_PHONE, bindInfo);
                }
            }
            // The welcome dialog is shown whichever page, if any, was opened above.
            Activity activity = SdkManager.currentActivity;
            if (activity != null) {
                // For uname "abc" and login string "hi" the text is "abc,hi!".
                String welcome = userInfo.optString("uname") + "," + AccountUtils.getString(SdkManager.currentActivity, "xy_toast_login") + "!";
                SwitchAccountListener switchListener = new SwitchAccountListener(sdkManager);
                // One dialog is kept and reused across logins of the same activity; only its content
                // view is replaced each time.
                if (sdkManager.accountDialog == null || sdkManager.accountDialog.getOwnerActivity() != activity) {
                    sdkManager.accountDialog = new Dialog(activity);
                }
                View view = View.inflate(activity, AccountUtils.getLayoutId(activity, "xy_view_accountview"), null);
                TextView accountText = view.findViewById(AccountUtils.getId(activity, "xy_view_text"));
                TextView switchText = view.findViewById(AccountUtils.getId(activity, "xy_view_tv_qh"));
                switchText.setText(AccountUtils.getString(activity, "xy_toast_swicth"));
                accountText.setText(welcome);
                switchText.setOnClickListener(switchListener);
                sdkManager.accountDialog.setContentView(view);
                Window window = sdkManager.accountDialog.getWindow();
                window.setGravity(Gravity.TOP);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                // This gravity (top and horizontally centred) replaces the one set before.
                window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                WindowManager.LayoutParams attributes = window.getAttributes();
                // These MATCH_PARENT sizes are replaced by setLayout below, so the dialog wraps
                // its content; x = -1 and y = 100 stay as offsets.
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.x = -1;
                attributes.y = 100;
                window.setAttributes(attributes);
                window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                sdkManager.accountDialog.show();
                // new Handler() binds to the calling thread's Looper; DelayedShowTask runs with
                // the shared SdkManager 3000 ms after the dialog is shown.
                new Handler().postDelayed(new DelayedShowTask(sdkManager), 3000L);
            }
        }
    }
    @Override
    public void exit(Activity activity) {
        // The exit page's answer arrives in onActivityResult and reaches the game through
        // xyExitGame.
        SdkManager.getInstance().openPage(activity, BaseActivity.FRAGMENT_TAG_EXIT, null);//退出游戏弹窗
    }
    @Override
    public void pay(Activity activity, JSONObject orderInfo) {
        SdkManager sdkManager = SdkManager.getInstance();
        // The order is passed to the pay page as its JSON text; an invalid activity or a null
        // order only logs.
        if (!AccountUtils.isActivityInvalid(activity) && orderInfo != null) {
            sdkManager.openPage(activity, BaseActivity.FRAGMENT_TAG_PAY, orderInfo.toString());
        } else {
            LogUtil.d("pay Activity == null");
        }
    }
    @Override
    public void onResume(Activity activity) {
        SdkManager sdkManager = SdkManager.getInstance();
        LogUtil.d("********onResume*********");
        // Resuming the game allows the login page to be opened again even if no login result came
        // back.
        sdkManager.loginShowing = false;
    }
    @Override
    public void onPause(Activity activity) {
        LogUtil.d("*******onPause**********");
    }
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SdkManager sdkManager = SdkManager.getInstance();
        LogUtil.d("返回游戏*****requestCode=" + requestCode + "resultCode=" + resultCode + "data=" + data);
        // Every page returns a result code equal to its request code, and only matching pairs with
        // non-null data are handled, except switch account (30), which a web page on any page returns.
        // Login defaults to code 0; a bad JSON payload is rethrown unchecked.
        if (requestCode == BaseActivity.FRAGMENT_TAG_LOGIN && resultCode == BaseActivity.FRAGMENT_TAG_LOGIN && data != null) {
            sdkManager.loginShowing = false;
            try {
                JSONObject loginInfo = new JSONObject(data.getStringExtra(BaseActivity.ACTIVITY_SEND_DATA));
                int code = data.getIntExtra(BaseActivity.ACTIVITY_SEND_CODE, 0);
                Logger.log("*****登录成功**************" + loginInfo.toString());
                XYBaseCallback callback = sdkManager.callback;
                if (callback != null) {
                    callback.xyLoginNotify(code, loginInfo);
                }
            } catch (JSONException e) {
                throw new RuntimeException(e.getMessage());
            }
        } else {
            // Both pay branches fill these three values and meet at the single xyPayNotify call at
            // the end.
            int code;
            String payData;
            XYBaseCallback callback;
            if (requestCode == BaseActivity.FRAGMENT_TAG_PAY && resultCode == BaseActivity.FRAGMENT_TAG_PAY && data != null) {
                // A missing code defaults to 203; the pay page's data is read from SEND_DATA.
                code = data.getIntExtra(BaseActivity.ACTIVITY_SEND_CODE, 203);
                payData = data.getStringExtra(BaseActivity.ACTIVITY_SEND_DATA);
                callback = sdkManager.callback;
                if (callback == null) {
                    return;
                }
            } else {
                // Switch account also needs the int extra under SEND_DATA to be 30, and it is
                // tested before exit, real name and pay notice.
                if (resultCode == 30 && data != null && data.getIntExtra(BaseActivity.ACTIVITY_SEND_DATA, 0) == 30) {
                    sdkManager.switchAccount();
                    return;
                }
                if (requestCode == BaseActivity.FRAGMENT_TAG_EXIT && resultCode == BaseActivity.FRAGMENT_TAG_EXIT && data != null) {
                    // A missing exit code defaults to 1.
                    int exitCode = data.getIntExtra(BaseActivity.ACTIVITY_SEND_DATA, 1);
                    XYBaseCallback exitCallback = sdkManager.callback;
                    if (exitCallback != null) {
                        exitCallback.xyExitGame(exitCode);
                    }
                    return;
                }
                if (requestCode == BaseActivity.FRAGMENT_TAG_REAL_NAME && resultCode == BaseActivity.FRAGMENT_TAG_REAL_NAME && data != null) {
                    XYBaseCallback realNameCallback = sdkManager.callback;
                    if (realNameCallback != null) {
                        try {
                            // Success defaults to false; invalid JSON in the data is only printed
                            // and the game gets no call.
                            realNameCallback.xyRealNameNotify(data.getBooleanExtra(BaseActivity.ACTIVITY_SEND_CODE, false),
                                    new JSONObject(data.getStringExtra(BaseActivity.ACTIVITY_SEND_DATA)));
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    return;
                }
                // Any request and result pair not matched above ends here with nothing done.
                if (requestCode != BaseActivity.FRAGMENT_TAG_PAYNOTY || resultCode != BaseActivity.FRAGMENT_TAG_PAYNOTY || data == null) {
                    return;
                }
                code = data.getIntExtra(BaseActivity.ACTIVITY_SEND_CODE, 203);
                // Unlike the pay page, the pay notice's text comes from SEND_MSG.
                payData = data.getStringExtra(BaseActivity.ACTIVITY_SEND_MSG);
                callback = sdkManager.callback;
                if (callback == null) {
                    return;
                }
            }
            // Reached only from the pay or pay-notice branch with a non-null callback.
            callback.xyPayNotify(code, payData);
        }
    }
    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
    }
    @Override
    public void switchAccount(Activity activity) {
        SdkManager.getInstance().switchAccount();//切换账号
    }
    /**
     * 回调给游戏
     * @param loginInfo
     */
    @Override
    public void xyLoginNotify(int code, JSONObject loginInfo) {
        // Since init registers this object as SdkManager's callback, page results land here and
        // are passed unchanged to the game callback.
        getCallback().cLoginNotify(code, loginInfo);
    }

    @Override
    public void xyLoginOrderNotify(int code, JSONObject orderInfo) {

    }

    /**
     * 回调给游戏
     * @param code 结果码
     * @param data 返回参
     */
    @Override
    public void xyPayNotify(int code, String data) {
        getCallback().cPayNotify(code, data);
    }

    /**
     * 回调给游戏
     */
    @Override
    public void xySwitchAccountNotify() {
        getCallback().cSwitchAccountNotify();
    }

    @Override
    public void xySwitchAccountNotify(int code) {
        getCallback().cSwitchAccountNotify(code);
    }

    @Override
    public void xyExitGame(int code) {
        getCallback().cExitGame(code);
    }

    /**
     * 回调给游戏
     * @param success
     * @param data
     */
    @Override
    public void xyRealNameNotify(boolean success, JSONObject data) {
        getCallback().cRealNameNotify(success, data);
    }
    /**
     * Before showing the toast, the message is also sent to the game as a login notice with code
     * 203 and JSON {"msg": msg}; nothing happens at all while currentActivity is null.
     */
    @Override
    public void showToast(String msg) {
        SdkManager sdkManager = SdkManager.getInstance();
        if (SdkManager.currentActivity != null) {
            if (sdkManager.callback != null) {
                JSONObject object = new JSONObject();
                try {
                    object.put("msg", msg);
                    sdkManager.callback.xyLoginNotify(203, object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Toast toast = new Toast(SdkManager.currentActivity.getApplicationContext());
            Activity activity = SdkManager.currentActivity;
            View view = View.inflate(activity, AccountUtils.getLayoutId(activity, "xy_view_toast"), null);
            TextView toastText = view.findViewById(AccountUtils.getId(SdkManager.currentActivity, "xy_toast_txt"));
            toast.setView(view);
            toastText.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(msg));
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        }
    }
    /**
     * Once "key_is_xysdk" is "1", this returns false without reading the settings. Otherwise it
     * returns true only when all_setting.k_xyyx_game_is_show_ysdk_login is "1", and that path
     * leaves the lock unset. Missing data, a missing key, any other value or a JSON error all
     * store the lock, so each later call returns false.
     */
    public boolean isShowYSDKLogin() {
        String xySdkLock = BaseCache.CACHE.getPRE("key_is_xysdk");
        if (!TextUtils.isEmpty(xySdkLock) && xySdkLock.equals("1")) {
            LogUtil.d("---已锁定星游登录-----");
        } else {
            JSONObject jsonObject = BaseCache.CACHE.getDynamicInitData();
            if(jsonObject!=null){
                try {
                    if(!jsonObject.isNull("all_setting")){
                        JSONObject allSetting = jsonObject.getJSONObject("all_setting");
                        if( allSetting!=null &&  !allSetting.isNull("k_xyyx_game_is_show_ysdk_login")){
                            String showYsdkLogin = allSetting.getString("k_xyyx_game_is_show_ysdk_login");
                            if(!TextUtils.isEmpty(showYsdkLogin)&&showYsdkLogin.equals("1")){
                                LogUtil.d("----设置显示第三方登录-----");
                                return true;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            BaseCache.CACHE.setPRE("key_is_xysdk","1");
        }
        return false;
    }

    /**
     * Returns true unless k_xyyx_game_is_show_ysdk is present, non-empty and not "1"; then it also
     * stores the "key_is_xysdk" lock, which makes isShowYSDKLogin return false afterwards. Missing
     * data or a JSON error gives true.
     */
    public boolean isInitYSDK() {
        JSONObject jsonObject = BaseCache.CACHE.getDynamicInitData();
        if(jsonObject!=null){
            try {
                if(!jsonObject.isNull("all_setting")){
                    JSONObject allSetting = jsonObject.getJSONObject("all_setting");
                    if( allSetting!=null && !allSetting.isNull("k_xyyx_game_is_show_ysdk")){
                        String showYsdk = allSetting.getString("k_xyyx_game_is_show_ysdk");
                        if(!TextUtils.isEmpty(showYsdk)&&!showYsdk.equals("1")){
                            BaseCache.CACHE.setPRE("key_is_xysdk","1");
                            return false;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return true;
    }
}
