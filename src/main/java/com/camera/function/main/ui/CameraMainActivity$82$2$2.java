/*
 * Ends an indicator switch on the UI thread. It clears IndicatorState.switching, cancels running
 * animators, refreshes zoom-lens visibility and fades the mask out over 100 ms. It also drops
 * every pending callback and message on cameraHandler, because passing null to
 * removeCallbacksAndMessages matches all of them.
 */
package com.camera.function.main.ui;

import com.camera.function.main.indicator.IndicatorState;

final class CameraMainActivity$82$2$2 implements Runnable {
    final CameraMainActivity$82$2 outer;

    CameraMainActivity$82$2$2(final CameraMainActivity$82$2 cameraMainActivity$82$2) {
        this.outer = cameraMainActivity$82$2;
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
