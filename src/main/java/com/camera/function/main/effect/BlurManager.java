package com.camera.function.main.effect;

import android.content.Context;

/** The online summer effects of the sticker panel (StickerLists / setData). */
public class BlurManager extends BeautyManager {
    public BlurManager(Context context) {
        super(context);
    }
}
