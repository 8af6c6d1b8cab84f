package com.blankj.utilcode.util;

import android.graphics.Bitmap;

/**
 * Stand-in for AndroidUtilCode (Blankj) ImageUtils (the served library needs androidx, which
 * clashes with the support library here): clip(...) cuts a rectangle out of a bitmap.
 */
public final class ImageUtils {

    public static Bitmap clip(Bitmap src, int x, int y, int width, int height) {
        if (src == null || src.getWidth() == 0 || src.getHeight() == 0) {
            return null;
        }
        return Bitmap.createBitmap(src, x, y, width, height);
    }
}
