/* Stand-in for the Facebook Android SDK (login and app events), which would call Facebook's outside servers that this machine cannot reach. */
package com.facebook;

import android.content.Intent;

/** Routes an activity result to the callback registered for its request code. */
public class CallbackManager {
    private int requestCode;
    private Callback callback;

    /** What a registered request does with its result (LoginManager registers one). */
    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    public void registerCallback(int requestCode, Callback callback) {
        this.requestCode = requestCode;
        this.callback = callback;
    }

    /** Returns true when the request was one this manager handles. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callback == null || requestCode != this.requestCode) {
            return false;
        }
        callback.onActivityResult(resultCode, data);
        return true;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
