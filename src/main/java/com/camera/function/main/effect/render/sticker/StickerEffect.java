/*
 * Copies mode and tag from the parsed sticker params at construction; the frame list stays inside
 * params, which is held by reference.
 */
package com.camera.function.main.effect.render.sticker;

import com.camera.function.main.effect.render.core.NoneEffect;

/** An animated sticker: its folder (the frames) and config. The drawing is the renderer's. */
public class StickerEffect extends NoneEffect {
    public final String dir;
    public final StickerParams params;

    public StickerEffect(String dir, StickerParams params) {
        this.dir = dir;
        this.params = params;
        mode = params.mode;
        tag = params.tag;
    }
}
