package com.camera.function.main.ui;

import android.content.Intent;

import androidx.appcompat.R;

import com.camera.function.main.ui.adapter.MenuAdapter;
import com.camera.function.main.util.DoubleClickGuard;
import com.umeng.analytics.MobclickAgent;

final class CameraMainActivity$58 implements MenuAdapter.OnMenuItemSelectedListener {
    final CameraMainActivity outer;

    CameraMainActivity$58(CameraMainActivity activity) {
        this.outer = activity;
    }

    /**
     * Dispatches a tap on the main menu by its position. Positions outside 0 to 12 are ignored.
     */
    @Override
    public void onMenuItemSelected(int position) {
        // Stops the menu's parent views from taking over the touch sequence while the item is
        // handled.
        this.outer.settingsRecyclerView.requestDisallowInterceptTouchEvent(true);
        switch (position) {
            case 0:
                Intent intent;
                // The timer and any recording are stopped before the settings screen can open.
                if (this.outer.isCaptureActive()) {
                    this.outer.cancelAutoHide();
                }
                this.outer.stopVideoRecording();
                MobclickAgent.onEvent(this.outer, "main_click_setting");
                // Settings open only when the cache directory is not empty. Either way the case
                // ends without falling through.
                if (!DoubleClickGuard.isFastClick(this.outer.cacheDirPath)) {
                    intent = new Intent(this.outer, CameraSettingsActivity.class);
                    intent.putExtra("isCameraFacingFront", this.outer.glRender.isFrontCamera);
                    intent.putExtra("isCollageMode", this.outer.collageEnabled);
                    // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP.
                    intent.setFlags(67108864);
                    this.outer.startActivity(intent);
                    this.outer.overridePendingTransition(R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation, 0);
                    break;
                }
                break;
            case 1:
                CameraMainActivity.toggleHdr(this.outer);
                break;
            case 2:
                CameraMainActivity.toggleGrid(this.outer);
                break;
            case 3:
                CameraMainActivity.toggleTouchShot(this.outer);
                break;
            case 4:
                CameraMainActivity.toggleShutterSound(this.outer);
                break;
            case 5:
                CameraMainActivity.toggleVignette(this.outer);
                break;
            case 6:
                CameraMainActivity.toggleTiltShift(this.outer);
                MobclickAgent.onEvent(this.outer, "main_click_blur");
                break;
            case 7:
                CameraMainActivity.toggleReduction(this.outer);
                MobclickAgent.onEvent(this.outer, "main_click_reduction");
                break;
            case 8:
                CameraMainActivity.toggleStraighten(this.outer);
                break;
            case 9:
                CameraMainActivity.toggleZoomLens(this.outer);
                break;
            case 10:
                this.outer.toggleNightMode();
                break;
            case 11:
                CameraMainActivity.toggleProMode(this.outer);
                break;
            case 12:
                MobclickAgent.onEvent(this.outer, "main_click_food");
                // settingStates slot 12 holds the food state and slot 1 the HDR state. Turning
                // food on marks HDR "hdr_useless". Turning it off restores "hdr_off". The preview
                // is refreshed in both branches.
                if (this.outer.settingStates.get(12).equals("food_off")) {
                    this.outer.enableFoodMode();
                    this.outer.foodModePending = true;
                    this.outer.settingStates.set(1, "hdr_useless");
                    this.outer.cameraPreview.notifyDataSetChanged();
                    break;
                }
                this.outer.disableFoodMode();
                // Clears the pending flag set when food mode was enabled.
                if (this.outer.foodModePending) {
                    this.outer.foodModePending = false;
                }
                this.outer.settingStates.set(1, "hdr_off");
                this.outer.cameraPreview.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
