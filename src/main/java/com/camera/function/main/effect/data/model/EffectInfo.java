/*
 * Immutable record of an effect, its public final fields set once in the constructor. The
 * subclasses add no state; they only mark which folder the effect lives in.
 */
package com.camera.function.main.effect.data.model;

/**
 * An effect of the effect lists: its name, its kind (the renderer type code: -1 none, 0 shader,
 * 1 sticker, 2 face shader, 3 group, 4 makeup, 5 face smoothing, 6 face reshaping), the folder that
 * holds its params.txt / glsl / images, and the id the lists and analytics know it by.
 */
public class EffectInfo {
    public final String name;
    public final int type;
    public final String folder;
    public final String id;

    public EffectInfo(String name, int type, String folder, String id) {
        this.name = name;
        this.type = type;
        this.folder = folder;
        this.id = id;
    }
}
