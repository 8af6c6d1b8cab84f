/*
 * Adds no fields to EffectInfo; the adapters build it with type 3 and one string as name, folder
 * and id.
 */
package com.camera.function.main.effect.data.model;

/** An online or downloaded effect (its folder lies in the collage folder). */
public class OnlineEffectInfo extends EffectInfo {
    public OnlineEffectInfo(String name, int type, String folder, String id) {
        super(name, type, folder, id);
    }
}
