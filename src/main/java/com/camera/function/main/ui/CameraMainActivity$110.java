/*
 * Click handler for the switch-camera button. It clears any pending toast and the countdown label.
 * If the click passes the fast-click guard, it resumes the preview while a video records on
 * indicator page 1. Otherwise it resets the button icon and calls switchCamera.
 */
package com.camera.function.main.ui;

import android.view.View;

import com.camera.function.main.util.DoubleClickGuard;
import com.sytenia.s21.ultra.camera.s21camera.R;

final class CameraMainActivity$110 implements View.OnClickListener {
    final CameraMainActivity activity;

    CameraMainActivity$110(CameraMainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.cancelPendingToast();
        this.activity.hideCountdownLabel();
        // This guard is keyed on the view id R.id.switch_camera rather than the shared
        // cameraButtonTag.
        if(!DoubleClickGuard.isFastClick(R.id.switch_camera)) {
            if(this.activity.videoRecording && com.camera.function.main.indicator.IndicatorState.getCurrentIndex() == 1) {
                this.activity.resumePreview();
            }
            else {
                this.activity.switchCameraButton.setImageResource(R.drawable.switch_camera_icon);
                try {
                    // This is called only while controlsEnabled is set, and its exceptions are
                    // ignored.
                    if(CameraMainActivity.controlsEnabled) {
                        CameraMainActivity.switchCamera(this.activity, 0);
                    }
                }
                catch(Exception e) {
                }

                return;
            }
        }
    }
}
