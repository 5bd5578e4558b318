package app.api;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.xy.sdk.http.api.ApiUrl;
import com.xy.sdk.mysdk.api.callback.XYResultListener;
import com.zalbetix.sdk.api.ui.activity.BaseActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.GameServer;

/**
 * Plays a game for the tests: its Activity, the start class, the game-server stand-in, and the
 * SDK's pages started from the intents the SDK asks for, their results handed back.
 */
public class GameHarness {
    public static final String APPKEY = "demo-appkey";
    private static GameServer server;
    public final GameServer gameServer;
    public final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    public final XYGameApi api = new XYGameApi();
    public final List<String> heard = new ArrayList<>();

    public GameHarness() throws Exception {
        if (server == null) {
            server = new GameServer(0, APPKEY);
        }
        gameServer = server;
        ApiUrl.XY_SERVER_URL = server.url();
    }

    /** A listener that writes what it hears as "name ok {bundle}" or "name fail code msg". */
    public XYResultListener listener(final String name) {
        return new XYResultListener() {
            public void onSuccess(Bundle data) {
                heard.add(name + " ok " + data);
            }

            public void onFail(int code, String msg) {
                heard.add(name + " fail " + code + " " + msg);
            }
        };
    }

    public GameHarness init() {
        api.initSDK(game, APPKEY, listener("init"));
        await(() -> !heard.isEmpty());
        return this;
    }

    /** Runs the main looper until the condition holds (requests answer from another thread). */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the page the SDK asked for last, as Android would. */
    public BaseActivity openPage() {
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        ActivityController<BaseActivity> page = Robolectric.buildActivity(BaseActivity.class, started.intent).setup();
        page.get().getIntent().putExtra("requestCode", started.requestCode);
        shadowOf(Looper.getMainLooper()).idle();
        return page.get();
    }

    /** Hands the finished page's result back to the game, which forwards it to the SDK. */
    public void returnResult(BaseActivity page) {
        ShadowActivity shadow = shadowOf(page);
        Intent data = shadow.getResultIntent();
        api.onActivityResult(page.getIntent().getIntExtra("requestCode", 0), shadow.getResultCode(), data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the page with that id name. */
    public static <T> T view(Activity page, String name) {
        return (T) page.findViewById(page.getResources().getIdentifier(name, "id", page.getPackageName()));
    }
}
