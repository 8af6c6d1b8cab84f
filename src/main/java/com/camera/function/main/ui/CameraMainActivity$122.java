/*
 * Applies zoom gestures from the shutter button to the camera controller. While zooming it shows
 * the ratio and hides the thumbnail and switch-camera button, and it shows them again when the
 * gesture ends.
 */
package com.camera.function.main.ui;

import android.view.View;
import com.camera.function.main.camera.CameraController;
import com.camera.function.main.ui.module.TakePhotoButton;
import com.camera.function.main.util.DoubleClickGuard;

/**
 * 缩放操作监听器内部类。
 * 处理缩放手势事件。
 */
final class CameraMainActivity$122 implements TakePhotoButton.ZoomListener {
    final CameraMainActivity activity;

    CameraMainActivity$122(CameraMainActivity cameramainactivity) {
        activity = cameramainactivity;
    }

    @Override
    public final void onZoomChanged(float f) {
        activity.resetZoomLensIcons();
        CameraController controller = activity.cameraSession.controller;
        if (controller != null) {
            controller.setZoom(f);
            // The message reads the session's zoom ratio after setZoom, so it shows the value the
            // session reports rather than the raw gesture value f.
            activity.showMessage("x " + DoubleClickGuard.formatZoom(activity.cameraSession.getZoomRatio()));
        }
        activity.thumbnailView.setVisibility(View.INVISIBLE);
        activity.switchCameraButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onZoomEnd() {
        // The views come back only while the bottom controls are shown.
        if (!activity.bottomControlsHidden) {
            activity.thumbnailView.setVisibility(View.VISIBLE);
            activity.switchCameraButton.setVisibility(View.VISIBLE);
        }
    }
}
