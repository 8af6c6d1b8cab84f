package com.camera.function.main.ui;

import android.view.View;

final class CameraMainActivity$103 implements View.OnClickListener {
    final CameraMainActivity mainActivity;

    CameraMainActivity$103(CameraMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public final void onClick(View view) {
        // All handling is delegated to the activity, and this listener holds no state.
        CameraMainActivity.showCollage(this.mainActivity);
    }
}
