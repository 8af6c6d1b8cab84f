/*
 * Registers no labels, so each row shows its value string unchanged; rows and selection behave as
 * in MenuAdapter.
 */
package com.camera.function.main.ui.adapter;

import android.content.Context;

import java.util.List;

/** One option list of the camera screen's panels (a CameraMainActivity field). */
public class FrameAdapter extends MenuAdapter {

    public FrameAdapter(Context context, List<String> items) {
        super(context, items);
    }
}
