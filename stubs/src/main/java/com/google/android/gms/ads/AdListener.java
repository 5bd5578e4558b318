/* Stand-in for Google Mobile Ads (play-services-ads 19.x), which would call outside ad servers that this machine cannot reach. */
package com.google.android.gms.ads;

import android.text.TextUtils;

/** Ad events; override the ones you need. Both onAdFailedToLoad forms are called on a failed load. */
public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    /** @deprecated use {@link #onAdFailedToLoad(LoadAdError)} */
    @Deprecated
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    /** Answers a load for an empty ad unit id with no fill, in both forms; true when it did. */
    boolean failedForEmptyId(String adUnitId) {
        if (!TextUtils.isEmpty(adUnitId)) {
            return false;
        }
        LoadAdError error = new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill: ad unit id \"" + adUnitId + "\" is empty");
        onAdFailedToLoad(error);
        onAdFailedToLoad(error.getCode());
        return true;
    }
}
