/*
 * Hosts the SDK the way a game would. onCreate initialises one XYGameApi, first with the
 * Application and then with this activity. The public methods that ExampleGame calls pass straight
 * through to that API with printing listeners. Activity results, permission answers and lifecycle
 * events are forwarded so the SDK sees them.
 */
package example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.api.XYGameApi;

import com.xy.sdk.mysdk.api.callback.XYResultListener;
import com.xy.sdk.mysdk.model.pay.MPayInfo;

import java.util.HashMap;

/**
 * The example game's Activity: the host's part. It creates the SDK's start class, calls it, forwards
 * the results and lifecycle calls, and prints every callback.
 */
public class MainActivity extends Activity {
    /**
     * One API object per activity; every call and forwarded callback goes to this same instance.
     */
    public final XYGameApi api = new XYGameApi();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api.initApp(getApplication());
        api.initSDK(this, "demo-appkey", print("initSDK"));
    }

    public void login() {
        api.login(this, print("login"));
    }

    public void pay() {
        // The order id includes the current time in milliseconds, so each pay call sends a new
        // one. DirectSdkApi puts it into the pay_fafang URL as order_id.
        api.pay(this, new MPayInfo("gem_60", "60 gems", "0.99", "order-" + System.currentTimeMillis()), print("pay"));
    }

    public void enterGame() {
        HashMap<String, String> role = new HashMap<>();
        role.put("roleId", "r1");
        role.put("roleName", "Hero");
        role.put("roleLevel", "1");
        // No listener is passed. DirectSdkApi posts these entries with type "enter" to role_report
        // and only logs the answer.
        api.enterGameInfo(role);
    }

    public void exit() {
        api.exit(this, print("exit"));
    }

    /**
     * Each listener prints the call's name and its outcome. For login, the printed Bundle holds
     * each key of the login JSON as a string.
     */
    static XYResultListener print(final String call) {
        return new XYResultListener() {
            public void onSuccess(Bundle data) {
                System.out.println("[game] " + call + " succeeded: " + data);
            }

            public void onFail(int code, String msg) {
                System.out.println("[game] " + call + " failed: " + code + " " + msg);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after super, so the SDK's channel gets every page result with its request code
        // unchanged.
        api.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission answers go only to the API.
        api.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        api.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        api.onPause();
    }

    @Override
    protected void onDestroy() {
        // The SDK is torn down before the activity's own onDestroy runs.
        api.onDestroy();
        super.onDestroy();
    }
}
