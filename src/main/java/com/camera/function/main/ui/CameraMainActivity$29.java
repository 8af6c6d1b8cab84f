package com.camera.function.main.ui;

import android.support.v4.view.ViewPager;

final class CameraMainActivity$29 implements ViewPager.OnPageChangeListener {
    final CameraMainActivity this$0;

    CameraMainActivity$29(CameraMainActivity cameraMainActivity) {
        this.this$0 = cameraMainActivity;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public final void onPageSelected(int i) {
        // A swipe sets the same single flag as the matching tab click but logs no analytics event.
        // Keep these flags in step with the four click handlers. Pages outside 0–3 leave the flags
        // unchanged.
        switch (i) {
            case 0:
                this.this$0.smoothSelected = true;
                this.this$0.beautyChanging = false;
                this.this$0.beautyDirty = false;
                this.this$0.beautyFlag = false;
                this.this$0.refreshBeautySelection();
                break;
            case 1:
                this.this$0.smoothSelected = false;
                this.this$0.beautyChanging = true;
                this.this$0.beautyDirty = false;
                this.this$0.beautyFlag = false;
                this.this$0.refreshBeautySelection();
                break;
            case 2:
                this.this$0.smoothSelected = false;
                this.this$0.beautyChanging = false;
                this.this$0.beautyDirty = true;
                this.this$0.beautyFlag = false;
                this.this$0.refreshBeautySelection();
                break;
            case 3:
                this.this$0.smoothSelected = false;
                this.this$0.beautyChanging = false;
                this.this$0.beautyDirty = false;
                this.this$0.beautyFlag = true;
                this.this$0.refreshBeautySelection();
                break;
        }
    }
}
