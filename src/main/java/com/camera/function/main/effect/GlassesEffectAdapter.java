/*
 * Adds nothing to OnlineEffectAdapter; it only passes the context on.
 */
package com.camera.function.main.effect;

import android.content.Context;

/** The online glasses effects of the sticker panel (StickerLists / setData). */
public class GlassesEffectAdapter extends OnlineEffectAdapter {
    public GlassesEffectAdapter(Context context) {
        super(context);
    }
}
