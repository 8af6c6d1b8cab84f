/*
 * Checks that PhotoProcessing.handleSmooth changes a bitmap in place under Robolectric's native
 * graphics. At strength 50, noise must fall by more than half and the size must not change. At
 * strength 100, a hard black-white step must stay exact. The helper roughness is what the first
 * test uses to measure noise.
 */
package com.edit.imageeditlibrary.editimage.fliter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoProcessingTest {

    /** Mean absolute difference of each pixel's red to its right neighbour's. */
    private static double roughness(Bitmap bitmap) {
        // Width must be at least 2, or the divisor below is zero. The inner loop stops one column
        // short because the last column has no right neighbour.
        double sum = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x + 1 < bitmap.getWidth(); x++) {
                sum += Math.abs(Color.red(bitmap.getPixel(x, y)) - Color.red(bitmap.getPixel(x + 1, y)));
            }
        }
        return sum / (bitmap.getHeight() * (bitmap.getWidth() - 1));
    }

    @Test
    public void smoothingPullsNoisyPixelsTowardTheirNeighboursAndKeepsTheSize() {
        Bitmap bitmap = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        // The fixed seed makes the noise, and so the value of before, the same on every run.
        Random random = new Random(7);
        for (int y = 0; y < 24; y++) {
            for (int x = 0; x < 32; x++) {
                // Greys run from 120 to 159. Two independent such values differ by about 13.3 on
                // average, so before lands near 13.3 and the smoothed result must come in under
                // about 6.7.
                int v = 120 + random.nextInt(40);
                bitmap.setPixel(x, y, Color.rgb(v, v, v));
            }
        }
        double before = roughness(bitmap);
        PhotoProcessing.handleSmooth(bitmap, 50);
        assertEquals(32, bitmap.getWidth());
        assertEquals(24, bitmap.getHeight());
        assertTrue(roughness(bitmap) < before / 2);
    }

    @Test
    public void smoothingKeepsAStrongEdge() {
        Bitmap bitmap = Bitmap.createBitmap(20, 4, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 4; y++) {
                bitmap.setPixel(x, y, x < 10 ? Color.BLACK : Color.WHITE);
            }
        }
        PhotoProcessing.handleSmooth(bitmap, 100);
        // Columns 9 and 10 sit on either side of the step, and even at full strength they must
        // stay pure black and pure white.
        assertEquals(Color.BLACK, bitmap.getPixel(9, 2));
        assertEquals(Color.WHITE, bitmap.getPixel(10, 2));
    }
}
