package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.camera.function.main.util.DisplayNameUtil;
import com.sytenia.s21.ultra.camera.s21camera.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Click handler for the ISO row of the pro panel, working as a toggle. When the row is already
 * selected, a tap resets it and hides the value label and parameter panel. Otherwise it selects
 * the row and shows the ISO list. It marks the label as selected, loads the stored ISO, or "auto",
 * into the value label, and resets the scene, color, white balance, exposure and focus panels.
 */
final class CameraMainActivity$76 implements View.OnClickListener {
    final CameraMainActivity activity;
    final SharedPreferences preferences;

    CameraMainActivity$76(CameraMainActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.isoLayout.isSelected()) {
            this.activity.resetIsoPanel();
            this.activity.valueText.setVisibility(View.INVISIBLE);
            this.activity.parameterPanel.setVisibility(View.INVISIBLE);
        } else {
            MobclickAgent.onEvent(this.activity, "pro_click_iso");
            this.activity.isoLayout.setSelected(true);
            this.activity.isoButton.setImageResource(R.drawable.ic_iso_slt);
            this.activity.proOverlay.setVisibility(View.GONE);
            this.activity.isoList.setVisibility(View.VISIBLE);
            this.activity.parameterPanel.setVisibility(View.VISIBLE);
            this.activity.isoLabel.setTextColor(this.activity.getResources().getColor(R.color.text_selected));
            // The value label gets its new text while kept invisible.
            this.activity.valueText.setVisibility(View.INVISIBLE);
            String label = this.preferences.getString("preference_iso", "auto");
            this.activity.valueText.setText(DisplayNameUtil.getDisplayName(label));
            this.activity.resetScenePanel();
            this.activity.resetColorPanel();
            this.activity.resetWhiteBalancePanel();
            this.activity.resetExposurePanel();
            this.activity.resetFocusPanel();
            // The delayed hide task restarts on opening only.
            this.activity.scheduleHideTask(this.activity.new HideLabelTask());
        }
    }
}
