package com.camera.function.main.ui;

import android.view.View;

import com.camera.function.main.camera.CameraController;
import com.sytenia.s21.ultra.camera.s21camera.R;

final class CameraMainActivity$34 implements View.OnClickListener {
    final CameraMainActivity activity;

    CameraMainActivity$34(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    @Override
    public final void onClick(View v) {
        // Taps are ignored while controlsEnabled is false. The capture flow sets it back to true when
        // it finishes.
        if (!CameraMainActivity.controlsEnabled) {
            return;
        }
        // Only the 3x button gets the selected image and focus background; the 1x and 2x buttons
        // are reset. Zoom step 30 is set only if the inner controller exists.
        this.activity.rearOneXIcon.setImageResource(R.drawable.ic_rear_camera_faous_1x);
        this.activity.rearOneXIcon.setBackgroundResource(0);
        this.activity.rearTwoXIcon.setImageResource(R.drawable.ic_rear_camera_faous_2x);
        this.activity.rearTwoXIcon.setBackgroundResource(0);
        this.activity.rearThreeXIcon.setImageResource(R.drawable.ic_rear_camera_faous_3x_select);
        this.activity.rearThreeXIcon.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);

        CameraController controller = this.activity.cameraSession.controller;
        if (controller != null) {
            controller.setZoom(30);
        }
    }
}
