package com.startapp.sdk.adsbase;

import android.content.Context;

/** Stand-in for the StartApp SDK (see StartAppSDK): no interstitial is ever shown. */
public class StartAppAd {
    public static void disableAutoInterstitial() {
    }

    public static void disableSplash() {
    }

    public static boolean showAd(Context context) {
        return false;
    }
}
