/*
 * Maps a float value between min and max onto a horizontal track and back, drawing the track, a
 * filled part from the start side to the thumb, section marks and labels, the thumb and an
 * optional bubble. Settings are public fields; after min, max, progress or sizes change,
 * initConfigByPriority puts them back in order, calculateRadiusOfBubble resizes the bubble, and a
 * layout pass may be needed because onMeasure uses them. Touches go through valueAt, optional
 * snapping and setValue, which notifies the listener with the value rounded to one decimal.
 */
package com.camera.function.main.ui.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

/**
 * A seek bar from {@link #min} to {@link #max} split into {@link #sectionCount} sections, with
 * optional labels under the section marks and a bubble showing the value while it is dragged. Each
 * change by the user is reported to the {@link ProgressListener}.
 */
public class BubbleSeekBar extends View {

    public interface LabelFormatter {
        SparseArray<String> buildLabels();
    }

    public interface ProgressListener {
        void onProgressChanged(float progress);
    }

    public float min;
    public float max = 100;
    /**
     * Kept within min..max by initConfigByPriority, and by valueAt, which clamps the touch
     * position.
     */
    public float progress;
    /**
     * Either this or showProgressInFloat makes format show one decimal instead of a whole number.
     */
    public boolean floatType;
    public int trackSize;
    public int secondTrackSize;
    public int thumbRadius;
    public int thumbRadiusOnDragging;
    public int trackColor = Color.GRAY;
    public int secondTrackColor = Color.WHITE;
    public int thumbColor = Color.WHITE;
    public int sectionCount = 10;
    public boolean showSectionMark;
    /**
     * When set, releasing the thumb snaps the value to the nearest section mark.
     */
    public boolean autoAdjustSectionMark;
    public boolean showSectionText;
    public int sectionTextSize;
    public int sectionTextColor = Color.WHITE;
    public int sectionTextPosition;
    /**
     * Only every nth section gets a label; initConfigByPriority raises values below 1 to 1, which
     * keeps the modulo in onDraw from dividing by zero.
     */
    public int sectionTextInterval = 1;
    public boolean showThumbText;
    public int thumbTextSize;
    public int thumbTextColor = Color.WHITE;
    public boolean showProgressInFloat;
    public long animDuration = -1;
    /**
     * When false, a drag must start near the thumb; when true, touching anywhere on the bar moves
     * the thumb there.
     */
    public boolean touchToSeek = true;
    public boolean seekStepSection;
    /**
     * This or seekStepSection snaps every touch value to a section mark while dragging.
     */
    public boolean seekBySection;
    public int bubbleColor = Color.argb(200, 0, 0, 0);
    public int bubbleTextSize;
    public int bubbleTextColor = Color.WHITE;
    public boolean alwaysShowBubble;
    public long alwaysShowBubbleDelay;
    /**
     * Centres the track vertically and drops both the bubble and the height onMeasure reserves for
     * it.
     */
    public boolean hideBubble;
    /**
     * Mirrors the mapping so min sits at the right end and the filled track runs from the right.
     */
    public boolean rtl;
    public ProgressListener progressListener;
    public SeekBarConfigBuilder configBuilder;

    /**
     * Labels keyed by section index from 0 to sectionCount; once this is non-empty it replaces the
     * numeric labels, and an index with no entry is left blank.
     */
    private SparseArray<String> sectionLabels = new SparseArray<>();
    private float bubbleRadius;
    private boolean dragging;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        trackSize = (int) (2 * density);
        secondTrackSize = (int) (3 * density);
        thumbRadius = (int) (7 * density);
        thumbRadiusOnDragging = (int) (10 * density);
        sectionTextSize = thumbTextSize = (int) (12 * density);
        bubbleTextSize = (int) (14 * density);
        initConfigByPriority();
        calculateRadiusOfBubble();
    }

    /** A builder holding this bar's current settings. */
    public SeekBarConfigBuilder getConfigBuilder() {
        // The same builder instance is reused and refreshed on every call, so a caller holding an
        // earlier one sees its values overwritten.
        if (configBuilder == null) {
            configBuilder = new SeekBarConfigBuilder(this);
        }
        SeekBarConfigBuilder builder = configBuilder;
        builder.min = min; builder.max = max; builder.progress = progress; builder.floatType = floatType;
        builder.trackSize = trackSize; builder.secondTrackSize = secondTrackSize; builder.thumbRadius = thumbRadius;
        builder.thumbRadiusOnDragging = thumbRadiusOnDragging; builder.trackColor = trackColor;
        builder.secondTrackColor = secondTrackColor; builder.thumbColor = thumbColor; builder.sectionCount = sectionCount;
        builder.showSectionMark = showSectionMark; builder.autoAdjustSectionMark = autoAdjustSectionMark;
        builder.showSectionText = showSectionText; builder.sectionTextSize = sectionTextSize;
        builder.sectionTextColor = sectionTextColor; builder.sectionTextPosition = sectionTextPosition;
        builder.sectionTextInterval = sectionTextInterval; builder.showThumbText = showThumbText;
        builder.thumbTextSize = thumbTextSize; builder.thumbTextColor = thumbTextColor;
        builder.showProgressInFloat = showProgressInFloat; builder.animDuration = animDuration;
        builder.touchToSeek = touchToSeek; builder.seekStepSection = seekStepSection; builder.seekBySection = seekBySection;
        builder.bubbleColor = bubbleColor; builder.bubbleTextSize = bubbleTextSize; builder.bubbleTextColor = bubbleTextColor;
        builder.alwaysShowBubble = alwaysShowBubble; builder.alwaysShowBubbleDelay = alwaysShowBubbleDelay;
        builder.hideBubble = hideBubble; builder.rtl = rtl;
        return builder;
    }

    /** Puts min, max and progress in order and clamps the values that depend on them. */
    public void initConfigByPriority() {
        // Equal bounds would make max - min zero and divide by zero in xOf and snap, so min 5 and
        // max 5 become 5..6; reversed bounds such as 10..0 are swapped to 0..10 before progress is
        // clamped.
        if (min == max) {
            max = min + 1;
        }
        if (min > max) {
            float t = max;
            max = min;
            min = t;
        }
        // Clamped only after the bounds are fixed, so progress 150 with bounds 0..100 becomes 100.
        progress = Math.max(min, Math.min(max, progress));
        if (sectionCount <= 0) {
            sectionCount = 1;
        }
        // Keeps the dragging thumb at least as large as the resting one, since left(), right() and
        // onMeasure reserve space using the dragging radius.
        if (thumbRadiusOnDragging < thumbRadius) {
            thumbRadiusOnDragging = thumbRadius;
        }
        if (secondTrackSize < trackSize) {
            secondTrackSize = trackSize;
        }
        if (sectionTextInterval < 1) {
            sectionTextInterval = 1;
        }
    }

    /** Sizes the bubble so that the widest value fits in it. */
    public void calculateRadiusOfBubble() {
        // Depends on min, max and the float format, so it must run again when they change; for
        // text 40 px wide at size 14 the radius is 20 + 7 = 27.
        paint.setTextSize(bubbleTextSize);
        float wide = Math.max(paint.measureText(format(min)), paint.measureText(format(max)));
        bubbleRadius = wide / 2 + bubbleTextSize / 2f;
    }

    public void setCustomSectionTextArray(LabelFormatter formatter) {
        // Replaces all labels at once; the formatter's result must not be null, because onDraw
        // calls size() on it.
        sectionLabels = formatter.buildLabels();
        invalidate();
    }

    public void setOnProgressChangedListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    public int getProgress() {
        // Rounds half up, so 2.5 reads as 3 and 2.4 reads as 2.
        return Math.round(progress);
    }

    public float getProgressFloat() {
        // Rounds to one decimal: 3.46 becomes 34.6, rounds to 35, and 3.5 is returned.
        return Math.round(progress * 10f) / 10f;
    }

    private String format(float value) {
        return floatType || showProgressInFloat ? String.valueOf(Math.round(value * 10f) / 10f)
                : String.valueOf(Math.round(value));
    }

    private float left() {
        // Inset by the dragging radius so the enlarged thumb still fits inside the padding at
        // either end.
        return getPaddingLeft() + thumbRadiusOnDragging;
    }

    private float right() {
        return getWidth() - getPaddingRight() - thumbRadiusOnDragging;
    }

    private float trackY() {
        // Without the bubble the track sits at mid-height; otherwise it is lifted two text heights
        // above the bottom padding to leave room for section labels.
        return hideBubble ? getHeight() / 2f : getHeight() - getPaddingBottom() - sectionTextSize * 2f;
    }

    private float xOf(float value) {
        // With min 0, max 100, left 20 and right 220, value 25 gives fraction 0.25 and x 70, or x
        // 170 when rtl.
        float fraction = (value - min) / (max - min);
        return rtl ? right() - fraction * (right() - left()) : left() + fraction * (right() - left());
    }

    private float valueAt(float x) {
        // The touch is clamped to the track first, so dragging past an end holds min or max;
        // Math.max(1, ...) avoids dividing by zero when the track has no width.
        float fraction = (Math.max(left(), Math.min(right(), x)) - left()) / Math.max(1, right() - left());
        return min + (rtl ? 1 - fraction : fraction) * (max - min);
    }

    private float snap(float value) {
        // With min 0, max 100 and 10 sections the step is 10, so 37 snaps to 40 and 34 snaps to
        // 30.
        float step = (max - min) / sectionCount;
        return min + Math.round((value - min) / step) * step;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height reserves room for the enlarged thumb, two label lines and, unless the bubble
        // is hidden, one and a half bubble diameters; the width comes from the parent's spec.
        int height = (int) (thumbRadiusOnDragging * 2 + sectionTextSize * 2 + (hideBubble ? 0 : bubbleRadius * 3));
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = trackY();
        float thumbX = xOf(progress);
        paint.setStrokeWidth(trackSize);
        paint.setColor(trackColor);
        canvas.drawLine(left(), y, right(), y, paint);
        paint.setStrokeWidth(secondTrackSize);
        paint.setColor(secondTrackColor);
        // The filled part runs from the start side (the right end when rtl) to the thumb.
        canvas.drawLine(rtl ? right() : left(), y, thumbX, y, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(sectionTextSize);
        paint.setColor(sectionTextColor);
        float step = (max - min) / sectionCount;
        // The inclusive bound draws sectionCount + 1 marks, one at each end and one between each
        // pair of sections.
        for (int i = 0; i <= sectionCount; i++) {
            float x = xOf(min + i * step);
            if (showSectionMark) {
                canvas.drawCircle(x, y, trackSize * 1.5f, paint);
            }
            if (showSectionText && i % sectionTextInterval == 0) {
                String label = sectionLabels.size() > 0 ? sectionLabels.get(i) : format(min + i * step);
                if (label != null) {
                    canvas.drawText(label, x, y + thumbRadiusOnDragging + sectionTextSize, paint);
                }
            }
        }
        paint.setColor(thumbColor);
        canvas.drawCircle(thumbX, y, dragging ? thumbRadiusOnDragging : thumbRadius, paint);
        // The thumb text is left out while dragging, when the bubble shows the same value instead.
        if (showThumbText && !dragging) {
            paint.setTextSize(thumbTextSize);
            paint.setColor(thumbTextColor);
            canvas.drawText(format(progress), thumbX, y - thumbRadiusOnDragging - thumbTextSize / 2f, paint);
        }
        if (!hideBubble && (dragging || alwaysShowBubble)) {
            float bubbleY = y - thumbRadiusOnDragging - bubbleRadius * 1.5f;
            paint.setColor(bubbleColor);
            canvas.drawCircle(thumbX, bubbleY, bubbleRadius, paint);
            paint.setTextSize(bubbleTextSize);
            paint.setColor(bubbleTextColor);
            // Adding a third of the text size to the baseline roughly centres the digits
            // vertically inside the circle.
            canvas.drawText(format(progress), thumbX, bubbleY + bubbleTextSize / 3f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Without touchToSeek, a down more than two dragging radii from the thumb returns
                // false, so the bar ignores that whole gesture.
                dragging = touchToSeek || Math.abs(event.getX() - xOf(progress)) <= thumbRadiusOnDragging * 2;
                if (!dragging) {
                    return false;
                }
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture while the thumb is
                    // being dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through: a touch-to-seek jumps to the finger at once
            case MotionEvent.ACTION_MOVE:
                float value = valueAt(event.getX());
                setValue(seekBySection || seekStepSection ? snap(value) : value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (autoAdjustSectionMark) {
                    // Snapping on release also notifies the listener when it changes the value.
                    setValue(snap(progress));
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void setValue(float value) {
        // Only real changes reach the listener, but the view redraws either way, so the thumb size
        // updates when dragging starts or ends.
        if (value != progress) {
            progress = value;
            if (progressListener != null) {
                progressListener.onProgressChanged(getProgressFloat());
            }
        }
        invalidate();
    }
}
