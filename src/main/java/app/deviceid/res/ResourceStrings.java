package app.deviceid.res;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ResourceStrings {

    /**
     * The MAC address saved at init in the xygame_prefs preferences, or "" before that.
     */
    public static String getDeviceMac(Context context) {
        return context.getSharedPreferences("xygame_prefs", Context.MODE_PRIVATE).getString("device_mac", "");
    }

    /**
     * The device id saved at init in the xygame_prefs preferences, or "" before that.
     */
    public static String getDeviceImei(Context context) {
        return context.getSharedPreferences("xygame_prefs", Context.MODE_PRIVATE).getString("device_imei", "");
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The app's string resource with this name.
     */
    public static String get(String name, Context context) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
