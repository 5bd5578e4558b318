/*
 * Receives FacebookHelper's login outcomes; setCallback is called before each login starts.
 */
package com.zalbetix.sdk.api.ui.othersdk;

import app.ui.account.AccountListener;

import com.facebook.login.LoginResult;

public interface FacebookResultCallback{
    void setCallback(AccountListener callback);
    void onLoginSuccess(LoginResult loginResult);
    void onLoginFail(int code,String msg);
}
