/*
 * Carries only a filter type; the context constructor ignores its context and always gives
 * FilterType.NONE.
 */
package com.camera.function.main.filter.basic;

import android.content.Context;

import com.camera.function.main.filter.helper.FilterType;

/**
 * A preview filter as handed to the renderer (which draws it): the plain camera image. The other
 * filters extend it with their type and parameters.
 */
public class NormalFilter {
    /**
     * GLRender copies this into currentFilterType when the filter becomes current.
     */
    public final FilterType type;

    public NormalFilter(Context context) {
        this(FilterType.NONE);
    }

    public NormalFilter(FilterType type) {
        this.type = type;
    }
}
