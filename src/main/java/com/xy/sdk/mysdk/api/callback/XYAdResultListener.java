package com.xy.sdk.mysdk.api.callback;

/**
 * Ad events for the game; type is the ad type (1 banner, 2 video, 3 interstitial).
 */
public interface XYAdResultListener {
    void onAdLoadFail(int type);

    void onAdLoadSuccess(int type);

    void onAdClicked(int type);

    void onAdShow(int type);

    void onAdClose(int type);

    void onAdLeave(int type);

    void onAdFail(int type);

    void onRewarded();
}
