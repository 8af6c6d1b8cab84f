/*
 * Works out the height left under a full-width 3:4 preview from the display metrics and grows the
 * bar's layout height to it.
 */
package com.camera.function.main.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Fits a screen's bottom tool bar to the room left below a 3:4 preview at full width, as on the
 * camera screen; a bar already taller keeps its height.
 */
public class DecorateToolUtil {
    public static void adjustLayout(LinearLayout toolbar, Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // A 1080 x 2340 display gives a 1440-pixel preview and 900 pixels of room; MATCH_PARENT
        // and WRAP_CONTENT are negative, so a bar with either gets the room as a fixed height.
        int room = metrics.heightPixels - Math.round(metrics.widthPixels / 3f * 4);
        ViewGroup.LayoutParams params = toolbar.getLayoutParams();
        if (params != null && room > params.height) {
            params.height = room;
            toolbar.setLayoutParams(params);
        }
    }
}
