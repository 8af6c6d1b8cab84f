/*
 * Consumes every touch on the view it is attached to by returning true, so the event counts as
 * handled and the view's own touch handling does not run.
 */
package com.camera.function.main.ui;

import android.view.MotionEvent;
import android.view.View;

final class CameraMainActivity$86 implements View.OnTouchListener {
    final CameraMainActivity activity;

    CameraMainActivity$86(CameraMainActivity activity) {
        this.activity =   activity ;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
