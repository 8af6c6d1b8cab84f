package com.camera.function.main.camera;

/** Stops the preview after a collage snapshot, so the captured frame stays on screen. */
public class ResetPreviewTask implements Runnable {
    private final CameraController controller;

    public ResetPreviewTask(CameraController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.stopPreview();
    }
}
