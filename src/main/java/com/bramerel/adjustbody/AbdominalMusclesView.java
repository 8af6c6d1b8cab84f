/*
 * Holds one overlay bitmap and a Matrix that places it in view coordinates. setmBitmap sizes and
 * centres the bitmap, each drag move adds a translation to the same matrix, and getmBitmap and
 * getmMatrix give the caller what it needs to draw the overlay onto the photo. Placement uses the
 * size of the PhotoSurfaceView passed to setmPhotoSurfaceView, so this view is meant to lie
 * exactly over it, and its own size is used when none was set.
 */
package com.bramerel.adjustbody;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The tattoo or abs picture chosen from the list, laid over the shown photo and dragged into
 * place. Its matrix is in screen coordinates; Done bakes it into the photo.
 */
public class AbdominalMusclesView
        extends View
{

    private Bitmap mBitmap;
    private final Matrix mMatrix = new Matrix();
    private PhotoSurfaceView mPhotoSurfaceView;
    private int limitDx;
    private float lastX, lastY;

    public AbdominalMusclesView( Context context , AttributeSet attrs )
    {
        super( context , attrs );
    }

    public void setmPhotoSurfaceView( PhotoSurfaceView view )
    {
        mPhotoSurfaceView = view;
    }

    /**
     * Only dx is kept: the horizontal inset of the shown photo, used when sizing the picture.
     */
    public void setLimit( float height , int dx )
    {
        limitDx = dx;
    }

    /**
     * Shows the picture at the middle of the shown photo, a third of the photo's width wide.
     */
    public void setmBitmap( Bitmap bitmap )
    {
        mBitmap = bitmap;
        mMatrix.reset();
        int width = mPhotoSurfaceView != null ? mPhotoSurfaceView.getWidth() : getWidth();
        int height = mPhotoSurfaceView != null ? mPhotoSurfaceView.getHeight() : getHeight();
        // The scale maps the bitmap's width to a third of the photo's shown width. Example: view
        // 1080 px, dx 90 and a bitmap 300 px wide give (1080 - 180) / 3 / 300 = 1.0.
        float scale = ( width - 2 * limitDx ) / 3F / bitmap.getWidth();
        mMatrix.postScale( scale , scale );
        // The translation comes after the scale, so its offsets are in view pixels and the centre
        // of the scaled bitmap lands on the centre of the view.
        mMatrix.postTranslate( ( width - bitmap.getWidth() * scale ) / 2 , ( height - bitmap.getHeight() * scale ) / 2 );
        invalidate();
    }

    public Bitmap getmBitmap()
    {
        return mBitmap;
    }

    public Matrix getmMatrix()
    {
        return mMatrix;
    }

    public void reset()
    {
        mBitmap = null;
        mMatrix.reset();
        invalidate();
    }

    @Override
    protected void onDraw( Canvas canvas )
    {
        if ( mBitmap != null )
        {
            canvas.drawBitmap( mBitmap , mMatrix , null );
        }
    }

    @Override
    public boolean onTouchEvent( MotionEvent event )
    {
        switch ( event.getActionMasked() )
        {
            case MotionEvent.ACTION_DOWN:
                // Drags are measured from the last event only, so each move adds just the step
                // since the previous one.
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                mMatrix.postTranslate( event.getX() - lastX , event.getY() - lastY );
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
        }
        // Every touch is consumed, so views underneath never receive any.
        return true;
    }
}
