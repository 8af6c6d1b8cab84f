/*
 * Supplies MenuAdapter with readable labels for white-balance strings, for example
 * "cloudy-daylight" shown as "Cloudy"; an unlisted value is shown exactly as given.
 */
package com.camera.function.main.ui.adapter;

import android.content.Context;

import java.util.List;

/** Pro-mode white balance values. */
public class WhiteBalanceAdapter extends MenuAdapter {

    public WhiteBalanceAdapter(Context context, List<String> items) {
        super(context, items);
        addLabels("auto", "Auto", "incandescent", "Incandescent", "fluorescent", "Fluorescent",
                "warm-fluorescent", "Warm fluorescent", "daylight", "Daylight", "cloudy-daylight", "Cloudy",
                "twilight", "Twilight", "shade", "Shade");
    }
}
