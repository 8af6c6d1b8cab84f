/*
 * Delayed follow-up that acts on the indicator index captured when the mode change began. For
 * index 1 it sends switch message 1 to cameraHandler. For index 2, or for index 0 with any ratio
 * flag set, it leaves collage mode. For index 0 with no ratio flag, or any other value, it does
 * nothing.
 */
package com.camera.function.main.ui;

import android.os.Message;

final class CameraMainActivity$82$3$1 implements Runnable {
    final CameraMainActivity$82$3 outer;
    /**
     * The index is captured before the 50 ms delay, so later indicator moves do not change which
     * branch runs.
     */
    final int indicatorState;

    CameraMainActivity$82$3$1(final CameraMainActivity$82$3 cameraMainActivity$82$3,
                              final int indicatorState) {
        this.outer = cameraMainActivity$82$3;
        this.indicatorState = indicatorState;
    }

    @Override
    public final void run() {
        Message switchMsg;
        switch (this.indicatorState) {
            case 0:
                if (!CameraMainActivity.ratioFullScreenSelected && !CameraMainActivity.ratio4x3Selected && !CameraMainActivity.ratioSquareSelected) {
                    break;
                }
                // falls through when a ratio flag is set
            case 2:
                this.outer.outer.activity.exitCollageMode();
                break;
            case 1:
                // Message code 1 is the same switch code that onIndicatorPreview sends for index
                // 1.
                switchMsg = Message.obtain();
                switchMsg.what = 1;
                this.outer.outer.activity.cameraHandler.sendMessage(switchMsg);
                return;
            default:
                break;
        }
    }
}
