/*
 * Keeps the activity so a click can close it.
 */
package com.example.blendexposure;

import android.view.View;

/** change_image: goes back to the double-exposure screen to pick other images. */
final class ExposureChangeActivity$8 implements View.OnClickListener {
	private final ExposureChangeActivity activity;

	ExposureChangeActivity$8(ExposureChangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
		// Must follow finish: the screen below gets no enter animation, and this one leaves with
		// activity_out.
		activity.overridePendingTransition(0, R.anim.activity_out);
	}
}
