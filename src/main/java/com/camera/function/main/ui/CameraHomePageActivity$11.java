/*
 * Handles the body-shape button: past the 500 ms guard it sets from_homepage_adjustbody and
 * is_enter_from_homepage to true, then opens ImageProductionActivity; the home page's onResume
 * resets both flags to false, so they read true only for this launch.
 */
package com.camera.function.main.ui;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.R;

import com.image.singleselector.ImageProductionActivity;

final class CameraHomePageActivity$11 implements View.OnClickListener {
    final CameraHomePageActivity activity;

    CameraHomePageActivity$11(
            final CameraHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (System.currentTimeMillis() - this.activity.lastClickTime > 500L) {
            PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putBoolean("from_homepage_adjustbody", true).apply();
            PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putBoolean("is_enter_from_homepage", true).apply();
            // Both flags are written with apply() before this point, and apply() updates the
            // in-memory preferences at once, so they already hold true when the launch begins.
            Intent intent = new Intent(this.activity, ImageProductionActivity.class);
            // The launch is skipped when no activity resolves.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (this.activity.getPackageManager().resolveActivity(intent, 0) != null) {
                this.activity.startActivity(intent);
                // The 0 gives the home page no exit animation; the enter animation is an appcompat
                // resource.
                this.activity.overridePendingTransition(R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation, 0);
            }

            this.activity.lastClickTime = System.currentTimeMillis();
        }

    }


}
