/*
 * Converts the color temperature slider value into a glRender setting, with 50 as neutral, and
 * saves the raw value outside pro mode.
 */
package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.camera.function.main.ui.module.ColorTemperatureSeekBar;

final class CameraMainActivity$30 implements ColorTemperatureSeekBar.ColorTemperatureListener {
    final CameraMainActivity activity;

    CameraMainActivity$30(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    @Override
    public final void onColorTemperatureChanged(int i) {
        // Below 50 each step is worth 3/500, and from 50 up it is worth 3/250. So 0 gives -0.3, 50
        // gives 0 and 100 gives 0.6.
        if (i < 50) {
            this.activity.glRender.setColorTemperature(((i - 50) * 3.0f) / 500.0f);
        } else {
            this.activity.glRender.setColorTemperature(((i - 50) * 3.0f) / 250.0f);
        }
        // In pro mode the value is applied but not saved under preference_color_temperature_value.
        if (!this.activity.proModeOn) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
            editor.putInt("preference_color_temperature_value", i);
            editor.apply();
        }
    }
}
