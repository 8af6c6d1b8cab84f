package com.camera.function.main.ui;

import com.camera.function.main.camera.CameraController;

final class CameraMainActivity$14 implements Runnable {
    final CameraMainActivity activity;

    CameraMainActivity$14(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    @Override
    public final void run() {
        // Flash mode is applied only when cameraSession reports it as supported and the inner
        // controller exists. Otherwise nothing changes.
        if (this.activity.cameraSession != null && this.activity.cameraSession.supportsFlashMode(this.activity.flashMode)) {
            CameraController cameraController = this.activity.cameraSession.controller;
            if (cameraController != null) {
                cameraController.setFlashMode(this.activity.flashMode);
            }
        }
    }
}
