/*
 * Opens CameraSettingsActivity when the settings button is clicked, using the activity's
 * lastClickTime as a guard shared with the other home-page listeners, so a click within 500 ms of
 * the last accepted one is ignored.
 */
package com.camera.function.main.ui;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.R;

final class CameraHomePageActivity$1 implements View.OnClickListener {
    final CameraHomePageActivity activity;

    CameraHomePageActivity$1(
            final CameraHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (System.currentTimeMillis() - this.activity.lastClickTime > 500L) {
            Intent intent = new Intent(this.activity, CameraSettingsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (this.activity.getPackageManager().resolveActivity(intent, 0) != null) {
                this.activity.startActivity(intent);
                this.activity.overridePendingTransition(R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation, 0);
            }

            // Set even when no activity resolved, so a failed launch still starts a new 500 ms
            // window.
            this.activity.lastClickTime = System.currentTimeMillis();
        }

    }


}
