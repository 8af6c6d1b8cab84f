/*
 * Click handler for the pro panel's scene row, which acts as a toggle. Tapping an unselected row
 * selects it and shows the scene list and parameter panel. It also colors the label as selected,
 * loads the stored scene into the value label, and calls the reset method of each of the other
 * five panels. Tapping the selected row closes it instead.
 */
package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.camera.function.main.util.DisplayNameUtil;
import com.sytenia.s21.ultra.camera.s21camera.R;
import com.umeng.analytics.MobclickAgent;

final class CameraMainActivity$72 implements View.OnClickListener {
    final CameraMainActivity activity;
    final SharedPreferences preferences;

    CameraMainActivity$72(CameraMainActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View v) {
        // A second tap on the selected row deselects it and hides the value and parameter panel.
        if (this.activity.sceneRow.isSelected()) {
            this.activity.resetScenePanel();
            this.activity.valueText.setVisibility(View.INVISIBLE);
            this.activity.parameterPanel.setVisibility(View.INVISIBLE);
            return;
        }
        MobclickAgent.onEvent(this.activity, "pro_click_scn");
        this.activity.sceneRow.setSelected(true);
        // sceneButton switches to its selected icon; the reset called in the closing branch is the
        // counterpart.
        this.activity.sceneButton.setImageResource(R.drawable.ic_scene_slt);
        this.activity.proOverlay.setVisibility(View.GONE);
        this.activity.sceneModeList.setVisibility(View.VISIBLE);
        this.activity.parameterPanel.setVisibility(View.VISIBLE);
        this.activity.sceneModeLabel.setTextColor(this.activity.getResources().getColor(R.color.text_selected));
        this.activity.valueText.setVisibility(View.INVISIBLE);
        // When no scene has been saved yet, it falls back to "auto". The value label gets its new
        // text while it stays invisible.
        String sceneValue = this.preferences.getString("preference_scene", "auto");
        this.activity.valueText.setText(DisplayNameUtil.getDisplayName(sceneValue));
        this.activity.resetIsoPanel();
        this.activity.resetColorPanel();
        this.activity.resetWhiteBalancePanel();
        this.activity.resetExposurePanel();
        this.activity.resetFocusPanel();
        // Only the opening path restarts the hide task, because the closing path returns early.
        this.activity.scheduleHideTask(this.activity.new HideLabelTask());
    }
}
