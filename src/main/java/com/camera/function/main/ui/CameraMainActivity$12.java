/*
 * Sets exposure compensation to the range minimum plus the step and moves the exposure seek bar to
 * the same step. The work is done only when the session, controller and exposure range all exist
 * and face detection is enabled. The set call runs under the controller's lock and only while the
 * controller is open. A failure shows a toast, and any error from the toast itself is ignored.
 */
package com.camera.function.main.ui;

import com.base.common.toast.Toaster;
import com.camera.function.main.camera.CameraController;
import com.sytenia.s21.ultra.camera.s21camera.R;

/**
 * 调整曝光补偿任务。
 * 支持两种模式：
 * - 步骤为 0：设为最小值加 4
 * - 其他步骤：设为最小值加指定步骤
 * 完成后同步曝光进度条。
 */
final class CameraMainActivity$12 implements Runnable {
    final CameraMainActivity activity;
    final int step;

    CameraMainActivity$12(CameraMainActivity cameramainactivity, int i) {
        activity = cameramainactivity;
        step = i;
    }

    public final void run() {
        if (activity.cameraSession == null) {
            return;
        }
        CameraController controller = activity.cameraSession.controller;
        if (controller == null) {
            return;
        }
        CameraController.ExposureRange exposureRange = controller.getExposureRange();
        // Nothing happens unless face detection is enabled and the controller reports an exposure
        // range.
        if (exposureRange == null || !activity.faceDetectionEnabled) {
            return;
        }
        // Example: with a range minimum of -12, step 6 sets compensation to -6 and progress to 6,
        // while step 0 sets -8 and progress 4.
        if (step == 0) {
            synchronized(controller) {
                if (controller.isOpen) {
                    try {
                        controller.setExposureCompensation(exposureRange.min + 4);
                    } catch (RuntimeException runtimeexception) {
                        try {
                            Toaster.makeText(activity, activity.getResources().getString(R.string.failed_to_adjust_exposure_compensation)).show();
                        } catch (Exception exception) {
                        }
                    }
                }
            }
            // The seek bar is set even when the camera was closed or the change failed, so it can
            // show a value the camera never took.
            activity.exposureSeekBar.setProgress(4);
            return;
        }
        synchronized(controller) {
            if (controller.isOpen) {
                try {
                    controller.setExposureCompensation(exposureRange.min + step);
                } catch (RuntimeException runtimeexception1) {
                    try {
                        Toaster.makeText(activity, activity.getResources().getString(R.string.failed_to_adjust_exposure_compensation)).show();
                    } catch (Exception exception1) {
                    }
                }
            }
        }
        activity.exposureSeekBar.setProgress(step);
    }
}
