/*
 * Back button handler for the settings screen; it follows the same steps as
 * CameraSettingsActivity.onBackPressed.
 */
package com.camera.function.main.ui;

import android.view.View;

import androidx.appcompat.R;

final class CameraSettingsActivity$2  implements View.OnClickListener {
    final CameraSettingsActivity activity;

    CameraSettingsActivity$2(CameraSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // One back stack entry means only the preferences fragment added at start-up is on it, so
        // the screen closes instead of popping.
        if (activity.getFragmentManager().getBackStackEntryCount() == 1) {
            this.activity.finish();
            this.activity.overridePendingTransition(0, R.anim.btn_checkbox_to_unchecked_icon_null_animation);
            return;
        }
        this.activity.getFragmentManager().popBackStack();
        // After a pop the title goes back to the camera settings text.
        this.activity.titleView.setText(this.activity.getResources().getString(com.sytenia.s21.ultra.camera.s21camera.R.string.camera_settings));
    }
}
