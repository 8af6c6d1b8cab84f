/*
 * Click handler for the front-camera 1x zoom button. It highlights the 1x icon, clears the 2x
 * icon's highlight and background, and sets zoom 0 on the camera controller. Taps are ignored
 * while controlsEnabled is false.
 */
package com.camera.function.main.ui;

import android.view.View;

import com.camera.function.main.camera.CameraController;
import com.sytenia.s21.ultra.camera.s21camera.R;

final class CameraMainActivity$45 implements View.OnClickListener {
    final CameraMainActivity activity;

    CameraMainActivity$45(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!CameraMainActivity.controlsEnabled) {
            return;
        }
        this.activity.frontOneXIcon.setImageResource(R.drawable.ic_front_camera_faous_1x_select);
        this.activity.frontOneXIcon.setBackgroundResource(R.drawable.ic_camera_focus_btn_bg);
        this.activity.frontTwoXIcon.setImageResource(R.drawable.ic_front_camera_faous_2x);
        this.activity.frontTwoXIcon.setBackgroundResource(0);
        // The controller can be null. In that case the icons still switch, but no zoom is set.
        CameraController controller = this.activity.cameraSession.controller;
        if (controller != null) {
            controller.setZoom(0);
        }
    }
}
