package com.camera.function.main.effect;

import android.content.Context;

/** The online scenes effects of the sticker panel (StickerLists / setData). */
public class FourthStickerPanelController extends BeautyManager {
    public FourthStickerPanelController(Context context) {
        super(context);
    }
}
