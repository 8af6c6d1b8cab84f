/*
 * Click handler that advances the auto-collage interval kept in autoCollageMode. It logs the
 * analytics event for the new mode and swaps the button icon to match. It then restarts
 * collageController and passes its collageMode to the collage view.
 */
package com.camera.function.main.ui;

import android.view.View;

import com.sytenia.s21.ultra.camera.s21camera.R;
import com.umeng.analytics.MobclickAgent;

final class CameraMainActivity$108 implements View.OnClickListener {
    final CameraMainActivity activity;

    CameraMainActivity$108(CameraMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Each click steps autoCollageMode 0→1→2→3→0, showing 125ms, 500ms, 2s, then manual. The event name
     * matches the new mode.
     */
    public final void onClick(View view) {
        // The if-else chain ends after the first match, so one click moves exactly one step.
        // Example: mode 3 logs collage_click_manual, becomes 0 and shows the manual icon.
        if(this.activity.autoCollageMode == 2) {
            MobclickAgent.onEvent(this.activity, "collage_click_2s");
            this.activity.autoCollageMode = 3;
            this.activity.autoCollageButton.setImageResource(R.drawable.ic_auto_collage_2s);
        }
        else if(this.activity.autoCollageMode == 3) {
            MobclickAgent.onEvent(this.activity, "collage_click_manual");
            this.activity.autoCollageMode = 0;
            this.activity.autoCollageButton.setImageResource(R.drawable.ic_auto_collage_manual);
        }
        else if(this.activity.autoCollageMode == 0) {
            MobclickAgent.onEvent(this.activity, "collage_click_125ms");
            this.activity.autoCollageMode = 1;
            this.activity.autoCollageButton.setImageResource(R.drawable.ic_auto_collage_125ms);
        }
        else if(this.activity.autoCollageMode == 1) {
            MobclickAgent.onEvent(this.activity, "collage_click_500ms");
            this.activity.autoCollageMode = 2;
            this.activity.autoCollageButton.setImageResource(R.drawable.ic_auto_collage_500ms);
        }

        // This runs for every value, including a autoCollageMode outside 0–3, which stays unchanged.
        this.activity.collageController.restart();
        // The view receives collageController.collageMode as read after restart(), not
        // autoCollageMode itself.
        this.activity.collageController.collageView.setCollageMode(this.activity.collageController.collageMode);
    }
}
