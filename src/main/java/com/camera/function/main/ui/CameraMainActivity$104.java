package com.camera.function.main.ui;

import android.view.View;

final class CameraMainActivity$104 implements View.OnClickListener {
    final CameraMainActivity mainActivity;

    CameraMainActivity$104(CameraMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public final void onClick(View view) {
        // The toast and countdown label are cleared before the activity handles the click.
        this.mainActivity.cancelPermissionChecker();
        this.mainActivity.hideCountdownLabel();
        CameraMainActivity.cycleTimer(this.mainActivity);
    }
}
