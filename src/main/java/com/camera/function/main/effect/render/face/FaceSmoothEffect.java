/*
 * Like face reshaping, it sets face mode 1 and need_face itself in its constructor.
 */
package com.camera.function.main.effect.render.face;

import com.camera.function.main.effect.render.core.NoneEffect;

/** Face smoothing (needs a face). The drawing is the renderer's. */
public class FaceSmoothEffect extends NoneEffect {
    public FaceSmoothEffect() {
        mode = 1;
        tag = "need_face";
    }
}
