/*
 * Declares the SDK operations a game calls and the lifecycle events it must forward; XYGameApi
 * hands out a DirectSdkApi that implements it. Results come back through the listener passed to
 * each call, or through one set with the two setters. Role calls take the role as string pairs and
 * return nothing.
 */
package app.api;

import android.content.Context;
import android.content.Intent;

import com.xy.sdk.mysdk.api.callback.RealNameResultListener;
import com.xy.sdk.mysdk.api.callback.XYAdResultListener;
import com.xy.sdk.mysdk.api.callback.XYResultListener;
import com.xy.sdk.mysdk.model.pay.MPayInfo;

import java.util.HashMap;

/**
 * The calls a game makes on the SDK.
 */
public interface GameApi {
    void login(Context context, XYResultListener listener);

    void changeAccount(Context context, XYResultListener listener);

    void jumpLeisureSubject();

    void showWebDialog(String webUrl);

    void showPersonalDialog(Context context);

    void pay(Context context, MPayInfo payInfo, XYResultListener listener);

    void onBannerClose();

    /**
     * DirectSdkApi parses sdk_position_type as an int when it reports a load failure, so it must
     * be numeric text.
     */
    void Advertising(Context context, String sdk_position_type, String sdk_position_name, String roleinfo,
                     XYAdResultListener listener);

    void exit(Context context, XYResultListener listener);

    void upgradeRoleInfo(HashMap<String, String> roleInfo);

    /**
     * The map's entries become JSON fields of a role report, beside type and access_token.
     */
    void enterGameInfo(HashMap<String, String> roleInfo);

    void fixRoleNameInfo(HashMap<String, String> roleInfo);

    void createRoleInfo(HashMap<String, String> roleInfo);

    void onNewIntent(Intent newIntent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();

    void realName(Context context, RealNameResultListener listener);

    void setSwitchAccountListener(XYResultListener listener);

    void setBackToLoginListener(XYResultListener listener);

    void onStop();

    void onStart();

    void onRestart();

    void onPause();

    void onResume();

    /**
     * Replaces the activity that later calls cast and use; DirectSdkApi also sets
     * SdkManager.currentActivity here.
     */
    void setContext(Context context);
}
