/*
 * Click handler that toggles the color temperature slider behind the shared camera-button
 * fast-click guard. If the button is already selected, it resets the color temperature and may
 * show effectButtonBar again. Otherwise it logs an event, closes any open panel, selects the
 * button with its selected icon, shows the sb_color_temperature seek bar and hides
 * effectButtonBar.
 */
package com.camera.function.main.ui;

import android.view.View;

import com.camera.function.main.ui.module.ColorTemperatureSeekBar;
import com.camera.function.main.util.DoubleClickGuard;
import com.sytenia.s21.ultra.camera.s21camera.R;
import com.umeng.analytics.MobclickAgent;

final class CameraMainActivity$107 implements View.OnClickListener {
    final CameraMainActivity activity;

    CameraMainActivity$107(CameraMainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        if(DoubleClickGuard.isFastClick(CameraApplication.cameraButtonTag)) {
            return;
        }

        // The colorTemperatureButton's selected state records whether the color temperature slider is open.
        if(this.activity.colorTemperatureButton.isSelected()) {
            this.activity.resetColorTemperature();
            // effectButtonBar reappears only when it exists and no recording is running.
            if((this.activity.effectButtonBar == null) || (this.activity.bottomControlsHidden)) {
                return;
            }

            this.activity.effectButtonBar.setVisibility(View.VISIBLE);
        }
        else {
            MobclickAgent.onEvent(this.activity, "food_click_wb");
            CameraMainActivity activity = this.activity;
            if(activity.isPanelShown) {
                activity.restoreMainControls();
            }

            // Selecting the button here is what sends the next click into the reset branch above.
            activity.colorTemperatureButton.setSelected(true);
            activity.colorTemperatureButton.setImageResource(R.drawable.selector_color_temperature_slt);
            ColorTemperatureSeekBar seekBar = activity.findViewById(R.id.sb_color_temperature);
            seekBar.setVisibility(View.VISIBLE);
            // With effectButtonBar null, both branches simply end early; the seek bar and button
            // state are already set.
            if(this.activity.effectButtonBar == null) {
                return;
            }

            this.activity.effectButtonBar.setVisibility(View.INVISIBLE);
        }
    }
}
