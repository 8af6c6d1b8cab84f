package com.camera.function.main.effect;

import android.content.Context;

/** The online glasses effects of the sticker panel (StickerLists / setData). */
public class GlassesEffectAdapter extends BeautyManager {
    public GlassesEffectAdapter(Context context) {
        super(context);
    }
}
