/*
 * Draws two 100-degree arcs on opposite sides of a circle and moves them 10 degrees every frame.
 * Each onDraw requests the next frame while started is true. stop() clears the flag and hides the
 * view, which ends the loop because no further frame is requested.
 */
package com.camera.function.main.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A busy spinner: two arcs turning round the view's centre. start() shows it and keeps it turning,
 * stop() hides it.
 */
public class RotateLoading extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean started;
    private int angle;

    public RotateLoading(Context context) {
        this(context, null);
    }

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // A 4 dp stroke, converted to pixels by the screen density.
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void start() {
        started = true;
        setVisibility(VISIBLE);
        invalidate();
    }

    public void stop() {
        started = false;
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started) {
            return;
        }
        // Insetting by the stroke width keeps the rounded stroke inside the view instead of
        // clipped at its edges.
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, angle, 100, false, paint);
        canvas.drawArc(bounds, angle + 180, 100, false, paint);
        // The modulo keeps angle in 0..350. At 10 degrees a frame, one full turn takes 36 frames.
        angle = (angle + 10) % 360;
        // Each frame schedules the next; once started is false the early return stops the chain.
        postInvalidateOnAnimation();
    }
}
