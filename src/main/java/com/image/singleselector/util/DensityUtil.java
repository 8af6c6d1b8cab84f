/*
 * Scales by the display density factor with no rounding: at density 2.0, 8 dp gives 16 px.
 */
package com.image.singleselector.util;

import android.content.Context;

/**
 * Turns density-independent pixels into screen pixels.
 */
public class DensityUtil {

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
