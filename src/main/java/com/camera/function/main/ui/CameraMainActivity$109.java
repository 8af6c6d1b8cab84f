/*
 * Click handler for the sticker button. It logs an event and passes the shared camera-button
 * fast-click guard. It then closes the more menu and video size panel, and hides the filter list,
 * beauty list and view pager. It shows effectScroll and stickerTabBar and calls showStickers and
 * showStickerTab.
 */
package com.camera.function.main.ui;

import android.view.View;

import com.camera.function.main.util.DoubleClickGuard;
import com.umeng.analytics.MobclickAgent;

final class CameraMainActivity$109 implements View.OnClickListener {
    final CameraMainActivity activity;

    CameraMainActivity$109(CameraMainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        MobclickAgent.onEvent(this.activity, "main_click_sealsticker");
        if(DoubleClickGuard.isFastClick(CameraApplication.cameraButtonTag)) {
            return;
        }

        if(this.activity.isMoreMenuSelected()) {
            this.activity.hideMoreMenu();
        }

        this.activity.hideVideoSizePanel();
        this.activity.filterList.setVisibility(View.INVISIBLE);
        this.activity.effectScroll.setVisibility(View.VISIBLE);
        this.activity.viewPagerHolder.setVisibility(View.INVISIBLE);
        CameraMainActivity.showStickers(this.activity);
        this.activity.beautyList.setVisibility(View.INVISIBLE);
        this.activity.stickerTabBar.setVisibility(View.VISIBLE);
        CameraMainActivity.showStickerTab(this.activity);
        // beautyActive is checked first: it shows filterPanel and hides beautyPanel. With only
        // filterActive, beautyPanel hides. With neither, both panels stay as they were.
        if(this.activity.beautyActive) {
            this.activity.filterPanel.setVisibility(View.VISIBLE);
            this.activity.beautyPanel.setVisibility(View.INVISIBLE);
        }
        else if(this.activity.filterActive) {
            this.activity.beautyPanel.setVisibility(View.INVISIBLE);
        }
    }
}
