/*
 * Tests the exit flow, role reports, the SDK's web pages, JsBridge results, the image disk cache
 * and deep links through Robolectric. Most tests build a GameHarness whose game config has
 * usePlatformExit set, then initialise it. Pages the SDK asks for are opened by openPage and their
 * results are handed back with returnResult. The index into heard is offset by one because the
 * "init" result is recorded first.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import app.ui.account.JsBridge;
import app.ui.account.WebFragment;
import app.ui.account.WebViewFragment;

import com.xy.sdk.http.api.ApiUrl;
import com.zalbetix.sdk.api.ui.activity.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.HashMap;

import sdk.lib.core.impl.common.cache.CacheStore;
import sdk.lib.core.impl.common.cache.DiskCache;

@RunWith(RobolectricTestRunner.class)
public class ExitWebTest {

    /**
     * Puts usePlatformExit into the server's game config before init runs.
     */
    private static GameHarness start(int usePlatformExit) throws Exception {
        GameHarness h = new GameHarness();
        h.gameServer.games.get(GameHarness.APPKEY).put("usePlatformExit", usePlatformExit);
        return h.init();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first fragment of the given class on the page and fails the test if there is
     * none.
     */
    private static <T extends Fragment> T shown(BaseActivity page, Class<T> type) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static ShadowWebView web(WebView view) {
        return shadowOf(view);
    }

    @Test
    public void exitDialogOkClearsTheTokenAndCancelOnlyCloses() throws Exception {
        GameHarness h = start(0);
        // A saved login_token of "t1" lets the test see that OK replaces it with an empty string.
        h.game.getSharedPreferences("xygame_prefs", Context.MODE_PRIVATE).edit().putString("login_token", "t1").commit();
        h.api.exit(h.game, h.listener("exit"));
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // heard[0] is the init result, so the exit result sits at index 1 with an empty bundle.
        assertEquals("exit ok Bundle[{}]", h.heard.get(1));
        assertEquals("", h.game.getSharedPreferences("xygame_prefs", Context.MODE_PRIVATE).getString("login_token", null));

        BaseGameApi.sdkapi = null; // without the platform: the same dialog
        h.api.exit(h.game, h.listener("exit2"));
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        // Cancel closes the dialog without calling the listener: heard still holds only init and
        // the first exit.
        assertEquals(2, h.heard.size());
    }

    @Test
    public void platformExitPageGivesZeroOrCancel() throws Exception {
        // With usePlatformExit 1, exit starts an SDK page instead of a dialog.
        GameHarness h = start(1);
        h.api.exit(h.game, h.listener("exit"));
        idle();
        BaseActivity page = h.openPage();
        // The exit button ends in a success with an empty bundle, and the cancel button ends in a
        // fail with code 203 and "cancel".
        GameHarness.<View>view(page, "xy_exit_btn_exit").performClick();
        h.returnResult(page);
        h.api.exit(h.game, h.listener("cancel"));
        idle();
        page = h.openPage();
        GameHarness.<View>view(page, "xy_exit_btn_cancel").performClick();
        h.returnResult(page);
        // The server object is shared by every harness, so the flag is set back to 0.
        h.gameServer.games.get(GameHarness.APPKEY).put("usePlatformExit", 0);
        assertEquals("exit ok Bundle[{}]", h.heard.get(1));
        assertEquals("cancel fail 203 cancel", h.heard.get(2));
    }

    @Test
    public void roleReportsReachTheServer() throws Exception {
        GameHarness h = start(0);
        HashMap<String, String> role = new HashMap<>();
        role.put("roleId", "r7");
        role.put("roleName", "Hero");
        h.api.createRoleInfo(role);
        // Role reports reach the server from another thread, so await runs the looper until the
        // role is stored.
        GameHarness.await(() -> h.gameServer.roles.containsKey("r7"));
        assertEquals("create", h.gameServer.roles.get("r7").optString("type"));
        role.put("roleLevel", "2");
        h.api.upgradeRoleInfo(role);
        GameHarness.await(() -> h.gameServer.roles.get("r7").has("roleLevel"));
        // The upgrade report replaces the stored role: its type becomes "upgrade" and roleName is
        // still there because the same map is sent again.
        assertEquals("upgrade", h.gameServer.roles.get("r7").optString("type"));
        assertEquals("Hero", h.gameServer.roles.get("r7").optString("roleName"));
    }

    @Test
    public void webPagesLoadTheirUrls() throws Exception {
        GameHarness h = start(0);
        String base = h.gameServer.url();
        h.api.showPersonalDialog(h.game);
        // The personal page loads base + "page/kefu_center" and sends the server base url as the
        // Referer header.
        ShadowWebView kefu = web(shown(h.openPage(), WebFragment.class).webView);
        assertEquals(base + "page/kefu_center", kefu.getLastLoadedUrl());
        assertEquals(base, kefu.getLastAdditionalHttpHeaders().get("Referer"));

        h.api.showWebDialog(base + "page/notice");
        assertEquals(base + "page/notice", web(shown(h.openPage(), WebViewFragment.class).webView).getLastLoadedUrl());
        h.api.jumpLeisureSubject();
        assertEquals(base + "page/leisure_subject", web(shown(h.openPage(), WebViewFragment.class).webView).getLastLoadedUrl());

        // This page is started directly with SHOW_TAG_FRAGMENT 31 instead of through a call from
        // the game.
        BaseActivity login = Robolectric.buildActivity(BaseActivity.class, new Intent(h.game, BaseActivity.class)
                .putExtra(BaseActivity.SHOW_TAG_FRAGMENT, 31)).setup().get();
        login.showRegisterView();
        idle();
        GameHarness.<View>view(login, "xy_register_tv_yszc").performClick();
        idle();
        ShadowWebView privacy = web(shown(login, WebFragment.class).webView);
        assertEquals(ApiUrl.XY_USER_SERVICE, privacy.getLastLoadedUrl());
        // XY_USER_SERVICE follows the server url the harness put into ApiUrl.XY_SERVER_URL.
        assertEquals(base + "page/user_service", ApiUrl.XY_USER_SERVICE);
        assertEquals(base, privacy.getLastAdditionalHttpHeaders().get("Referer"));
    }

    @Test
    public void jsBridgeEventsReachThePage() throws Exception {
        GameHarness h = start(0);
        h.api.showPersonalDialog(h.game);
        BaseActivity page = h.openPage();
        JsBridge bridge = (JsBridge) web(shown(page, WebFragment.class).webView).getJavascriptInterface("android");
        Thread js = new Thread(bridge::switchAccount); // WebView calls the bridge off the main thread
        js.start();
        js.join();
        idle();
        // switchAccount finishes the page with result code 30 and puts 30 in ACTIVITY_SEND_DATA.
        assertTrue(page.isFinishing());
        assertEquals(30, shadowOf(page).getResultCode());
        assertEquals(30, shadowOf(page).getResultIntent().getIntExtra(BaseActivity.ACTIVITY_SEND_DATA, 0));

        h.api.showPersonalDialog(h.game);
        page = h.openPage();
        JsBridge payBridge = (JsBridge) web(shown(page, WebFragment.class).webView).getJavascriptInterface("android");
        js = new Thread(() -> payBridge.onPayFail("closed"));
        js.start();
        js.join();
        idle();
        assertTrue(page.isFinishing());
        // onPayFail finishes the page with result code 32, code 203 in ACTIVITY_SEND_CODE and the
        // message as data.
        assertEquals(32, shadowOf(page).getResultCode());
        assertEquals(203, shadowOf(page).getResultIntent().getIntExtra(BaseActivity.ACTIVITY_SEND_CODE, 0));
        assertEquals("closed", shadowOf(page).getResultIntent().getStringExtra(BaseActivity.ACTIVITY_SEND_DATA));

        h.api.showPersonalDialog(h.game);
        page = h.openPage();
        JsBridge closeBridge = (JsBridge) web(shown(page, WebFragment.class).webView).getJavascriptInterface("android");
        js = new Thread(closeBridge::closeWindow);
        js.start();
        js.join();
        idle();
        // closeWindow only finishes the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void mainPageOpensTheDiskCacheAndDestroyClosesIt() {
        Context app = RuntimeEnvironment.getApplication();
        // Cleared first, so the assertions see the cache that this page opens.
        CacheStore.DISK.diskCache = null;
        ActivityController<BaseActivity> page = Robolectric.buildActivity(BaseActivity.class,
                new Intent(app, BaseActivity.class).putExtra(BaseActivity.SHOW_TAG_FRAGMENT, 30)).setup();
        DiskCache cache = CacheStore.DISK.diskCache;
        // The cache directory is image/ under the external cache dir, or under the internal one
        // when the external one is null.
        File folder = app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir();
        assertTrue(new File(folder, "image/journal").exists());
        assertTrue(cache.journalWriter != null);
        page.destroy();
        // Destroying the page closes the cache, so journalWriter becomes null, and CacheStore.DISK
        // no longer holds it.
        assertNull(cache.journalWriter);
        assertNull(CacheStore.DISK.diskCache);
    }

    @Test
    public void deepLinkIsLoadedByTheShownWebPage() throws Exception {
        GameHarness h = start(0);
        h.api.showPersonalDialog(h.game);
        WebFragment kefu = shown(h.openPage(), WebFragment.class);
        String link = h.gameServer.url() + "page/deep?id=5";
        BaseActivity deep = Robolectric.buildActivity(BaseActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link), h.game, BaseActivity.class)).setup().get();
        idle();
        assertTrue(deep.isFinishing());
        assertEquals(link, web(kefu.webView).getLastLoadedUrl());
    }
}
