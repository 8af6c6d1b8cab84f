/*
 * Keeps the four beauty flags in step with the selected pager page. Pages 0 to 3 map to smooth,
 * tone, facelift and big eyes, the same indices the tab click handlers pass to setCurrentItem.
 */
package com.camera.function.main.ui;

import android.support.v4.view.ViewPager;

final class CameraMainActivity$29 implements ViewPager.OnPageChangeListener {
    final CameraMainActivity activity;

    CameraMainActivity$29(CameraMainActivity cameraMainActivity) {
        this.activity = cameraMainActivity;
    }

    /**
     * Scroll state and scroll progress are ignored; only the settled page selection changes state.
     */
    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageSelected(int i) {
        // Each case sets exactly one flag true and then refreshes the selection. A page index
        // outside 0 to 3 leaves the flags and the UI untouched.
        switch (i) {
            case 0:
                this.activity.smoothSelected = true;
                this.activity.toneSelected = false;
                this.activity.faceliftSelected = false;
                this.activity.bigEyesSelected = false;
                this.activity.refreshBeautySelection();
                break;
            case 1:
                this.activity.smoothSelected = false;
                this.activity.toneSelected = true;
                this.activity.faceliftSelected = false;
                this.activity.bigEyesSelected = false;
                this.activity.refreshBeautySelection();
                break;
            case 2:
                this.activity.smoothSelected = false;
                this.activity.toneSelected = false;
                this.activity.faceliftSelected = true;
                this.activity.bigEyesSelected = false;
                this.activity.refreshBeautySelection();
                break;
            case 3:
                this.activity.smoothSelected = false;
                this.activity.toneSelected = false;
                this.activity.faceliftSelected = false;
                this.activity.bigEyesSelected = true;
                this.activity.refreshBeautySelection();
                break;
        }
    }
}
