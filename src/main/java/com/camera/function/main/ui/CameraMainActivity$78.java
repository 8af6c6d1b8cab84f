package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.camera.function.main.util.DisplayNameUtil;
import com.sytenia.s21.ultra.camera.s21camera.R;
import com.umeng.analytics.MobclickAgent;

final class CameraMainActivity$78 implements View.OnClickListener {
    final CameraMainActivity outer;
    final SharedPreferences preferences;

    CameraMainActivity$78(CameraMainActivity activity, SharedPreferences preferences) {
        this.outer = activity;
        this.preferences = preferences;
    }

    /**
     * Toggles the focus tab. A tap on the selected row collapses it and hides the parameter panel.
     * Otherwise the row is selected and the focus list is shown.
     */
    @Override
    public void onClick(View v) {
        if (this.outer.effectRow.isSelected()) {
            this.outer.resetFocusPanel();
            this.outer.valueText.setVisibility(4);
            this.outer.parameterPanel.setVisibility(4);
            return;
        }
        MobclickAgent.onEvent(this.outer, "pro_click_focus");
        this.outer.effectRow.setSelected(true);
        this.outer.focusButton.setImageResource(R.drawable.ic_focus_slt);
        this.outer.proOverlay.setVisibility(8);
        this.outer.focusList.setVisibility(0);
        this.outer.parameterPanel.setVisibility(0);
        this.outer.focusLabel.setTextColor(this.outer.getResources().getColor(R.color.text_selected));
        this.outer.valueText.setVisibility(4);
        // The stored value must start with the 11-character prefix. The default "focus_mode_auto"
        // displays as "auto".
        String focusValue = this.preferences.getString("preference_focus_mode", "focus_mode_auto");
        // drop the "focus_mode_" prefix
        this.outer.valueText.setText(DisplayNameUtil.getDisplayName(focusValue.substring(11, focusValue.length())));
        // The other five tabs are reset so only the focus tab stays selected.
        this.outer.resetIsoPanel();
        this.outer.resetScenePanel();
        this.outer.resetColorPanel();
        this.outer.resetWhiteBalancePanel();
        this.outer.resetExposurePanel();
        this.outer.scheduleHideTask(this.outer.new HideLabelTask((byte) 0));
    }
}
