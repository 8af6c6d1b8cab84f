/*
 * Adds nothing to OnlineEffectAdapter; because its class differs, it starts empty until setData
 * fills it.
 */
package com.camera.function.main.effect;

import android.content.Context;

/** The online scenes effects of the sticker panel (StickerLists / setData). */
public class ScenesEffectAdapter extends OnlineEffectAdapter {
    public ScenesEffectAdapter(Context context) {
        super(context);
    }
}
