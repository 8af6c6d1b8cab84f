package com.startapp.sdk.ads.banner;

import android.app.Activity;
import android.view.View;

/** Stand-in for the StartApp banner (see StartAppSDK): an empty view that shows no ad. */
public class Banner extends View {
    public Banner(Activity activity) {
        super(activity);
    }
}
