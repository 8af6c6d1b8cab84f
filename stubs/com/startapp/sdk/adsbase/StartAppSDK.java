package com.startapp.sdk.adsbase;

import android.app.Activity;

/** Stand-in for the StartApp SDK (not served here). Ads are not rebuilt: nothing loads. */
public class StartAppSDK {
    public static void init(Activity activity, String appId, boolean returnAds) {
    }
}
