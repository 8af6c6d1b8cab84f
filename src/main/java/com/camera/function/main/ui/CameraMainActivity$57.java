/*
 * Runnable that opens the video preview screen for a just-saved recording. It passes the file path
 * and the recording length in whole seconds, then plays an entry animation and logs an analytics
 * event.
 */
package com.camera.function.main.ui;

import android.content.Intent;

import androidx.appcompat.R;

import com.umeng.analytics.MobclickAgent;

final class CameraMainActivity$57 implements Runnable {
    final CameraMainActivity activity;
    final String filePath;

    CameraMainActivity$57(CameraMainActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        long elapsed = System.currentTimeMillis() - this.activity.recordStartTime;
        Intent intent = new Intent(this.activity, CameraShowVideoActivity.class);
        // elapsed / 1000L divides as longs before the rounding, so the fraction is already gone:
        // 2700 ms gives 2.
        intent.putExtra("video_time", Math.round(elapsed / 1000L));
        intent.putExtra("saved_media_file", this.filePath);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation, 0);
        MobclickAgent.onEvent(this.activity, "main_click_shortvideo");
    }
}
