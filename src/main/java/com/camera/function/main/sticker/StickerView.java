/*
 * Keeps an ordered list of stickers, each a bitmap with its own matrix, and draws them in that
 * order so later ones sit on top. The current sticker also gets a frame with a close handle at its
 * top-left corner and a scale/rotate handle at its bottom-right corner. A touch-down picks the
 * gesture: close, scale, or move of the topmost sticker under the finger. Move events then change
 * only that sticker's matrix. The gesture mode and last touch point are shared between the down
 * and move handling.
 */
package com.camera.function.main.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stickers placed over the preview. A new sticker is centred; dragging a sticker moves it, dragging
 * its bottom-right handle scales and turns it, and its top-left handle removes it. Removing the last
 * sticker that way tells the {@link DismissListener}.
 */
public class StickerView extends View {

    public interface DismissListener {
        void onStickerClosed();
    }

    /** One placed sticker: its bitmap and where it is drawn. */
    public static class Sticker {
        public final Bitmap bitmap;
        public final Matrix matrix = new Matrix();

        Sticker(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /**
         * Returns the corners in view coordinates in the order top-left, top-right, bottom-right,
         * bottom-left. The pairs at indices 0,1 and 4,5 are where the close and scale handles sit.
         */
        float[] corners() {
            float w = bitmap.getWidth(), h = bitmap.getHeight();
            float[] pts = {0, 0, w, 0, w, h, 0, h};
            matrix.mapPoints(pts);
            return pts;
        }

        /**
         * Mapping the touch back through the inverse matrix tests the point in bitmap space, so a
         * rotated or scaled sticker is hit exactly on its own shape rather than on a bounding box.
         */
        boolean contains(float x, float y) {
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            float[] point = {x, y};
            inverse.mapPoints(point);
            return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
        }
    }

    private static final int NONE = 0, MOVE = 1, SCALE = 2;
    /**
     * List order is drawing order; the last element is drawn on top and wins hit tests.
     */
    private final List<Sticker> bank = new ArrayList<>();
    private Sticker current;
    private DismissListener dismissListener;
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint closeHandle = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scaleHandle = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12 dp in pixels. The handles are drawn at this radius, but touches count within twice this
     * distance.
     */
    private final float handleRadius;
    private int touchMode = NONE;
    private float lastX, lastY;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleRadius = 12 * context.getResources().getDisplayMetrics().density;
        border.setStyle(Paint.Style.STROKE);
        border.setColor(Color.WHITE);
        border.setStrokeWidth(handleRadius / 6);
        closeHandle.setColor(Color.RED);
        scaleHandle.setColor(Color.BLUE);
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public List<Sticker> getBank() {
        return bank;
    }

    public void addSticker(Bitmap bitmap) {
        Sticker sticker = new Sticker(bitmap);
        // Before layout the view size is 0, so the bitmap's own size stands in and the sticker is
        // placed at origin with scale 1.
        float w = getWidth() > 0 ? getWidth() : bitmap.getWidth();
        float h = getHeight() > 0 ? getHeight() : bitmap.getHeight();
        // Fits the sticker into half the view and never enlarges it. A 800x600 bitmap in a
        // 1080x1920 view gives min(540/800, 960/600) = min(0.675, 1.6) = 0.675.
        float scale = Math.min(1f, Math.min(w / 2 / bitmap.getWidth(), h / 2 / bitmap.getHeight()));
        sticker.matrix.postScale(scale, scale);
        // Centres the scaled sticker. In that case it is 540x405, so the offsets are (1080-540)/2
        // = 270 and (1920-405)/2 = 757.5.
        sticker.matrix.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
        bank.add(sticker);
        current = sticker;
        invalidate();
    }

    /** Takes the stickers off the screen (they stay placed). */
    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Unlike closing through the handle, this does not notify the DismissListener.
     */
    public void removeAllStickers() {
        bank.clear();
        current = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Sticker sticker : bank) {
            canvas.drawBitmap(sticker.bitmap, sticker.matrix, null);
        }
        // Only the current sticker gets the frame and handles.
        if (current != null) {
            float[] corners = current.corners();
            for (int i = 0; i < 8; i += 2) {
                // The modulo wraps the last edge from the bottom-left corner back to the top-left
                // corner, closing the frame.
                canvas.drawLine(corners[i], corners[i + 1], corners[(i + 2) % 8], corners[(i + 3) % 8], border);
            }
            canvas.drawCircle(corners[0], corners[1], handleRadius, closeHandle);
            canvas.drawCircle(corners[4], corners[5], handleRadius, scaleHandle);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The mode is reset on every down, so a gesture never inherits the previous one's
                // mode.
                touchMode = NONE;
                if (current != null) {
                    float[] corners = current.corners();
                    // Close is checked before scale, so on a sticker small enough for both handles
                    // to overlap, a tap closes it.
                    if (near(x, y, corners[0], corners[1])) {
                        bank.remove(current);
                        // The sticker now on top becomes current, so its handles appear at once.
                        current = bank.isEmpty() ? null : bank.get(bank.size() - 1);
                        invalidate();
                        // The listener is called only when the handle removes the last sticker.
                        if (bank.isEmpty() && dismissListener != null) {
                            dismissListener.onStickerClosed();
                        }
                        return true;
                    }
                    if (near(x, y, corners[4], corners[5])) {
                        touchMode = SCALE;
                    }
                }
                // The search runs from the end so the topmost sticker under the finger is chosen.
                if (touchMode == NONE) {
                    for (int i = bank.size() - 1; i >= 0; i--) {
                        if (bank.get(i).contains(x, y)) {
                            current = bank.get(i);
                            touchMode = MOVE;
                            break;
                        }
                    }
                }
                lastX = x;
                lastY = y;
                invalidate();
                // Returning false when nothing was hit lets the touch go to views beneath, and
                // this view receives no more events of that gesture.
                return touchMode != NONE;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == MOVE) {
                    current.matrix.postTranslate(x - lastX, y - lastY);
                } else if (touchMode == SCALE) {
                    // The centre of the mapped axis-aligned bounds equals the sticker's own
                    // centre, since a rotated rectangle's bounding box shares its centre.
                    RectF bounds = new RectF(0, 0, current.bitmap.getWidth(), current.bitmap.getHeight());
                    current.matrix.mapRect(bounds);
                    float cx = bounds.centerX(), cy = bounds.centerY();
                    // The scale factor is the ratio of the finger's distance from the centre after
                    // and before the move. Going from 100 px to 150 px scales by 1.5. A zero
                    // starting distance is skipped to avoid dividing by zero.
                    float before = (float) Math.hypot(lastX - cx, lastY - cy);
                    float after = (float) Math.hypot(x - cx, y - cy);
                    if (before > 0) {
                        current.matrix.postScale(after / before, after / before, cx, cy);
                    }
                    // The turn is the change in the finger's angle around the centre. Crossing the
                    // ±180° boundary yields a difference near ±360°, which is a full turn and
                    // leaves the sticker looking the same.
                    float turn = (float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx));
                    current.matrix.postRotate(turn, cx, cy);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            // Up, cancel and any other action, including a second finger going down, end the
            // gesture.
            default:
                touchMode = NONE;
                return true;
        }
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.hypot(x - px, y - py) <= handleRadius * 2;
    }
}
