package app.deviceid;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Keeps id values in the snssdk_openudid preferences and a file copy of each at
 * DeviceIdCache.buildPath(key + ".dat", null), which survives a reinstall.
 */
public class IdStore {
    public final Context context;

    public IdStore(Context context) {
        this.context = context;
    }

    /**
     * Saves the value in the preferences and in the file copy.
     */
    public void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
        File file = new File(DeviceIdCache.buildPath(key + ".dat", null));
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(value);
        } catch (IOException e) {
            Logger.error(file.getPath(), e);
        }
    }

    /**
     * The preference value, or the file copy's when the preference is unset.
     */
    public String get(String key) {
        String value = prefs().getString(key, null);
        return value != null ? value : readFile(key);
    }

    public String merge(String first, String second) {
        return merge("clientudid", first, second);
    }

    public String mergeSerial(String first, String second) {
        return merge("serial_number", first, second);
    }

    public String mergeOpenUdid(String first, String second) {
        return merge("openudid", first, second);
    }

    /**
     * A valid stored value wins (the preference, then the file copy), else the first valid
     * argument. Arguments that are no valid id (null, a file path) are skipped. The winner is
     * saved in both places, so they agree afterwards; with no valid value at all, null is returned.
     */
    private String merge(String key, String first, String second) {
        String[] candidates = {prefs().getString(key, null), readFile(key), first, second};
        for (String candidate : candidates) {
            boolean valid = "serial_number".equals(key)
                    ? new SerialIdStrategy(this).isValid(candidate) : IdValidator.isValid(candidate);
            if (valid) {
                put(key, candidate);
                return candidate;
            }
        }
        return null;
    }

    private SharedPreferences prefs() {
        return this.context.getSharedPreferences("snssdk_openudid", Context.MODE_PRIVATE);
    }

    private String readFile(String key) {
        File file = new File(DeviceIdCache.buildPath(key + ".dat", null));
        if (!file.exists()) {
            return null;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            return reader.readLine();
        } catch (IOException e) {
            Logger.error(file.getPath(), e);
            return null;
        }
    }
}
