package com.camera.function.main.ui;

import com.camera.function.main.camera.CameraController;

final class CameraMainActivity$60 implements Runnable {
    final CameraMainActivity this$0;

    CameraMainActivity$60(CameraMainActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void run() {
        if (this.this$0.cameraController != null && this.this$0.cameraController.supportsFlashMode("flash_off")) {
            CameraController controller = this.this$0.cameraController.controller;
            if (controller != null) {
                controller.setFlashMode("flash_off");
            }
        }
    }
}
