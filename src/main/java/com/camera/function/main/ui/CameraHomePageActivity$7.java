/*
 * Handles the filter-store button: it sets mix_open_filter_store to true and opens
 * FilterShopActivity, and it neither reads nor updates lastClickTime, so it has no 500 ms click
 * guard.
 */
package com.camera.function.main.ui;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.R;

import com.edit.imageeditlibrary.editimage.FilterShop.FilterShopActivity;

final class CameraHomePageActivity$7 implements View.OnClickListener {
    final CameraHomePageActivity activity;

    CameraHomePageActivity$7(
            final CameraHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Any exception from the preference write or the launch is caught and dropped, so the
        // click then simply does nothing more.
        try {
            PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putBoolean("mix_open_filter_store", true).apply();
            Intent intent = new Intent(this.activity, FilterShopActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (this.activity.getPackageManager().resolveActivity(intent, 0) != null) {
                this.activity.startActivity(intent);
                this.activity.overridePendingTransition(R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation, 0);
            }

        } catch (Exception e) {
            ;
        }

    }


}
