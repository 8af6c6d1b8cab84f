/*
 * Handles a tap on the tone tab. If it is not already active, toneSelected becomes the only true
 * beauty flag, the selection refreshes, the pager moves to page 1 and an analytics event is
 * logged. Repeated taps do nothing.
 */
package com.camera.function.main.ui;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class CameraMainActivity$26 implements View.OnClickListener {
    final CameraMainActivity activity;

    CameraMainActivity$26(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    @Override
    public final void onClick(View view) {
        if (!this.activity.toneSelected) {
            this.activity.smoothSelected = false;
            this.activity.toneSelected = true;
            this.activity.faceliftSelected = false;
            this.activity.bigEyesSelected = false;
            this.activity.refreshBeautySelection();
            this.activity.beautyPager.setCurrentItem(1);
            MobclickAgent.onEvent(this.activity, "beauty_click_tone");
        }
    }
}
