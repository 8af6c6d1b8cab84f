/*
 * Filled by parseStickerParams; images keeps the config's order, duration defaults to 100 ms, and
 * anchor defaults to screen.
 */
package com.camera.function.main.effect.render.sticker;

import java.util.ArrayList;
import java.util.List;

/** An animated sticker's config: its frames, ms per frame and where it is placed ("screen" or "face"). */
public class StickerParams {
    public int mode;
    public String tag;
    public final List<String> images = new ArrayList<>();
    public int duration;
    public String anchor;
}
