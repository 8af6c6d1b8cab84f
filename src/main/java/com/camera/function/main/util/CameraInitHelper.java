/*
 * Static hooks named after the screen's start-up steps; all but initStickers have empty bodies, so
 * they can be called in any order with no effect.
 */
package com.camera.function.main.util;

import android.content.Context;

/**
 * The camera screen's start-up loading steps run off the main thread (after the effect folders,
 * filter thumbnails and the filter table are in place). The screen builds its views, filter strip,
 * effect grids, beauty pages and listeners itself in onCreate and refreshes them when it resumes;
 * only initStickers works here, in the background: it fetches the sticker tabs' lists.
 */
public class CameraInitHelper {
    public static void initViews(Context context) {
    }

    public static void initFilters(Context context) {
    }

    public static void initEffects(Context context) {
    }

    public static void initBeauty(Context context) {
    }

    /** Loads the sticker tabs' lists (StickerLists) from the effect server. */
    public static void initStickers(Context context) {
        // Blocks on StickerLists' network fetch, so this hook has to stay on a background thread.
        StickerLists.load(context);
    }

    public static void initListeners(Context context) {
    }
}
