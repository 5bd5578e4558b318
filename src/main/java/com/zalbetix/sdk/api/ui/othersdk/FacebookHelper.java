/*
 * Wraps Facebook login in a lazily created shared instance that keeps the activity, context and
 * FacebookResultCallback passed to init. init starts the Facebook SDK, creates the CallbackManager
 * and registers one login callback with LoginManager. silentSignIn hands the caller's
 * AccountListener to that result callback and then opens a read-permission login. The outcome
 * comes back when the host forwards onActivityResult into the CallbackManager, and it is then
 * routed to onLoginSuccess or onLoginFail. init must run before silentSignIn or onActivityResult,
 * because both use state that only init sets.
 */
package com.zalbetix.sdk.api.ui.othersdk;

import app.ui.account.AccountListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.xy.sdk.mysdk.utils.LoadingProgressDialog;

import java.util.Arrays;

public class FacebookHelper {
    private static FacebookHelper instance;
    private CallbackManager callbackManager;
    private FacebookResultCallback callback;
    private String url = "";
    public Context context;
    public Activity activity;
    private LoadingProgressDialog loadingProgressDialog;

    /**
     * Locks on the class and checks instance again, so two threads that both pass getInstance's
     * unlocked null check still end up with one object.
     */
    private static FacebookHelper create() {
        synchronized (FacebookHelper.class) {
            if (instance == null) {
                instance = new FacebookHelper();
            }
            return instance;
        }
    }

    public static FacebookHelper getInstance() {
        if (instance == null) {
            return create();
        } else {
            return instance;
        }
    }

    //初始化
    public void init(Activity activity, Context context, FacebookResultCallback resultCallback) {
        callback = resultCallback;
        this.context = context;
        this.activity = activity;
        //初始化facebook相关配置
        FacebookSdk.sdkInitialize(context);
        // onActivityResult feeds results into this manager, so calling it before init reaches a
        // null field.
        callbackManager = CallbackManager.Factory.create();
        //注册回调
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        callback.onLoginSuccess(loginResult);
                    }

                    @Override
                    public void onCancel() {
                        // Cancel and error both use code 203, so a receiver can tell them apart
                        // only by the message text.
                        callback.onLoginFail(203, "登录取消");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        callback.onLoginFail(203, error.getMessage());
                    }
                });
    }

    //silentSignIn结果回调
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        //facebook
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void logout() {
    }

    //登录
    public void silentSignIn(AccountListener callback) {
        // The listener is stored before the login starts because the result arrives later through
        // the callback registered in init.
        this.callback.setCallback(callback);
        LoginManager.getInstance().logInWithReadPermissions(this.activity, Arrays.asList("public_profile", "user_friends"));
    }

    //登录
    public void login() {
    }


    //支付
    public void pay(String product) {
    }

    public void onPause(Activity activity) {
        //Facebook
        AppEventsLogger.deactivateApp(activity);
    }

    public void onResume(Activity activity) {
        //Facebook
        AppEventsLogger.activateApp(activity);
    }


    public void LoadingDismiss() {
        // The null and isShowing checks make this a no-op when no dialog exists or it is already
        // hidden.
        if (loadingProgressDialog != null && loadingProgressDialog.isShowing()) {
            loadingProgressDialog.dismiss();
        }
    }

}
