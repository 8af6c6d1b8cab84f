/*
 * Draws a stroked circle over the photo whose centre follows a finger drag and is held inside the
 * photo's shown area; lifting the finger tells the listener that something changed. On the first
 * size change the centre is set to the view's middle and reported later through a posted runnable,
 * which checks the listener only when it runs. setLimit supplies the photo's shown height and side
 * inset and pulls the current centre back inside them. moveTo measures that area from
 * mPhotoSurfaceView when one is set, and from this view otherwise.
 */
package com.bramerel.adjustbody;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The circle over the shown photo that the plump tool bulges. The circle is dragged by its
 * centre; letting go reports the change. The first centre is reported once the view has its
 * size, so that a cancel can go back to it.
 */
public class PlumpBreastView
        extends View
{

    public interface BreastChangeListener
    {
        void onChanged();

        void onCentrePointAdded( Point point );
    }

    /**
     * View pixels. moveTo clamps these values, but setCentrePoint writes them as given, without
     * clamping.
     */
    public float centreX, centreY;
    /**
     * In pixels. The value is drawn as it is and handed back by getRadius.
     */
    private float radius = 140;
    private PhotoSurfaceView mPhotoSurfaceView;
    private BreastChangeListener listener;
    /**
     * Both limits are zero until setLimit runs. With limitHeight 0, moveTo pins centreY to the
     * middle line; with limitDx 0, x may span the whole width.
     */
    private float limitHeight;
    private int limitDx;
    /**
     * Makes sure only the first size change resets and reports the centre. Later size changes keep
     * the centre where it is.
     */
    private boolean centreReported;
    /**
     * The last touch point. A drag moves the circle by the finger's change, so the circle never
     * jumps to where the finger is.
     */
    private float lastX, lastY;
    private final Paint paint = new Paint( Paint.ANTI_ALIAS_FLAG );

    public PlumpBreastView( Context context , AttributeSet attrs )
    {
        super( context , attrs );
        paint.setColor( Color.rgb( 255 , 200 , 0 ) );
        paint.setStyle( Paint.Style.STROKE );
        // Converts 3 dp to pixels; at density 2 the stroke is 6 px wide.
        paint.setStrokeWidth( 3 * getResources().getDisplayMetrics().density );
    }

    public void setmPhotoSurfaceView( PhotoSurfaceView view )
    {
        mPhotoSurfaceView = view;
    }

    public void setChangeListener( BreastChangeListener listener )
    {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged( int w , int h , int oldw , int oldh )
    {
        super.onSizeChanged( w , h , oldw , oldh );
        if ( ! centreReported )
        {
            centreReported = true;
            centreX = w / 2F;
            centreY = h / 2F;
            // Deferred to the UI thread's queue, so the report comes after this layout pass and
            // not inside it.
            post( new Runnable()
            {
                @Override
                public void run()
                {
                    if ( listener != null )
                    {
                        listener.onCentrePointAdded( getCentrePoint() );
                    }
                }
            } );
        }
    }

    /**
     * The shown photo is height px high, starts dx px from the left and is centred vertically;
     * the centre stays on it.
     */
    public void setLimit( float height , int dx )
    {
        limitHeight = height;
        limitDx = dx;
        // Pulls the existing centre back into the new bounds.
        moveTo( centreX , centreY );
    }

    private void moveTo( float x , float y )
    {
        int width = mPhotoSurfaceView != null ? mPhotoSurfaceView.getWidth() : getWidth();
        float top = ( ( mPhotoSurfaceView != null ? mPhotoSurfaceView.getHeight() : getHeight() ) - limitHeight ) / 2;
        // Worked example: an area 1080 wide and 1920 high, with limitHeight 1440 and dx 60, gives
        // top 240. x is then held to 60..1020 and y to 240..1680.
        centreX = Math.max( limitDx , Math.min( x , width - limitDx ) );
        centreY = Math.max( top , Math.min( y , top + limitHeight ) );
        invalidate();
    }

    public float getRadius()
    {
        return radius;
    }

    public void setRadius( int radius )
    {
        this.radius = radius;
        invalidate();
    }

    public Point getCentrePoint()
    {
        // The float coordinates are cut toward zero.
        return new Point( ( int ) centreX , ( int ) centreY );
    }

    /**
     * Puts the circle back at a centre from the history; null (no earlier centre) keeps it.
     */
    public void setCentrePoint( Point point )
    {
        // A null point leaves the centre unchanged and skips the redraw.
        if ( point != null )
        {
            centreX = point.x;
            centreY = point.y;
            invalidate();
        }
    }

    @Override
    protected void onDraw( Canvas canvas )
    {
        canvas.drawCircle( centreX , centreY , radius , paint );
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
                // The new centre is the old one plus the finger's change since the last event.
                // lastX and lastY are updated afterwards so that the next move measures from this
                // event.
                moveTo( centreX + event.getX() - lastX , centreY + event.getY() - lastY );
                lastX = event.getX();
                lastY = event.getY();
                return true;
            // The listener hears only at lift, once per gesture. ACTION_CANCEL falls to the
            // default and reports nothing.
            case MotionEvent.ACTION_UP:
                if ( listener != null )
                {
                    listener.onChanged();
                }
                return true;
        }
        // Every action is consumed, so the whole gesture stays with this view.
        return true;
    }
}
