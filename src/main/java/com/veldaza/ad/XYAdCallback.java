package com.veldaza.ad;

/**
 * Ad events from the ad helpers; type is the ad type (1 banner, 2 video, 3 interstitial).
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
