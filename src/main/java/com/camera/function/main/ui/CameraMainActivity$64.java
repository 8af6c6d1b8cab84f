package com.camera.function.main.ui;

import android.content.SharedPreferences;

import com.camera.function.main.ui.adapter.WhiteBalanceAdapter;
import com.camera.function.main.util.AnalyticsUtils;
import com.camera.function.main.util.DisplayNameUtil;

/**
 * Handles a tap in the white balance list. The chosen value is stored under
 * "preference_white_balance" and logged. Its display name goes on both the white balance label and
 * the shared value label, the hide task restarts, and the camera settings are reapplied.
 */
final class CameraMainActivity$64 implements WhiteBalanceAdapter.OnMenuItemSelectedListener {
    final CameraMainActivity activity;
    final SharedPreferences.Editor editor;

    CameraMainActivity$64(CameraMainActivity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public void onMenuItemSelected(int position) {
        String value = (String) this.activity.whiteBalanceItems.get(position);
        this.editor.putString("preference_white_balance", value);
        this.editor.apply();
        AnalyticsUtils.onEvent(this.activity, "pro_click_wb_para", value);
        String formatted = DisplayNameUtil.getDisplayName(value);
        this.activity.whiteBalanceModeLabel.setText(formatted);
        this.activity.valueText.setText(formatted);
        this.activity.scheduleHideTask(this.activity.new HideLabelTask());
        // This runs after editor.apply, so the new preference is already written when settings are
        // applied. The controller must be non-null because there is no check here.
        this.activity.cameraSession.controller.applySettings();
    }
}
