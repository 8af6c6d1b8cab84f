package com.google.android.gms.ads;

import java.util.List;

/** Stand-in for Google Mobile Ads' request configuration (see MobileAds). */
public class RequestConfiguration {
    public static class Builder {
        /**
         * The ids are dropped here, while Google's builder keeps them.
         */
        public Builder setTestDeviceIds(List<String> ids) {
            return this;
        }
    }
}
