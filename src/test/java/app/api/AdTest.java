/*
 * Runs the start class's ads in a Robolectric test against the harness's game server. Before each
 * test, extra ad positions are added to the game's adv_list and the SDK is initialised. The helper
 * ad() clears the recorded events, calls Advertising, runs the main looper and returns the events
 * as a list string. Each event is recorded as "event type", for example "loaded 0", so one
 * assertion checks both the order and the ad type the SDK reported.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.veldaza.ad.GameApp;
import com.veldaza.ad.googleSdk.GoogleAdHelper;
import com.xy.sdk.mysdk.api.callback.XYAdResultListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Ads through the start class; GoogleAdHelper's types: 0 banner, 1 interstitial, 2 video, 4 native. */
@RunWith(RobolectricTestRunner.class)
public class AdTest {
    private GameHarness h;
    /**
     * Listener events in the order heard; ad() empties this list before each call.
     */
    private final List<String> ads = new ArrayList<>();
    private final XYAdResultListener listener = new XYAdResultListener() {
        public void onAdLoadFail(int type) { ads.add("loadFail " + type); }
        public void onAdLoadSuccess(int type) { ads.add("loaded " + type); }
        public void onAdClicked(int type) { ads.add("clicked " + type); }
        public void onAdShow(int type) { ads.add("show " + type); }
        public void onAdClose(int type) { ads.add("close " + type); }
        public void onAdLeave(int type) { ads.add("leave " + type); }
        public void onAdFail(int type) { ads.add("fail " + type); }
        public void onRewarded() { ads.add("rewarded"); }
    };

    @Before
    public void start() throws Exception {
        // Clears any banner still held by the shared GoogleAdHelper instance before this test's
        // views are counted.
        GoogleAdHelper.getInstance().bannerDismiss();
        h = new GameHarness();
        JSONObject positions = h.gameServer.games.get(GameHarness.APPKEY).getJSONObject("adv_list");
        // Positions with an empty advert_id give the failure cases; the load_ positions use action
        // '1' and the others action '2'.
        positions.put("empty", new JSONObject("{action:'2',adv_data:{advert_id:'',advert_channel:1,advert_style:{}}}"));
        positions.put("load_empty", new JSONObject("{action:'1',adv_data:{advert_id:'',advert_channel:1,advert_style:{}}}"));
        positions.put("native", new JSONObject("{action:'2',adv_data:{advert_id:'ca-app-pub-example/native',advert_channel:1,advert_style:{}}}"));
        positions.put("load_video", new JSONObject("{action:'1',adv_data:{advert_id:'ca-app-pub-example/video',advert_channel:1,advert_style:{}}}"));
        h.api.initApp(RuntimeEnvironment.getApplication());
        h.init();
    }

    private String ad(String type, String name) {
        ads.clear();
        // lastCallTime is zeroed before every call, so each ad starts from the same state whatever
        // the previous call left behind.
        h.api.lastCallTime = 0;
        h.api.Advertising(h.game, type, name, "{}", listener);
        // Runs the work the SDK posted to the main thread, so the callbacks have arrived before
        // the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ads.toString();
    }

    private ViewGroup content() {
        return h.game.findViewById(android.R.id.content);
    }

    private View banner() {
        // The banner is the first child of the last container added to the content view.
        return ((ViewGroup) content().getChildAt(content().getChildCount() - 1)).getChildAt(0);
    }

    @Test
    public void bannerShownThenRemovedByCloseAndDestroy() throws Exception {
        // Initialisation logs the attribution status under tag "jill"; it is checked before any ad
        // is shown.
        assertTrue(ShadowLog.getLogsForTag("jill").toString().contains("attribute: af_status = Organic"));
        int views = content().getChildCount();
        JSONObject banner = h.gameServer.games.get(GameHarness.APPKEY).getJSONObject("adv_list").getJSONObject("banner");
        // GameApp.GameAdv is called from another thread, joined, and only then is the main looper
        // idled to run what it posted.
        Thread gameThread = new Thread(() -> GameApp.GameAdv(h.game, "1", "2", banner, listener));
        gameThread.start();
        gameThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[loaded 0]", ads.toString());
        View first = banner();
        assertEquals("[loaded 0]", ad("1", "banner"));
        // Showing the banner again puts in a new AdView, yet the content view holds just one more
        // child than at the start.
        assertTrue(banner() instanceof AdView && banner() != first);
        assertEquals(views + 1, content().getChildCount());
        // Closing the banner removes its container; destroying the api after another show also
        // leaves the starting count.
        h.api.onBannerClose();
        assertEquals(views, content().getChildCount());
        ad("1", "banner");
        h.api.onDestroy();
        assertEquals(views, content().getChildCount());
    }

    @Test
    public void rewardedVideoFromThePreloadAndAfterLoading() {
        // Trace: the first "video" call plays, and a second one right after gets "loadFail 2".
        // Calling load_video reports nothing, yet the next "video" plays again; after load_empty,
        // the next "video" reports "loaded 2" before it shows.
        assertEquals("[show 2, rewarded, close 2]", ad("2", "video"));
        assertEquals("[loadFail 2]", ad("2", "video"));
        assertEquals("[]", ad("2", "load_video"));
        assertEquals("[show 2, rewarded, close 2]", ad("2", "video"));
        ad("2", "load_empty");
        assertEquals("[loaded 2, show 2, rewarded, close 2]", ad("2", "video"));
    }

    @Test
    public void interstitialShown() {
        // Advertising type "3" is reported to the listener as type 1, the interstitial.
        assertEquals("[loaded 1, show 1, close 1]", ad("3", "interstitial"));
    }

    @Test
    public void failedLoadsReachTheListener() {
        // Each call to an empty advert id reaches onAdLoadFail with the type the call maps to: "1"
        // gives 0, "3" gives 1, "2" gives 2.
        assertEquals("[loadFail 0]", ad("1", "empty"));
        assertEquals("[loadFail 1]", ad("3", "empty"));
        ad("2", "load_empty");
        assertEquals("[loadFail 2]", ad("2", "empty"));
        // "nowhere" is not in adv_list, and the video call still ends in "loadFail 2".
        assertEquals("[loadFail 2]", ad("2", "nowhere"));
    }

    @Test
    public void nativeAdLoadsAndIsReported() {
        // Advertising type "4" is reported with type 4, the native ad.
        assertEquals("[loaded 4]", ad("4", "native"));
    }
}
