/*
 * Click listener whose only work is to call CameraMainActivity.toggleVideoSpeed with the owning
 * activity.
 */
package com.camera.function.main.ui;

import android.view.View;

final class CameraMainActivity$118 implements View.OnClickListener {
    final CameraMainActivity activity;

    CameraMainActivity$118(CameraMainActivity cameramainactivity) {
        activity = cameramainactivity;
    }

    public final void onClick(View view) {
        CameraMainActivity.toggleVideoSpeed(activity);
    }
}
