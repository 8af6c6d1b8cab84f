/*
 * Turns a picture's pixel size into the four save sizes that SaveDialog offers, and reads the
 * quality name back from a chosen option. QUALITIES, SCALES and LABELS are parallel arrays that
 * share one index.
 */
package com.base.common.util;

import android.content.res.Resources;

import com.base.common.save.ImageSize;
import com.base.common.save.SaveOptions;
import com.sytenia.s21.ultra.camera.s21camera.R;

import java.util.ArrayList;

public class SaveUtils {

    /** The qualities offered, largest first, with the share of the original width each keeps. */
    static final String[] QUALITIES = {"Original", "High", "Medium", "Low"};
    static final float[] SCALES = {1f, 0.75f, 0.5f, 0.25f};
    static final int[] LABELS = {R.string.save_quality_original, R.string.save_quality_high,
            R.string.save_quality_medium, R.string.save_quality_low};

    /** One size per quality for a width x height picture, keeping its aspect ratio. */
    public static ArrayList<ImageSize> getImageSizes(Resources resources, int width, int height) {
        ArrayList<ImageSize> sizes = new ArrayList<>();
        for (int i = 0; i < QUALITIES.length; i++) {
            // Each side is scaled and rounded separately and never drops below 1 px: a 4000x3000
            // picture at Low gives 1000x750, and a 3x3 one gives 1x1.
            int w = Math.max(1, Math.round(width * SCALES[i]));
            int h = Math.max(1, Math.round(height * SCALES[i]));
            sizes.add(new ImageSize(QUALITIES[i], resources.getString(LABELS[i]) + " (" + w + "x" + h + ")", w, h));
        }
        return sizes;
    }

    /** The quality name of the chosen size, as getImageSizes names it ("Original", "High", ...). */
    public static String getQuality(SaveOptions options) {
        // An option with no size counts as Original.
        return options.imageSize == null ? QUALITIES[0] : options.imageSize.quality;
    }
}
