/*
 * Resets beauty settings when its view is tapped, then hides the beauty reset button. The compare
 * button stays visible only while a filter or effectFlag is still active.
 */
package com.camera.function.main.ui;

import android.view.View;

import com.blankj.utilcode.util.b;
import com.camera.function.main.util.DoubleClickGuard;

final class CameraMainActivity$127 implements View.OnClickListener
{
    final CameraMainActivity activity;

    CameraMainActivity$127(final CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // Rapid repeat taps, as judged by the guard, are ignored.
        if (!DoubleClickGuard.isFastClick(b.a())) {
            this.activity.resetBeauty();
            this.activity.resetBeautyButton.setVisibility(View.INVISIBLE);
            this.activity.compareButton.setVisibility(View.INVISIBLE);
            if (this.activity.filterActive || this.activity.effectFlag) {
                this.activity.compareButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
