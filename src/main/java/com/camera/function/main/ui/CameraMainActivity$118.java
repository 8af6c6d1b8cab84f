package com.camera.function.main.ui;

import android.view.View;

/**
 * Forwards the click to the activity with no checks of its own.
 */
final class CameraMainActivity$118 implements View.OnClickListener {
    final CameraMainActivity this$0;

    CameraMainActivity$118(CameraMainActivity cameramainactivity) {
        this$0 = cameramainactivity;
    }

    public final void onClick(View view) {
        CameraMainActivity.toggleVideoSpeed(this$0);
    }
}
