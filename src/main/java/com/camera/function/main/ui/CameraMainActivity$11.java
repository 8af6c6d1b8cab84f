/*
 * Runnable that applies an exposure value to the session's camera controller, then shows the
 * front-flash and exposure controls. The value is an offset above the controller's minimum
 * exposure compensation. The seek bar progress is set to that same offset.
 */
package com.camera.function.main.ui;

import android.view.View;

import com.base.common.toast.Toaster;
import com.camera.function.main.camera.CameraController;
import com.sytenia.s21.ultra.camera.s21camera.R;

final class CameraMainActivity$11 implements Runnable {
    final CameraMainActivity activity;
    /**
     * Offset from ExposureRange.min; 0 is replaced by 6 in both the camera call and the seek bar.
     */
    final int exposure;

    CameraMainActivity$11(CameraMainActivity activity, int exposure) {
        this.activity = activity;
        this.exposure = exposure;
    }

    public final void run() {
        if(this.activity.cameraSession != null && this.activity.cameraSession.controller != null) {
            CameraController controller = this.activity.cameraSession.controller;
            if(controller != null) {
                // When getExposureRange() returns null, no compensation is set and the seek bar is
                // untouched, but the controls below are still shown.
                CameraController.ExposureRange features = controller.getExposureRange();
                if(features != null) {
                    // 0 puts the exposure back to the middle of the slider
                    if(this.exposure == 0) {
                        // isOpen is checked while holding the controller's monitor; when it is
                        // false, the camera call is skipped and only the seek bar is updated.
                        synchronized(controller) {
                            if(controller.isOpen) {
                                try {
                                    controller.setExposureCompensation(features.min + 6);
                                }
                                catch(RuntimeException e) {
                                    try {
                                        Toaster.makeText(this.activity, this.activity.getResources().getString(R.string.failed_to_adjust_exposure_compensation)).show();
                                    }
                                    catch(Exception ignored) {
                                    }
                                }
                            }
                        }

                        this.activity.exposureSeekBar.setProgress(6);
                    }
                    else {
                        synchronized(controller) {
                            if(controller.isOpen) {
                                try {
                                    // Example: min -12 and exposure 4 give compensation -8 and
                                    // progress 4. A RuntimeException shows a failure toast, and a
                                    // failure of the toast itself is ignored.
                                    controller.setExposureCompensation(features.min + this.exposure);
                                }
                                catch(RuntimeException e) {
                                    try {
                                        Toaster.makeText(this.activity, this.activity.getResources().getString(R.string.failed_to_adjust_exposure_compensation)).show();
                                    }
                                    catch(Exception ignored) {
                                    }
                                }
                            }
                        }

                        this.activity.exposureSeekBar.setProgress(this.exposure);
                    }
                }

                this.activity.frontFlashButton.setSelected(true);
                this.activity.frontFlashButton.setImageResource(R.drawable.ic_led_on);
                this.activity.exposureSeekBar.setVisibility(View.VISIBLE);
                this.activity.exposureLockButton.setVisibility(View.INVISIBLE);
                this.activity.exposureIconStart.setVisibility(View.VISIBLE);
                this.activity.exposureIconEnd.setVisibility(View.VISIBLE);
            }
        }
    }
}
