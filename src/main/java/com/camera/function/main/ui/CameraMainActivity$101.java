/*
 * Click handler for the beauty button. It logs a front or rear analytics event. Past the
 * fast-click guard, it closes any open panel or more menu and hides every effect, filter, beauty
 * and sticker list while showing viewPagerHolder. On first use with the rear camera and no active
 * beauty, it applies preset 10001 before refreshing the beauty selection.
 */
package com.camera.function.main.ui;

import android.view.View;

import com.camera.function.main.util.DoubleClickGuard;
import com.sytenia.s21.ultra.camera.s21camera.R;
import com.umeng.analytics.MobclickAgent;

final class CameraMainActivity$101 implements android.view.View.OnClickListener {
    final CameraMainActivity activity;

    CameraMainActivity$101(CameraMainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // The analytics event is sent before the fast-click check, so clicks that the guard
        // rejects are still counted.
        if(this.activity.glRender.isFrontCamera) {
            MobclickAgent.onEvent(this.activity, "main_click_beauty_front");
        }
        else {
            MobclickAgent.onEvent(this.activity, "main_click_beauty_rear");
        }

        if(DoubleClickGuard.isFastClick(this.activity.fastClickKey)) {
            return;
        }

        if(this.activity.isPanelShown) {
            this.activity.restoreMainControls();
        }

        if(this.activity.isMoreMenuSelected()) {
            this.activity.hideMoreMenu();
        }

        this.activity.hideVideoSizePanel();
        this.activity.effectScroll.setVisibility(View.INVISIBLE);
        this.activity.effectList.setVisibility(View.INVISIBLE);
        this.activity.onlineEffectList.setVisibility(View.INVISIBLE);
        this.activity.filterList.setVisibility(View.INVISIBLE);
        this.activity.beautyList.setVisibility(View.INVISIBLE);
        this.activity.stickerTabBar.setVisibility(View.INVISIBLE);
        this.activity.viewPagerHolder.setVisibility(View.VISIBLE);
        this.activity.hideBottomControls();
        this.activity.beautyPanel.setVisibility(View.INVISIBLE);
        this.activity.filterPanel.setVisibility(View.INVISIBLE);
        this.activity.findViewById(R.id.sticker_tab_divider).setVisibility(View.GONE);
        this.activity.findViewById(R.id.effect_top_divider).setVisibility(View.GONE);
        this.activity.findViewById(R.id.effect_bottom_divider).setVisibility(View.GONE);
        // Because the branch is empty, the preset is applied only when all three hold: rear
        // camera, isFirstLaunch still true and beautyActive false. Clearing isFirstLaunch
        // afterwards makes it a one-time step.
        if((this.activity.glRender.isFrontCamera) || (!this.activity.isFirstLaunch) || (this.activity.beautyActive)) {
        }
        else {
            this.activity.applyBeautyPreset(10001);
            this.activity.isFirstLaunch = false;
        }

        this.activity.refreshBeautySelection();
    }
}
