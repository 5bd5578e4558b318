/*
 * Shows a non-cancelable exit confirmation dialog on the game's context. Confirming clears the
 * stored login token and reports success to the listener, while cancelling only closes the dialog.
 * BaseGameApi posts it to the main looper when the platform does not handle exiting.
 */
package app.api;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import app.deviceid.res.ResourceStrings;

import com.xy.sdk.mysdk.api.callback.XYResultListener;
import com.xy.sdk.mysdk.model.login.LoginDataConfig;

public class ExitDialogTask implements Runnable {
    public final BaseGameApi gameApi;
    public final XYResultListener listener;
    public ExitDialogTask(BaseGameApi gameApi, XYResultListener listener) {
        this.gameApi=gameApi;
        this.listener = listener;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(gameApi.context).setMessage(ResourceStrings.get("exit_title",this.gameApi. context)).setCancelable(false).setPositiveButton(ResourceStrings.get("queding",gameApi. context), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The token is emptied before the listener hears success, so no saved login
                // remains when the game exits.
                LoginDataConfig.setLoginToken(gameApi.context, "");
                listener.onSuccess(new Bundle());
            }
        }).setNegativeButton(ResourceStrings.get("quxiao",gameApi. context), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).show();

    }
}
