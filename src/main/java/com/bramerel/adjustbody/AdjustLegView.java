/*
 * Keeps region as the leg band in view coordinates: its left and right follow the photo's
 * horizontal inset, and its top and bottom are the two lines. setLimit is given the shown photo's
 * height and inset and keeps both lines inside the photo. On touch, down picks the nearer line,
 * move drags it with the finger while keeping top above bottom, and up reports the change. Sizes
 * come from the PhotoSurfaceView this view overlays, or from this view itself when none was set.
 */
package com.bramerel.adjustbody;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Two horizontal lines across the shown photo that mark the leg region of the long-legs tool.
 * Either line is dragged up or down inside the photo; letting go reports the change.
 */
public class AdjustLegView
        extends View
{

    public interface LegChangeListener
    {
        void onChanged();
    }

    /**
     * Public, and read by the caller after onChanged. Its top never goes above the photo's top,
     * and its bottom stays between its top and the photo's bottom.
     */
    public Rect region = new Rect();
    private PhotoSurfaceView mPhotoSurfaceView;
    private LegChangeListener listener;
    private float limitHeight;
    /**
     * Makes sure the lines are placed only on the first call, so later setLimit calls keep lines
     * the user has moved.
     */
    private boolean placed;
    private int dragLine;
    private final Paint linePaint = new Paint( Paint.ANTI_ALIAS_FLAG );
    private final Paint bandPaint = new Paint();

    public AdjustLegView( Context context , AttributeSet attrs )
    {
        super( context , attrs );
        linePaint.setColor( Color.rgb( 255 , 64 , 129 ) );
        // The line is 3 dp wide, so it looks the same at every screen density.
        linePaint.setStrokeWidth( 3 * getResources().getDisplayMetrics().density );
        bandPaint.setColor( Color.argb( 60 , 255 , 64 , 129 ) );
    }

    public void setmPhotoSurfaceView( PhotoSurfaceView view )
    {
        mPhotoSurfaceView = view;
    }

    public void setChangeListener( LegChangeListener listener )
    {
        this.listener = listener;
    }

    /**
     * The shown photo is height px high and starts dx px from the left; it is centred vertically.
     * The first call puts the lines at half and nine tenths of the photo's height.
     */
    public void setLimit( float height , int dx )
    {
        limitHeight = height;
        // photoTop reads limitHeight, so the line above has to set it first.
        int top = photoTop();
        region.left = dx;
        region.right = photoWidth() - dx;
        if ( ! placed )
        {
            // Example: a photo 1000 px high, centred in a 1400 px view, starts at 200, so the
            // lines go to 700 and 1100.
            region.top = top + ( int ) ( height * 0.5F );
            region.bottom = top + ( int ) ( height * 0.9F );
            placed = true;
        }
        // The clamping runs on every call, so a shorter photo pulls both lines back inside it.
        region.top = Math.max( top , Math.min( region.top , top + ( int ) height ) );
        region.bottom = Math.max( region.top , Math.min( region.bottom , top + ( int ) height ) );
        invalidate();
    }

    private int photoWidth()
    {
        return mPhotoSurfaceView != null ? mPhotoSurfaceView.getWidth() : getWidth();
    }

    private int photoTop()
    {
        int height = mPhotoSurfaceView != null ? mPhotoSurfaceView.getHeight() : getHeight();
        // The photo is centred vertically, so its top is half the spare height: a 1400 px view and
        // a 1000 px photo give 200.
        return ( int ) ( ( height - limitHeight ) / 2 );
    }

    @Override
    protected void onDraw( Canvas canvas )
    {
        canvas.drawRect( region , bandPaint );
        canvas.drawLine( region.left , region.top , region.right , region.top , linePaint );
        canvas.drawLine( region.left , region.bottom , region.right , region.bottom , linePaint );
    }

    @Override
    public boolean onTouchEvent( MotionEvent event )
    {
        int y = ( int ) event.getY();
        switch ( event.getActionMasked() )
        {
            case MotionEvent.ACTION_DOWN:
                // Example: with lines at 700 and 1100, a touch at 950 is 250 from the top line and
                // 150 from the bottom line, so the bottom line is picked; a tie goes to the top
                // line.
                dragLine = Math.abs( y - region.top ) <= Math.abs( y - region.bottom ) ? 0 : 1;
                return true;
            case MotionEvent.ACTION_MOVE:
                int top = photoTop();
                if ( dragLine == 0 )
                {
                    // The top line stays between the photo's top and the bottom line.
                    region.top = Math.max( top , Math.min( y , region.bottom ) );
                }
                else
                {
                    // The bottom line stays between the top line and the photo's bottom.
                    region.bottom = Math.max( region.top , Math.min( y , top + ( int ) limitHeight ) );
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if ( listener != null )
                {
                    // Reported only on up, not on every move, so the listener's work runs once per
                    // drag.
                    listener.onChanged();
                }
                return true;
        }
        return true;
    }
}
