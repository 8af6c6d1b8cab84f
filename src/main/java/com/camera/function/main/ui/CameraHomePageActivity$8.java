/*
 * Handles the camera button: after the shared 500 ms guard it hands an intent for
 * CameraMainActivity to S21Handler.showFullAdsAndNext under the tag FULL_CAMERA instead of calling
 * startActivity itself.
 */
package com.camera.function.main.ui;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.R;

import com.sytenia.s21.ultra.camera.s21camera.mainfactory.S21Handler;

final class CameraHomePageActivity$8 implements View.OnClickListener {
    final CameraHomePageActivity activity;

    CameraHomePageActivity$8(
            final CameraHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (System.currentTimeMillis() - this.activity.lastClickTime > 500L) {

            // Exceptions from building, resolving or handing off the intent are caught and
            // ignored.
            try {
                Intent intent = new Intent(this.activity, CameraMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (this.activity.getPackageManager().resolveActivity(intent, 0) != null) {
                    S21Handler.showFullAdsAndNext(this.activity, "FULL_CAMERA", intent, 0);
                    this.activity.overridePendingTransition(R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation, 0);
                }

            } catch (Exception e) {
                ;
            }

            // Outside the try, so the guard window restarts even when the hand-off threw.
            this.activity.lastClickTime = System.currentTimeMillis();
        }

    }


}
