/*
 * Writes one string into the named private SharedPreferences file, saved asynchronously through
 * apply().
 */
package app.deviceid.store;

import android.content.Context;

public class PrefsStore {

    public static void putStringData(String prefsName, Context context, String key, String value) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
