/*
 * Tests how the shutter button routes touches. shutter() puts a fresh button into an activity and
 * records each callback by name in calls. event() builds a single touch at (10, 10) stamped with
 * the current uptime, so a down/up pair reads as an immediate tap unless the looper clock is
 * advanced between them.
 */
package com.camera.function.main.ui.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TakePhotoButtonTest {
    private final List<String> calls = new ArrayList<>();

    private TakePhotoButton shutter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TakePhotoButton button = new TakePhotoButton(activity);
        activity.setContentView(button);
        button.setShutterListener(() -> calls.add("shutter"));
        button.setCaptureListener(new TakePhotoButton.CaptureListener() {
            @Override
            public void onCaptureDown() {
                calls.add("down");
            }

            @Override
            public void onCaptureUp() {
                calls.add("up");
            }
        });
        return button;
    }

    private static MotionEvent event(int action) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 10, 10, 0);
    }

    @Test
    public void tapReachesShutterListener() {
        TakePhotoButton button = shutter();
        button.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN));
        button.dispatchTouchEvent(event(MotionEvent.ACTION_UP));
        // One second of looper time lets any delayed shutter callback run. The tap must produce
        // only "shutter", with no capture down or up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("shutter"), calls);
    }

    @Test
    public void longPressReachesCaptureListenerNotShutter() {
        TakePhotoButton button = shutter();
        button.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN));
        // The press is held 50 ms past the long-press timeout. "down" comes from the hold and "up"
        // from the release, and the shutter listener is never called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        button.dispatchTouchEvent(event(MotionEvent.ACTION_UP));
        assertEquals(List.of("down", "up"), calls);
    }

    @Test
    public void hiddenButtonIgnoresTouches() {
        TakePhotoButton button = shutter();
        // With setAnimating(true) the button must ignore the touch pair completely, so no callback
        // is recorded.
        button.setAnimating(true);
        button.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN));
        button.dispatchTouchEvent(event(MotionEvent.ACTION_UP));
        assertEquals(List.of(), calls);
    }
}
