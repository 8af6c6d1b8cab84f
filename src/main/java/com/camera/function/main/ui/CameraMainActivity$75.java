package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.camera.function.main.util.DisplayNameUtil;
import com.sytenia.s21.ultra.camera.s21camera.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Click handler for the color row of the pro panel. A tap on the selected row resets it and hides
 * the value label and parameter panel. A tap on an unselected row selects it, shows the color list
 * and parameter panel, colors the label as selected, and fills the value label from the stored
 * color. It then resets the ISO, scene, white balance, exposure and focus panels.
 */
final class CameraMainActivity$75 implements View.OnClickListener {
    final CameraMainActivity activity;
    final SharedPreferences preferences;

    CameraMainActivity$75(CameraMainActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.colorLayout.isSelected()) {
            this.activity.resetColorPanel();
            this.activity.valueText.setVisibility(View.INVISIBLE);
            this.activity.parameterPanel.setVisibility(View.INVISIBLE);
        } else {
            MobclickAgent.onEvent(this.activity, "pro_click_color");
            this.activity.colorLayout.setSelected(true);
            this.activity.colorToggleButton.setImageResource(R.drawable.ic_color_slt);
            this.activity.proOverlay.setVisibility(View.GONE);
            this.activity.colorList.setVisibility(View.VISIBLE);
            this.activity.parameterPanel.setVisibility(View.VISIBLE);
            this.activity.colorLabel.setTextColor(this.activity.getResources().getColor(R.color.text_selected));
            this.activity.valueText.setVisibility(View.INVISIBLE);
            // The default is "none", which is shown as "standard", matching how the color list
            // handler labels the same value.
            String colorValue = this.preferences.getString("preference_color", "none");
            if (colorValue.equals("none")) {
                colorValue = "standard";
            }
            this.activity.valueText.setText(DisplayNameUtil.getDisplayName(colorValue));
            this.activity.resetIsoPanel();
            this.activity.resetScenePanel();
            this.activity.resetWhiteBalancePanel();
            this.activity.resetExposurePanel();
            this.activity.resetFocusPanel();
            // The hide task is restarted only when the row opens; closing does not schedule it.
            this.activity.scheduleHideTask(this.activity.new HideLabelTask());
        }
    }
}
