/*
 * Supplies MenuAdapter with readable labels for scene-mode strings, so "night-portrait" shows as
 * "Night portrait" and "hdr" shows as "HDR".
 */
package com.camera.function.main.ui.adapter;

import android.content.Context;

import java.util.List;

/** Pro-mode scene modes (the camera's scene-mode values). */
public class SceneAdapter extends MenuAdapter {

    public SceneAdapter(Context context, List<String> items) {
        super(context, items);
        // Lookup is an exact, case-sensitive map match; a scene string absent from these pairs is
        // displayed unchanged.
        addLabels("auto", "Auto", "action", "Action", "portrait", "Portrait", "landscape", "Landscape",
                "night", "Night", "night-portrait", "Night portrait", "theatre", "Theatre", "beach", "Beach",
                "snow", "Snow", "sunset", "Sunset", "steadyphoto", "Steady photo", "fireworks", "Fireworks",
                "sports", "Sports", "party", "Party", "candlelight", "Candlelight", "barcode", "Barcode", "hdr", "HDR");
    }
}
