package com.camera.function.main.ui;

import com.camera.function.main.camera.CameraController;

final class CameraMainActivity$14 implements Runnable {
    final CameraMainActivity this$0;

    CameraMainActivity$14(CameraMainActivity cameraMainActivity) {
        this.this$0 = cameraMainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Flash mode is applied only when cameraController reports it as supported and the inner
        // controller exists. Otherwise nothing changes.
        if (this.this$0.cameraController != null && this.this$0.cameraController.supportsFlashMode(this.this$0.flashMode)) {
            CameraController cameraController = this.this$0.cameraController.controller;
            if (cameraController != null) {
                cameraController.setFlashMode(this.this$0.flashMode);
            }
        }
    }
}
