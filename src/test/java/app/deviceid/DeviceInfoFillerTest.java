/*
 * The tests check how DeviceInfoFiller fills a JSON object from DeviceIdCache: carrier, mcc_mnc, a
 * clientudid and an openudid, each id carrying the "-g1" suffix given to the cache. Ids must stay
 * the same on a repeated fill, after newProcess clears the static caches, and after the
 * preferences are wiped. An invalid stored id must be replaced. A real ANDROID_ID is taken as the
 * openudid. google_aid is removed when ad tracking is limited.
 */
package app.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoFillerTest {
    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The preferences file in which the ids are stored, without the suffix.
        prefs = context.getSharedPreferences("snssdk_openudid", Context.MODE_PRIVATE);
        newProcess();
    }

    /**
     * Nulls the static id caches so that the next fill has to load the ids again, as a new process
     * would. setUp calls it, so no test sees another test's ids.
     */
    private void newProcess() {
        DeviceIdCache.cachedClientUdid = null;
        DeviceIdCache.cachedOpenUdid = null;
    }

    private JSONObject fill() throws Exception {
        JSONObject json = new JSONObject().put("google_aid", "aid-1");
        // fill must return true. The "-g1" given to DeviceIdCache is the suffix on each returned
        // id.
        assertTrue(new DeviceInfoFiller(context, new JsonUtils(new DeviceIdCache(context, "-g1"))).fill(json));
        return json;
    }

    @Test
    public void freshInstallThenAgainThenReinstall() throws Exception {
        TelephonyManager phone = context.getSystemService(TelephonyManager.class);
        shadowOf(phone).setNetworkOperatorName("Carrier One");
        shadowOf(phone).setNetworkOperator("46001");
        JSONObject first = fill();
        assertEquals("Carrier One", first.getString("carrier"));
        assertEquals("46001", first.getString("mcc_mnc"));
        String client = first.getString("clientudid");
        String open = first.getString("openudid");
        // The stored value has no suffix; it is added only when the JSON is filled.
        assertEquals(prefs.getString("clientudid", null) + "-g1", client);
        // no usable ANDROID_ID: a random hex id padded with 'F' to at least 13 characters
        assertEquals(prefs.getString("openudid", null) + "-g1", open);
        assertTrue(open.matches("[0-9a-fF]{13,20}-g1"));

        // A second fill in the same process must answer from the cache with the same ids; after
        // newProcess they are read back from the preferences.
        JSONObject again = fill();
        assertEquals(client, again.getString("clientudid"));
        assertEquals(open, again.getString("openudid"));
        newProcess();
        again = fill();
        assertEquals(client, again.getString("clientudid"));
        assertEquals(open, again.getString("openudid"));

        // reinstall: the preferences are gone, the file copies bring the same ids back
        prefs.edit().clear().commit();
        newProcess();
        again = fill();
        assertEquals(client, again.getString("clientudid"));
        assertEquals(open, again.getString("openudid"));
    }

    @Test
    public void invalidStoredIdReplacedAndAndroidIdUsed() throws Exception {
        // "unknown" is not accepted as a stored clientudid. A new 36-character id of hex digits
        // and dashes replaces it and is saved.
        prefs.edit().putString("clientudid", "unknown").commit();
        // A usable ANDROID_ID becomes the openudid as it is.
        Settings.Secure.putString(context.getContentResolver(), "android_id", "a1b2c3d4e5f60718");
        JSONObject json = fill();
        String client = json.getString("clientudid");
        assertTrue(client.matches("[0-9a-f-]{36}-g1"));
        assertEquals(client, prefs.getString("clientudid", null) + "-g1");
        assertEquals("a1b2c3d4e5f60718-g1", json.getString("openudid"));
        // the emulator's fixed ANDROID_ID is not used; the id kept from before wins
        newProcess();
        Settings.Secure.putString(context.getContentResolver(), "android_id", "9774d56d682e549c");
        assertEquals("a1b2c3d4e5f60718-g1", fill().getString("openudid"));
    }

    @Test
    public void googleAidDroppedWhenAdTrackingLimited() throws Exception {
        assertEquals("aid-1", fill().getString("google_aid"));
        // Once limit_ad_tracking is 1, fill removes google_aid from the object it was given.
        Settings.Secure.putInt(context.getContentResolver(), "limit_ad_tracking", 1);
        assertFalse(fill().has("google_aid"));
    }
}
