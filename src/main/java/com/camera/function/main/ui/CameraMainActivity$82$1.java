package com.camera.function.main.ui;

final class CameraMainActivity$82$1 implements Runnable {
    final CameraMainActivity$82 parent;

    CameraMainActivity$82$1(CameraMainActivity$82 parent) {
        this.parent = parent;
    }

    /**
     * Refreshes the effects panel of the enclosing handler's activity.
     */
    @Override
    public void run() {
        this.parent.activity.effectsPanel.refresh();
    }
}
