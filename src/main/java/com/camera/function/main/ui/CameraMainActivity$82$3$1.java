package com.camera.function.main.ui;

import android.os.Message;

/**
 * Runs 50 ms after the settle work for the captured index; same choices as onIndicatorPreview in
 * $83, used when instantSwitch is off.
 */
final class CameraMainActivity$82$3$1 implements Runnable {
    final CameraMainActivity$82$3 this$2;
    final int val$indicatorState;

    CameraMainActivity$82$3$1(final CameraMainActivity$82$3 cameraMainActivity$82$3,
                              final int indicatorState) {
        this.this$2 = cameraMainActivity$82$3;
        this.val$indicatorState = indicatorState;
    }

    @Override
    public final void run() {
        Message focusMsg;
        switch (this.val$indicatorState) {
            case 0:
                // With none of the three flags set, index 0 does nothing.
                if (!CameraMainActivity.faceDetectEnabled && !CameraMainActivity.gridEnabled && !CameraMainActivity.isCapturing) {
                    break;
                }
                // falls through when a ratio flag is set
            case 2:
                this.this$2.this$1.this$0.exitCollageMode();
                break;
            case 1:
                focusMsg = Message.obtain();
                focusMsg.what = 1;
                this.this$2.this$1.this$0.cameraHandler.sendMessage(focusMsg);
                return;
            default:
                break;
        }
    }
}
