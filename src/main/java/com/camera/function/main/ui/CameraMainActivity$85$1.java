/*
 * Runs after a settled scroll and, only when IndicatorState.refreshPending is set, clears it and
 * posts two follow-up runnables on indicatorScroller, each 100 ms later.
 */
package com.camera.function.main.ui;

import com.camera.function.main.indicator.IndicatorState;

final class CameraMainActivity$85$1 implements Runnable {
    final CameraMainActivity$85 outer;

    CameraMainActivity$85$1(CameraMainActivity$85 outer) {
        this.outer = outer;
    }

    @Override
    public final  void run() {
        if (IndicatorState.refreshPending) {
            // Cleared before posting, so another run of this runnable posts nothing until the flag
            // is set again.
            IndicatorState.refreshPending = false;
            this.outer.activity.indicatorScroller.postDelayed(new  CameraMainActivity$85$1$1 (this),  100L);
            this.outer.activity.indicatorScroller.postDelayed(new CameraMainActivity$85$1$2 (this), 100L);
        }

    }
}
