/*
 * Takes mode and tag from the parsed makeup params once, at construction; the parser defaults
 * these to 1 and need_face.
 */
package com.camera.function.main.effect.render.makeup;

import com.camera.function.main.effect.render.core.NoneEffect;

/** Makeup drawn on the face: its folder (the texture) and config. The drawing is the renderer's. */
public class MakeupEffect extends NoneEffect {
    public final String dir;
    public final MakeupParams params;

    public MakeupEffect(String dir, MakeupParams params) {
        this.dir = dir;
        this.params = params;
        mode = params.mode;
        tag = params.tag;
    }
}
