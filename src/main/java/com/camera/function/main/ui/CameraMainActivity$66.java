package com.camera.function.main.ui;

import android.content.SharedPreferences;

import com.camera.function.main.ui.adapter.ColorAdapter;
import com.camera.function.main.util.AnalyticsUtils;
import com.camera.function.main.util.DisplayNameUtil;

final class CameraMainActivity$66 implements ColorAdapter.OnMenuItemSelectedListener {
    final CameraMainActivity outer;
    final SharedPreferences.Editor editor;

    CameraMainActivity$66(CameraMainActivity activity, SharedPreferences.Editor editor) {
        this.outer = activity;
        this.editor = editor;
    }

    /**
     * Stores the chosen color preset and applies it. The position must index colorValues.
     */
    @Override
    public void onMenuItemSelected(int position) {
        String value = (String) this.outer.colorItems2.get(position);
        this.editor.putString("preference_color", value);
        this.editor.apply();
        // "none" is saved as-is, but it is logged and displayed as "standard".
        if (value.equals("none")) {
            value = "standard";
        }
        AnalyticsUtils.onEvent(this.outer, "pro_click_color_para", value);
        String formatted = DisplayNameUtil.getDisplayName(value);
        this.outer.colorLabel.setText(formatted);
        // The value label is kept invisible (4 is View.INVISIBLE) while its text is updated.
        this.outer.valueText.setVisibility(4);
        this.outer.valueText.setText(formatted);
        this.outer.scheduleHideTask(this.outer.new HideLabelTask((byte) 0));
        this.outer.cameraController.controller.applySettings();
    }
}
