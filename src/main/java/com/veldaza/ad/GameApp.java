/*
 * Static entry points for the game. initApp and init forward setup to GameAdSDK, and GameAdv reads
 * an ad request from JSON and calls the matching GameAdSDK method. Ad events return through the
 * XYAdCallback built in init, which relays each event to the listener stored by the latest GameAdv
 * call. The expected order is initApp, then init, then GameAdv.
 */
package com.veldaza.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.xy.sdk.mysdk.api.callback.XYAdResultListener;
import com.xy.sdk.mysdk.model.init.InitParams;

import org.json.JSONObject;

public class GameApp {

    /**
     * Replaced on every GameAdv call, so events from an earlier ad still in progress reach the
     * newest listener. Events that arrive before the first GameAdv call are dropped by the null
     * checks.
     */
    protected static XYAdResultListener xYAdResultListener;

    /**
     * @description 广告SDK初始化
     */
    public static void initApp(Application application, final InitParams initParams) {
        Log.i("jill", "GameApp initApp");
        GameAdSDK.getInstance().initApp(application, initParams);
    }

    /**
     * @description 广告SDK初始化
     */
    public static void init(Activity activity, Context context, String initInfo) {
        Log.i("jill", "GameApp init");
        // initInfo is not passed on. Each callback below forwards the same type code to the stored
        // listener when one is set.
        GameAdSDK.getInstance().init(activity, context,  new XYAdCallback() {
            @Override
            public void onAdLoadFail(int type) {
                // 加载失败
                if(xYAdResultListener != null){
                    xYAdResultListener.onAdLoadFail(type);
                }
            }
            @Override
            public void onAdLoadSuccess(int type) {
                if(xYAdResultListener != null){
                    xYAdResultListener.onAdLoadSuccess(type);
                }
            }

            public void onAdClicked(int type){
                if(xYAdResultListener != null){
                    xYAdResultListener.onAdClicked(type);
                }
            }

            public void onAdShow(int type){
                if(xYAdResultListener != null){
                    xYAdResultListener.onAdShow(type);
                }
            }


            public void onAdClose(int type){
                if(xYAdResultListener != null){
                    xYAdResultListener.onAdClose(type);
                }
            }

            @Override
            public void onAdLeave(int type){
                if(xYAdResultListener != null){
                    xYAdResultListener.onAdLeave(type);
                }
            }

            @Override
            public void onAdFail(int type){
                if(xYAdResultListener != null){
                    xYAdResultListener.onAdFail(type);
                }
            }

            @Override
            public void onRewarded(){
                if(xYAdResultListener != null){
                    xYAdResultListener.onRewarded();
                }
            }
        });
    }

    /**
     * action "1" only preloads a rewarded video on the chosen channel, whatever av_type is. Any
     * other action shows an ad by av_type: "1" banner, "2" rewarded video, "3" interstitial and
     * "4" native; other types do nothing.
     */
    public static void GameAdv(Context context,String av_type, final String action, JSONObject advData, final XYAdResultListener xYAdResultListener) {
        Log.i("jill","av_type="+av_type+"/"+advData );
        GameApp.xYAdResultListener = xYAdResultListener;

        // advData must contain an adv_data object, and adv_data must contain an advert_style
        // object. Otherwise a null result is dereferenced below and a NullPointerException is
        // thrown.
        JSONObject advert = advData.optJSONObject("adv_data");
        // Backslashes are stripped from the id, so an escaped "abc\/123" becomes "abc/123".
        String advert_id = advert.optString("advert_id").replace("\\","");

        // The channel is read as a number and turned back into a string, so 2 becomes "2". A
        // missing or non-numeric value gives 0, and GameAdSDK ignores channel "0".
        String advert_channel = String.valueOf(advert.optInt("advert_channel"));
        JSONObject advert_style = advert.optJSONObject("advert_style");
        advert_style.optInt("width");
        advert_style.optInt("height");

        if(advert_channel.isEmpty()){
            advert_channel = "1";
        }

        if (action.equals("1")) {
            GameAdSDK.getInstance().loadVideo(advert_channel,advert_id);
        } else {//开始
            if (av_type.equals("1")) {
                GameAdSDK.getInstance().showBanner(advert_channel,advert_id,800,150);
            } else if (av_type.equals("2")) {
                GameAdSDK.getInstance().showVideo(advert_channel,advert_id);
            } else if (av_type.equals("3")) {
                GameAdSDK.getInstance().showInterstitialAd(advert_channel,advert_id);
            } else if (av_type.equals("4")) {
                GameAdSDK.getInstance().showNativeAd(advert_channel,advert_id);
            }
        }
    }

    public static void closeBanner(Context context) {
        GameAdSDK.getInstance().onBannerClose();
    }

    public static void onDestroy(Context context) {
        GameAdSDK.getInstance().onDestory();
    }
}
