package com.xy.sdk.mysdk.api;

import android.app.Application;

import app.init.sdk.SdkInitManager;

import com.veldaza.ad.GameApp;
import com.xy.sdk.mysdk.model.init.InitParams;
import com.zalbetix.sdk.api.ui.othersdk.GoogleHelper;

/**
 * App-level init, from the game's Application: ads and Google sign-in and pay.
 */
public class Platform {
    public static void initApp(Application application) {
        InitParams params = SdkInitManager.getInstance().buildInitParams(application, null);
        GameApp.initApp(application, params);
        GoogleHelper.getInstance().initApp(application, params);
    }
}
