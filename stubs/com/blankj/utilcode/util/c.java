package com.blankj.utilcode.util;

import android.app.Activity;
import android.os.Build;

/**
 * Stand-in for AndroidUtilCode (Blankj) BarUtils, under the obfuscated name the app calls:
 * a(Activity, int) colours the navigation bar.
 */
public final class c {

    public static void a(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setNavigationBarColor(color);
        }
    }
}
