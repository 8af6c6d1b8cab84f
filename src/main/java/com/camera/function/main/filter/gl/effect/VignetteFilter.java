/*
 * Fixes its type to VIGNETTE_FILTER and carries one mutable strength, 0.5 until a caller sets it.
 */
package com.camera.function.main.filter.gl.effect;

import com.camera.function.main.filter.basic.NormalFilter;
import com.camera.function.main.filter.helper.FilterType;

/** The vignette: the edges darkened by {@link #strength} (0.1 .. 1, set by the vignette bar). */
public class VignetteFilter extends NormalFilter {
    /**
     * GLRender copies its vignetteStrength here before making the filter current.
     */
    public float strength = 0.5f;

    public VignetteFilter() {
        super(FilterType.VIGNETTE_FILTER);
    }
}
