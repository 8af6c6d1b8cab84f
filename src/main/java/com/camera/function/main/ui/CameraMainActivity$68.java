package com.camera.function.main.ui;

import android.content.SharedPreferences;

import com.camera.function.main.ui.adapter.IsoAdapter;
import com.camera.function.main.util.AnalyticsUtils;
import com.camera.function.main.util.DisplayNameUtil;

/**
 * Handles a tap in the ISO list. The chosen value is saved under "preference_iso" and logged. Its
 * display name is set on the ISO label and the shared value label, the hide task is restarted, and
 * applySettings passes the change on to the camera.
 */
final class CameraMainActivity$68 implements IsoAdapter.OnMenuItemSelectedListener {
    final CameraMainActivity activity;
    final SharedPreferences.Editor editor;

    CameraMainActivity$68(CameraMainActivity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public void onMenuItemSelected(int position) {
        // position must be a valid index into isoItems, which has to match the adapter's order.
        String value = (String) this.activity.isoItems.get(position);
        this.editor.putString("preference_iso", value);
        this.editor.apply();
        AnalyticsUtils.onEvent(this.activity, "pro_click_iso_para", value);
        String formatted = DisplayNameUtil.getDisplayName(value);
        this.activity.isoLabel.setText(formatted);
        this.activity.valueText.setText(formatted);
        this.activity.scheduleHideTask(this.activity.new HideLabelTask());
        // No null check: cameraSession and its controller must exist when an item is picked.
        this.activity.cameraSession.controller.applySettings();
    }
}
