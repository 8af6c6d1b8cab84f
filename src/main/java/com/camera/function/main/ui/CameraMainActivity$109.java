package com.camera.function.main.ui;

import android.view.View;

import com.camera.function.main.util.DoubleClickGuard;
import com.umeng.analytics.MobclickAgent;

final class CameraMainActivity$109 implements View.OnClickListener {
    final CameraMainActivity mainActivity;

    CameraMainActivity$109(CameraMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public final void onClick(View view) {
        // This is logged before the double-click guard, so rejected taps are still counted.
        MobclickAgent.onEvent(this.mainActivity, "main_click_sealsticker");
        if(DoubleClickGuard.isFastClick(CameraApplication.cameraButtonTag)) {
            return;
        }

        if(this.mainActivity.isMoreMenuSelected()) {
            this.mainActivity.hideMoreMenu();
        }

        this.mainActivity.hideSideBar();
        this.mainActivity.filterList.setVisibility(View.INVISIBLE);
        this.mainActivity.effectScroll.setVisibility(View.VISIBLE);
        this.mainActivity.viewPagerHolder.setVisibility(View.INVISIBLE);
        CameraMainActivity.showStickers(this.mainActivity);
        this.mainActivity.beautyList.setVisibility(View.INVISIBLE);
        this.mainActivity.bottomRecyclerView.setVisibility(View.VISIBLE);
        CameraMainActivity.showStickerTab(this.mainActivity);
        // beautyActive shows filterPanel and hides beautyPanel, while filterActive only hides
        // beautyPanel. With neither set, both panels keep their visibility.
        if(this.mainActivity.beautyActive) {
            this.mainActivity.filterPanel.setVisibility(View.VISIBLE);
            this.mainActivity.beautyPanel.setVisibility(View.INVISIBLE);
        }
        else if(this.mainActivity.filterActive) {
            this.mainActivity.beautyPanel.setVisibility(View.INVISIBLE);
        }
    }
}
