package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.camera.function.main.util.DisplayNameUtil;
import com.sytenia.s21.ultra.camera.s21camera.R;
import com.umeng.analytics.MobclickAgent;

final class CameraMainActivity$75 implements View.OnClickListener {
    final CameraMainActivity outer;
    final SharedPreferences preferences;

    CameraMainActivity$75(CameraMainActivity activity, SharedPreferences preferences) {
        this.outer = activity;
        this.preferences = preferences;
    }

    /**
     * Toggles the color tab. A tap on the selected row collapses it. Otherwise the row is
     * selected, the color list is shown and the other five tabs are reset.
     */
    @Override
    public void onClick(View v) {
        if (this.outer.colorLayout.isSelected()) {
            this.outer.resetColorPanel();
            this.outer.valueText.setVisibility(4);
            this.outer.parameterPanel.setVisibility(4);
        } else {
            MobclickAgent.onEvent(this.outer, "pro_click_color");
            this.outer.colorLayout.setSelected(true);
            this.outer.colorToggleButton.setImageResource(R.drawable.ic_color_slt);
            // 8 is View.GONE and 0 is View.VISIBLE.
            this.outer.proOverlay.setVisibility(8);
            this.outer.colorList.setVisibility(0);
            this.outer.parameterPanel.setVisibility(0);
            this.outer.colorLabel.setTextColor(this.outer.getResources().getColor(R.color.text_selected));
            this.outer.valueText.setVisibility(4);
            // When nothing is stored, the default "none" is displayed as "standard", the same as
            // the selection handler does.
            String colorValue = this.preferences.getString("preference_color", "none");
            if (colorValue.equals("none")) {
                colorValue = "standard";
            }
            this.outer.valueText.setText(DisplayNameUtil.getDisplayName(colorValue));
            // Resetting the other tabs keeps exactly one tab open.
            this.outer.resetIsoPanel();
            this.outer.resetScenePanel();
            this.outer.resetWhiteBalancePanel();
            this.outer.resetExposurePanel();
            this.outer.resetFocusPanel();
            this.outer.scheduleHideTask(this.outer.new HideLabelTask((byte) 0));
        }
    }
}
