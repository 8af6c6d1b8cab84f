/*
 * Handles a tap on the big-eyes tab. If it is inactive, bigEyesSelected becomes the only true
 * beauty flag, the selection refreshes, beautyPager shows page 3 and an analytics event is sent. A
 * tap on the active tab does nothing.
 */
package com.camera.function.main.ui;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

final class CameraMainActivity$28 implements View.OnClickListener {
    final CameraMainActivity activity;

    CameraMainActivity$28(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    @Override
    public final void onClick(View view) {
        if (!this.activity.bigEyesSelected) {
            this.activity.smoothSelected = false;
            this.activity.toneSelected = false;
            this.activity.faceliftSelected = false;
            this.activity.bigEyesSelected = true;
            this.activity.refreshBeautySelection();
            this.activity.beautyPager.setCurrentItem(3);
            MobclickAgent.onEvent(this.activity, "beauty_click_enlarge");
        }
    }
}
