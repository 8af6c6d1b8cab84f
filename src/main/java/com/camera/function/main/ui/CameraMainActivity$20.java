/*
 * Builds seek bar labels for exposure compensation. Index i stands for step min + i, and its EV
 * value is (min + i) times cameraSession.exposureCompensationStep.
 */
package com.camera.function.main.ui;

import android.util.SparseArray;

import com.camera.function.main.ui.seekbar.BubbleSeekBar;

final class CameraMainActivity$20 implements BubbleSeekBar.LabelFormatter {
    final CameraMainActivity activity;
    final int max;
    final int min;

    CameraMainActivity$20(CameraMainActivity cameraMainActivity, int max, int min) {
        this.activity = cameraMainActivity;
        this.max = max;
        this.min = min;
    }

    @Override
    public final SparseArray<String> buildLabels() {
        SparseArray<String> sparseArray = new SparseArray<>();
        for (int i = 0; i <= this.max; i++) {
            float f = (this.min + i) * this.activity.cameraSession.exposureCompensationStep;
            // Only whole EV values get a label. With min -4 and step 0.5, i = 0 gives -2.0 and is
            // labeled, while i = 1 gives -1.5 and is skipped.
            if (Math.abs(f - ((int) f)) < 0.01f) {
                sparseArray.put(i, String.valueOf(CameraMainActivity.roundToOneDecimal(f)));
            }
        }
        return sparseArray;
    }
}
