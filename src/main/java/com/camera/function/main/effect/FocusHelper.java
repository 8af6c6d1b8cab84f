package com.camera.function.main.effect;

import android.content.Context;

/** The online frames effects of the sticker panel (StickerLists / setData). */
public class FocusHelper extends BeautyManager {
    public FocusHelper(Context context) {
        super(context);
    }
}
