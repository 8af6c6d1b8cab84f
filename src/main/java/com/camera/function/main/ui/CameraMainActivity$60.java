package com.camera.function.main.ui;

import com.camera.function.main.shot.CameraController;

final class CameraMainActivity$60 implements Runnable {
    final CameraMainActivity this$0;

    CameraMainActivity$60(CameraMainActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void run() {
        if (this.this$0.cameraController != null && this.this$0.cameraController.isModeAvailable("flash_off")) {
            CameraController controller = this.this$0.cameraController.cameraController;
            if (controller != null) {
                controller.setMode("flash_off");
            }
        }
    }
}
