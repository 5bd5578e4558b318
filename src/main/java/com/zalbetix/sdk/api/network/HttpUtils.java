/*
 * Each method builds a fresh HttpManager and posts to one action of the game's server, and the
 * answer arrives on the main thread through the given callback. Login, register, phone register
 * and password reset send the caller's JSON as it is. Real-name and phone binding build their body
 * with withToken.
 */
package com.zalbetix.sdk.api.network;

import android.content.Context;

import com.xy.sdk.data.BaseCache;
import com.xy.sdk.http.api.HttpManager;
import com.xy.sdk.http.api.client.OpenCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The account pages' requests to the game's server.
 */
public class HttpUtils {
    public static void postLogin(Context context, JSONObject params, OpenCallBack callBack) {
        new HttpManager(context).post("login", params, callBack);
    }

    public static void postRegister(Context context, JSONObject params, OpenCallBack callBack) {
        new HttpManager(context).post("register", params, callBack);
    }

    public static void postPhoneRegister(Context context, JSONObject params, OpenCallBack callBack) {
        new HttpManager(context).post("phone_register", params, callBack);
    }

    public static void postChangePassword(Context context, JSONObject params, OpenCallBack callBack) {
        new HttpManager(context).post("reset_password", params, callBack);
    }

    public static void postRealNameAuth(Context context, String realName, String idNumber, OpenCallBack callBack) {
        new HttpManager(context).post("real_name", withToken("real_name", realName, "id_number", idNumber), callBack);
    }

    public static void postAccountPhoneNumber(Context context, String phone, String code, OpenCallBack callBack) {
        new HttpManager(context).post("bind_phone", withToken("phone", phone, "verify_code", code), callBack);
    }

    /**
     * The two values with the logged-in account's token.
     */
    private static JSONObject withToken(String key1, String value1, String key2, String value2) {
        JSONObject params = new JSONObject();
        try {
            // account_userinfo lives in BaseCache's in-memory values, so it exists only once
            // something in this run has stored it; without it, access_token is sent empty.
            String account = BaseCache.CACHE.get("account_userinfo");
            // If the stored text is not a JSON object, the exception skips every put, and an empty
            // body is sent.
            params.put("access_token", account == null ? "" : new JSONObject(account).optString("access_token"));
            params.put(key1, value1);
            params.put(key2, value2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
