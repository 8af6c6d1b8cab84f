package com.camera.function.main.ui;

import android.view.View;

import com.sytenia.s21.ultra.camera.s21camera.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Click handler for the exposure row of the pro panel, working as a toggle. Opening shows the
 * exposure seek bar and its layout, colors the label as selected, and puts the seek bar's current
 * value into the value label. It then resets the ISO, scene, color, white balance and focus
 * panels. Closing resets this panel and hides the value label and parameter panel.
 */
final class CameraMainActivity$77 implements View.OnClickListener {
    final CameraMainActivity activity;

    CameraMainActivity$77(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.exposureLayout.isSelected()) {
            this.activity.resetExposurePanel();
            this.activity.valueText.setVisibility(View.INVISIBLE);
            this.activity.parameterPanel.setVisibility(View.INVISIBLE);
        } else {
            MobclickAgent.onEvent(this.activity, "pro_click_exposure");
            this.activity.exposureLayout.setSelected(true);
            this.activity.exposureButton.setImageResource(R.drawable.ic_exposure_btn_slt);
            this.activity.proOverlay.setVisibility(View.GONE);
            this.activity.bubbleExposureSeekBar.setVisibility(View.VISIBLE);
            this.activity.parameterPanel.setVisibility(View.VISIBLE);
            this.activity.bsbExposureLayout.setVisibility(View.VISIBLE);
            this.activity.exposureLabel.setTextColor(this.activity.getResources().getColor(R.color.text_selected));
            this.activity.valueText.setVisibility(View.INVISIBLE);
            // The shown value comes from the seek bar itself, not from preferences.
            String exposureValue = String.valueOf(this.activity.bubbleExposureSeekBar.getProgressFloat());
            // A zero progress prints as "0.0" and is shown as "0"; other values keep their decimal
            // form, so 1.5 stays "1.5".
            if (exposureValue.equals("0.0")) {
                exposureValue = "0";
            }
            this.activity.valueText.setText(exposureValue);
            this.activity.resetIsoPanel();
            this.activity.resetScenePanel();
            this.activity.resetColorPanel();
            this.activity.resetWhiteBalancePanel();
            this.activity.resetFocusPanel();
            this.activity.scheduleHideTask(this.activity.new HideLabelTask());
        }
        // This runs on both paths. While exposureScrolled is false, the row strip scrolls right by
        // this row's width, and markExposureScrolled is then called whether the row opened or
        // closed.
        if (!this.activity.exposureScrolled) {
            this.activity.horizontalScrollView.smoothScrollBy(this.activity.exposureLayout.getWidth(), 0);
        }
        CameraMainActivity.markExposureScrolled(this.activity);
    }
}
