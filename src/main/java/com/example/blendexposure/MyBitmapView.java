/*
 * Keeps a white mask the size of the top layer. Touches draw strokes into it in layer pixels, and
 * every draw rebuilds the visible layer from the mask and the layer with the current blend.
 * setLayerBitmap must come before brushing or getResultBitmap, since it creates the mask and its
 * canvas, and each new layer starts a fresh mask that keeps everything.
 */
package com.example.blendexposure;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * The brush canvas over the top layer. The base (setBaseBitmap) shows underneath; the top layer
 * (setLayerBitmap) is kept where its mask is painted. Erase clears the mask, repair paints it back,
 * invert keeps the layer where the mask is clear instead: the mask is joined to the layer with
 * MULTIPLY (kept where painted) or SRC_OUT (kept where clear).
 */
public class MyBitmapView extends View {

	private Bitmap baseBitmap, layerBitmap, mask;
	private Canvas maskCanvas;
	private final Paint eraserPaint = brush(), repairPaint = brush();
	/**
	 * Erasing is the starting brush.
	 */
	private Paint brushPaint = eraserPaint;
	private PorterDuff.Mode mode = PorterDuff.Mode.MULTIPLY;
	private boolean inverted;
	private boolean brushEnabled;
	private float lastX, lastY;

	public MyBitmapView(Context context) {
		super(context);
		// CLEAR turns brushed mask pixels fully transparent; repair paints opaque white back, the
		// mask's starting colour.
		eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		repairPaint.setColor(Color.WHITE);
	}

	private static Paint brush() {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeWidth(50);
		return paint;
	}

	public void setBaseBitmap(Bitmap bitmap) {
		baseBitmap = bitmap;
		invalidate();
	}

	public void setLayerBitmap(Bitmap bitmap) {
		layerBitmap = bitmap;
		mask = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		mask.eraseColor(Color.WHITE);
		maskCanvas = new Canvas(mask);
		invalidate();
	}

	public void setEraserWidth(float size) {
		eraserPaint.setStrokeWidth(size);
	}

	public void setRepairWidth(float size) {
		repairPaint.setStrokeWidth(size);
	}

	/** 0 repair brush, 1 erase brush, 2 invert on, 3 invert off. */
	public void setMode(int mode) {
		if (mode == 0) {
			brushPaint = repairPaint;
		} else if (mode == 1) {
			brushPaint = eraserPaint;
		} else {
			// Any value other than 0, 1 or 2 turns invert off.
			inverted = mode == 2;
			this.mode = inverted ? PorterDuff.Mode.SRC_OUT : PorterDuff.Mode.MULTIPLY;
			invalidate();
		}
	}

	public PorterDuff.Mode getMode() {
		return mode;
	}

	public boolean isInverted() {
		return inverted;
	}

	/** True lets touches paint with the current brush. */
	public void setBrushEnabled(boolean brushEnabled) {
		this.brushEnabled = brushEnabled;
	}

	/** The top layer with the brushed parts taken out, at the layer's size. */
	public Bitmap getResultBitmap() {
		Bitmap result = Bitmap.createBitmap(layerBitmap.getWidth(), layerBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		// The mask is the destination and the layer the source: MULTIPLY keeps the layer where the
		// mask is opaque white and drops it where the mask is transparent, while SRC_OUT keeps the
		// layer only where the mask is transparent.
		canvas.drawBitmap(mask, 0, 0, null);
		Paint paint = new Paint();
		paint.setXfermode(new PorterDuffXfermode(mode));
		canvas.drawBitmap(layerBitmap, 0, 0, paint);
		return result;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect view = new Rect(0, 0, getWidth(), getHeight());
		if (baseBitmap != null) {
			canvas.drawBitmap(baseBitmap, null, view, null);
		}
		if (layerBitmap != null) {
			// Rebuilt from mask and layer on every draw and stretched, like the base, over the
			// whole view.
			canvas.drawBitmap(getResultBitmap(), null, view, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!brushEnabled || mask == null || getWidth() == 0 || getHeight() == 0) {
			return false;
		}
		// Touches are in view pixels, the mask is in layer pixels.
		float scale = mask.getWidth() * 1.0f / getWidth();
		float x = event.getX() * scale, y = event.getY() * scale;
		float width = brushPaint.getStrokeWidth();
		// Widths are kept in view pixels and scaled only for this stroke: a 1080-wide mask in a
		// 540-wide view turns a 50-pixel brush into 100, and the width is restored below.
		brushPaint.setStrokeWidth(width * scale);
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// A point on touch-down, so a tap leaves a mark; a move joins the previous position to
			// this one, and any other action only records the position.
			maskCanvas.drawPoint(x, y, brushPaint);
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			maskCanvas.drawLine(lastX, lastY, x, y, brushPaint);
		}
		brushPaint.setStrokeWidth(width);
		lastX = x;
		lastY = y;
		invalidate();
		return true;
	}
}
