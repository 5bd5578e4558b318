/*
 * The tests cover the SDK's init through GameHarness. A successful init installs DirectSdkApi as
 * BaseGameApi.sdkapi and saves device_mac and the appkey in xygame_prefs. Other cases cover an
 * empty appkey, an unknown appkey, no network, lifecycle calls reaching SdkManager, device init
 * resends on server failure, and init running again after the settings page returns.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import app.api.direct.DirectSdkApi;
import app.deviceid.core.sdk.manager.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XYGameApiInitTest {
    @Test
    public void initBuildsTheDirectSdkAndSavesTheDevice() throws Exception {
        GameHarness harness = new GameHarness().init();
        // The whole heard list is the failure message, so a wrong first callback shows everything
        // that was heard.
        assertTrue(harness.heard.toString(), harness.heard.get(0).startsWith("init ok"));
        assertTrue(BaseGameApi.sdkapi instanceof DirectSdkApi);
        assertNotNull(harness.game.getSharedPreferences("xygame_prefs", Context.MODE_PRIVATE).getString("device_mac", null));
        assertEquals(GameHarness.APPKEY, harness.game.getSharedPreferences("xygame_prefs", Context.MODE_PRIVATE).getString("appkey", null));
    }

    @Test
    public void initErrors() throws Exception {
        GameHarness harness = new GameHarness();
        // An empty appkey only shows a toast and calls no listener; the size check at the end
        // relies on that. await with a false condition simply lets pending work run for its whole
        // span.
        harness.api.initSDK(harness.game, "", harness.listener("empty"));
        GameHarness.await(() -> false);
        assertEquals("appkey为空", ShadowToast.getTextOfLatestToast());
        // The server's init finds no game for this key and answers 401, which reaches the listener
        // as "fail 401" with the server's message.
        harness.api.initSDK(harness.game, "unknown", harness.listener("unknown"));
        GameHarness.await(() -> !harness.heard.isEmpty());
        assertEquals("[unknown fail 401 appkey无效]", harness.heard.toString());
        // With no active network, init shows a dialog and calls no listener, so heard still holds
        // only the unknown-key failure.
        shadowOf((ConnectivityManager) harness.game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        harness.api.initSDK(harness.game, GameHarness.APPKEY, harness.listener("offline"));
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(1, harness.heard.size());
    }

    @Test
    public void lifecycleCallsReachThePlatform() throws Exception {
        GameHarness harness = new GameHarness().init();
        // onResume must clear loginShowing.
        SdkManager.getInstance().loginShowing = true;
        harness.api.onResume();
        assertFalse(SdkManager.getInstance().loginShowing);
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // setContext must also update SdkManager.currentActivity.
        harness.api.setContext(other);
        assertEquals(other, SdkManager.currentActivity);
    }

    @Test
    public void deviceInitTellsSuccessOrFailsOnceAfterThreeResends() throws Exception {
        GameHarness harness = new GameHarness().init();
        // Cleared so that index 0 is this call's answer and not the earlier init ok.
        harness.heard.clear();
        harness.api.deviceInit(harness.api.initParams, harness.listener("device"));
        GameHarness.await(() -> !harness.heard.isEmpty());
        assertEquals("device ok Bundle[{data={}}]", harness.heard.get(0));
        // While failing is set, the server answers every device_init with 500. Four requests means
        // the first try plus three resends.
        harness.gameServer.failing = "device_init";
        int before = harness.gameServer.requests.size();
        harness.api.deviceInit(harness.api.initParams, harness.listener("device"));
        GameHarness.await(() -> harness.heard.size() > 1);
        // The extra wait gives any further resend or second callback time to happen, so the count
        // and the single failure checks would catch it.
        GameHarness.await(() -> false);
        harness.gameServer.failing = null;
        assertEquals(4, harness.gameServer.requests.size() - before);
        assertEquals("[device fail 500 server busy]", harness.heard.subList(1, harness.heard.size()).toString());
    }

    @Test
    public void settingsPageReturnRunsInitAgain() throws Exception {
        GameHarness harness = new GameHarness().init();
        // READ_PHONE_STATE is denied (-1) for request 1. The SDK must then start an activity for
        // result with request code 3003.
        harness.api.onRequestPermissionsResult(1, new String[]{"android.permission.READ_PHONE_STATE"}, new int[]{-1});
        assertEquals(3003, shadowOf(harness.game).getNextStartedActivityForResult().requestCode);
        // Returning with 3003 runs init again, so a second init ok is heard.
        harness.api.onActivityResult(3003, 0, null);
        GameHarness.await(() -> harness.heard.size() == 2);
        assertTrue(harness.heard.get(1).startsWith("init ok"));
    }
}
