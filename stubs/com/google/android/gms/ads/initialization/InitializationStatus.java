package com.google.android.gms.ads.initialization;

import java.util.Map;

/** Stand-in for Google Mobile Ads (see com.google.android.gms.ads.MobileAds). */
public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
