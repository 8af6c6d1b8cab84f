/*
 * Draws a red stroked arc whose sweep is progress divided by max of a full circle, starting at
 * twelve o'clock and running clockwise.
 */
package com.camera.function.main.ui.module;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The recording ring around the shutter: an arc of progress/max of a full turn. The long-press
 * recording adds one step every 100 ms up to its 11 s limit, so the ring is full at 110.
 */
public class CircleProgressBar extends View {
    private int max = 110;
    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
    }

    public void setProgress(int progress) {
        // Clamped into 0..max, so the sweep never passes a full turn or goes negative; each call
        // redraws.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float halfStroke = paint.getStrokeWidth() / 2;
        // Insetting by half the stroke keeps the thick line inside the view's bounds instead of
        // clipping it at the edges.
        oval.set(halfStroke, halfStroke, getWidth() - halfStroke, getHeight() - halfStroke);
        // -90 degrees is the top; progress 55 of 110 sweeps 360 * 55 / 110 = 180 degrees, half the
        // ring.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
    }
}
