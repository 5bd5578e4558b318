/* Stand-in for Google Mobile Ads (play-services-ads 19.x), which would call outside ad servers that this machine cannot reach. */
package com.google.android.gms.ads;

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
}
