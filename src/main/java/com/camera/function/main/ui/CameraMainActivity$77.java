package com.camera.function.main.ui;

import android.view.View;

import com.sytenia.s21.ultra.camera.s21camera.R;
import com.umeng.analytics.MobclickAgent;

final class CameraMainActivity$77 implements View.OnClickListener {
    final CameraMainActivity outer;

    CameraMainActivity$77(CameraMainActivity activity) {
        this.outer = activity;
    }

    /**
     * Toggles the exposure tab. It uses the seek bar and indicator instead of a list. A tap on the
     * selected row collapses it.
     */
    @Override
    public void onClick(View v) {
        if (this.outer.exposureLayout.isSelected()) {
            this.outer.resetExposurePanel();
            this.outer.valueText.setVisibility(4);
            this.outer.parameterPanel.setVisibility(4);
        } else {
            MobclickAgent.onEvent(this.outer, "pro_click_exposure");
            this.outer.exposureLayout.setSelected(true);
            this.outer.exposureButton.setImageResource(R.drawable.ic_exposure_btn_slt);
            this.outer.proOverlay.setVisibility(8);
            this.outer.bubbleExposureSeekBar.setVisibility(0);
            this.outer.parameterPanel.setVisibility(0);
            this.outer.bsbExposureLayout.setVisibility(0);
            this.outer.exposureLabel.setTextColor(this.outer.getResources().getColor(R.color.text_selected));
            this.outer.valueText.setVisibility(4);
            // The label shows the seek bar's current value. 0.0 is trimmed to "0", while other
            // values keep their decimal, such as "1.5".
            String exposureValue = String.valueOf(this.outer.bubbleExposureSeekBar.getProgressFloat());
            if (exposureValue.equals("0.0")) {
                exposureValue = "0";
            }
            this.outer.valueText.setText(exposureValue);
            this.outer.resetIsoPanel();
            this.outer.resetScenePanel();
            this.outer.resetColorPanel();
            this.outer.resetWhiteBalancePanel();
            this.outer.resetFocusPanel();
            this.outer.scheduleHideTask(this.outer.new HideLabelTask((byte) 0));
        }
        // Runs in both branches. The strip scrolls by one row width until exposureScrolled is set.
        if (!this.outer.exposureScrolled) {
            this.outer.horizontalScrollView.smoothScrollBy(this.outer.exposureLayout.getWidth(), 0);
        }
        // Called on every tap, whether the tab opens or closes.
        CameraMainActivity.finishExposureTab(this.outer);
    }
}
