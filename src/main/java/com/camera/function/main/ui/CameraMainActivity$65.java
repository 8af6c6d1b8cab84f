package com.camera.function.main.ui;

import android.view.MotionEvent;
import android.view.View;

final class CameraMainActivity$65 implements View.OnTouchListener {
    final CameraMainActivity this$0;

    CameraMainActivity$65(CameraMainActivity activity) {
        this.this$0 = activity;
    }

    /**
     * Any touch restarts the white balance hide timer.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        this.this$0.scheduleHideTask(this.this$0.new HideLabelTask((byte) 0));
        // Returning false leaves the touch for the view to handle as usual.
        return false;
    }
}
