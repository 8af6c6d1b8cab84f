/*
 * Click handler that leaves the camera screen for CameraHomePageActivity. Before starting it, it
 * stops the sleep timer and resets the shutter. It writes several preferences describing the state
 * at exit: ratio flags, indicator index and night-scene defaults. If the application flagged a
 * pending camera or preview reset, it also stops timer tasks, resets the progress bar and releases
 * the camera session.
 */
package com.camera.function.main.ui;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.R;

final class CameraMainActivity$102 implements View.OnClickListener {
    final CameraMainActivity activity;

    CameraMainActivity$102(CameraMainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Nothing at all happens while controlsEnabled is false.
        if(!CameraMainActivity.controlsEnabled) {
            return;
        }

        CameraMainActivity.stopSleepTimer(this.activity);
        this.activity.resetShutter();
        // Removing rear_camera_exposure means the stored rear exposure preference is not kept past
        // this exit.
        PreferenceManager.getDefaultSharedPreferences(this.activity).edit().remove("rear_camera_exposure").apply();
        // This applies only on indicator index 0. ratioFullScreenSelected takes precedence, and the
        // square flag is set only when it is off and ratioSquareSelected is set.
        if(com.camera.function.main.indicator.IndicatorState.getCurrentIndex() == 0) {
            if(CameraMainActivity.ratioFullScreenSelected) {
                PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putBoolean("is_ratio_fs_when_exit_app", true).apply();
            }
            else if(CameraMainActivity.ratioSquareSelected) {
                PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putBoolean("is_ratio_square_when_exit_app", true).apply();
            }
        }

        // The current index is saved for every indicator page, not only index 0, under
        // indicator_select_index_when_finish.
        PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putInt("indicator_select_index_when_finish", com.camera.function.main.indicator.IndicatorState.getCurrentIndex()).apply();
        PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putString("preference_photo_night_scene_iso_value", "auto").apply();
        PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putBoolean("preference_photo_night_scene", false).apply();
        // Both pending flags are cleared together before the teardown, so it runs once even when
        // both were set.
        if(CameraApplication.cameraResetPending || CameraApplication.previewResetPending) {
            CameraApplication.cameraResetPending = false;
            CameraApplication.previewResetPending = false;
            this.activity.stopTimerTasks();
            this.activity.resetProgressBar();
            this.activity.enableMoreButton();
            if(this.activity.cameraSession != null) {
                this.activity.cameraSession.release();
                this.activity.enableMoreButton();
            }
        }

        try {
            Intent intent = new Intent(this.activity, CameraHomePageActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // resolveActivity guards startActivity: if no activity matches the intent nothing
            // starts. Any exception from building or launching it is swallowed, leaving the user
            // on this screen.
            if(this.activity.getPackageManager().resolveActivity(intent, 0) != null) {
                this.activity.startActivity(intent);
                this.activity.overridePendingTransition(R.anim.btn_checkbox_to_checked_icon_null_animation, 0);
            }
        }
        catch(Exception e) {
        }
    }
}
