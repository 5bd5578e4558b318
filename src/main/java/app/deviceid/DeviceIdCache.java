package app.deviceid;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The ids' storage and suffix for DeviceInfoFiller, plus the ids it already built in this process.
 */
public class DeviceIdCache {
    /**
     * The ids with the suffix appended, kept for the rest of the process.
     */
    public static String cachedClientUdid;
    public static String cachedOpenUdid;

    public final Context context;
    public final IdStore idStore;
    /**
     * Appended to both ids once per process, e.g. "" for none.
     */
    public final String suffix;

    public DeviceIdCache(Context context, String suffix) {
        this.context = context;
        this.idStore = new IdStore(context);
        this.suffix = suffix;
    }

    /**
     * Path of an id's file copy: in dir, or with a null dir in a folder on external storage,
     * which outlives the app's own data.
     */
    public static String buildPath(String name, File dir) {
        if (dir == null) {
            dir = new File(Environment.getExternalStorageDirectory(), ".deviceid");
        }
        return new File(dir, name).getPath();
    }
}
