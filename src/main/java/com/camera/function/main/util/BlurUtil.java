/*
 * Blurs a mutable ARGB_8888 copy and leaves the source bitmap untouched: each of three rounds
 * averages along rows into a scratch buffer, then along columns back into the pixel array, so the
 * final result always lands in pixels before it is written to the copy.
 */
package com.camera.function.main.util;

import android.graphics.Bitmap;

/** A box blur (three passes, close to a Gaussian) of a bitmap, used for the mode-switch mask. */
public class BlurUtil {
    public static Bitmap blur(Bitmap source, int radius) {
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        // A radius below 1 would average only the pixel itself, so the plain copy is returned.
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] buffer = new int[w * h];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, radius, true);
            boxBlur(buffer, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** One pass along rows (horizontal) or columns, averaging each channel over 2r+1 pixels. */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int alpha = 0, red = 0, green = 0, blue = 0, n = 0;
                // The window is clipped at the edges, so n shrinks there: with r = 2, pixel 0
                // averages pixels 0 to 2 (n = 3) while an inner pixel averages five.
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int pixel = in[horizontal ? line * w + k : k * w + line];
                    alpha += pixel >>> 24;
                    red += (pixel >> 16) & 0xff;
                    green += (pixel >> 8) & 0xff;
                    blue += pixel & 0xff;
                    n++;
                }
                // Integer division truncates each channel's average; alpha was read with an
                // unsigned shift, so values above 127 stay positive.
                out[horizontal ? line * w + i : i * w + line] = (alpha / n) << 24 | (red / n) << 16 | (green / n) << 8 | (blue / n);
            }
        }
    }
}
