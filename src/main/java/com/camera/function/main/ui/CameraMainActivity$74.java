package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.camera.function.main.util.DisplayNameUtil;
import com.sytenia.s21.ultra.camera.s21camera.R;
import com.umeng.analytics.MobclickAgent;

final class CameraMainActivity$74 implements View.OnClickListener {
    final CameraMainActivity outer;
    final SharedPreferences preferences;

    CameraMainActivity$74(CameraMainActivity activity, SharedPreferences preferences) {
        this.outer = activity;
        this.preferences = preferences;
    }

    /**
     * Toggles the white balance tab. A tap on the selected row collapses it. Otherwise the row is
     * selected, its list is shown and the other tabs are reset.
     */
    @Override
    public void onClick(View v) {
        if (this.outer.beautyRow.isSelected()) {
            this.outer.resetWhiteBalancePanel();
            this.outer.valueText.setVisibility(4);
            this.outer.parameterPanel.setVisibility(4);
        } else {
            MobclickAgent.onEvent(this.outer, "pro_click_wb");
            this.outer.beautyRow.setSelected(true);
            this.outer.beautyToggleButton.setImageResource(R.drawable.ic_white_balance_slt);
            this.outer.proOverlay.setVisibility(8);
            this.outer.stickerGrid.setVisibility(0);
            this.outer.parameterPanel.setVisibility(0);
            this.outer.marqueeSticker.setTextColor(this.outer.getResources().getColor(R.color.text_selected));
            this.outer.valueText.setVisibility(4);
            // Shows the stored white balance, or "auto" when none has been saved.
            String label = this.preferences.getString("preference_white_balance", "auto");
            this.outer.valueText.setText(DisplayNameUtil.getDisplayName(label));
            this.outer.resetIsoPanel();
            this.outer.resetScenePanel();
            this.outer.resetColorPanel();
            this.outer.resetExposurePanel();
            this.outer.resetFocusPanel();
            this.outer.scheduleHideTask(this.outer.new HideLabelTask((byte) 0));
        }
        // Runs in both branches. The strip scrolls by one row width until whiteBalanceScrolled is
        // set.
        if (!this.outer.whiteBalanceScrolled) {
            this.outer.horizontalScrollView.smoothScrollBy(this.outer.beautyRow.getWidth(), 0);
        }
        // Called on every tap, whether the tab opens or closes.
        CameraMainActivity.finishWhiteBalanceTab(this.outer);
    }
}
