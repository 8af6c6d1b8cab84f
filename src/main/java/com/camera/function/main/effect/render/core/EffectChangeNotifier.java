/*
 * Keeps the current effect and one listener. Whenever either is set and both are present, it
 * passes the effect's face mode and tag to the listener, so the two setters may be called in
 * either order.
 */
package com.camera.function.main.effect.render.core;

/**
 * Holds the effect the preview renderer draws, with the device rotation it draws it at
 * (OrientationTracker.getRotation()), and tells its listener the face mode the effect needs.
 */
public class EffectChangeNotifier {
    public interface EffectListener {
        void onFaceModeChanged(int mode, String tag);
    }

    protected NoneEffect effect;
    protected EffectListener listener;
    protected int rotation;

    public void setEffect(NoneEffect effect) {
        this.effect = effect;
        notifyListener();
    }

    public void setListener(EffectListener listener) {
        this.listener = listener;
        notifyListener();
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /** Drops the effect and its listener once the renderer no longer draws it. */
    public void destroy() {
        effect = null;
        listener = null;
    }

    private void notifyListener() {
        // Nothing is reported before both are set, or after destroy.
        if (listener != null && effect != null) {
            listener.onFaceModeChanged(effect.mode, effect.tag);
        }
    }
}
