/*
 * Adds nothing to OnlineEffectAdapter; because its class differs, it starts empty until setData
 * fills it.
 */
package com.camera.function.main.effect;

import android.content.Context;

/** The online summer effects of the sticker panel (StickerLists / setData). */
public class SummerEffectAdapter extends OnlineEffectAdapter {
    public SummerEffectAdapter(Context context) {
        super(context);
    }
}
