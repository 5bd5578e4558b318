/*
 * Routes the host activity's lifecycle, login and payment calls to GoogleHelper and FacebookHelper
 * and turns their results into AccountListener calls. init must come first: it casts the context
 * to AccountListener as the default receiver and gives each helper one of the two callback objects
 * below. Each provider's setCallback replaces the shared allCallback with the listener passed to
 * login, so later results, payments included, go to the most recent login's listener. Payments go
 * only through Google.
 */
package com.zalbetix.sdk.api.ui.othersdk;

import app.ui.account.AccountListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.xy.sdk.mysdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherSDK {
    private static OtherSDK instance;
    private AccountListener allCallback;

    private static OtherSDK create() {
        synchronized (OtherSDK.class) {
            if (instance == null) {
                instance = new OtherSDK();
            }
            return instance;
        }
    }

    public static OtherSDK getInstance() {
        if (instance == null) {
            return create();
        } else {
            return instance;
        }
    }

    public void init(Activity activity, Context context) {
        // The cast throws ClassCastException if the context does not implement AccountListener.
        allCallback = (AccountListener) context;
        GoogleHelper.getInstance().init(activity, context, googleResultCallback);
        FacebookHelper.getInstance().init(activity, context, facebookResultCallback);
    }

    public void pay(String pay) {
        GoogleHelper.getInstance().pay(pay);
    }

    public void onResume(Activity activity) {
        GoogleHelper.getInstance().onResume(activity);
        FacebookHelper.getInstance().onResume(activity);
    }

    public void onPause(Activity activity) {
        GoogleHelper.getInstance().onPause(activity);
        FacebookHelper.getInstance().onPause(activity);
    }

    //silentSignIn结果回调
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Both helpers receive every result: Google keeps only GG_SIGN_IN results, and Facebook's
        // CallbackManager decides for itself.
        GoogleHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        FacebookHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }


    //登录：1000 为 Google，1001 为 Facebook
    public void login(int loginAction, AccountListener callback) {
        // Any other action code is ignored, and the listener is never called.
        if (loginAction == 1000) {
            GoogleHelper.getInstance().silentSignIn(callback);
        } else if (loginAction == 1001) {
            FacebookHelper.getInstance().silentSignIn(callback);
        }
    }


    private GoogleResultCallback googleResultCallback = new GoogleResultCallback() {
        @Override
        public void setCallback(AccountListener callback) {
            allCallback = callback;
        }

        @Override
        public void onLoginSuccess(GoogleSignInAccount account) {
            LogUtil.w("google login successs");
            // Success is reported with code 0 and the four account fields; if a put throws,
            // loginSuccess is skipped and the listener hears nothing.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", account.getId());
                jsonObject.put("email", account.getEmail());
                jsonObject.put("display_name", account.getDisplayName());
                jsonObject.put("id_token", account.getIdToken());
                allCallback.loginSuccess(0, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onLogout() {

        }

        @Override
        public void onLoginFail(int code, String msg) {
            //登录失败
        }

        // GoogleHelper sends 0 only for success, so 0 becomes onSuccess; 203 (for every failure or
        // cancel) and any other code become onFail with the message.
        @Override
        public void inBillingResult(int code, String msg) {
            //支付回调
            if (code == 0) {
                allCallback.onSuccess();
            } else {
                allCallback.onFail(msg);
            }
        }

    };
    private FacebookResultCallback facebookResultCallback = new FacebookResultCallback() {
        @Override
        public void setCallback(AccountListener callback) {
            allCallback = callback;
        }

        // Sends the access token string and its user id with code 0, through the same allCallback
        // that the Google path uses.
        @Override
        public void onLoginSuccess(LoginResult loginResult) {
            LogUtil.w("facebook login successs");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("access_token", loginResult.getAccessToken().getToken());
                jsonObject.put("user_id", loginResult.getAccessToken().getUserId());
                allCallback.loginSuccess(0, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A failure only reaches the log, so the listener gets no call when a Facebook login is
        // cancelled or fails.
        @Override
        public void onLoginFail(int code, String msg) {
            LogUtil.w("facebook login fail:" + msg);
        }
    };
}
