/*
 * Wraps controller.stopPreview in a Runnable, so stopping can be posted to a thread or handler and
 * run later.
 */
package com.camera.function.main.camera;

/** Stops the preview after a collage snapshot, so the captured frame stays on screen. */
public class StopPreviewTask implements Runnable {
    private final CameraController controller;

    public StopPreviewTask(CameraController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.stopPreview();
    }
}
