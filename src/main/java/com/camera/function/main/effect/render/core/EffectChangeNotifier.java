package com.camera.function.main.effect.render.core;

/**
 * Holds the effect the preview renderer draws, with the orientation params it draws it with, and
 * tells its listener the face mode the effect needs.
 */
public class EffectChangeNotifier {
    public interface EffectListener {
        void onFaceModeChanged(int mode, String tag);
    }

    protected NoneEffect effect;
    protected EffectListener listener;
    protected Object params;

    public void setEffect(NoneEffect effect) {
        this.effect = effect;
        notifyListener();
    }

    public void setListener(EffectListener listener) {
        this.listener = listener;
        notifyListener();
    }

    public void setParams(Object params) {
        this.params = params;
    }

    private void notifyListener() {
        if (listener != null && effect != null) {
            listener.onFaceModeChanged(effect.mode, effect.tag);
        }
    }
}
