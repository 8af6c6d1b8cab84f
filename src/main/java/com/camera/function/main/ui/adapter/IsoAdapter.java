/*
 * Registers no labels, so each row shows the ISO string exactly as it sits in the list.
 */
package com.camera.function.main.ui.adapter;

import android.content.Context;

import java.util.List;

/** Pro-mode ISO values, shown as the camera names them. */
public class IsoAdapter extends MenuAdapter {

    public IsoAdapter(Context context, List<String> items) {
        super(context, items);
    }
}
