package com.xy.sdk.mysdk.api.callback;

/**
 * Ad events for the game; type is the ad that sent it (0 banner, 1 interstitial, 2 video, 4 native).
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
