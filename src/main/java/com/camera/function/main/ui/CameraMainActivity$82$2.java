/*
 * Consumes IndicatorState.switchReady and then posts two runnables on indicatorScroller, each
 * after 100 ms: first the mode-settings runnable, then the one that finishes the switch. Because
 * the flag is cleared first, a repeat run does nothing until switchReady is set again.
 */
package com.camera.function.main.ui;

import com.camera.function.main.indicator.IndicatorState;

final class CameraMainActivity$82$2 implements Runnable {
    final CameraMainActivity$82 outer;

    CameraMainActivity$82$2(final CameraMainActivity$82 cameraMainActivity$82) {
        this.outer = cameraMainActivity$82;
    }

    @Override
    public final void run() {
        if (IndicatorState.switchReady) {
            IndicatorState.switchReady = false;
            this.outer.activity.indicatorScroller.postDelayed(new CameraMainActivity$82$2$1(this), 100);
            this.outer.activity.indicatorScroller.postDelayed(new CameraMainActivity$82$2$2(this), 100);
        }
    }
}
