/*
 * Gives VIGNETTE_FILTER its own class and every other type a plain NormalFilter carrying that
 * type, so only the vignette result may be cast.
 */
package com.camera.function.main.filter.helper;

import com.camera.function.main.filter.basic.NormalFilter;
import com.camera.function.main.filter.gl.effect.VignetteFilter;

/** Makes the filter object of a filter type. */
public class FilterFactory {
    public static NormalFilter create(FilterType type) {
        if (type == FilterType.VIGNETTE_FILTER) {
            return new VignetteFilter();
        }
        return new NormalFilter(type);
    }
}
