package com.camera.function.main.ui;

import android.view.View;

import com.camera.function.main.util.DoubleClickGuard;

final class CameraMainActivity$126 implements View.OnClickListener
{
    final CameraMainActivity activity;

    CameraMainActivity$126(final CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // Rapid repeat taps, judged against filterItemTag, are ignored.
        if (!DoubleClickGuard.isFastClick(CameraApplication.filterItemTag)) {
            this.activity.clearFilter();
            this.activity.resetFilterButton.setVisibility(View.INVISIBLE);
            // Compare is shown again only if beauty or an effect is still applied.
            this.activity.compareButton.setVisibility(View.INVISIBLE);
            if (this.activity.beautyActive || this.activity.effectFlag) {
                this.activity.compareButton.setVisibility(View.VISIBLE);
            }
            // Leaving random-filter mode selects the "none" item (position 1, as clearFilter
            // does) and scrolls the list back to its start.
            if (this.activity.isRandomFilter) {
                this.activity.isRandomFilter = false;
                this.activity.filterAdapter.selectPosition(1);
                this.activity.filterList.scrollToPosition(0);
            }
        }
    }
}
