/*
 * Receives GoogleHelper's sign-in, sign-out and billing results; setCallback is called before each
 * sign-in starts.
 */
package com.zalbetix.sdk.api.ui.othersdk;

import app.ui.account.AccountListener;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public interface GoogleResultCallback {
    void setCallback(AccountListener callback);
    void onLoginSuccess(GoogleSignInAccount account);
    void onLogout();
    void onLoginFail(int code,String msg);
    void inBillingResult(int code,String msg);
}
