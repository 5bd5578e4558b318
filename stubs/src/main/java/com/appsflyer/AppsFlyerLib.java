/* Stand-in for the AppsFlyer SDK, which would send install data to AppsFlyer's outside servers that this machine cannot reach. */
package com.appsflyer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * start() answers the conversion listener on the main looper: a failure when init had no dev key, else the
 * install's attribution as this device knows it ("af_status" = "Organic", "install_time" = the app's first install).
 */
public class AppsFlyerLib {
    private static AppsFlyerLib instance;
    private String devKey;
    private AppsFlyerConversionListener listener;

    public static synchronized AppsFlyerLib getInstance() {
        if (instance == null) {
            instance = new AppsFlyerLib();
        }
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.listener = listener;
        return this;
    }

    public void start(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(devKey)) {
                listener.onConversionDataFail("AppsFlyer dev key missing: init() was given no dev key");
                return;
            }
            long installed;
            try {
                installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            } catch (PackageManager.NameNotFoundException e) {
                listener.onConversionDataFail("install time unknown: " + e.getMessage());
                return;
            }
            Map<String, Object> data = new HashMap<>();
            data.put("af_status", "Organic");
            data.put("install_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(installed));
            listener.onConversionDataSuccess(data);
        });
    }
}
