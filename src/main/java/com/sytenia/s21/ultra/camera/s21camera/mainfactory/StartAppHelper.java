/*
 * Adds a StartApp banner to a caller-supplied container, stretched to full width and placed at the
 * bottom.
 */
package com.sytenia.s21.ultra.camera.s21camera.mainfactory;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.startapp.sdk.ads.banner.Banner;

public class StartAppHelper
{
    public static void showBanner(Activity activity, ViewGroup viewGroup)
    {
        Banner startAppBanner = new Banner(activity);
        RelativeLayout.LayoutParams bannerParameters =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The centering and bottom rules take effect only when viewGroup is a RelativeLayout.
        viewGroup.addView(startAppBanner, bannerParameters);
    }

}
