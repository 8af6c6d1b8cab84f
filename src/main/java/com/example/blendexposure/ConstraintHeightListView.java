/*
 * Lets a list take only the height its rows need, never more than its parent allows.
 */
package com.example.blendexposure;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A list that wraps all its rows, up to the height its constraints leave it.
 */
public class ConstraintHeightListView extends ListView {

	public ConstraintHeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An unbounded height becomes the largest size a MeasureSpec's size bits can carry, and
		// AT_MOST makes ListView measure its rows to find its height.
		int limit = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED
				? Integer.MAX_VALUE >> 2 : View.MeasureSpec.getSize(heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(limit, View.MeasureSpec.AT_MOST));
	}
}
