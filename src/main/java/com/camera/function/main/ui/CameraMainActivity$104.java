/*
 * Click handler that cancels any pending toast and hides the countdown label before calling
 * CameraMainActivity.cycleTimer on the enclosing activity.
 */
package com.camera.function.main.ui;

import android.view.View;

final class CameraMainActivity$104 implements View.OnClickListener {
    final CameraMainActivity activity;

    CameraMainActivity$104(CameraMainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.cancelPendingToast();
        this.activity.hideCountdownLabel();
        CameraMainActivity.cycleTimer(this.activity);
    }
}
