/*
 * Listens for the indicator scroller to settle and, only while IndicatorState.shouldRefresh is
 * set, posts CameraMainActivity$85$1 on the window's decor view to run 300 ms later.
 */
package com.camera.function.main.ui;

import com.camera.function.main.indicator.IndicatorScroller;
import com.camera.function.main.indicator.IndicatorState;

final class CameraMainActivity$85 implements IndicatorScroller.ScrollListener {
    final CameraMainActivity activity;

    CameraMainActivity$85(CameraMainActivity activity) {
        this.activity  = activity ;
    }

    @Override
    public final void onScrollSettled() {
        // The pending flag is checked separately, inside the posted runnable, when it runs.
        if (IndicatorState.shouldRefresh) {
         this.activity.getWindow().getDecorView().postDelayed(new CameraMainActivity$85$1(this ),  300L);
        }

    }
}
