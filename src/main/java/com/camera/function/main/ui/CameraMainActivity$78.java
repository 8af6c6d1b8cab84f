package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.camera.function.main.util.DisplayNameUtil;
import com.sytenia.s21.ultra.camera.s21camera.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Click handler for the focus row of the pro panel, working as a toggle. When the row is already
 * selected, a tap resets it, hides the value label and parameter panel, and returns. Otherwise it
 * selects the row and shows the focus list. It colors the label as selected, puts the stored
 * mode's short name into the value label, and resets the ISO, scene, color, white balance and
 * exposure panels.
 */
final class CameraMainActivity$78 implements View.OnClickListener {
    final CameraMainActivity activity;
    final SharedPreferences preferences;

    CameraMainActivity$78(CameraMainActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.focusRow.isSelected()) {
            this.activity.resetFocusPanel();
            this.activity.valueText.setVisibility(View.INVISIBLE);
            this.activity.parameterPanel.setVisibility(View.INVISIBLE);
            return;
        }
        MobclickAgent.onEvent(this.activity, "pro_click_focus");
        this.activity.focusRow.setSelected(true);
        this.activity.focusButton.setImageResource(R.drawable.ic_focus_slt);
        this.activity.proOverlay.setVisibility(View.GONE);
        this.activity.focusList.setVisibility(View.VISIBLE);
        this.activity.parameterPanel.setVisibility(View.VISIBLE);
        this.activity.focusLabel.setTextColor(this.activity.getResources().getColor(R.color.text_selected));
        this.activity.valueText.setVisibility(View.INVISIBLE);
        // It defaults to "focus_mode_auto", which is displayed as "auto". A stored value must be
        // at least 11 characters long for the substring below.
        String focusValue = this.preferences.getString("preference_focus_mode", "focus_mode_auto");
        // drop the "focus_mode_" prefix
        this.activity.valueText.setText(DisplayNameUtil.getDisplayName(focusValue.substring(11, focusValue.length())));
        this.activity.resetIsoPanel();
        this.activity.resetScenePanel();
        this.activity.resetColorPanel();
        this.activity.resetWhiteBalancePanel();
        this.activity.resetExposurePanel();
        // Only the opening path restarts the hide task.
        this.activity.scheduleHideTask(this.activity.new HideLabelTask());
    }
}
