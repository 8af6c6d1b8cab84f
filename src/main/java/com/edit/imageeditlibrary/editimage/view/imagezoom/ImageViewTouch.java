/*
 * Shows an image through two matrices: a fit matrix computed from the drawable and view sizes, and
 * a user matrix that pinch, double-tap and drag change. The two are multiplied into the matrix the
 * ImageView draws with. Every change to the user matrix goes through center, which snaps the image
 * back inside the view and pushes the combined matrix to the view. The fit is recomputed, and the
 * user zoom dropped, whenever the image or the view's size changes.
 */
package com.edit.imageeditlibrary.editimage.view.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * A zoomable ImageView: the image is fitted into the view and centred, then a pinch zooms it
 * (1x to 4x), a drag moves a zoomed image, and a double tap toggles between the fit and 2x.
 */
public class ImageViewTouch extends ImageView {
    public static final float MAX_SCALE = 4f;

    /**
     * Maps drawable pixels to the view so the whole image fits, centred; identity until both the
     * view and the drawable have a size.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * The user's zoom and pan, applied after baseMatrix in view pixels; only uniform scales and
     * translations are posted to it, so its X scale is the zoom.
     */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    /**
     * Scratch buffer reused by getScale on every call.
     */
    private final float[] matrixValues = new float[9];
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public ImageViewTouch(Context context) {
        super(context);
        init(context);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above the fit goes back to 1, otherwise to 2, around the tapped point.
                zoomTo(getScale() > 1f ? 1f : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // No panning at the fit, where the image is no larger than the view and center
                // would re-centre it, and none during a pinch, where the scale listener already
                // moves the image.
                if (getScale() <= 1f || scaleDetector.isInProgress()) {
                    return false;
                }
                // The distances are the previous position minus the current one, so negating them
                // moves the image with the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                center();
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        resetDisplay();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetDisplay();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The view has no size before its first layout, so the fit made when the image was set is
        // redone once the size is known.
        if (changed) {
            resetDisplay();
        }
    }

    /** Fits the image into the view, centred, at zoom 1. */
    public void resetDisplay() {
        suppMatrix.reset();
        baseMatrix.reset();
        Drawable drawable = getDrawable();
        int vw = getWidth(), vh = getHeight();
        if (drawable != null && vw > 0 && vh > 0 && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /** The zoom on top of the fit; 1 is the fitted image. */
    public float getScale() {
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    public void zoomTo(float scale, float centerX, float centerY) {
        scale = Math.max(1f, Math.min(MAX_SCALE, scale));
        // Posting the ratio rather than the target keeps the current pan: at zoom 1.5 a pinch
        // factor of 3 asks for 4.5, clamped to 4, so the matrix is scaled by about 2.67 around the
        // focus.
        float delta = scale / getScale();
        suppMatrix.postScale(delta, delta, centerX, centerY);
        center();
    }

    /** Where the image stands in the view's coordinates, or null without an image. */
    public RectF getBitmapRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageViewMatrix().mapRect(rect);
        return rect;
    }

    public Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        // postConcat applies suppMatrix after baseMatrix, so zoom pivots and drag offsets are in
        // view pixels.
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    /** Keeps the image centred when smaller than the view and its edges on the view's when larger. */
    private void center() {
        RectF rect = getBitmapRect();
        if (rect != null) {
            float dx = offset(rect.left, rect.right, getWidth());
            float dy = offset(rect.top, rect.bottom, getHeight());
            suppMatrix.postTranslate(dx, dy);
        }
        applyMatrix();
    }

    private static float offset(float start, float end, int size) {
        // For a 1000-pixel view: an image 600 wide starting at 100 moves by 100 to start at 200;
        // one 1500 wide starting at 50 moves by -50 to the left edge; one spanning -800..700 moves
        // by 300 to end at the right edge.
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }

    private void applyMatrix() {
        setImageMatrix(getImageViewMatrix());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an image the plain ImageView handling applies.
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // Both detectors see every event; returning true keeps the gesture's later events coming
        // to this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
