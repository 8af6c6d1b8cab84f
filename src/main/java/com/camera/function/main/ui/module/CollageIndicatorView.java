/*
 * Draws a grid chosen by the collage mode, filling cells in row-major order up to the taken count
 * and outlining every cell in white. Setting either the mode or the count triggers a redraw.
 */
package com.camera.function.main.ui.module;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the collage grid being shot: one cell per shot of the layout (collage mode 1 "1x2",
 * 2 "2x1", 3 "2x2", 4 "1x3", 5 "3x1", 6 "3x3"), the cells already taken filled.
 */
public class CollageIndicatorView extends View {
    /**
     * Each pair is columns then rows, indexed by mode; index 0 is a single cell.
     */
    private static final int[][] GRIDS = {{1, 1}, {1, 2}, {2, 1}, {2, 2}, {1, 3}, {3, 1}, {3, 3}};
    int mode = 1;
    int taken;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CollageIndicatorView(Context context) {
        this(context, null);
    }

    public CollageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        fillPaint.setColor(Color.argb(160, 255, 204, 0));
    }

    public void setCollageMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    /** Number of cells already shot. */
    public void setTaken(int taken) {
        this.taken = taken;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A mode outside 0..6 falls back to the single-cell grid rather than throwing.
        int[] grid = GRIDS[mode >= 0 && mode < GRIDS.length ? mode : 0];
        float cellWidth = getWidth() / (float) grid[0];
        float cellHeight = getHeight() / (float) grid[1];
        for (int row = 0, cell = 0; row < grid[1]; row++) {
            for (int col = 0; col < grid[0]; col++, cell++) {
                // Cells are counted across each row, then down; in mode 3 (2x2) with taken 3, the
                // top two cells and the bottom-left cell are filled.
                if (cell < taken) {
                    canvas.drawRect(col * cellWidth, row * cellHeight, (col + 1) * cellWidth, (row + 1) * cellHeight, fillPaint);
                }
                // The outline is drawn after the fill so the white border stays on top of the
                // translucent fill.
                canvas.drawRect(col * cellWidth, row * cellHeight, (col + 1) * cellWidth, (row + 1) * cellHeight, linePaint);
            }
        }
    }
}
