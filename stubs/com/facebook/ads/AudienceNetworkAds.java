package com.facebook.ads;

import android.content.Context;

/** Stand-in for Facebook Audience Network (not served here). Ads are not rebuilt: nothing loads. */
public class AudienceNetworkAds {
    /**
     * Empty here, while Audience Network starts its SDK in this call.
     */
    public static void initialize(Context context) {
    }
}
