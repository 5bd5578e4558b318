/*
 * Handles the response to a login request. On code 200 it parses the data into JSON, reports
 * loginSuccess with type 1, then builds a summary record (token, mobile, names, the password from
 * loginParams, source "KD", a timestamp, uid) and stores it in BaseCache both as a pre-login entry
 * keyed by uid and under account_userinfo. LoginFragment reads those pre-login entries back to
 * prefill its form. onFail sends an automatic login back to the login view and otherwise shows the
 * message.
 */
package app.ui.account;

import android.content.Context;

import com.xy.sdk.data.BaseCache;
import com.xy.sdk.http.api.ResponseData;
import com.xy.sdk.http.api.client.OpenCallBack;
import com.xy.sdk.mysdk.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginCallback implements OpenCallBack {
    public AccountListener listener;
    public JSONObject loginParams;

    /**
     * loginParams carries the credentials and the is_aut_login flag, not the request body;
     * LoginFragment passes a separate object for this.
     */
    public LoginCallback(Context context, AccountListener listener, final JSONObject loginParams) {
        this.listener = listener;
        this.loginParams = loginParams;
    }

    @Override
    public void onSuccess(ResponseData responseData) {
        if (responseData.getCode() == 200) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(responseData.getData());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The host is told of success before the cache write, so account_userinfo may not be
            // updated yet when loginSuccess runs.
            listener.loginSuccess(1, jsonObject);
            LogUtil.w("LoginBaseCallback----> login success");
            try {
                JSONObject obj = new JSONObject();
                JSONObject uinfo = new JSONObject(jsonObject.getString("uinfo"));
                obj.put("access_token", jsonObject.optString("access_token"));
                LogUtil.w("LoginBaseCallback bindinfo--->" + uinfo.getString("bind_info"));
                // A bind_info of "[]" (an empty array) stores an empty mobile; otherwise it must
                // be an object. A missing key makes getString throw, and the catch below then
                // skips both cache writes.
                if (uinfo.getString("bind_info") == null || uinfo.getString("bind_info").equals("[]")) {
                    obj.put("mobile", "");
                } else {
                    obj.put("mobile", uinfo.getJSONObject("bind_info").optString("mobile"));
                }
                obj.put("user_name", uinfo.optString("uname"));
                obj.put("user_password", loginParams.optString("user_password"));
                obj.put("source", "KD");
                // The pattern gives local time to the second; the fixed locale keeps the digits
                // ASCII whatever the device locale.
                obj.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CANADA)
                        .format(new Date(System.currentTimeMillis())));
                obj.put("uid", uinfo.optString("uid"));
                LogUtil.w("LoginBaseCallback----> uid=" + uinfo.optString("uid"));
                BaseCache.CACHE.addPRElogin(uinfo.optString("uid"), obj.toString());
                BaseCache.CACHE.put("account_userinfo", obj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            listener.showToast(responseData.getMsg());
        }
    }

    @Override
    public void onFail(int code, String message) {
        // optBoolean returns false when the key is absent, so such calls show the message.
        boolean is_aut_login = loginParams.optBoolean("is_aut_login");
        if (is_aut_login) {
            listener.showLoginView();
        } else {
            listener.showToast(message);
        }
    }
}
