package com.camera.function.main.ui;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.R;

final class CameraMainActivity$102 implements View.OnClickListener {
    final CameraMainActivity mainActivity;

    CameraMainActivity$102(CameraMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public final void onClick(View view) {
        // Nothing at all happens while soundEnabled is false.
        if(!CameraMainActivity.soundEnabled) {
            return;
        }

        CameraMainActivity.stopSleepTimer(this.mainActivity);
        this.mainActivity.resetShutter();
        PreferenceManager.getDefaultSharedPreferences(this.mainActivity).edit().remove("rear_camera_exposure").apply();
        // This applies only on indicator index 0. faceDetectEnabled takes precedence, and the
        // square flag is set only when it is off and isCapturing is set.
        if(com.camera.function.main.indicator.IndicatorState.getCurrentIndex() == 0) {
            if(CameraMainActivity.faceDetectEnabled) {
                PreferenceManager.getDefaultSharedPreferences(this.mainActivity).edit().putBoolean("is_ratio_fs_when_exit_app", true).apply();
            }
            else if(CameraMainActivity.isCapturing) {
                PreferenceManager.getDefaultSharedPreferences(this.mainActivity).edit().putBoolean("is_ratio_square_when_exit_app", true).apply();
            }
        }

        PreferenceManager.getDefaultSharedPreferences(this.mainActivity).edit().putInt("indicator_select_index_when_finish", com.camera.function.main.indicator.IndicatorState.getCurrentIndex()).apply();
        // Night-scene settings return to auto and off on every click.
        PreferenceManager.getDefaultSharedPreferences(this.mainActivity).edit().putString("preference_photo_night_scene_iso_value", "auto").apply();
        PreferenceManager.getDefaultSharedPreferences(this.mainActivity).edit().putBoolean("preference_photo_night_scene", false).apply();
        // Both flags are cleared together, so the timer and progress teardown runs once.
        if(CameraApplication.cameraResetPending || CameraApplication.previewResetPending) {
            CameraApplication.cameraResetPending = false;
            CameraApplication.previewResetPending = false;
            this.mainActivity.stopTimerTasks();
            this.mainActivity.resetProgressBar();
            this.mainActivity.enableMoreButton();
            if(this.mainActivity.cameraController != null) {
                this.mainActivity.cameraController.release();
                this.mainActivity.enableMoreButton();
            }
        }

        try {
            Intent intent = new Intent(this.mainActivity, CameraHomePageActivity.class);
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(268435456);
            // The home page starts only if the intent resolves, and any launch failure is ignored.
            if(this.mainActivity.getPackageManager().resolveActivity(intent, 0) != null) {
                this.mainActivity.startActivity(intent);
                this.mainActivity.overridePendingTransition(R.anim.btn_checkbox_to_checked_icon_null_animation, 0);
            }
        }
        catch(Exception e) {
        }
    }
}
