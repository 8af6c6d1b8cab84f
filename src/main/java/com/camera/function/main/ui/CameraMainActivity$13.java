/*
 * Switches the rear camera to its 1x setting. The 1x icon gets its selected image and background,
 * and the 2x and 3x icons go back to plain images with no background. The camera controller is
 * then asked for zoom 0.
 */
package com.camera.function.main.ui;

import android.view.View;

import com.camera.function.main.camera.CameraController;
import com.sytenia.s21.ultra.camera.s21camera.R;

final class CameraMainActivity$13 implements View.OnClickListener
{
    final CameraMainActivity activity;

    CameraMainActivity$13(final CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // Does nothing unless controlsEnabled is set.
        if (!CameraMainActivity.controlsEnabled) {
            return;
        }
        this.activity.rearOneXIcon.setImageResource(R.drawable.ic_rear_camera_faous_1x_select);
        this.activity.rearOneXIcon.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);
        this.activity.rearTwoXIcon.setImageResource(R.drawable.ic_rear_camera_faous_2x);
        // Background resource 0 removes the background.
        this.activity.rearTwoXIcon.setBackgroundResource(0);
        this.activity.rearThreeXIcon.setImageResource(R.drawable.ic_rear_camera_faous_3x);
        this.activity.rearThreeXIcon.setBackgroundResource(0);
        // cameraSession must be non-null here; only its zoomController is checked.
        final CameraController zoomController = this.activity.cameraSession.controller;
        if (zoomController != null) {
            // The icons are updated before this point, so they change even when the controller is
            // null.
            zoomController.setZoom(0);
        }
    }
}
