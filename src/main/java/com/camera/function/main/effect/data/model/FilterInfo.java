/*
 * Adds nothing to EffectInfo; the distinct type only marks a front-camera filter preset.
 */
package com.camera.function.main.effect.data.model;

/** A filter preset of the front camera (FilterPresets). */
public class FilterInfo extends EffectInfo {
    public FilterInfo(String name, int type, String folder, String id) {
        super(name, type, folder, id);
    }
}
