/* Stand-in for Google Mobile Ads (play-services-ads 19.x), which would call outside ad servers that this machine cannot reach. */
package com.google.android.gms.ads;

public class AdRequest {
    /** The ad request succeeded but no ad was returned. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
