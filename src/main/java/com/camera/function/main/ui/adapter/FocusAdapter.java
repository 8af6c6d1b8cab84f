/*
 * Gives MenuAdapter fixed labels for the focus-mode values it knows, so rows read as short names
 * rather than raw strings.
 */
package com.camera.function.main.ui.adapter;

import android.content.Context;

import java.util.List;

/** Pro-mode focus modes, stored with their "focus_mode_" prefix. */
public class FocusAdapter extends MenuAdapter {

    public FocusAdapter(Context context, List<String> items) {
        super(context, items);
        // Keys must match the list's strings exactly, prefix included; a value such as "auto"
        // without the prefix finds no label and is shown raw.
        addLabels("focus_mode_auto", "Auto", "focus_mode_infinity", "Infinity", "focus_mode_macro", "Macro",
                "focus_mode_fixed", "Fixed", "focus_mode_edof", "EDOF", "focus_mode_continuous_picture", "Continuous",
                "focus_mode_continuous_video", "Continuous video", "focus_mode_locked", "Locked", "focus_mode_manual2", "Manual");
    }
}
