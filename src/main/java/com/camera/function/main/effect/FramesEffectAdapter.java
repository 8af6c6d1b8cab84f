/*
 * Adds nothing to OnlineEffectAdapter; it only passes the context on.
 */
package com.camera.function.main.effect;

import android.content.Context;

/** The online frames effects of the sticker panel (StickerLists / setData). */
public class FramesEffectAdapter extends OnlineEffectAdapter {
    public FramesEffectAdapter(Context context) {
        super(context);
    }
}
