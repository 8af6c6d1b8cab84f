package com.camera.function.main.ui;

import android.view.View;

import com.camera.function.main.camera.CameraController;
import com.sytenia.s21.ultra.camera.s21camera.R;

final class CameraMainActivity$34 implements View.OnClickListener {
    final CameraMainActivity this$0;

    CameraMainActivity$34(CameraMainActivity cameraMainActivity) {
        this.this$0 = cameraMainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Taps are ignored while soundEnabled is false. The capture flow sets it back to true when
        // it finishes.
        if (!CameraMainActivity.soundEnabled) {
            return;
        }
        // Only the 3x button gets the selected image and focus background; the 1x and 2x buttons
        // are reset. Zoom step 30 is set only if the inner controller exists.
        this.this$0.rearOneXIcon.setImageResource(R.drawable.ic_rear_camera_faous_1x);
        this.this$0.rearOneXIcon.setBackgroundResource(0);
        this.this$0.rearTwoXIcon.setImageResource(R.drawable.ic_rear_camera_faous_2x);
        this.this$0.rearTwoXIcon.setBackgroundResource(0);
        this.this$0.rearThreeXIcon.setImageResource(R.drawable.ic_rear_camera_faous_3x_select);
        this.this$0.rearThreeXIcon.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);

        CameraController controller = this.this$0.cameraController.controller;
        if (controller != null) {
            controller.setZoom(30);
        }
    }
}
