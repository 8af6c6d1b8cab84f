/*
 * Holds one preset, built at class load, with type code 5, which EffectInfo lists as face
 * smoothing; its name and id differ from its folder.
 */
package com.camera.function.main.effect.data;

import com.camera.function.main.effect.data.model.FilterInfo;

import java.util.ArrayList;
import java.util.List;

/** The filter presets of the front camera; the first one is applied while it is in use. */
public class FilterPresets {
    public static final List<FilterInfo> filters = new ArrayList<>();

    static {
        filters.add(new FilterInfo("front_smooth", 5, "smooth", "front_smooth"));
    }
}
