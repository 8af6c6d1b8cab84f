/*
 * Adds nothing to EffectInfo; the distinct type only marks an effect whose folder lies in the
 * filter folder.
 */
package com.camera.function.main.effect.data.model;

/** A sticker effect (its folder lies in the filter folder). */
public class StickerEffectInfo extends EffectInfo {
    public StickerEffectInfo(String name, int type, String folder, String id) {
        super(name, type, folder, id);
    }
}
