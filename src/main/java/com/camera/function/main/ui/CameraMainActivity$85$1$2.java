/*
 * Completes an indicator switch on the UI thread. It clears IndicatorState.switching, cancels
 * animators, refreshes zoom-lens visibility and fades the mask to transparent over 100 ms. It then
 * removes every pending callback and message on cameraHandler, since a null token matches all of
 * them.
 */
package com.camera.function.main.ui;

import com.camera.function.main.indicator.IndicatorState;

final class CameraMainActivity$85$1$2 implements Runnable {
    final CameraMainActivity$85$1 outer;

    CameraMainActivity$85$1$2(final CameraMainActivity$85$1 cameraMainActivity$85$1) {
        this.outer = cameraMainActivity$85$1;
    }

    @Override
    public final void run() {
        IndicatorState.switching = false;
        this.outer.outer.activity.cancelAnimators();
        this.outer.outer.activity.updateZoomLensVisibility();
        this.outer.outer.activity.maskView.animate().alpha(0.0F).setDuration(100L).start();
        this.outer.outer.activity.cameraHandler.removeCallbacksAndMessages(null);
    }
}
