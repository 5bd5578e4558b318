/*
 * Writes warning and debug lines to Android's log under the tag XYSDK.
 */
package com.xy.sdk.mysdk.utils;

import android.util.Log;

public class LogUtil {
    public static final String TAG = "XYSDK";

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
