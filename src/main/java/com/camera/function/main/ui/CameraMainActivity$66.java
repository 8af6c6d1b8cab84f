/*
 * Handles a tap in the color list. It stores the chosen value under "preference_color" and logs
 * it. It then updates the color label and the shared value label, restarts the hide task and
 * reapplies the camera settings.
 */
package com.camera.function.main.ui;

import android.content.SharedPreferences;

import android.view.View;
import com.camera.function.main.ui.adapter.ColorAdapter;
import com.camera.function.main.util.AnalyticsUtils;
import com.camera.function.main.util.DisplayNameUtil;

final class CameraMainActivity$66 implements ColorAdapter.OnMenuItemSelectedListener {
    final CameraMainActivity activity;
    final SharedPreferences.Editor editor;

    CameraMainActivity$66(CameraMainActivity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public void onMenuItemSelected(int position) {
        String value = (String) this.activity.colorItems.get(position);
        this.editor.putString("preference_color", value);
        this.editor.apply();
        // The preference keeps the raw "none", but analytics and both labels use "standard". The
        // color row's click handler maps the saved value the same way when it fills the value
        // label.
        if (value.equals("none")) {
            value = "standard";
        }
        AnalyticsUtils.onEvent(this.activity, "pro_click_color_para", value);
        String formatted = DisplayNameUtil.getDisplayName(value);
        this.activity.colorLabel.setText(formatted);
        // The value label is kept invisible while its text is updated.
        this.activity.valueText.setVisibility(View.INVISIBLE);
        this.activity.valueText.setText(formatted);
        this.activity.scheduleHideTask(this.activity.new HideLabelTask());
        // The controller is used without a null check, so a camera session must be open.
        this.activity.cameraSession.controller.applySettings();
    }
}
