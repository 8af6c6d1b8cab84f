/*
 * A SeekBar fixed to the range 0 to 100 that installs its own change listener in the constructor
 * and forwards only changes made by the user to one ColorTemperatureListener.
 */
package com.camera.function.main.ui.module;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Colour-temperature slider, 0 to 100 with 50 neutral; each change from the user is reported to the
 * {@link ColorTemperatureListener}.
 */
public class ColorTemperatureSeekBar extends SeekBar {

    public interface ColorTemperatureListener {
        void onColorTemperatureChanged(int value);
    }

    private ColorTemperatureListener colorTemperatureListener;

    public ColorTemperatureSeekBar(Context context) {
        this(context, null);
    }

    public ColorTemperatureSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
        // This listener is the only path by which reports reach ColorTemperatureListener; calling
        // setOnSeekBarChangeListener again from outside would replace it and stop them.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic setProgress calls arrive with fromUser false, so restoring a saved
                // value does not echo back to the listener.
                if (fromUser && colorTemperatureListener != null) {
                    colorTemperatureListener.onColorTemperatureChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setColorTemperatureListener(ColorTemperatureListener listener) {
        this.colorTemperatureListener = listener;
    }
}
