/* Stand-in for Google Mobile Ads (play-services-ads 19.x), which would call outside ad servers that this machine cannot reach. */
package com.google.android.gms.ads.initialization;

/** Given to OnInitializationCompleteListener once MobileAds is ready. */
public class InitializationStatus {
}
