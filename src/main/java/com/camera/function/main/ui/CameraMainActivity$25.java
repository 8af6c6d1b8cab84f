/*
 * Handles a tap on the smooth-skin beauty tab. Unless it is already active, smoothSelected becomes
 * the only true flag of the four, the selection refreshes and beautyPager moves to page 0. An
 * Umeng event is logged only on an actual change.
 */
package com.camera.function.main.ui;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class CameraMainActivity$25 implements View.OnClickListener {
    final CameraMainActivity activity;

    CameraMainActivity$25(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    @Override
    public final void onClick(View view) {
        if (!this.activity.smoothSelected) {
            this.activity.smoothSelected = true;
            this.activity.toneSelected = false;
            this.activity.faceliftSelected = false;
            this.activity.bigEyesSelected = false;
            this.activity.refreshBeautySelection();
            this.activity.beautyPager.setCurrentItem(0);
            MobclickAgent.onEvent(this.activity, "beauty_click_skin");
        }
    }
}
