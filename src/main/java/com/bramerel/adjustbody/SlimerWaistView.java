/*
 * Draws a stroked rectangle over the photo that can be dragged without changing its size, always
 * kept inside the photo's shown bounds; lifting the finger tells the listener. setLimit works out
 * those bounds, from mPhotoSurfaceView if one is set and from this view otherwise, places a
 * default box on the first call and then clamps. moveBy is the one clamping step, shared by
 * setLimit and by touch moves. Callers read region for the marked area.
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
 * A box over the shown photo that marks the waist the slim tool squeezes. The box is dragged
 * inside the photo; letting go reports the change.
 */
public class SlimerWaistView
        extends View
{

    public interface WaistChangeListener
    {
        void onChanged();
    }

    /**
     * View pixels. It stays empty until the first setLimit call.
     */
    public Rect region = new Rect();
    private PhotoSurfaceView mPhotoSurfaceView;
    private WaistChangeListener listener;
    /**
     * The photo's shown bounds, which region is kept inside.
     */
    private final Rect limit = new Rect();
    /**
     * Makes sure the default box is placed only once, so a later setLimit keeps the user's box.
     */
    private boolean placed;
    private float lastX, lastY;
    private final Paint paint = new Paint( Paint.ANTI_ALIAS_FLAG );

    public SlimerWaistView( Context context , AttributeSet attrs )
    {
        super( context , attrs );
        paint.setColor( Color.rgb( 0 , 200 , 255 ) );
        paint.setStyle( Paint.Style.STROKE );
        paint.setStrokeWidth( 3 * getResources().getDisplayMetrics().density );
    }

    public void setmPhotoSurfaceView( PhotoSurfaceView view )
    {
        mPhotoSurfaceView = view;
    }

    public void setChangeListener( WaistChangeListener listener )
    {
        this.listener = listener;
    }

    /**
     * The shown photo is height px high, starts dx px from the left and is centred vertically.
     * The first call puts a box half the photo's width and a fifth of its height at its middle.
     */
    public void setLimit( float height , int dx )
    {
        int width = mPhotoSurfaceView != null ? mPhotoSurfaceView.getWidth() : getWidth();
        int top = ( int ) ( ( ( mPhotoSurfaceView != null ? mPhotoSurfaceView.getHeight() : getHeight() ) - height ) / 2 );
        // Worked example: an area 1080×1920 with photo height 1440 and dx 60 gives top 240, so
        // limit is (60, 240, 1020, 1680).
        limit.set( dx , top , width - dx , top + ( int ) height );
        if ( ! placed )
        {
            // Offsets from the centre of limit. With limit 960×1440, halfWidth is 240 and
            // halfHeight is 144, giving region (300, 816, 780, 1104).
            int halfWidth = limit.width() / 4 , halfHeight = limit.height() / 10;
            region.set( limit.centerX() - halfWidth , limit.centerY() - halfHeight , limit.centerX() + halfWidth , limit.centerY() + halfHeight );
            placed = true;
        }
        // A zero move still clamps, which pulls a box that new bounds left outside back in.
        moveBy( 0 , 0 );
    }

    private void moveBy( int x , int y )
    {
        // Each offset is held so both edges stay inside limit. For example, with region.right
        // 1000, limit.right 1020 and x 50, the shift is min(50, 20) = 20. If the box is wider than
        // limit, the max is applied last, so the left edge wins.
        region.offset( Math.max( limit.left - region.left , Math.min( x , limit.right - region.right ) ) ,
                Math.max( limit.top - region.top , Math.min( y , limit.bottom - region.bottom ) ) );
        invalidate();
    }

    @Override
    protected void onDraw( Canvas canvas )
    {
        canvas.drawRect( region , paint );
    }

    @Override
    public boolean onTouchEvent( MotionEvent event )
    {
        switch ( event.getActionMasked() )
        {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Each event's change is cut to whole pixels before the shift.
                moveBy( ( int ) ( event.getX() - lastX ) , ( int ) ( event.getY() - lastY ) );
                lastX = event.getX();
                lastY = event.getY();
                return true;
            // Reported only at lift, not on each move. A cancelled gesture reports nothing.
            case MotionEvent.ACTION_UP:
                if ( listener != null )
                {
                    listener.onChanged();
                }
                return true;
        }
        return true;
    }
}
