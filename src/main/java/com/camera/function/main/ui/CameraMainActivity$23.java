package com.camera.function.main.ui;

import android.view.View;

import com.camera.function.main.camera.CameraController;
import com.sytenia.s21.ultra.camera.s21camera.R;

final class CameraMainActivity$23 implements View.OnClickListener {
    final CameraMainActivity activity;

    CameraMainActivity$23(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    @Override
    public final void onClick(View view) {
        // Taps are ignored while controlsEnabled is false. The capture flow sets it back to true when
        // it finishes.
        if (!CameraMainActivity.controlsEnabled) {
            return;
        }
        // Only the 2x button gets the selected image and focus background; the 1x and 3x buttons
        // are reset. Zoom step 15 is set only if the inner controller exists.
        this.activity.rearOneXIcon.setImageResource(R.drawable.ic_rear_camera_faous_1x);
        this.activity.rearOneXIcon.setBackgroundResource(0);
        this.activity.rearTwoXIcon.setImageResource(R.drawable.ic_rear_camera_faous_2x_select);
        this.activity.rearTwoXIcon.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);
        this.activity.rearThreeXIcon.setImageResource(R.drawable.ic_rear_camera_faous_3x);
        this.activity.rearThreeXIcon.setBackgroundResource(0);
        CameraController cameraController = this.activity.cameraSession.controller;
        if (cameraController != null) {
            cameraController.setZoom(15);
        }
    }
}
