/*
 * Drives Google Mobile Ads for banner, interstitial, rewarded and native ads, and reports each
 * event to the XYAdCallback with a type code: 0 banner, 1 interstitial, 2 rewarded and 4 native.
 * initApp copies ids from InitParams. init then stores the activity, context and callback, starts
 * MobileAds and preloads the guaranteed rewarded ad, so both must run before the ad methods.
 * Rewarded video has two paths: loadVideo preloads and only marks adLoaded, while showVideo shows
 * a preloaded ad or else loads one and shows it when it arrives. Banner state is the adView and
 * its frame, which showBanner creates together and bannerDismiss clears together.
 */
package com.veldaza.ad.googleSdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.veldaza.ad.XYAdCallback;
import com.xy.sdk.mysdk.model.init.InitParams;
import com.xy.sdk.mysdk.utils.LogUtil;

public class GoogleAdHelper {

    public GoogleAdHelper() {

    }

    private static GoogleAdHelper instance = null;

    /**
     * Rechecks for null under the class lock, so concurrent first calls still create only one
     * instance.
     */
    private static GoogleAdHelper create() {
        synchronized (GoogleAdHelper.class) {
            if (instance == null) {
                instance = new GoogleAdHelper();
            }
            return instance;
        }
    }

    public static GoogleAdHelper getInstance() {
        return instance == null ? create() : instance;
    }

    /**
     * Copied from InitParams in initApp; guaranteedRewordId is the unit id that init preloads.
     */
    public String appId = "";
    public String appName = "";
    public String mainActivityName = "";
    public String guaranteedRewordId = "";

    /**
     * Missing values are only warned about through LogUtil. Each field keeps whatever InitParams
     * returned, null included.
     */
    public void initApp(Application application, final InitParams initParams) {

        appId = initParams.getGuangAppid();
        appName = initParams.getGameName();
        mainActivityName = initParams.getMainActivityName();
        guaranteedRewordId = initParams.getGuaranteedRewordId();

        if (appId == null || appId.equals("")) {
            LogUtil.w("google guangAppid is null");
        }

        if (initParams.getGameName() == null || initParams.getGameName().equals("")) {
            LogUtil.w("appName is null");
        }

        if (initParams.getGuaranteedRewordId() == null || initParams.getGuaranteedRewordId().equals("")) {
            LogUtil.w("guaranteedRewordId is null");
        }

        if (initParams.getMainActivityName() == null || initParams.getMainActivityName().equals("")) {
            LogUtil.w("mainActivityName is null");
        }
    }

    /**
     * Set by init and used by every ad call, so init must run before any load or show.
     */
    private Activity activity;
    private Context context;
    private XYAdCallback callback;
    /**
     * The completion listener is empty, and the preload that follows does not wait for
     * initialization to finish. guaranteedRewordId comes from initApp, so initApp must run before
     * this.
     */
    public void init(Activity activity, Context context, XYAdCallback callback) {
        this.activity = activity;
        this.context = context;
        this.callback = callback;

        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        loadVideo(guaranteedRewordId);
    }

    /**
     * Current banner view; null when no banner is on screen.
     */
    AdView adView;
    /**
     * View work is posted to the UI thread. context is cast to Activity here, so init must have
     * received an Activity as its context.
     */
    public void showBanner(final String id,int width,int height) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Removes any banner already shown. Because bannerDismiss also sets adFrameLayout
                // to null, the block below builds a fresh frame around the new adView instead of
                // leaving it unattached.
                bannerDismiss();
                adView = null;
                if (adView == null) {
                    adView = new AdView(context);
                }
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(id);
                if (adFrameLayout == null) {
                    adFrameLayout = new FrameLayout(context);
                    // The frame is sized to its content and pinned to the bottom centre of the
                    // activity's content area.
                    FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    frameLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    adFrameLayout.addView(adView);
                    activity.addContentView(adFrameLayout, frameLayoutParams);
                }
                AdRequest adRequest = new AdRequest.Builder().build();
                adView.loadAd(adRequest);
                // Banner events are reported with type 0; leaving the app is not reported.
                adView.setAdListener(new AdListener() {

                    @Override
                    // 广告加载成功
                    public void onAdLoaded() {
                        callback.onAdLoadSuccess(0);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.i("jill", "banner ad fail:" + adError.getMessage());
                        callback.onAdLoadFail(0);
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdOpened() {
                        callback.onAdShow(0);
                    }

                    @Override
                    public void onAdClicked() {
                        callback.onAdClicked(0);
                    }
                    @Override
                    public void onAdClosed() {
                        callback.onAdClose(0);
                    }

                });
            }
        });
    }

    /**
     * Replaced by a new instance on every showInterstitial call.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * There is no preload: each call loads a new interstitial for id and shows it as soon as the
     * load succeeds, reporting events with type 1.
     */
    public void showInterstitial(String id) {
        mInterstitialAd = null;
        if (mInterstitialAd == null) {
            mInterstitialAd = new InterstitialAd(context);
        }
        mInterstitialAd.setAdUnitId(id);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Load success is reported only when isLoaded confirms it; otherwise the load
                // counts as failed.
                if (mInterstitialAd.isLoaded()) {
                    callback.onAdLoadSuccess(1);
                    mInterstitialAd.show();
                } else {
                    callback.onAdLoadFail(1);
                    Log.i("jill", "Interstitial ad is load fail");
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.i("jill", "Interstitial ad load fail:" + errorCode);
                callback.onAdLoadFail(1);
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
                callback.onAdShow(1);
            }

            @Override
            public void onAdClicked() {
                callback.onAdClicked(1);
            }

            @Override
            public void onAdClosed() {
                callback.onAdClose(1);
            }
        });
    }

    /**
     * rewardedAd holds the ad from the latest loadVideo or loadReward. adLoaded is true only after
     * adLoadCallback saw the latest loadVideo succeed.
     */
    private RewardedAd rewardedAd;
    private boolean adLoaded = false;

    /**
     * Clears adLoaded first so showVideo cannot show the previous ad while this one loads. The new
     * RewardedAd is loaded with adLoadCallback, which only sets the flag and reports nothing to
     * the game.
     */
    public void loadVideo(String id) {
        adLoaded = false;
        rewardedAd = null;
        if (rewardedAd == null) {
            rewardedAd = new RewardedAd(context, id);
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        rewardedAd.loadAd(adRequest, adLoadCallback);
    }

    /**
     * After a finished preload, the ad is shown with adCallback, and if the preloaded ad is no
     * longer loaded, a load failure is reported with type 2. Without a preload, the current ad is
     * dropped and loadReward fetches id and shows it when ready.
     */
    public void showVideo(String id) {
        if (adLoaded) {
            if (rewardedAd.isLoaded()) {
                rewardedAd.show(activity, adCallback);
            } else {
                Log.d("jill", "The rewarded ad wasn't loaded yet.");
                callback.onAdLoadFail(2);
            }
        } else {
            // Clearing the field makes loadReward build a new RewardedAd for id instead of reusing
            // the pending one.
            rewardedAd = null;
            loadReward(id);
        }
    }

    /**
     * Load-and-show path: it reports load success or failure with type 2 and leaves adLoaded
     * unchanged.
     */
    private void loadReward(String id) {
        if (rewardedAd == null) {
            rewardedAd = new RewardedAd(context, id);
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        rewardedAd.loadAd(adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                if (rewardedAd.isLoaded()) {
                    callback.onAdLoadSuccess(2);
                    rewardedAd.show(activity, adCallback);
                } else {
                    Log.d("jill", "The rewarded ad wasn't loaded yet.");
                    callback.onAdLoadFail(2);
                }
            }

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError adError) {
                Log.i("jill", "video ad fail:" + adError.getCode() + "," + adError.getMessage());
                callback.onAdLoadFail(2);
            }
        });
    }

    /**
     * Shared by every loadVideo call; it only tracks whether the preload is ready.
     */
    RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onRewardedAdLoaded() {
            Log.i("jill", "onRewardedAdLoaded");
            adLoaded = true;
        }

        @Override
        public void onRewardedAdFailedToLoad(LoadAdError adError) {
            Log.i("jill", "video ad fail:" + adError.getCode() + "," + adError.getMessage());
            adLoaded = false;
        }
    };

    /**
     * Handles show events for both rewarded paths. onUserEarnedReward calls onRewarded without the
     * reward amount or type, and a failure to show is reported through onAdFail with type 2.
     */
    RewardedAdCallback adCallback = new RewardedAdCallback() {
        @Override
        public void onRewardedAdOpened() {
            callback.onAdShow(2);
        }

        @Override
        public void onRewardedAdClosed() {
            callback.onAdClose(2);
        }

        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            callback.onRewarded(); // Reward the user.
        }

        @Override
        public void onRewardedAdFailedToShow(AdError adError) {
            Log.i("jill", "video ad fail:" + adError.getCode() + "," + adError.getMessage());
            callback.onAdFail(2);
        }
    };

    private AdLoader adLoader;
    /**
     * Loads a native ad for id and reports only the load outcome, with type 4.
     */
    public void showNativeAd(String id) {

        AdLoader.Builder builder = new AdLoader.Builder(context, id);
        adLoader = builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                if (unifiedNativeAd != null) {
                    callback.onAdLoadSuccess(4);
                } else {
                    callback.onAdLoadFail(4);
                }
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                callback.onAdLoadFail(4);
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder()
                .build()).build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Closing the banner and destroying the helper both just remove the current banner.
     */
    public void onCloseBanner() {
        bannerDismiss();
    }

    public void onDestroy() {
        bannerDismiss();
    }

    /**
     * Container attached to the activity content for the banner; it is non-null only while a
     * banner is shown.
     */
    ViewGroup adFrameLayout;

    /**
     * Does nothing unless both a banner and its frame exist. Otherwise it detaches the view,
     * removes the frame from its parent, destroys the AdView and clears both fields so the next
     * showBanner starts fresh.
     */
    public void bannerDismiss() {
        if (adView != null && adFrameLayout != null) {
            adFrameLayout.removeView(adView);
            ((ViewGroup) adFrameLayout.getParent()).removeView(adFrameLayout);
            adView.destroy();
            adView = null;
            adFrameLayout = null;
        }
    }

    /**
     * Looks up a resource id by name in the activity's package. getIdentifier gives 0 when no such
     * layout exists, and 0 is also returned after an exception.
     */
    public int getLayoutResId(String resourceName) {
        try {
            return activity.getResources().getIdentifier(resourceName, "layout", activity.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Same lookup for view ids, with 0 meaning not found.
     */
    public int getIDResId(String resourceName) {
        try {
            return activity.getResources().getIdentifier(resourceName, "id", activity.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same lookup for styles, with 0 meaning not found.
     */
    protected int getStyleResId(String resourceName) {
        try {
            return activity.getResources().getIdentifier(resourceName, "style", activity.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

}
