package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.camera.function.main.util.DisplayNameUtil;
import com.sytenia.s21.ultra.camera.s21camera.R;
import com.umeng.analytics.MobclickAgent;

final class CameraMainActivity$72 implements View.OnClickListener {
    final CameraMainActivity outer;
    final SharedPreferences preferences;

    CameraMainActivity$72(CameraMainActivity activity, SharedPreferences preferences) {
        this.outer = activity;
        this.preferences = preferences;
    }

    /**
     * Toggles the scene tab in the pro panel.
     */
    @Override
    public void onClick(View v) {
        // A second tap on the selected row deselects it and hides the value and parameter panel (4
        // is View.INVISIBLE).
        if (this.outer.filterRow.isSelected()) {
            this.outer.resetScenePanel();
            this.outer.valueText.setVisibility(4);
            this.outer.parameterPanel.setVisibility(4);
            return;
        }
        MobclickAgent.onEvent(this.outer, "pro_click_scn");
        this.outer.filterRow.setSelected(true);
        this.outer.gridToggleButton.setImageResource(R.drawable.ic_scene_slt);
        // 8 is View.GONE and 0 is View.VISIBLE.
        this.outer.proOverlay.setVisibility(8);
        this.outer.collageList.setVisibility(0);
        this.outer.parameterPanel.setVisibility(0);
        this.outer.marqueeFilter.setTextColor(this.outer.getResources().getColor(R.color.text_selected));
        this.outer.valueText.setVisibility(4);
        // Shows the stored scene, or "auto" when none has been saved yet.
        String sceneValue = this.preferences.getString("preference_scene", "auto");
        this.outer.valueText.setText(DisplayNameUtil.getDisplayName(sceneValue));
        // The other five tabs are reset so that only one tab is selected at a time.
        this.outer.resetIsoPanel();
        this.outer.resetColorPanel();
        this.outer.resetWhiteBalancePanel();
        this.outer.resetExposurePanel();
        this.outer.resetFocusPanel();
        this.outer.scheduleHideTask(this.outer.new HideLabelTask((byte) 0));
    }
}
