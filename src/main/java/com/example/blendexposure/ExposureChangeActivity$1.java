/*
 * Keeps the activity so a click can finish it.
 */
package com.example.blendexposure;

import android.view.View;

/** back_btn: leaves the editor for the double-exposure screen. */
final class ExposureChangeActivity$1 implements View.OnClickListener {
	private final ExposureChangeActivity activity;

	ExposureChangeActivity$1(ExposureChangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
		// Called right after finish: 0 gives the returning screen no enter animation, and
		// activity_out animates this one away.
		activity.overridePendingTransition(0, R.anim.activity_out);
	}
}
