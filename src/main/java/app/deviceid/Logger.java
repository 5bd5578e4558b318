/*
 * Sends errors and their throwables to Android's log under the tag DeviceId.
 */
package app.deviceid;

import android.util.Log;

public class Logger {
    private static final String TAG = "DeviceId";

    public static void error(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
