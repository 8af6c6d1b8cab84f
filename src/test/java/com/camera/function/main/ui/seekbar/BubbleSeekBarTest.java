/*
 * Checks that a tap on the exposure-style seek bar reports the raw progress first and then snaps
 * to the nearest section mark. The range is -2 to 2 in four sections of 1.0 each. The tap lands at
 * 70% of the track, which lies between the thumb-radius paddings.
 */
package com.camera.function.main.ui.seekbar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BubbleSeekBarTest {

    @Test
    public void dragReportsProgressSnappedToSections() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BubbleSeekBar bar = new BubbleSeekBar(activity);
        // configured as the camera screen configures its exposure bar
        SeekBarConfigBuilder builder = bar.getConfigBuilder();
        builder.min = -2f;
        builder.max = 2f;
        builder.progress = 0f;
        builder.sectionCount = 4;
        builder.autoAdjustSectionMark = true;
        // The builder's values are copied onto the bar's fields by hand, and initConfigByPriority
        // runs after that, so the bar works from this range.
        bar.min = builder.min;
        bar.max = builder.max;
        bar.progress = builder.progress;
        bar.sectionCount = builder.sectionCount;
        bar.autoAdjustSectionMark = builder.autoAdjustSectionMark;
        bar.initConfigByPriority();
        List<Float> reported = new ArrayList<>();
        bar.setOnProgressChangedListener(reported::add);
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1000, 200);
        int pad = bar.thumbRadiusOnDragging;
        // The track spans 1000 - 2 * pad pixels starting at x = pad, so this point is 70% along
        // it: -2 + 4 * 0.7 = 0.8.
        float threeQuarters = pad + (1000 - 2 * pad) * 0.7f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, threeQuarters, 100, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, threeQuarters, 100, 0));
        // 0.8 is reported first. On release it snaps to the mark at 1.0, which is closer than 0,
        // so both the final progress and the last report are 1.0.
        assertEquals(0.8f, reported.get(0), 0.001f);
        assertEquals(1.0f, bar.getProgressFloat(), 0.001f);
        assertEquals(1.0f, reported.get(reported.size() - 1), 0.001f);
    }
}
