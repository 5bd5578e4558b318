/*
 * Fills a JSON payload with carrier data and two device identifiers, clientudid and openudid, then
 * drops google_aid when ad tracking is limited. Each identifier first comes from a static field on
 * DeviceIdCache if that field is non-empty. Otherwise it is read from private preferences or the
 * platform, or newly generated. It then goes through the cache's IdStore merge, is written back,
 * gets the cache suffix and is kept in that static field, so later calls in the process skip the
 * lookup. fill always returns true.
 */
package app.deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.UUID;

import org.json.JSONObject;

public class DeviceInfoFiller extends PayloadField {

    public final Context context;
    public final JsonUtils jsonHelper;

    public DeviceInfoFiller(Context context, JsonUtils jsonHelper) {
        super(false, false);
        this.context = context;
        this.jsonHelper = jsonHelper;
    }

    @Override
    public boolean fill(JSONObject json) {
        // Without a telephony service, carrier and mcc_mnc are simply left out of the payload.
        final TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            JsonUtils.put(json, "carrier", telephonyManager.getNetworkOperatorName());
            JsonUtils.put(json, "mcc_mnc", telephonyManager.getNetworkOperator());
        }

        DeviceIdCache clientCache = this.jsonHelper.idCache;
        String clientUdid;
        if (!TextUtils.isEmpty(DeviceIdCache.cachedClientUdid)) {
            clientUdid = DeviceIdCache.cachedClientUdid;
        } else {
            try {
                SharedPreferences prefs = clientCache.context.getSharedPreferences("snssdk_openudid", Context.MODE_PRIVATE);
                clientUdid = prefs.getString("clientudid", null);
                // A stored value that fails IdValidator is replaced by a random UUID. The IdStore
                // merge with the clientudid.dat path may swap that UUID for a valid merged value
                // before it is saved.
                if (!IdValidator.isValid(clientUdid)) {
                    clientUdid = UUID.randomUUID().toString();
                    String path = DeviceIdCache.buildPath("clientudid.dat", null);
                    String merged = clientCache.idStore.merge(path, clientUdid);
                    if (IdValidator.isValid(merged)) {
                        clientUdid = merged;
                    }
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("clientudid", clientUdid);
                    // The preference keeps the id without the suffix. Only the value cached in
                    // memory and sent in the payload carries it.
                    editor.commit();
                } else {
                    // A valid stored id is still passed to the IdStore merge, but the result is
                    // ignored here.
                    clientCache.idStore.merge(clientUdid, null);
                }
                if (!TextUtils.isEmpty(clientUdid)) {
                    clientUdid = clientUdid + clientCache.suffix;
                }
                DeviceIdCache.cachedClientUdid = clientUdid;
            } catch (Exception e) {
                // Any failure gives an empty clientudid. It also leaves the static cache unset, so
                // the next call tries again.
                Logger.error("", e);
                clientUdid = "";
            }
        }
        JsonUtils.put(json, "clientudid", clientUdid);

        DeviceIdCache openCache = this.jsonHelper.idCache;
        String openUdid;
        if (!TextUtils.isEmpty(DeviceIdCache.cachedOpenUdid)) {
            openUdid = DeviceIdCache.cachedOpenUdid;
        } else {
            Context cacheContext = openCache.context;
            try {
                openUdid = Settings.Secure.getString(cacheContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
                openUdid = null;
            }
            try {
                // ANDROID_ID is used only if IdValidator accepts it and it is not one fixed
                // rejected value. It then goes through the IdStore open-udid merge, and the result
                // replaces it.
                if (IdValidator.isValid(openUdid) && !"9774d56d682e549c".equals(openUdid)) {
                    openUdid = openCache.idStore.mergeOpenUdid(null, openUdid);
                } else {
                    // ANDROID_ID unusable: fall back to a stored or newly generated random id
                    SharedPreferences prefs = openCache.context.getSharedPreferences("snssdk_openudid", Context.MODE_PRIVATE);
                    String stored = prefs.getString("openudid", null);
                    if (!IdValidator.isValid(stored)) {
                        SecureRandom random = new SecureRandom();
                        // Produces a random non-negative 80-bit number in hex, at most 20
                        // characters. A short result is padded below: for example, "a1b2c3" is six
                        // characters, so it gets seven 'F's and becomes "FFFFFFFa1b2c3".
                        stored = new BigInteger(80, random).toString(16);
                        if (stored.charAt(0) == '-') {
                            stored = stored.substring(1);
                        }
                        // Left-pad with 'F' to at least 13 characters
                        int padding = 13 - stored.length();
                        if (padding > 0) {
                            StringBuilder builder = new StringBuilder();
                            for (; padding > 0; padding--) {
                                builder.append('F');
                            }
                            stored = builder.append(stored).toString();
                        }
                        String path = DeviceIdCache.buildPath("openudid.dat", null);
                        // The IdStore merge may return a valid value for the openudid.dat path,
                        // which then wins over the freshly generated one before saving.
                        String merged = openCache.idStore.mergeOpenUdid(path, stored);
                        if (IdValidator.isValid(merged)) {
                            stored = merged;
                        }
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("openudid", stored);
                        editor.commit();
                    } else {
                        openCache.idStore.mergeOpenUdid(stored, null);
                    }
                    openUdid = stored;
                }
            } catch (Exception e) {
                // On failure, openUdid keeps the value it held before the failing step and still
                // goes through the suffix and caching steps below.
                Logger.error("", e);
            }
            if (!TextUtils.isEmpty(openUdid)) {
                openUdid = IdValidator.newBuilder(openUdid).append(openCache.suffix).toString();
            }
            // Only a non-empty value is cached, so an empty result is looked up again on the next
            // call.
            if (!TextUtils.isEmpty(openUdid)) {
                DeviceIdCache.cachedOpenUdid = openUdid;
            }
        }
        JsonUtils.put(json, "openudid", openUdid);
        // When ad tracking is limited, any google_aid already in the JSON is removed.
        if (DeviceUtils.isAdLimited(this.context)) {
            json.remove("google_aid");
        }

        return true;
    }

}
