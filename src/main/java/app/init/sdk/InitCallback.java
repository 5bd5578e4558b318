/*
 * Turns the server's answer to the init request into the SDK's state. A non-200 code or unparsable
 * data becomes onFail. Otherwise the config's fields go into the shared InitParams, the static
 * ApiUrl fields and BaseCache, and then onSuccess gets the raw data text in a Bundle. Transport
 * failures from HttpManager pass straight to the listener.
 */
package app.init.sdk;

import android.content.Context;
import android.os.Bundle;

import com.xy.sdk.data.BaseCache;
import com.xy.sdk.http.api.ApiUrl;
import com.xy.sdk.http.api.ResponseData;
import com.xy.sdk.http.api.client.OpenCallBack;
import com.xy.sdk.mysdk.api.callback.XYResultListener;
import com.xy.sdk.mysdk.model.init.InitParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer of the init request: the game's config goes into InitParams, ApiUrl and BaseCache, then
 * the listener hears the result.
 */
public class InitCallback implements OpenCallBack {
    private final SdkInitManager initManager;
    private final XYResultListener listener;
    private final Context context;
    private final InitParams initParams;

    public InitCallback(SdkInitManager initManager, XYResultListener listener, Context context, InitParams initParams) {
        this.initManager = initManager;
        this.listener = listener;
        this.context = context;
        this.initParams = initParams;
    }

    @Override
    public void onSuccess(ResponseData data) {
        // Only code 200 counts as success; the server's own code and msg reach the listener
        // unchanged.
        if (data.getCode() != 200) {
            listener.onFail(data.getCode(), data.getMsg());
            return;
        }
        try {
            // Only this parse can throw in the block, so on failure none of the state below has
            // been changed.
            JSONObject config = new JSONObject(data.getData());
            initParams.put("usesdk", config.optInt("usesdk"));
            initParams.put("usePlatformExit", config.optInt("usePlatformExit"));
            // The two switches fall back to the string "false", matching ApiUrl's initial values;
            // the address fields below become empty strings when their key is missing.
            ApiUrl.XY_USER_IDENTIFY = config.optString("user_identify", "false");
            ApiUrl.XY_BOL_MOBILE_BIND = config.optString("bol_mobile_bind", "false");
            ApiUrl.XY_USER_AGREEMENT = config.optString("user_agreement");
            ApiUrl.XY_USER_SERVICE = config.optString("user_service");
            ApiUrl.XY_PAY_REFERER = config.optString("pay_referer");
            ApiUrl.XY_KEFU_CENTER = config.optString("kefu_center");
            ApiUrl.XY_LEISURE_SUBJECT = config.optString("leisure_subject");
            BaseCache.CACHE.setDynamicInitData(config);
            Bundle bundle = new Bundle();
            bundle.putString("data", data.getData());
            listener.onSuccess(bundle);
        } catch (JSONException e) {
            // 203 reports data that is not a JSON object.
            listener.onFail(203, e.getMessage());
        }
    }

    @Override
    public void onFail(int code, String msg) {
        listener.onFail(code, msg);
    }
}
