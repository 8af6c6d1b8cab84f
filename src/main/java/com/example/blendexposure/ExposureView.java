/*
 * Composes two bitmaps in one view. onDraw fits the base into a centred frame and draws the top
 * layer through coverMatrix and then the user matrix, clipped to that frame. onTouchEvent changes
 * only the user matrix, in frame coordinates, so getLayerBitmap can replay the same matrix onto a
 * frame-sized bitmap from scaleBitmap. Either bitmap can be replaced at any time, and touches are
 * taken only while movable and no list is open.
 */
package com.example.blendexposure;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * The double-exposure canvas. The first bitmap is the base: it is fitted into the view and its
 * fitted size is the frame. The second bitmap is the top layer: it covers the frame, the user moves
 * and zooms it with {@link #matrix}, and it is drawn over the base with the alpha of setLayerAlpha.
 * getLayerBitmap gives the top layer in the frame's pixels: 0 as the user placed it, 1 as it is
 * fitted without the user's placement.
 */
public class ExposureView extends View {

	/**
	 * The user's placement of the top layer, applied after the cover fit, in frame pixels with the
	 * origin at the frame's top-left; public, so it can be read or reset from outside.
	 */
	public Matrix matrix = new Matrix();
	private Bitmap firstBitmap, secondBitmap;
	/**
	 * 102 of 255, about 40% opacity, until setLayerAlpha changes it.
	 */
	private int layerAlpha = 102;
	private boolean movable;
	private boolean firstShowMore, secondShowMore;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private float lastX, lastY, lastSpan;

	public ExposureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflated by DoubleExposureActivity, which starts with these two images without passing them.
		firstBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.scenery_1);
		secondBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.border_1);
	}

	public ExposureView(Context context, Bitmap first, Bitmap second) {
		super(context);
		firstBitmap = first;
		secondBitmap = second;
	}

	public void setFirstBitmap(Bitmap bitmap) {
		firstBitmap = bitmap;
		invalidate();
	}

	public void setSecondBitmap(Bitmap bitmap) {
		secondBitmap = bitmap;
		invalidate();
	}

	public void setLayerAlpha(int alpha) {
		layerAlpha = Math.max(0, Math.min(255, alpha));
		invalidate();
	}

	/** True lets the user move and zoom the top layer. */
	public void setMovable(boolean movable) {
		this.movable = movable;
	}

	/** While a list is open over the view, touches go through to the screen behind it. */
	public void setIsFirstShowMore(boolean showMore) {
		firstShowMore = showMore;
	}

	public void setIsSecondShowMore(boolean showMore) {
		secondShowMore = showMore;
	}

	/** The bitmap scaled to fit the view's area, keeping its aspect ratio. */
	public Bitmap scaleBitmap(Bitmap bitmap) {
		int areaWidth = getWidth(), areaHeight = getHeight();
		ViewGroup.LayoutParams params = getLayoutParams();
		if (areaWidth <= 0 || areaHeight <= 0) {
			// Before layout the view has no size, so the layout params' fixed size or the screen
			// size is used instead.
			areaWidth = params != null && params.width > 0 ? params.width : getResources().getDisplayMetrics().widthPixels;
			areaHeight = params != null && params.height > 0 ? params.height : getResources().getDisplayMetrics().heightPixels;
		}
		// Fits rather than covers: a 2000x1000 bitmap in a 1080x1200 area scales by 0.54 to
		// 1080x540, and max(1, ...) keeps each side at least one pixel.
		float scale = Math.min(areaWidth * 1.0f / bitmap.getWidth(), areaHeight * 1.0f / bitmap.getHeight());
		int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
		int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/** The top layer in the frame's pixels (the size of scaleBitmap(first)). */
	public Bitmap getLayerBitmap(int index) {
		Bitmap frame = scaleBitmap(firstBitmap);
		Bitmap layer = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
		if (secondBitmap != null) {
			Canvas canvas = new Canvas(layer);
			// The same cover fit as onDraw, at the scaled frame's size; with an unchanged view
			// this matches frameRect's size up to rounding, so the user matrix places the layer as
			// it is seen on screen.
			Matrix placement = coverMatrix(frame.getWidth(), frame.getHeight());
			if (index == 0) {
				// Any index other than 0 skips the user's placement and leaves the layer just
				// covering the frame; wherever the placed layer doesn't reach stays transparent.
				placement.postConcat(matrix);
			}
			canvas.drawBitmap(secondBitmap, placement, new Paint(Paint.FILTER_BITMAP_FLAG));
		}
		return layer;
	}

	private Matrix coverMatrix(float frameWidth, float frameHeight) {
		Matrix cover = new Matrix();
		// max makes the layer cover the frame and crops the overflow evenly: a 500x500 layer over
		// a 1080x540 frame scales by 2.16 to 1080x1080 and moves up 270. secondBitmap must not be
		// null.
		float scale = Math.max(frameWidth / secondBitmap.getWidth(), frameHeight / secondBitmap.getHeight());
		cover.postScale(scale, scale);
		cover.postTranslate((frameWidth - secondBitmap.getWidth() * scale) / 2f, (frameHeight - secondBitmap.getHeight() * scale) / 2f);
		return cover;
	}

	private RectF frameRect() {
		// Needs firstBitmap and a laid-out view; the fit and centring use the same scale as
		// scaleBitmap.
		float scale = Math.min(getWidth() * 1.0f / firstBitmap.getWidth(), getHeight() * 1.0f / firstBitmap.getHeight());
		float width = firstBitmap.getWidth() * scale, height = firstBitmap.getHeight() * scale;
		float left = (getWidth() - width) / 2f, top = (getHeight() - height) / 2f;
		return new RectF(left, top, left + width, top + height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (firstBitmap == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		RectF frame = frameRect();
		// The shared paint still holds the layer alpha from the last frame, so it is reset to
		// opaque for the base.
		paint.setAlpha(255);
		canvas.drawBitmap(firstBitmap, null, frame, paint);
		if (secondBitmap != null) {
			canvas.save();
			// The clip hides the layer outside the base, and the translate puts the frame's corner
			// at the origin that matrix works in.
			canvas.clipRect(frame);
			canvas.translate(frame.left, frame.top);
			Matrix placement = coverMatrix(frame.width(), frame.height());
			placement.postConcat(matrix);
			paint.setAlpha(layerAlpha);
			canvas.drawBitmap(secondBitmap, placement, paint);
			canvas.restore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false hands the touch to the views behind; a false on ACTION_DOWN means no
		// further events of that gesture arrive here.
		if (!movable || firstShowMore || secondShowMore || secondBitmap == null) {
			return false;
		}
		int pointers = event.getPointerCount();
		float x = 0, y = 0;
		// The gesture point is the centroid of all pointers, so adding or lifting a finger makes
		// it jump; this is why the reset below happens.
		for (int i = 0; i < pointers; i++) {
			x += event.getX(i) / pointers;
			y += event.getY(i) / pointers;
		}
		float span = pointers > 1 ? (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) : 0;
		if (event.getActionMasked() != MotionEvent.ACTION_MOVE) {
			// A finger put down or lifted: the next move starts from where the fingers then are.
			lastSpan = -1;
			return true;
		}
		// Skipped on the first move after a reset, which only records the starting centroid and
		// span.
		if (lastSpan >= 0) {
			matrix.postTranslate(x - lastX, y - lastY);
			// lastSpan is 0 when the previous move had one finger, and dividing by it is avoided,
			// so scaling waits for two moves in a row with two fingers.
			if (pointers > 1 && lastSpan > 0) {
				RectF frame = frameRect();
				// The pivot is the centroid moved into frame coordinates, matching onDraw's
				// translate; spans of 200 and then 240 zoom by 1.2.
				matrix.postScale(span / lastSpan, span / lastSpan, x - frame.left, y - frame.top);
			}
			invalidate();
		}
		lastX = x;
		lastY = y;
		lastSpan = span;
		return true;
	}
}
