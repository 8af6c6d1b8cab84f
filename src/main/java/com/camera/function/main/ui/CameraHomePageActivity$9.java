/*
 * Forwards a tap to the activity's clickMes only if more than 500 ms have passed since the stored
 * lastClickTime. For example, taps at 1000 ms and 1300 ms run clickMes once.
 */
package com.camera.function.main.ui;

import android.view.View;

final class CameraHomePageActivity$9 implements View.OnClickListener {
    final CameraHomePageActivity activity;

    CameraHomePageActivity$9(
            final CameraHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The prime button buys the remove-ads product, as clickMes does; shared 500 ms gate.
        if (System.currentTimeMillis() - this.activity.lastClickTime > 500L) {
            this.activity.clickMes(view);
            // The timestamp is updated only when a tap goes through, so ignored taps do not extend
            // the wait.
            this.activity.lastClickTime = System.currentTimeMillis();
        }
    }
}
