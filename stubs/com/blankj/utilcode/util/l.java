package com.blankj.utilcode.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Stand-in for AndroidUtilCode (Blankj) ScreenUtils, under the obfuscated name the app calls:
 * a(Activity) makes the activity full screen.
 */
public final class l {

    public static void a(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
