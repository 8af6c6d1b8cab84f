/*
 * Keeps the panel's selected tab and the device rotation used for saved photos, and redraws its
 * three lists on request. The constructor enables the OrientationEventListener only when the
 * sensor can report orientation; otherwise rotation stays at 0. Changing the tab does not rebuild
 * anything itself: selectStickerTab sets the field and then asks every list to rebind.
 */
package com.camera.function.main.ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.OrientationEventListener;

import com.sytenia.s21.ultra.camera.s21camera.R;

/**
 * The effects panel of the camera screen: its tabs (effects, stickers, emojis), the lists they show,
 * and the device rotation (0, 90, 180, 270) the saved photo is turned by, followed while the panel
 * exists.
 */
public class EffectsPanel {
    public static final int EFFECT_TAB = 0, STICKER_TAB = 1;
    private static final int[] LISTS = {R.id.effect_list, R.id.online_effect_list, R.id.sticker_list};
    public int rotation;
    /** Heading the screen's azimuth readings are taken relative to. */
    public float referenceAngle;
    public int selectedTab = EFFECT_TAB;
    private final Activity activity;

    public EffectsPanel(Activity activity) {
        this.activity = activity;
        OrientationEventListener listener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation != ORIENTATION_UNKNOWN) {
                    // Rounds to the nearest quarter turn: 44 gives 0, 46 gives 90, and 350 gives
                    // (395 / 90) % 4 = 0.
                    rotation = ((orientation + 45) / 90 % 4) * 90;
                }
            }
        };
        if (listener.canDetectOrientation()) {
            listener.enable();
        }
    }

    /** Redraws the panel's lists. */
    public void refresh() {
        // Lists that are not in the current layout, or have no adapter yet, are skipped.
        for (int id : LISTS) {
            RecyclerView list = (RecyclerView) activity.findViewById(id);
            if (list != null && list.getAdapter() != null) {
                list.getAdapter().notifyDataSetChanged();
            }
        }
    }

    public void selectStickerTab() {
        // The refresh lets the lists rebind against the new tab.
        selectedTab = STICKER_TAB;
        refresh();
    }
}
