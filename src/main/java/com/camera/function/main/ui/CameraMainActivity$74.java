/*
 * Click handler for the pro panel's white balance row, working as a toggle. When the row is
 * selected, a tap resets it and hides the value label and parameter panel. Otherwise the row is
 * selected, its list and the parameter panel appear, the label is colored as selected, and the
 * stored value, or "auto", goes into the value label. The ISO, scene, color, exposure and focus
 * panels are then reset.
 */
package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.camera.function.main.util.DisplayNameUtil;
import com.sytenia.s21.ultra.camera.s21camera.R;
import com.umeng.analytics.MobclickAgent;

final class CameraMainActivity$74 implements View.OnClickListener {
    final CameraMainActivity activity;
    final SharedPreferences preferences;

    CameraMainActivity$74(CameraMainActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.whiteBalanceRow.isSelected()) {
            this.activity.resetWhiteBalancePanel();
            this.activity.valueText.setVisibility(View.INVISIBLE);
            this.activity.parameterPanel.setVisibility(View.INVISIBLE);
        } else {
            MobclickAgent.onEvent(this.activity, "pro_click_wb");
            this.activity.whiteBalanceRow.setSelected(true);
            this.activity.colorEffectButton.setImageResource(R.drawable.ic_white_balance_slt);
            this.activity.proOverlay.setVisibility(View.GONE);
            this.activity.whiteBalanceModeList.setVisibility(View.VISIBLE);
            this.activity.parameterPanel.setVisibility(View.VISIBLE);
            this.activity.whiteBalanceModeLabel.setTextColor(this.activity.getResources().getColor(R.color.text_selected));
            this.activity.valueText.setVisibility(View.INVISIBLE);
            String label = this.preferences.getString("preference_white_balance", "auto");
            this.activity.valueText.setText(DisplayNameUtil.getDisplayName(label));
            this.activity.resetIsoPanel();
            this.activity.resetScenePanel();
            this.activity.resetColorPanel();
            this.activity.resetExposurePanel();
            this.activity.resetFocusPanel();
            this.activity.scheduleHideTask(this.activity.new HideLabelTask());
        }
        // This runs after either branch. While whiteBalanceScrolled is false, the row strip
        // scrolls right by this row's width; for example, a 120 px row scrolls it 120 px.
        // markWhiteBalanceScrolled is then called on both paths, including the closing one.
        if (!this.activity.whiteBalanceScrolled) {
            this.activity.horizontalScrollView.smoothScrollBy(this.activity.whiteBalanceRow.getWidth(), 0);
        }
        CameraMainActivity.markWhiteBalanceScrolled(this.activity);
    }
}
