package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.camera.function.main.util.DisplayNameUtil;
import com.sytenia.s21.ultra.camera.s21camera.R;
import com.umeng.analytics.MobclickAgent;

final class CameraMainActivity$76 implements View.OnClickListener {
    final CameraMainActivity outer;
    final SharedPreferences preferences;

    CameraMainActivity$76(CameraMainActivity activity, SharedPreferences preferences) {
        this.outer = activity;
        this.preferences = preferences;
    }

    /**
     * Toggles the ISO tab. A tap on the selected row collapses it and hides the parameter panel.
     * Otherwise the row is selected and the ISO list is shown.
     */
    @Override
    public void onClick(View v) {
        if (this.outer.isoLayout.isSelected()) {
            this.outer.resetIsoPanel();
            this.outer.valueText.setVisibility(4);
            this.outer.parameterPanel.setVisibility(4);
        } else {
            MobclickAgent.onEvent(this.outer, "pro_click_iso");
            this.outer.isoLayout.setSelected(true);
            this.outer.isoButton.setImageResource(R.drawable.ic_iso_slt);
            // 8 is View.GONE and 0 is View.VISIBLE.
            this.outer.proOverlay.setVisibility(8);
            this.outer.isoList.setVisibility(0);
            this.outer.parameterPanel.setVisibility(0);
            this.outer.isoLabel.setTextColor(this.outer.getResources().getColor(R.color.text_selected));
            this.outer.valueText.setVisibility(4);
            // Shows the stored ISO, or "auto" when none has been saved.
            String label = this.preferences.getString("preference_iso", "auto");
            this.outer.valueText.setText(DisplayNameUtil.getDisplayName(label));
            // The other five tabs are reset so only the ISO tab stays selected.
            this.outer.resetScenePanel();
            this.outer.resetColorPanel();
            this.outer.resetWhiteBalancePanel();
            this.outer.resetExposurePanel();
            this.outer.resetFocusPanel();
            this.outer.scheduleHideTask(this.outer.new HideLabelTask((byte) 0));
        }
    }
}
