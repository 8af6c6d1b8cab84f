package com.camera.function.main.util;

import android.content.Context;

import com.camera.function.main.ui.CameraMainActivity;

/**
 * The camera screen's start-up loading steps run off the main thread (after the effect folders,
 * filter thumbnails and the filter table are in place). The screen builds its views, lists and
 * listeners itself in onCreate; what is left here is what only the background can do.
 */
public class CameraInitHelper {
    /** The views are built by the screen's onCreate: nothing is left for the background. */
    public static void initViews(CameraMainActivity activity) {
    }

    /** Shows the filter strip as loaded, also when reading the filter table stopped half-way. */
    public static void initFilters(final CameraMainActivity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.filterAdapter != null) {
                    activity.filterAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /** The local effects were copied by the loading before; the effect grids are the screen's. */
    public static void initEffects(CameraMainActivity activity) {
    }

    /** The beauty levels are applied by the screen when the camera opens. */
    public static void initBeauty(CameraMainActivity activity) {
    }

    /** Loads the sticker tabs' lists (StickerLists) from the effect server. */
    public static void initStickers(Context context) {
        StickerLists.load(context);
    }

    /** The screen's listeners are set in its onCreate. */
    public static void initListeners(CameraMainActivity activity) {
    }
}
