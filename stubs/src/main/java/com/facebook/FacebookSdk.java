/* Stand-in for the Facebook Android SDK (login and app events), which would call Facebook's outside servers that this machine cannot reach. */
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    private static boolean initialized;

    public static void sdkInitialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
