package com.camera.function.main.ui;

import com.camera.function.main.ui.seekbar.BubbleSeekBar;

final class CameraMainActivity$21 implements BubbleSeekBar.ProgressListener {
    final CameraMainActivity this$0;
    final int val$max;
    final int val$min;

    CameraMainActivity$21(CameraMainActivity cameraMainActivity, int i, int i2) {
        this.this$0 = cameraMainActivity;
        this.val$max = i;
        this.val$min = i2;
    }

    @Override // com.camera.function.main.ui.seekbar.BubbleSeekBar.ProgressListener
    public final void onProgressChanged(float f) {
        // Maps the bar value f back to the step whose (min + i) * zoomStep lies within 0.01 of it,
        // and passes min + i to setExposureIndex. If no step matches, the index is left unchanged.
        for (int i = 0; i <= this.val$max; i++) {
            // An exception on one step is dropped and the loop moves on to the next step.
            try {
                if (this.this$0.cameraController != null && Math.abs(f - ((this.val$min + i) * this.this$0.cameraController.exposureCompensationStep)) < 0.01f) {
                    this.this$0.cameraController.controller.setExposureCompensation(this.val$min + i);
                    String strValueOf = String.valueOf(CameraMainActivity.roundToOneDecimal((this.val$min + i) * this.this$0.cameraController.exposureCompensationStep));
                    // A zero value is shown as "0" instead of "0.0".
                    if (strValueOf.equals("0.0")) {
                        strValueOf = "0";
                    }
                    if (this.this$0.exposureLabel != null) {
                        this.this$0.exposureLabel.setText(strValueOf);
                    }
                    if (this.this$0.hintText != null) {
                        this.this$0.hintText.setText(strValueOf);
                    }
                }
            } catch (Exception unused) {
            }
        }
        // Runs on every progress change, whether or not a step matched.
        this.this$0.scheduleHideTask(this.this$0.new HideLabelTask((byte) 0));
    }
}
