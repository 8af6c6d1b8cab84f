/*
 * Puts the pro-mode panel back on screen at full opacity in a single UI step. It shows the
 * pro_mode layout, lets proToolbarCollapsed decide whether the scroll row or the toolbar is
 * restored, and then sets alpha 1 on all three views. It reaches the activity through three outer
 * links, so it depends on the runnable that posts it.
 */
package com.camera.function.main.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.sytenia.s21.ultra.camera.s21camera.R;

final class CameraMainActivity$85$1$1$1 implements Runnable {
    final CameraMainActivity$85$1$1 outer;

    CameraMainActivity$85$1$1$1(final CameraMainActivity$85$1$1 cameraMainActivity$85$1$1) {
        this.outer = cameraMainActivity$85$1$1;
    }

    @Override
    public final void run() {
        RelativeLayout cameraPage = (RelativeLayout) this.outer.outer.outer.activity.findViewById(R.id.pro_mode);
        cameraPage.setVisibility(View.VISIBLE);

        // An expanded toolbar gets its scroll row moved back to translation 0 with no duration,
        // and the corner icon is hidden. A collapsed toolbar is made opaque at once, and the
        // corner icon is shown.
        if (!this.outer.outer.outer.activity.proToolbarCollapsed) {
            this.outer.outer.outer.activity.horizontalScrollLayout.animate().translationY(0.0f).setDuration(0).start();
            this.outer.outer.outer.activity.cornerIcon.setVisibility(View.GONE);
        } else {
            this.outer.outer.outer.activity.proToolbarLayout.animate().alpha(1.0F).setDuration(0L).start();
            this.outer.outer.outer.activity.cornerIcon.setVisibility(View.VISIBLE);
        }

        // Direct setAlpha calls make the opaque end state immediate rather than waiting for the
        // zero-length animations to begin.
        cameraPage.setAlpha(1.0f);
        this.outer.outer.outer.activity.horizontalScrollLayout.setAlpha(1.0f);
        this.outer.outer.outer.activity.proToolbarLayout.setAlpha(1.0F);
    }
}
