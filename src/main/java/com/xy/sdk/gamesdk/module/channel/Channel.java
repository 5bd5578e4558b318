/*
 * Base for a login and pay channel. init stores the platform's AllCallback, subclasses report
 * results through getCallback, and onDestroy drops it. The abstract methods are the hooks for the
 * activity's lifecycle and for the game's login, pay, switch and exit requests.
 */
package com.xy.sdk.gamesdk.module.channel;

import android.app.Activity;
import android.content.Intent;

import com.xy.sdk.gamesdk.interfaces.AllCallback;

import org.json.JSONObject;

/**
 * A login and pay channel; keeps the platform's callback that its results go to.
 */
public abstract class Channel {
    private AllCallback callback;

    public void init(Activity activity, AllCallback callback) {
        this.callback = callback;
    }

    public AllCallback getCallback() {
        return callback;
    }

    /**
     * After this, getCallback returns null until init runs again.
     */
    public void onDestroy(Activity activity) {
        callback = null;
    }

    public abstract void login(Activity activity);

    public abstract void exit(Activity activity);

    public abstract void pay(Activity activity, JSONObject orderInfo);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void switchAccount(Activity activity);

    public abstract void loginSuccessNotify(int code, JSONObject loginInfo);

    public abstract void showToast(String msg);
}
