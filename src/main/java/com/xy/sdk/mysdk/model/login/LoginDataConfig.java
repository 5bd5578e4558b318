package com.xy.sdk.mysdk.model.login;

import android.content.Context;

import app.deviceid.store.PrefsStore;

/**
 * The logged-in account's token, kept in the SDK's prefs.
 */
public class LoginDataConfig {
    public static void setLoginToken(Context context, String token) {
        PrefsStore.putStringData("xygame_prefs", context, "login_token", token);
    }
}
