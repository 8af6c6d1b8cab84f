/*
 * Smooths a bitmap in place with an edge-keeping blur. handleSmooth copies the pixels into an
 * array and derives a radius and a colour threshold from strength. It then runs surfaceBlur twice:
 * along rows into a scratch array, then along columns back into the first array, which is written
 * back to the bitmap.
 */
package com.edit.imageeditlibrary.editimage.fliter;

import android.graphics.Bitmap;

/**
 * Pixel work of the editor over android.graphics.
 */
public class PhotoProcessing {

    /**
     * Skin smoothing, in place: a surface blur that averages each pixel with its neighbours,
     * weighting every neighbour by how close its colour is to the pixel's own, so that flat areas
     * (skin) are smoothed and edges (eyes, hair, outlines) are kept. The radius and the colour
     * threshold grow with strength; strength 0 or less leaves the bitmap as it is. The bitmap must
     * be mutable. Runs as a horizontal pass then a vertical pass.
     */
    public static void handleSmooth(Bitmap bitmap, float strength) {
        if (bitmap == null || strength <= 0 || !bitmap.isMutable()) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Strength divided by 10, rounded and held to 1..10: strength 50 gives 5, strength 4 gives
        // 1, strength 300 gives 10.
        int radius = Math.max(1, Math.min(10, Math.round(strength / 10f)));
        // Strength above 100 adds nothing here, so the threshold stays in 10..40; strength 50
        // gives 25.
        float threshold = 10f + Math.min(strength, 100f) * 0.3f;
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] pass = new int[pixels.length];
        // Rows are lines of length width, with step 1 inside a row and width between rows; the
        // second call swaps these to walk columns, reading the first pass's output.
        surfaceBlur(pixels, pass, width, height, radius, threshold, 1, width);
        surfaceBlur(pass, pixels, height, width, radius, threshold, width, 1);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /**
     * One pass along lines of length {@code length}; {@code step} walks within a line and
     * {@code lineStep} from one line to the next.
     */
    private static void surfaceBlur(int[] in, int[] out, int length, int lines, int radius,
                                    float threshold, int step, int lineStep) {
        // Each channel's weight falls linearly from 1 at equal values to 0 at a difference of
        // limit; with threshold 25 the limit is 62.5, so a difference of 31 weighs about 0.5.
        float limit = 2.5f * threshold;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int c = in[base + i * step];
                int cr = (c >> 16) & 0xff, cg = (c >> 8) & 0xff, cb = c & 0xff;
                float sr = 0, sg = 0, sb = 0, weightSumR = 0, weightSumG = 0, weightSumB = 0;
                int from = Math.max(0, i - radius), to = Math.min(length - 1, i + radius);
                for (int k = from; k <= to; k++) {
                    int p = in[base + k * step];
                    int r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
                    float wr = Math.max(0f, 1f - Math.abs(r - cr) / limit);
                    float wg = Math.max(0f, 1f - Math.abs(g - cg) / limit);
                    float wb = Math.max(0f, 1f - Math.abs(b - cb) / limit);
                    sr += wr * r; weightSumR += wr;
                    sg += wg * g; weightSumG += wg;
                    sb += wb * b; weightSumB += wb;
                }
                // The centre pixel is always in its own window with weight 1, so no weight sum is
                // zero; each average lies in 0..255, so the shifts never spill into another
                // channel, and alpha is the centre pixel's, unchanged.
                out[base + i * step] = (c & 0xff000000)
                        | (Math.round(sr / weightSumR) << 16) | (Math.round(sg / weightSumG) << 8) | Math.round(sb / weightSumB);
            }
        }
    }
}
