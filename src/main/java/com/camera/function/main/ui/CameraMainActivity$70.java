package com.camera.function.main.ui;

import android.content.SharedPreferences;

import com.camera.function.main.glessential.CameraSession;
import com.camera.function.main.ui.adapter.FocusAdapter;
import com.camera.function.main.util.AnalyticsUtils;
import com.camera.function.main.util.DisplayNameUtil;

/**
 * Handles a tap in the focus list. The mode is written to the editor and set on the session unless
 * its focusState is 2. The mode name, without its prefix, is then logged and shown on the focus
 * and value labels.
 */
final class CameraMainActivity$70 implements FocusAdapter.OnMenuItemSelectedListener {
    final CameraMainActivity activity;
    final SharedPreferences.Editor editor;

    CameraMainActivity$70(CameraMainActivity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public void onMenuItemSelected(int position) {
        String focusMode = (String) this.activity.focusItems.get(position);
        this.editor.putString("preference_focus_mode", focusMode);
        CameraSession session = this.activity.cameraSession;
        // While focusState is 2, the mode is still saved; only the live setFocusMode call is
        // skipped.
        if (session.focusState != 2) {
            session.setFocusMode(focusMode, false, true);
        }
        // drop the "focus_mode_" prefix
        String displayValue = focusMode.substring(11, focusMode.length());
        AnalyticsUtils.onEvent(this.activity, "pro_click_focus_para", displayValue);
        String formatted = DisplayNameUtil.getDisplayName(displayValue);
        this.activity.focusLabel.setText(formatted);
        this.activity.valueText.setText(formatted);
        this.activity.scheduleHideTask(this.activity.new HideLabelTask());
        // The preference is applied last. This handler never calls applySettings.
        this.editor.apply();
    }
}
