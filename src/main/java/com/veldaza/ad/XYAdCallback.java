package com.veldaza.ad;

/**
 * Ad events from the ad helpers; type is the ad that sent it (GoogleAdHelper: 0 banner, 1 interstitial, 2 video, 4 native).
 */
public interface XYAdCallback {
    void onAdLoadFail(int type);

    void onAdLoadSuccess(int type);

    void onAdClicked(int type);

    void onAdShow(int type);

    void onAdClose(int type);

    void onAdLeave(int type);

    void onAdFail(int type);

    void onRewarded();
}
