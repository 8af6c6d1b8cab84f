/*
 * Wraps controller.restartPreview in a Runnable, so the restart can be posted to a thread or
 * handler.
 */
package com.camera.function.main.camera;

/** Starts the preview again after a collage snapshot. */
public class RestartPreviewTask implements Runnable {
    private final CameraController controller;

    public RestartPreviewTask(CameraController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.restartPreview();
    }
}
