/*
 * Touch listener that restarts the delayed label-hide task on every touch of its view. Returning
 * false leaves the event unconsumed, so the view's normal touch handling still runs.
 */
package com.camera.function.main.ui;

import android.view.MotionEvent;
import android.view.View;

final class CameraMainActivity$65 implements View.OnTouchListener {
    final CameraMainActivity activity;

    CameraMainActivity$65(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        this.activity.scheduleHideTask(this.activity.new HideLabelTask());
        return false;
    }
}
