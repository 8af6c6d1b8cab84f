/*
 * Maps a seek bar value back to an exposure compensation step and shows it. Each index from 0 to
 * max is tested, and the one whose EV value lies within 0.01 of f is applied.
 */
package com.camera.function.main.ui;

import com.camera.function.main.ui.seekbar.BubbleSeekBar;

final class CameraMainActivity$21 implements BubbleSeekBar.ProgressListener {
    final CameraMainActivity activity;
    final int max;
    final int min;

    CameraMainActivity$21(CameraMainActivity cameraMainActivity, int max, int min) {
        this.activity = cameraMainActivity;
        this.max = max;
        this.min = min;
    }

    @Override
    public final void onProgressChanged(float f) {
        for (int i = 0; i <= this.max; i++) {
            // A failure for one index is swallowed, and the loop moves on to the next index.
            try {
                // With min -4 and step 0.5, f = 1.0 matches i = 6, so compensation step 2 is set.
                if (this.activity.cameraSession != null && Math.abs(f - ((this.min + i) * this.activity.cameraSession.exposureCompensationStep)) < 0.01f) {
                    this.activity.cameraSession.controller.setExposureCompensation(this.min + i);
                    String label = String.valueOf(CameraMainActivity.roundToOneDecimal((this.min + i) * this.activity.cameraSession.exposureCompensationStep));
                    if (label.equals("0.0")) {
                        label = "0";
                    }
                    if (this.activity.exposureLabel != null) {
                        this.activity.exposureLabel.setText(label);
                    }
                    if (this.activity.hintText != null) {
                        this.activity.hintText.setText(label);
                    }
                }
            } catch (Exception unused) {
            }
        }
        // The hide task is scheduled after every change, even when no index matched or
        // cameraSession is null.
        this.activity.scheduleHideTask(this.activity.new HideLabelTask());
    }
}
