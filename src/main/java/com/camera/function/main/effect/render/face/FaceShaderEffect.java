/*
 * Copies the parsed params' mode and tag into the inherited fields at construction, so later
 * changes to params do not reach them.
 */
package com.camera.function.main.effect.render.face;

import com.camera.function.main.effect.render.core.NoneEffect;

/** A shader drawn over the face: its folder and config. The drawing is the renderer's. */
public class FaceShaderEffect extends NoneEffect {
    public final String dir;
    public final FaceShaderParams params;

    public FaceShaderEffect(String dir, FaceShaderParams params) {
        this.dir = dir;
        this.params = params;
        mode = params.mode;
        tag = params.tag;
    }
}
