/*
 * Copies mode and tag from the parsed shader params once, at construction; the parser defaults
 * them to 0 and no_need_face.
 */
package com.camera.function.main.effect.render.shader;

import com.camera.function.main.effect.render.core.NoneEffect;

/** A shader effect: its folder and config. The drawing is the renderer's. */
public class ShaderEffect extends NoneEffect {
    public final String dir;
    public final ShaderParams params;

    public ShaderEffect(String dir, ShaderParams params) {
        this.dir = dir;
        this.params = params;
        mode = params.mode;
        tag = params.tag;
    }
}
