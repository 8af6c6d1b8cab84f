package com.camera.function.main.ui;

import com.camera.function.main.camera.CameraController;

final class CameraMainActivity$14 implements Runnable {
    final CameraMainActivity activity;

    CameraMainActivity$14(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Flash mode is applied only when cameraController reports it as supported and the inner
        // controller exists. Otherwise nothing changes.
        if (this.activity.cameraController != null && this.activity.cameraController.supportsFlashMode(this.activity.flashMode)) {
            CameraController cameraController = this.activity.cameraController.controller;
            if (cameraController != null) {
                cameraController.setFlashMode(this.activity.flashMode);
            }
        }
    }
}
