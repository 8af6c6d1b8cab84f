/*
 * Sets face mode 1 and need_face itself at construction, since it has no params to read them from.
 */
package com.camera.function.main.effect.render.face;

import com.camera.function.main.effect.render.core.NoneEffect;

/** Face reshaping, slimming and big eyes (needs a face). The drawing is the renderer's. */
public class FaceReshapeEffect extends NoneEffect {
    public FaceReshapeEffect() {
        mode = 1;
        tag = "need_face";
    }
}
