/*
 * Exercises StickerView's bank through real touch events on a 400 by 400 layout. Added bitmaps go
 * into getBank() in order, and a drag moves the last-added sticker's matrix. A down on a sticker's
 * top-left corner closes it, and closing the last one calls the dismiss listener.
 */
package com.camera.function.main.sticker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {

    /**
     * Builds a one-pointer event whose down time and event time are both the current uptime, with
     * meta state 0.
     */
    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void addsMovesAndClearsStickers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StickerView view = new StickerView(activity);
        view.layout(0, 0, 400, 400);
        view.addSticker(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        view.addSticker(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        assertEquals(2, view.getBank().size());
        // centred: 150..250; drag it by 50 px
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 200, 200));
        // The down at 200,200 lies on both stickers. The later-added one, at index 1, is the one
        // that moves, by 50 px along x.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 250, 200));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 250, 200));
        float[] values = new float[9];
        view.getBank().get(1).matrix.getValues(values);
        // Index 2 of the 3x3 matrix values is the x translation: the sticker's left edge at 150
        // plus the 50 px move gives 200.
        assertEquals(200f, values[2], 0.01f);
        view.removeAllStickers();
        assertEquals(0, view.getBank().size());
    }

    @Test
    public void closingTheLastStickerDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StickerView view = new StickerView(activity);
        view.layout(0, 0, 400, 400);
        // A one-element array lets the lambda count calls while the variable stays effectively
        // final.
        int[] closed = {0};
        view.setDismissListener(() -> closed[0]++);
        view.addSticker(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // 150,150 is the top-left corner of the centred 100 px sticker. One down there removes it,
        // with no move or up needed.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 150, 150));
        assertEquals(0, view.getBank().size());
        assertEquals(1, closed[0]);
    }
}
