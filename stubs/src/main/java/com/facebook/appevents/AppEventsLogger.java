/* Stand-in for the Facebook Android SDK (login and app events), which would call Facebook's outside servers that this machine cannot reach. */
package com.facebook.appevents;

import android.app.Activity;

/** Records whether the app is active (between activateApp and deactivateApp); sends nothing. */
public class AppEventsLogger {
    private static boolean active;

    public static void activateApp(Activity activity) {
        active = true;
    }

    public static void deactivateApp(Activity activity) {
        active = false;
    }
}
