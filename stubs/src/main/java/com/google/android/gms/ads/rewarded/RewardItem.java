/* Stand-in for Google Mobile Ads (play-services-ads 19.x), which would call outside ad servers that this machine cannot reach. */
package com.google.android.gms.ads.rewarded;

/** The reward given to a person who watched a rewarded ad to the end. */
public class RewardItem {
}
