package com.facebook.ads;

/** Stand-in for Facebook Audience Network (see AudienceNetworkAds). */
public class AdSettings {
    /**
     * Ignored here, while Audience Network marks this device for test ads.
     */
    public static void addTestDevice(String deviceId) {
    }
}
