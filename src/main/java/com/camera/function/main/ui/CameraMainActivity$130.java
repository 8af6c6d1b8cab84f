/*
 * Applies a random filter. An index from 0 to 94 sets the FilterType on the renderer and the
 * activity, scrolls the list and selects the same adapter position. It then marks the filter state
 * active, shows the reset and compare buttons, and clears the last chosen filter item and name.
 */
package com.camera.function.main.ui;

import android.view.View;

import com.camera.function.main.filter.helper.FilterTypeHelper;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.util.DoubleClickGuard;
import com.sytenia.s21.ultra.camera.s21camera.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;

final class CameraMainActivity$130 implements View.OnClickListener
{
    final CameraMainActivity activity;

    CameraMainActivity$130(final CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // The event is logged before the fast-click guard, so rejected taps are still counted.
        MobclickAgent.onEvent(this.activity, "main_click_random_filter");
        if (DoubleClickGuard.isFastClick(CameraApplication.filterItemTag)) {
            return;
        }
        // Set so the filter reset handler knows to reselect position 1.
        this.activity.isRandomFilter = true;
        // One index drives the enum, the list and the adapter: 12 applies FilterType.values()[12]
        // and selects position 12. FilterType needs at least 95 values.
        final int nextInt = new Random().nextInt(95);
        this.activity.glRender.setFilter(FilterType.values()[nextInt]);
        this.activity.applyFilter(FilterTypeHelper.create(FilterType.values()[nextInt]));
        this.activity.filterList.scrollToPosition(nextInt);
        this.activity.filterAdapter.selectPosition(nextInt);
        this.activity.filterActive = true;
        this.activity.resetFilterButton.setVisibility(View.VISIBLE);
        this.activity.resetBeautyButton.setVisibility(View.INVISIBLE);
        this.activity.filterButton.setImageResource(R.drawable.selector_filter_slt);
        this.activity.compareButton.setVisibility(View.VISIBLE);
        this.activity.refreshFilterViews();
        this.activity.lastFilterItem = null;
        this.activity.lastFilterName = null;
    }
}
