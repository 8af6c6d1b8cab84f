/*
 * The size getters read the system display metrics and need no context. hasNavigationBar also
 * updates the shared flags navigationBarShown and hasNotch, so those flags hold old or default
 * values until it has run on an activity. checkTablet goes by the configured screen-size class.
 */
package com.camera.function.main.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowInsets;


/**
 * Screen facts the camera and review screens lay out by: size, navigation bar, notch and tablet.
 */
public class ScreenUtil {

    /**
     * Written only by hasNavigationBar; false until then, and left as it was on API levels below
     * 28.
     */
    public static boolean hasNotch;
    public static boolean navigationBarShown;
    public static boolean isTablet;

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Whether the device has an on-screen navigation bar. Also records whether it takes room now
     * (navigationBarShown) and whether the screen has a display cutout (hasNotch).
     */
    public static boolean hasNavigationBar(Activity activity) {
        Resources resources = activity.getResources();
        // getIdentifier gives 0 when the framework lacks this resource, which counts as no bar.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasBar = id != 0 && resources.getBoolean(id);
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point real = new Point();
        Point shown = new Point();
        display.getRealSize(real);
        display.getSize(shown);
        // getRealSize counts the whole panel while getSize leaves out the navigation bar area, so
        // 1080 x 2340 against 1080 x 2214 means a bar is taking 126 pixels.
        navigationBarShown = real.y > shown.y || real.x > shown.x;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            // Root insets are null before the decor view is attached, which reads as no cutout.
            hasNotch = insets != null && insets.getDisplayCutout() != null;
        }
        return hasBar || navigationBarShown;
    }

    public static boolean checkTablet(Context context) {
        // Large and xlarge size classes count as tablets.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
