package app.deviceid;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtils {

    /**
     * True when the user limited ad tracking: the secure setting limit_ad_tracking is non-zero.
     */
    public static boolean isAdLimited(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "limit_ad_tracking", 0) != 0;
    }
}
