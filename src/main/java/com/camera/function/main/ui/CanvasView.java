/*
 * Draws over the preview a ring where the user tapped and, when the shared grid setting asks for
 * it, a 3x3 grid. showFocus stores the point, redraws, and reposts hideFocusRunnable on the
 * main-thread handler, so the ring clears one second after the last tap. onDraw reads the grid
 * setting on every pass, so a changed setting shows on the next redraw.
 */
package com.camera.function.main.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

/**
 * The overlay over the camera preview: the ring of the touch-focus area, shown where the user
 * tapped and cleared by {@link #hideFocusRunnable} a second later, and the 3x3 grid lines while
 * the grid setting (preference_grid) is preference_grid_3x3.
 */
public class CanvasView extends View {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable hideFocusRunnable = new Runnable() {
        @Override
        public void run() {
            focusShown = false;
            invalidate();
        }
    };
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean focusShown;
    private int focusX;
    private int focusY;

    public CanvasView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // The stroke is 3 dp scaled by screen density and is used for both the ring and the grid.
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void showFocus(int x, int y) {
        focusX = x;
        focusY = y;
        focusShown = true;
        invalidate();
        // Dropping the pending hide first makes repeated taps restart the one-second timer, so an
        // earlier tap cannot clear the new ring.
        handler.removeCallbacks(hideFocusRunnable);
        handler.postDelayed(hideFocusRunnable, 1000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (focusShown) {
            // The ring radius is 36 dp, for example 108 px at density 3.
            canvas.drawCircle(focusX, focusY, 36 * getResources().getDisplayMetrics().density, paint);
        }
        if (PreferenceManager.getDefaultSharedPreferences(getContext()).getString("preference_grid", "preference_grid_none").equals("preference_grid_3x3")) {
            for (int i = 1; i < 3; i++) {
                // For a width of 1080 the vertical lines fall at 360 and 720.
                canvas.drawLine(getWidth() * i / 3f, 0, getWidth() * i / 3f, getHeight(), paint);
                canvas.drawLine(0, getHeight() * i / 3f, getWidth(), getHeight() * i / 3f, paint);
            }
        }
    }
}
