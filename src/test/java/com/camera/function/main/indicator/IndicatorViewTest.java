/*
 * Drives the mode strip through IndicatorView's switch and select calls, then checks the static
 * IndicatorState and the order of listener callbacks. strip() builds a three-label scroller inside
 * the view and points both listeners at one shared events list. The settle callbacks arrive only
 * after the main looper is idled.
 */
package com.camera.function.main.indicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IndicatorViewTest {
    /**
     * Both listeners fill this in call order. JUnit makes a new instance for each test, so each
     * test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    private IndicatorView strip() {
        // IndicatorState is static and outlives each test, so the index is set back to 0 before a
        // new strip is built.
        IndicatorState.currentIndex = 0;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IndicatorView view = new IndicatorView(activity);
        IndicatorScroller scroller = new IndicatorScroller(activity);
        for (String mode : new String[]{"PHOTO", "VIDEO", "MORE"}) {
            TextView label = new TextView(activity);
            label.setText(mode);
            scroller.addView(label);
        }
        view.addView(scroller);
        activity.setContentView(view);
        view.setIndicatorListener(new IndicatorView.IndicatorListener() {
            @Override
            public void onIndicatorPreview(int index) {
                events.add("preview " + index);
            }

            @Override
            public void onIndicatorSettled(int index) {
                events.add("settled " + index);
            }
        });
        view.getIndicatorScroller().setScrollListener(() -> events.add("scroll settled"));
        return view;
    }

    @Test
    public void swipeToNextChangesTheModeOnceTheStripSettles() {
        IndicatorView view = strip();
        view.switchToNext(true);
        assertEquals(1, IndicatorState.getCurrentIndex());
        assertTrue(IndicatorState.shouldRefresh && IndicatorState.refreshPending && !IndicatorState.instantSwitch);
        // Before this idle, only the index and the flags have changed. After it, all three events
        // have arrived in this order.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("preview 1", "settled 1", "scroll settled"), events);
        assertTrue(view.getIndicatorScroller().getChildAt(1).isSelected());
    }

    @Test
    public void quickSwipeIsInstantAndStopsAtTheEnds() {
        IndicatorView view = strip();
        // At index 0 a step back stays at 0. Passing false is what makes the switch instant, as
        // the last assertion shows.
        view.switchToPrevious(false);
        assertEquals(0, IndicatorState.getCurrentIndex());
        view.selectIndex(2);
        shadowOf(Looper.getMainLooper()).idle();
        // At index 2, the last of the three labels, a step forward stays at 2.
        view.switchToNext(false);
        assertEquals(2, IndicatorState.getCurrentIndex());
        view.switchToPrevious(false);
        assertEquals(1, IndicatorState.getCurrentIndex());
        assertTrue(IndicatorState.instantSwitch);
    }
}
