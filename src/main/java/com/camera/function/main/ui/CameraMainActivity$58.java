/*
 * Dispatches taps in the settings menu list by position. Position 0 opens the settings screen,
 * positions 1 to 11 each toggle one camera option on the activity, and 12 switches food mode. Food
 * mode and HDR share menu state: turning food on marks the HDR entry unusable, and turning it off
 * resets HDR to off. Any other position does nothing.
 */
package com.camera.function.main.ui;

import android.content.Intent;

import androidx.appcompat.R;

import com.camera.function.main.ui.adapter.MenuAdapter;
import com.camera.function.main.util.DoubleClickGuard;
import com.umeng.analytics.MobclickAgent;

final class CameraMainActivity$58 implements MenuAdapter.OnMenuItemSelectedListener {
    final CameraMainActivity activity;

    CameraMainActivity$58(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemSelected(int position) {
        // Stops the list's parent views from intercepting the ongoing touch gesture while the tap
        // is handled.
        this.activity.settingsRecyclerView.requestDisallowInterceptTouchEvent(true);
        switch (position) {
            case 0:
                Intent intent;
                // Before leaving the camera screen, any running self-timer is cancelled and video
                // recording is stopped. The analytics event is logged even when the fast-tap guard
                // then blocks the launch.
                if (this.activity.isSelfTimerRunning()) {
                    this.activity.cancelSelfTimer();
                }
                this.activity.stopVideoRecording();
                MobclickAgent.onEvent(this.activity, "main_click_setting");
                // Settings open unless the tap came too fast after the last one. Either way the case
                // ends without falling through.
                if (!DoubleClickGuard.isFastClick(this.activity.fastClickKey)) {
                    intent = new Intent(this.activity, CameraSettingsActivity.class);
                    // The settings screen is told whether the front camera and collage mode are
                    // active.
                    intent.putExtra("isCameraFacingFront", this.activity.glRender.isFrontCamera);
                    intent.putExtra("isCollageMode", this.activity.collageEnabled);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    this.activity.startActivity(intent);
                    this.activity.overridePendingTransition(R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation, 0);
                    break;
                }
                break;
            case 1:
                CameraMainActivity.toggleHdr(this.activity);
                break;
            case 2:
                CameraMainActivity.toggleGrid(this.activity);
                break;
            case 3:
                CameraMainActivity.toggleTouchShot(this.activity);
                break;
            case 4:
                CameraMainActivity.toggleShutterSound(this.activity);
                break;
            case 5:
                CameraMainActivity.toggleVignette(this.activity);
                break;
            case 6:
                CameraMainActivity.toggleTiltShift(this.activity);
                MobclickAgent.onEvent(this.activity, "main_click_blur");
                break;
            case 7:
                CameraMainActivity.toggleReduction(this.activity);
                MobclickAgent.onEvent(this.activity, "main_click_reduction");
                break;
            case 8:
                CameraMainActivity.toggleStraighten(this.activity);
                break;
            case 9:
                CameraMainActivity.toggleZoomLens(this.activity);
                break;
            case 10:
                this.activity.toggleNightMode();
                break;
            case 11:
                CameraMainActivity.toggleProMode(this.activity);
                break;
            case 12:
                MobclickAgent.onEvent(this.activity, "main_click_food");
                // settingStates index 12 holds the food entry's state. "food_off" means food mode
                // is off, so this branch turns it on, sets foodModePending and writes
                // "hdr_useless" into the HDR entry at index 1. notifyDataSetChanged redraws the
                // menu so both rows show their new states.
                if (this.activity.settingStates.get(12).equals("food_off")) {
                    this.activity.enableFoodMode();
                    this.activity.foodModePending = true;
                    this.activity.settingStates.set(1, "hdr_useless");
                    this.activity.settingsMenuAdapter.notifyDataSetChanged();
                    break;
                }
                this.activity.disableFoodMode();
                // Turning food off always leaves foodModePending false and sets the HDR entry to
                // "hdr_off", whatever HDR showed before.
                if (this.activity.foodModePending) {
                    this.activity.foodModePending = false;
                }
                this.activity.settingStates.set(1, "hdr_off");
                this.activity.settingsMenuAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
