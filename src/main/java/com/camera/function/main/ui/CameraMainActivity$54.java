/*
 * Click handler for the front-camera 2x zoom button. It moves the highlight from the 1x icon to
 * the 2x icon, then asks the camera controller for zoom 15.
 */
package com.camera.function.main.ui;

import android.view.View;

import com.camera.function.main.camera.CameraController;
import com.sytenia.s21.ultra.camera.s21camera.R;

final class CameraMainActivity$54 implements View.OnClickListener {
    final CameraMainActivity activity;

    CameraMainActivity$54(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!CameraMainActivity.controlsEnabled) {
            return;
        }
        this.activity.frontOneXIcon.setImageResource(R.drawable.ic_front_camera_faous_1x);
        this.activity.frontOneXIcon.setBackgroundResource(0);
        this.activity.frontTwoXIcon.setImageResource(R.drawable.ic_front_camera_faous_2x_select);
        // Selects the front 2x zoom button, mirroring the 1x handler. It is ignored while
        // controlsEnabled is false.
        this.activity.frontTwoXIcon.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);
        // When the controller is null, only the icons change and no zoom is requested, so the 2x
        // highlight shows without a zoom change until a later tap.
        CameraController controller = this.activity.cameraSession.controller;
        if (controller != null) {
            controller.setZoom(15);
        }
    }
}
