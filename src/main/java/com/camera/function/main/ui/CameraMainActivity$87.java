/*
 * Returns true on every touch, so the event counts as handled once the overlays have been dealt
 * with.
 */
package com.camera.function.main.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch here closes the open overlays and clears the filter-list flag.
 */
final class CameraMainActivity$87 implements View.OnTouchListener {
    final CameraMainActivity activity;

    CameraMainActivity$87(CameraMainActivity activity) {
        this.activity =   activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The more button's selected state is the sign that the more menu is open.
        if ( activity.moreButton.isSelected()) {
             this.activity.hideMoreMenu();
        }

          // Called on every touch, without first checking whether the panel is showing.
          activity.hideVideoSizePanel();
        if ( this.activity.filterListOpen) {
             this.activity.filterListOpen = false;
        }

        return true;
    }
}
