package com.camera.function.main.ui;

import android.view.View;

import com.camera.function.main.util.DoubleClickGuard;
import com.sytenia.s21.ultra.camera.s21camera.R;
import com.umeng.analytics.MobclickAgent;

final class CameraMainActivity$101 implements android.view.View.OnClickListener {
    final CameraMainActivity mainActivity;

    CameraMainActivity$101(CameraMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * Analytics are logged before the throttle check, so throttled taps are still counted.
     */
    public final void onClick(View view) {
        if(this.mainActivity.glRender.isFrontCamera) {
            MobclickAgent.onEvent(this.mainActivity, "main_click_beauty_front");
        }
        else {
            MobclickAgent.onEvent(this.mainActivity, "main_click_beauty_rear");
        }

        if(DoubleClickGuard.isFastClick(this.mainActivity.cacheDirPath)) {
            return;
        }

        // Any open panel or menu is closed first, so that only the beauty view pager stays shown.
        if(this.mainActivity.isPanelShown) {
            this.mainActivity.restoreMainControls();
        }

        if(this.mainActivity.isMoreMenuSelected()) {
            this.mainActivity.hideMoreMenu();
        }

        this.mainActivity.hideSideBar();
        this.mainActivity.effectScroll.setVisibility(View.INVISIBLE);
        this.mainActivity.effectList.setVisibility(View.INVISIBLE);
        this.mainActivity.emojiList.setVisibility(View.INVISIBLE);
        this.mainActivity.filterList.setVisibility(View.INVISIBLE);
        this.mainActivity.beautyList.setVisibility(View.INVISIBLE);
        this.mainActivity.bottomRecyclerView.setVisibility(View.INVISIBLE);
        this.mainActivity.viewPagerHolder.setVisibility(View.VISIBLE);
        this.mainActivity.hideBottomControls();
        this.mainActivity.beautyPanel.setVisibility(View.INVISIBLE);
        this.mainActivity.filterPanel.setVisibility(View.INVISIBLE);
        this.mainActivity.findViewById(R.id.sticker_tab_divider).setVisibility(View.GONE);
        this.mainActivity.findViewById(R.id.effect_top_divider).setVisibility(View.GONE);
        this.mainActivity.findViewById(R.id.effect_bottom_divider).setVisibility(View.GONE);
        // The default beauty level is applied only on the rear camera, only while isFirstLaunch is
        // set, and only when beauty is not already active. The flag is then cleared, so this
        // happens once.
        if((this.mainActivity.glRender.isFrontCamera) || (!this.mainActivity.isFirstLaunch) || (this.mainActivity.beautyActive)) {
        }
        else {
            this.mainActivity.applyBeautyPreset(10001);
            this.mainActivity.isFirstLaunch = false;
        }

        // This runs on every accepted click, whichever branch was taken.
        this.mainActivity.refreshBeautySelection();
    }
}
