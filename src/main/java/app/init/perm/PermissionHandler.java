/*
 * Reacts to the answer of a runtime permission request by opening the system's details page for
 * this app when any permission was refused.
 */
package app.init.perm;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import app.api.BaseGameApi;

import com.xy.sdk.mysdk.model.init.InitParams;

/**
 * A denied permission leads to the app's settings page (request 3003); its return runs the init
 * again (BaseGameApi.onActivityResult).
 */
public class PermissionHandler {
    public final BaseGameApi gameApi;
    private final Activity activity;

    public PermissionHandler(BaseGameApi gameApi, Activity activity, InitParams initParams) {
        this.gameApi = gameApi;
        this.activity = activity;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Nothing happens when every result is granted or grantResults is empty; requestCode and
        // permissions are not looked at.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null)), 3003);
                // Returning at the first denial opens the settings page only once, however many
                // permissions were refused.
                return;
            }
        }
    }
}
