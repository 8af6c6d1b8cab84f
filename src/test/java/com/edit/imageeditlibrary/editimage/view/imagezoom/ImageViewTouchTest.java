/*
 * Sends real touch events to ImageViewTouch and reads its getBitmapRect. A 50 by 25 bitmap in a
 * 100 by 100 view must be fitted. A double tap must zoom about the tap point and stay clamped to
 * the view, and a second double tap must return the image to the fitted rect.
 */
package com.edit.imageeditlibrary.editimage.view.imagezoom;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageViewTouchTest {

    private static void tap(View view, long time, float x, float y) {
        // Both events share one down time, and the up comes 20 ms later, so each call is one short
        // tap.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void theImageIsFittedAndADoubleTapZoomsItAndBack() {
        ImageViewTouch view = new ImageViewTouch(RuntimeEnvironment.getApplication());
        view.setImageBitmap(Bitmap.createBitmap(50, 25, Bitmap.Config.ARGB_8888));
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        // Scale 2 fills the width, giving 100 by 50 centred vertically: top 25, bottom 75.
        assertEquals(new RectF(0, 25, 100, 75), view.getBitmapRect());

        long now = SystemClock.uptimeMillis();
        tap(view, now, 90, 90);
        // Comes 100 ms after the first tap, so the two taps read as one double tap.
        tap(view, now + 100, 90, 90);
        // 2x about the tap gives (-90, -40, 110, 60); the bottom edge is pulled back to the view's.
        assertEquals(new RectF(-90, 0, 110, 100), view.getBitmapRect());

        // Starts 900 ms after the last tap, so it can't join the earlier pair and begins a new
        // double tap.
        tap(view, now + 1000, 50, 50);
        tap(view, now + 1100, 50, 50);
        assertEquals(new RectF(0, 25, 100, 75), view.getBitmapRect());
    }
}
