/*
 * Swaps the effect object held by the shared GLRender under that renderer's lock, and keeps the
 * view the preview is drawn in where callers can reach it.
 */
package com.camera.function.main.ui.effect;

import com.camera.function.main.effect.render.core.EffectChangeNotifier;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.glessential.GLRootView;

/**
 * Puts the chosen sticker/face effect on the preview: hands it to the renderer as its effect
 * filter (the one it had is destroyed), in the view the preview is drawn in.
 */
public class EffectRenderer {
    public final GLRender glRender;
    public final GLRootView renderView;

    public EffectRenderer(GLRender glRender, GLRootView renderView) {
        this.glRender = glRender;
        this.renderView = renderView;
    }

    public void setCurrentEffect(EffectChangeNotifier effect) {
        synchronized (glRender.lock) {
            // Holding the lock makes the destroy and the replacement a single step for any code
            // that locks the same object; passing the current effect again keeps it alive, and
            // passing null clears it.
            if (glRender.currentEffect != null && glRender.currentEffect != effect) {
                glRender.currentEffect.destroy();
            }
            glRender.currentEffect = effect;
        }
    }
}
