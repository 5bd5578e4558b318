/*
 * Writes SDK messages at info level under one shared log tag.
 */
package sdk.lib.core.impl.common;

import android.util.Log;

public class Logger {
    public static final String TAG = "XYSDK";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }
}
