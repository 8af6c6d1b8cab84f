/*
 * A frame that owns one IndicatorScroller row and turns label taps and next/previous requests into
 * mode selections. Each accepted selection first writes the index and switch flags into the static
 * IndicatorState, then calls onIndicatorPreview, then asks the row to slide. onIndicatorSettled
 * follows once the row reports that it has arrived. The row is found or created lazily, and its
 * tap handlers are attached when it is first obtained.
 */
package com.camera.function.main.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The swipeable mode strip (photo / video / ...). It holds an {@link IndicatorScroller} of mode
 * labels; selecting a mode updates {@link IndicatorState}, tells the {@link IndicatorListener} and
 * slides the strip. A tap on a label selects it while clicks are enabled.
 */
public class IndicatorView extends FrameLayout {

    public interface IndicatorListener {
        /** The mode that is being switched to, before the strip moves. */
        void onIndicatorPreview(int index);

        /** The strip has settled on the mode. */
        void onIndicatorSettled(int index);
    }

    private IndicatorListener indicatorListener;
    private IndicatorScroller scroller;

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorListener(IndicatorListener listener) {
        this.indicatorListener = listener;
    }

    /**
     * Uses the first IndicatorScroller child, or adds a new empty one. Click listeners are bound
     * only on this first lookup, so labels added to the row later get no tap handling.
     */
    public IndicatorScroller getIndicatorScroller() {
        if (scroller == null) {
            for (int i = 0; i < getChildCount() && scroller == null; i++) {
                if (getChildAt(i) instanceof IndicatorScroller) {
                    scroller = (IndicatorScroller) getChildAt(i);
                }
            }
            if (scroller == null) {
                scroller = new IndicatorScroller(getContext());
                addView(scroller, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            for (int i = 0; i < scroller.getChildCount(); i++) {
                // A final copy of the loop index, so each listener keeps its own label's index.
                final int index = i;
                scroller.getChildAt(i).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap while clicks are disabled is swallowed but switches clicks back
                        // on, so one setIsClickEnable(false) blocks exactly one tap.
                        if (scroller.isClickEnable()) {
                            selectIndex(index);
                        }
                        scroller.setIsClickEnable(true);
                    }
                });
            }
        }
        return scroller;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getIndicatorScroller();
    }

    /** Whether a tap on a label selects it. */
    public void setActive(boolean active) {
        getIndicatorScroller().setIsClickEnable(active);
    }

    /** A tap (or a restored mode) switches at once, as a quick swipe does. */
    public void selectIndex(int index) {
        select(index, false);
    }

    public void switchToNext(boolean animate) {
        select(IndicatorState.currentIndex + 1, animate);
    }

    public void switchToPrevious(boolean animate) {
        select(IndicatorState.currentIndex - 1, animate);
    }

    private void select(final int index, boolean animate) {
        IndicatorScroller row = getIndicatorScroller();
        // Math.max(...,1) lets index 0 through even when the row is empty. With 3 labels and index
        // 2 selected, switchToNext asks for 3, which is rejected. Re-selecting the current index
        // is ignored, so the listener is never called twice for the same mode.
        if (index < 0 || index >= Math.max(row.getChildCount(), 1) || index == IndicatorState.currentIndex) {
            return;
        }
        // The shared state is written before the preview callback so the listener already sees the
        // new index and flags. An animated switch sets both refresh flags and clears
        // instantSwitch; a quick switch does the reverse.
        IndicatorState.currentIndex = index;
        IndicatorState.switching = true;
        IndicatorState.instantSwitch = !animate;
        IndicatorState.shouldRefresh = animate;
        IndicatorState.refreshPending = animate;
        if (indicatorListener != null) {
            indicatorListener.onIndicatorPreview(index);
        }
        // In a quick switch the row runs this callback synchronously, so onIndicatorSettled fires
        // before select returns.
        row.scrollToIndex(index, animate, new Runnable() {
            @Override
            public void run() {
                if (indicatorListener != null) {
                    indicatorListener.onIndicatorSettled(index);
                }
            }
        });
    }
}
