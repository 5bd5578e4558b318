/*
 * Routes ad requests from the game to one of two ad helpers by a channel string: "1" selects
 * GoogleAdHelper, "2" selects ToPenAdHelper, and any other value does nothing. initApp passes the
 * InitParams to both helpers and starts AppsFlyer attribution. init then gives both helpers the
 * activity, the context and one shared XYAdCallback. Load and show calls should follow init,
 * because GoogleAdHelper builds its ads from the context stored there. All ad state lives in the
 * helpers; this class keeps only its own lazily created instance.
 */
package com.veldaza.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.veldaza.ad.googleSdk.GoogleAdHelper;
import com.veldaza.ad.topenSdk.ToPenAdHelper;
import com.xy.sdk.mysdk.model.init.InitParams;
import com.xy.sdk.mysdk.utils.LogUtil;

import java.util.Map;

public class GameAdSDK {

    public GameAdSDK() {

    }

    /**
     * Single shared instance, null until the first getInstance call creates it.
     */
    private static GameAdSDK instance = null;

    /**
     * The null check is repeated under the class lock, so two threads that both saw null in
     * getInstance still end up with one instance.
     */
    private static GameAdSDK create() {
        synchronized (GameAdSDK.class) {
            if (instance == null) {
                instance = new GameAdSDK();
            }
            return instance;
        }
    }

    public static GameAdSDK getInstance() {
        return instance == null ? create() : instance;
    }

    /**
     * A missing or empty guangAppid is only reported through LogUtil and setup continues. Both
     * helpers receive the same InitParams before AppsFlyer is started.
     */
    public void initApp(Application application, final InitParams initParams) {
        if (initParams.getGuangAppid() == null || initParams.getGuangAppid().equals("")) {
            LogUtil.w("guangAppid is null");
        }

        GoogleAdHelper.getInstance().initApp(application,initParams);
        ToPenAdHelper.getInstance().initApp(application,initParams);

        if (initParams.getDataAppId() == null || initParams.getDataAppId().equals("")) {
            LogUtil.w("统计appId is null");
        }
        // The listener only writes attribution results and errors to the log under the tag "jill";
        // nothing is passed back to the game.
        AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                for (String attrName : conversionData.keySet()) {
                    Log.d("jill", "attribute: " + attrName + " = " + conversionData.get(attrName));
                }
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.d("jill", "error getting conversion data: " + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                for (String attrName : attributionData.keySet()) {
                    Log.d("jill", "attribute: " + attrName + " = " + attributionData.get(attrName));
                }
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d("jill", "error onAttributionFailure : " + errorMessage);
            }
        };

        // init registers the dataAppId and the listener, and start must come after it to begin
        // tracking for this application.
        AppsFlyerLib.getInstance().init(initParams.getDataAppId(), conversionDataListener, application);
        AppsFlyerLib.getInstance().start(application);
    }

    /**
     * Both helpers share one callback, so events from either network reach the game through the
     * same XYAdCallback. GoogleAdHelper also starts preloading its guaranteed rewarded ad here.
     */
    public void init(Activity activity, Context context, XYAdCallback callback){
        GoogleAdHelper.getInstance().init(activity,context,callback);
        ToPenAdHelper.getInstance().init(activity,context,callback);
    }

    /**
     * For example, channel "2" preloads through ToPenAdHelper, while channel "0" falls through
     * both branches and nothing happens. A null channel throws NullPointerException at equals.
     */
    public void loadVideo(String channel,String adId){
        if(channel.equals("1")){
            GoogleAdHelper.getInstance().loadVideo(adId);
        }else if(channel.equals("2")){
            ToPenAdHelper.getInstance().loadVideo(adId);
        }
    }

    public void showBanner(String channel,String adId,int width,int height){
        if(channel.equals("1")){
            GoogleAdHelper.getInstance().showBanner(adId,width,height);
        }else if(channel.equals("2")){
            ToPenAdHelper.getInstance().showBanner(adId,width,height);
        }
    }

    public void showInterstitialAd(String channel,String adId){
        if(channel.equals("1")){
            GoogleAdHelper.getInstance().showInterstitial(adId);
        }else if(channel.equals("2")){
            ToPenAdHelper.getInstance().showInterstitial(adId);
        }
    }

    /**
     * The second network exposes its rewarded video as showReward, so the same request maps to a
     * different method name there.
     */
    public void showVideo(String channel,String adId){
        if(channel.equals("1")){
            GoogleAdHelper.getInstance().showVideo(adId);
        }else if(channel.equals("2")){
            ToPenAdHelper.getInstance().showReward(adId);
        }
    }

    /**
     * Only channel "1" has a native ad path; channel "2" falls through and nothing happens.
     */
    public void showNativeAd(String channel,String adId){
        if(channel.equals("1")){
            GoogleAdHelper.getInstance().showNativeAd(adId);
        }
    }

    /**
     * Both helpers are told to remove their banner, whichever one showed it.
     */
    public void onBannerClose(){
        GoogleAdHelper.getInstance().onCloseBanner();
        ToPenAdHelper.getInstance().onCloseBanner();
    }

    public void onDestory(){
        GoogleAdHelper.getInstance().onDestroy();
        ToPenAdHelper.getInstance().onDestroy();
    }
}
