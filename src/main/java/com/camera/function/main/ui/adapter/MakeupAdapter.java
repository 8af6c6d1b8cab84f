/*
 * Registers no labels; each row shows its value unchanged, and selection works as in MenuAdapter.
 */
package com.camera.function.main.ui.adapter;

import android.content.Context;

import java.util.List;

/** One option list of the camera screen's panels (a CameraMainActivity field). */
public class MakeupAdapter extends MenuAdapter {

    public MakeupAdapter(Context context, List<String> items) {
        super(context, items);
    }
}
