/*
 * Runnable that switches the flash off. It acts only when a camera session exists, the session
 * reports support for "flash_off", and the session's controller is non-null; otherwise it does
 * nothing.
 */
package com.camera.function.main.ui;

import com.camera.function.main.camera.CameraController;

final class CameraMainActivity$60 implements Runnable {
    final CameraMainActivity activity;

    CameraMainActivity$60(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.cameraSession != null && this.activity.cameraSession.supportsFlashMode("flash_off")) {
            CameraController controller = this.activity.cameraSession.controller;
            if (controller != null) {
                controller.setFlashMode("flash_off");
            }
        }
    }
}
