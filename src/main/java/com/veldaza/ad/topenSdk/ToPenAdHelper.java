/*
 * Holds ad configuration in static fields and a lazily created singleton that keeps an activity,
 * context and callback for later calls. initApp fills the static fields from InitParams, running
 * the app id and splash id through Utils.decrypt, and only logs warnings for empty values without
 * stopping. init stores the activity, context and callback. The resource lookups resolve names in
 * the stored activity's package, so init must run before them.
 */
package com.veldaza.ad.topenSdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.veldaza.ad.Utils;
import com.veldaza.ad.XYAdCallback;
import com.xy.sdk.mysdk.model.init.InitParams;
import com.xy.sdk.mysdk.utils.LogUtil;

public class ToPenAdHelper {
    public static String appId = "";
    public static String appName = "";
    public static String mainActivityName = "";
    public static String splashId = "";

    private static ToPenAdHelper instance;
    private Activity activity;
    private Context context;
    private XYAdCallback callback;


    public static ToPenAdHelper getInstance() {
        // The fast path returns an existing instance without locking; create() rechecks under the
        // class lock so two first callers cannot both construct one.
        return instance == null ? create() : instance;
    }

    private static synchronized ToPenAdHelper create() {
        if (instance == null) {
            instance = new ToPenAdHelper();
        }
        return instance;
    }



    public void initApp(final Application application, final InitParams params) {
        // Both ids go through decrypt with the same fixed arguments, and whatever it returns,
        // including null, is stored as is.
        appId = Utils.decrypt("2", Utils.Md5("111111"), params.getGuangAppid());
        appName = params.getGameName();
        mainActivityName = params.getMainActivityName();
        splashId = Utils.decrypt("2", Utils.Md5("111111"), params.getSplashId());

        // These checks only log; initApp carries on with null or empty values in place.
        if(appId == null || appId.equals("")){
            LogUtil.w("csj guangAppid is null");
        }
        // The check reads the raw parameter, which is the same value just stored in appName.
        if (params.getGameName() == null || params.getGameName().equals("")) {
            LogUtil.w("appName is null");
        }
        if(splashId == null || splashId.equals("")){
            LogUtil.w("splashId is null");
        }
        if(params.getMainActivityName() == null || params.getMainActivityName().equals("")) {
            LogUtil.w("mainActivityName is null");
        }
    }
    public void init(Activity activity, Context context, XYAdCallback callback) {
        this.activity = activity;
        this.context = context;
        this.callback = callback;
    }
    public void showBanner(String id, int width, int height) {}
    public void showInterstitial(String id) {}
    public void loadVideo(String id) {}
    public void showVideo(String id) {}
    public void showReward(String id) {}
    public void onCloseBanner() {}
    public void onDestroy() {}

    /**
     * getIdentifier returns 0 for an unknown name; if init has not run, the null activity throws,
     * the exception is caught and 0 is returned too.
     */
    public int getLayoutResId(String name) {
        int id = 0;
        try {
            id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }
    public int getIDResId(String idStr) {
        int id = 0;
        try {
            id = activity.getResources().getIdentifier(idStr, "id", activity.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }
    protected int getStyleResId(String name) {
        int id = 0;
        try{
            id = activity.getResources().getIdentifier(name, "style", activity.getPackageName());//第二个参数是这个资源在R中的类别，比如style，id等。
        }catch (Exception e){
            e.printStackTrace();
        }
        return id;
    }

}
