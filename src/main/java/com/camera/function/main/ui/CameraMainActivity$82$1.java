/*
 * Runnable that refreshes the activity's effects panel, reaching the activity through the
 * enclosing listener instance.
 */
package com.camera.function.main.ui;

final class CameraMainActivity$82$1 implements Runnable {
    final CameraMainActivity$82 outer;

    CameraMainActivity$82$1(CameraMainActivity$82 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.activity.effectsPanel.refresh();
    }
}
