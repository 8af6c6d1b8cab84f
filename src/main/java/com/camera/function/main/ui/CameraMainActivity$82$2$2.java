package com.camera.function.main.ui;

import com.camera.function.main.indicator.IndicatorState;

/**
 * Last step of a switch: clears switching, fades the mask over 100 ms and drops every pending
 * cameraHandler callback and message.
 */
final class CameraMainActivity$82$2$2 implements Runnable {
    final CameraMainActivity$82$2 this$2;

    CameraMainActivity$82$2$2(final CameraMainActivity$82$2 cameraMainActivity$82$2) {
        this.this$2 = cameraMainActivity$82$2;
    }

    @Override
    public final void run() {
        IndicatorState.switching = false;
        this.this$2.this$1.this$0.cancelAnimators();
        this.this$2.this$1.this$0.updateZoomLensVisibility();
        this.this$2.this$1.this$0.maskView.animate().alpha(0.0F).setDuration(100L).start();
        this.this$2.this$1.this$0.cameraHandler.removeCallbacksAndMessages(null);
    }
}
