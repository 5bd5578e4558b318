/*
 * Drives one whole game session of MainActivity under Robolectric on the test thread. It starts a
 * GameServer and builds the activity, then registers and logs in on the SDK's page, reports a
 * role, pays, reads device ids and exits through the dialog. The SDK's pages are started for a
 * result, so openPage turns each started intent into a live BaseActivity and returnResult hands
 * that page's result back to the game. await sleeps between main-looper drains so requests to the
 * server can answer; idle only drains the looper.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zalbetix.sdk.api.ui.activity.BaseActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.deviceid.DeviceIdCache;
import app.deviceid.DeviceInfoFiller;
import app.deviceid.JsonUtils;
import stubs.server.GameServer;

/**
 * Runs the example game under Robolectric against the game-server stand-in at the address in
 * assets/XYgame_info, and plays the pages the SDK opens as a person would. Not a test:
 * `mvn -Pexample test` starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {
    private MainActivity game;

    @Test
    public void play() throws Exception {
        // Created before the activity is built, because onCreate already runs initSDK; its roles
        // map is printed after enterGame.
        GameServer server = new GameServer(18620, "demo-appkey");
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
        await();

        game.login();
        await();
        // login started an SDK page for a result, so the page is built from that intent before its
        // buttons can be clicked.
        BaseActivity page = openPage();
        page.findViewById(id(page, "xy_sign_btn_stargame")).performClick();
        idle();
        page.findViewById(id(page, "xy_login_tv_register")).performClick();
        idle();
        ((EditText) page.findViewById(id(page, "xy_register_et_user"))).setText("player1");
        ((EditText) page.findViewById(id(page, "xy_register_et_pwd"))).setText("secret1");
        ((CheckBox) page.findViewById(id(page, "xy_register_checkbox"))).setChecked(true);
        // Submitting the form sends a request, so await runs before the page's result is handed to
        // the game.
        page.findViewById(id(page, "xy_register_btn_login")).performClick();
        await();
        returnResult(page);

        game.enterGame();
        await();
        // roles is read on the server side and shows what reportRole posted for type "enter".
        System.out.println("[server] roles: " + server.roles.values());

        game.pay();
        await();
        page = openPage();
        // A second await lets the pay page's own requests answer before its result goes back.
        await();
        returnResult(page);

        JSONObject device = new JSONObject();
        // Fills device with the ids DeviceInfoFiller collects, reading stored values through an
        // IdStore on the game's context.
        new DeviceInfoFiller(game, new JsonUtils(new DeviceIdCache(game, ""))).fill(device);
        System.out.println("[game] device ids: " + device);

        game.exit();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Stops the server's HTTP listener with no delay, so the run can end.
        server.http.stop(0);
    }

    private BaseActivity openPage() {
        // If the game started nothing for a result, started is null and the next line throws.
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        System.out.println("[android] the SDK opens page " + started.requestCode);
        BaseActivity page = Robolectric.buildActivity(BaseActivity.class, started.intent).setup().get();
        idle();
        return page;
    }

    private void returnResult(BaseActivity page) throws InterruptedException {
        // receiveResult finds the request code by matching the page's intent to the one the game
        // started, then calls the game's onActivityResult.
        shadowOf(game).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        await();
    }

    private static int id(BaseActivity page, String name) {
        // Returns 0 when no id has that name, so findViewById gives null and the click on it
        // throws.
        return page.getResources().getIdentifier(name, "id", page.getPackageName());
    }

    private static void idle() {
        // Runs the main looper's tasks that are due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the SDK's requests to the server answer. */
    private static void await() throws InterruptedException {
        // 50 rounds of 20 ms give requests about one second of real time, with queued main-thread
        // work run after each sleep.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            idle();
        }
    }
}
