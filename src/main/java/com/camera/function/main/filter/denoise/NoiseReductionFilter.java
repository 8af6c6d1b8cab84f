/*
 * Adds nothing to its parent: built through the context constructor, it always has
 * FilterType.NONE, like the plain image.
 */
package com.camera.function.main.filter.denoise;

import android.content.Context;

import com.camera.function.main.filter.basic.NormalFilter;

/** The noise-reduction filter of the settings menu: the plain image, smoothed by the renderer. */
public class NoiseReductionFilter extends NormalFilter {
    public NoiseReductionFilter(Context context) {
        super(context);
    }
}
