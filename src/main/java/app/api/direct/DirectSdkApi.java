/*
 * Bridges a game's calls to the SDK. Operations go to an XYChannel or open pages through
 * SdkManager, and answers arrive as AllCallback notifications that use the listener saved by the
 * matching call. The constructor registers this object with the channel and inits GameApp with the
 * cached init data, so it needs an Activity context. Each listener field keeps only the last
 * listener given, so a notification reaches the most recent caller. Role reports are posted
 * through HttpManager and only logged.
 */
package app.api.direct;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.api.GameApi;
import app.deviceid.core.sdk.manager.SdkManager;
import sdk.lib.core.impl.util.AccountUtils;

import com.veldaza.ad.GameApp;
import com.xy.sdk.data.BaseCache;
import com.xy.sdk.gamesdk.interfaces.AllCallback;
import com.xy.sdk.http.api.ApiUrl;
import com.xy.sdk.http.api.HttpManager;
import com.xy.sdk.http.api.ResponseData;
import com.xy.sdk.http.api.client.OpenCallBack;
import com.xy.sdk.mysdk.api.callback.RealNameResultListener;
import com.xy.sdk.mysdk.api.callback.XYAdResultListener;
import com.xy.sdk.mysdk.api.callback.XYResultListener;
import com.xy.sdk.mysdk.model.login.LoginDataConfig;
import com.xy.sdk.mysdk.model.pay.MPayInfo;
import com.xy.sdk.mysdk.utils.LogUtil;
import com.zalbetix.group.XYChannel;
import com.zalbetix.sdk.api.ui.activity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The direct SDK (usesdk 100): the game's calls go through XYChannel to the SDK's pages, and the
 * pages' results come back here (AllCallback) to the game's listeners.
 */
public class DirectSdkApi implements GameApi, AllCallback {
    /**
     * One channel per instance; the constructor's init runs before any login, pay or exit can
     * reach it.
     */
    private final XYChannel channel = new XYChannel();
    /**
     * Cast to Activity by the page, result, destroy, pause and resume calls, so it must be an
     * Activity; setContext replaces it.
     */
    private Context context;
    /**
     * Shared by login and changeAccount. It must be set by one of them before cLoginNotify, which
     * uses it unchecked.
     */
    private XYResultListener loginListener;
    private XYResultListener payListener;
    private XYResultListener exitListener;
    private XYResultListener switchAccountListener;
    private XYResultListener backToLoginListener;
    private RealNameResultListener realNameListener;

    public DirectSdkApi(Context context, XYResultListener listener) {
        this.context = context;
        // Passes this object to the channel as its AllCallback.
        channel.init((Activity) context, this);
        // String.valueOf gives the text "null" when no init data is cached.
        GameApp.init((Activity) context, context, String.valueOf(BaseCache.CACHE.getDynamicInitData()));
    }

    @Override
    public void login(Context context, XYResultListener listener) {
        loginListener = listener;
        // Uses the context passed to the call, not the stored one.
        channel.login((Activity) context);
    }

    @Override
    public void changeAccount(Context context, XYResultListener listener) {
        loginListener = listener;
        channel.switchAccount((Activity) context);
    }

    @Override
    public void jumpLeisureSubject() {
        // showWebDialog uses the same tag. openPage uses the tag as the request code and this URL
        // as the page data.
        SdkManager.getInstance().openPage((Activity) context, BaseActivity.FRAGMENT_TAG_PAYNOTY, ApiUrl.XY_LEISURE_SUBJECT);
    }

    @Override
    public void showWebDialog(String webUrl) {
        SdkManager.getInstance().openPage((Activity) context, BaseActivity.FRAGMENT_TAG_PAYNOTY, webUrl);
    }

    @Override
    public void showPersonalDialog(Context context) {
        // Uses the argument context, not the stored one, and sends no data.
        SdkManager.getInstance().openPage((Activity) context, BaseActivity.FRAGMENT_TAG_KEFU, null);
    }

    /**
     * The order for page 32: the store's product fields and the delivery address on the game's
     * server, which carries the game's order.
     */
    @Override
    public void pay(Context context, MPayInfo payInfo, XYResultListener listener) {
        // Kept for cPayNotify: code 0 becomes success with the raw data string, and any other code
        // a failure.
        payListener = listener;
        JSONObject order = new JSONObject();
        try {
            order.put("productId", payInfo.productId);
            order.put("type", "inapp");
            order.put("title", payInfo.productName);
            order.put("price", payInfo.price);
            // The Uri builder URL-encodes each value. The result looks like base +
            // "pay_fafang?order_id=order-1&product_id=gem_60&access_token=…".
            order.put("url", Uri.parse(ApiUrl.XY_SERVER_URL + "pay_fafang").buildUpon()
                    .appendQueryParameter("order_id", payInfo.orderId)
                    .appendQueryParameter("product_id", payInfo.productId)
                    .appendQueryParameter("access_token", AccountUtils.getAccountInfo().optString("access_token"))
                    .build().toString());
        } catch (JSONException e) {
            // If a put fails, the order keeps the fields set before it and is still sent.
            e.printStackTrace();
        }
        channel.pay((Activity) context, order);
    }

    @Override
    public void onBannerClose() {
        GameApp.closeBanner(context);
    }

    /**
     * The ad position's config comes with the init answer (adv_list): its action ("1" loads a
     * video) and its adv_data.
     */
    @Override
    public void Advertising(Context context, String sdk_position_type, String sdk_position_name, String roleinfo,
                            XYAdResultListener listener) {
        // A missing adv_list and a missing position both reach the failure path below.
        JSONObject advList = BaseCache.CACHE.getDynamicInitData().optJSONObject("adv_list");
        JSONObject position = advList == null ? null : advList.optJSONObject(sdk_position_name);
        if (position == null) {
            LogUtil.w("no ad position " + sdk_position_name);
            // A non-numeric position type makes Integer.parseInt throw here instead of reporting.
            listener.onAdLoadFail(Integer.parseInt(sdk_position_type));
            return;
        }
        // The whole position object goes along as config; optString gives "" when action is
        // absent.
        GameApp.GameAdv(context, sdk_position_type, position.optString("action"), position, listener);
    }

    @Override
    public void exit(Context context, XYResultListener listener) {
        exitListener = listener;
        // cExitGame answers this listener: code 0 is success, and any other code fails with
        // "cancel".
        channel.exit((Activity) context);
    }

    @Override
    public void upgradeRoleInfo(HashMap<String, String> roleInfo) {
        reportRole("upgrade", roleInfo);
    }

    @Override
    public void enterGameInfo(HashMap<String, String> roleInfo) {
        reportRole("enter", roleInfo);
    }

    @Override
    public void fixRoleNameInfo(HashMap<String, String> roleInfo) {
        reportRole("fix_name", roleInfo);
    }

    @Override
    public void createRoleInfo(HashMap<String, String> roleInfo) {
        reportRole("create", roleInfo);
    }

    private void reportRole(String type, HashMap<String, String> roleInfo) {
        // type and access_token are put after the role's pairs, so a role entry with either key is
        // overwritten.
        JSONObject params = new JSONObject(roleInfo);
        try {
            params.put("type", type);
            // If reading the account throws, type stays set, access_token is absent, and the
            // report is still posted.
            params.put("access_token", AccountUtils.getAccountInfo().optString("access_token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both answers are only logged, so the game gets no result for role calls.
        new HttpManager(context).post("role_report", params, new OpenCallBack() {
            @Override
            public void onSuccess(ResponseData data) {
                LogUtil.w("role " + type + ": " + data);
            }

            @Override
            public void onFail(int code, String msg) {
                LogUtil.w("role " + type + " failed: " + code + " " + msg);
            }
        });
    }

    @Override
    public void onNewIntent(Intent newIntent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        channel.onActivityResult((Activity) context, requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        channel.onDestroy((Activity) context);
        GameApp.onDestroy(context);
    }

    /**
     * Page 35; its data is the real-name status and the account's bound phone ("[]" for none).
     */
    @Override
    public void realName(Context context, RealNameResultListener listener) {
        realNameListener = listener;
        String mobile = "";
        try {
            mobile = AccountUtils.getAccountInfo().optString("mobile");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // mobile stays "" when there is no bound phone or the account read fails, and the page
        // then gets "1,[]".
        SdkManager.getInstance().openPage((Activity) context, BaseActivity.FRAGMENT_TAG_REAL_NAME, "1," + (TextUtils.isEmpty(mobile) ? "[]" : mobile));
    }

    @Override
    public void setSwitchAccountListener(XYResultListener listener) {
        switchAccountListener = listener;
    }

    @Override
    public void setBackToLoginListener(XYResultListener listener) {
        backToLoginListener = listener;
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onPause() {
        channel.onPause((Activity) context);
    }

    @Override
    public void onResume() {
        channel.onResume((Activity) context);
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
        // switchAccount opens the login page on this static activity, so both must change
        // together.
        SdkManager.currentActivity = (Activity) context;
    }

    @Override
    public void cLoginNotify(int code, JSONObject loginInfo) {
        // Code 203 is a failure carrying the login info's msg; every other code is treated as
        // success.
        if (code == 203) {
            loginListener.onFail(code, loginInfo.optString("msg"));
            return;
        }
        // The token is saved and the channel told before the game's listener sees success.
        LoginDataConfig.setLoginToken(context, loginInfo.optString("access_token"));
        channel.loginSuccessNotify(code, loginInfo);
        loginListener.onSuccess(toBundle(loginInfo));
    }

    @Override
    public void cPayNotify(int code, String data) {
        if (code == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("data", data);
            // The data string is passed through unparsed under "data".
            payListener.onSuccess(bundle);
        } else {
            payListener.onFail(code, data);
        }
    }

    @Override
    public void cSwitchAccountNotify() {
        // Set by setSwitchAccountListener; with none set, the notice is dropped.
        if (switchAccountListener != null) {
            switchAccountListener.onSuccess(new Bundle());
        }
    }

    @Override
    public void cSwitchAccountNotify(int code) {
        // The int overload goes to the back-to-login listener, with the code under "code".
        if (backToLoginListener != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("code", code);
            backToLoginListener.onSuccess(bundle);
        }
    }

    @Override
    public void cExitGame(int code) {
        if (code == 0) {
            exitListener.onSuccess(new Bundle());
        } else {
            exitListener.onFail(code, "cancel");
        }
    }

    @Override
    public void cRealNameNotify(boolean success, JSONObject data) {
        // Null until realName is called, and the notice is ignored until then.
        if (realNameListener == null) {
            return;
        }
        if (success) {
            realNameListener.onSuccess(toBundle(data));
        } else {
            // A failure always reports code 203 with the data's msg, or "" if it has none.
            realNameListener.onFail(203, data.optString("msg"));
        }
    }

    private static Bundle toBundle(JSONObject json) {
        Bundle bundle = new Bundle();
        // optString turns each value into text, so {"uid":5} gives the string "5" under uid, and
        // nested objects become their JSON text.
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            bundle.putString(key, json.optString(key));
        }
        return bundle;
    }
}
