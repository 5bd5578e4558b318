package app.deviceid;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gives payload fields the id cache and puts string values into the payload.
 */
public class JsonUtils {
    /**
     * The DeviceIdCache that payload fields read their ids through.
     */
    public final DeviceIdCache idCache;

    public JsonUtils(DeviceIdCache idCache) {
        this.idCache = idCache;
    }

    /**
     * Puts the value under the key. A null value removes the key.
     */
    public static void put(JSONObject json, String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Logger.error(key, e);
        }
    }
}
