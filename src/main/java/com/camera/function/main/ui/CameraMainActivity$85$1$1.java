package com.camera.function.main.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.base.common.toast.Toaster;
import com.camera.function.main.indicator.IndicatorState;
import com.camera.function.main.util.ScreenUtil;
import com.sytenia.s21.ultra.camera.s21camera.R;

/**
 * Queued just before the runnable that clears IndicatorState.switching, with the same delay, so it
 * runs first.
 */
final class CameraMainActivity$85$1$1 implements Runnable {
    final CameraMainActivity$85$1 this$2;

    CameraMainActivity$85$1$1(final CameraMainActivity$85$1 cameraMainActivity$85$1) {
        this.this$2 = cameraMainActivity$85$1;
    }

    @Override
    public final void run() {
        // The flag is cleared first so noise reduction is re-enabled once per flag.
        if (this.this$2.listener.activity.isSideVisible) {
            this.this$2.listener.activity.isSideVisible = false;
            this.this$2.listener.activity.enableNoiseReduction();
        }

        // HDR is re-enabled only on indexes 0 and 2; on any other index an active HDR only gets
        // its state updated.
        if (IndicatorState.getCurrentIndex() == 0 || IndicatorState.getCurrentIndex() == 2) {
            if (this.this$2.listener.activity.hdrOn) {
                this.this$2.listener.activity.enableHdr();
            }
        } else if (this.this$2.listener.activity.hdrOn) {
            this.this$2.listener.activity.updateHdrState();
        }

        if (IndicatorState.getCurrentIndex() == 2) {
            if (this.this$2.listener.activity.isGridShown) {
                // Slot 7 mirrors isGridShown; every settingStates write here is followed by
                // cameraPreview.a.a().
                this.this$2.listener.activity.settingStates.set(7, "reduction_on");
                this.this$2.listener.activity.cameraPreview.notifyDataSetChanged();
            } else {
                this.this$2.listener.activity.settingStates.set(7, "reduction_off");
                this.this$2.listener.activity.cameraPreview.notifyDataSetChanged();
            }

            if (this.this$2.listener.activity.effectsPanel != null) {
                this.this$2.listener.activity.effectsPanel.refresh();
            }

            // Leaving food mode here sets slot 12 and foodModePending; the index 1 branch also
            // pairs disableFoodMode with foodModePending.
            if (this.this$2.listener.activity.foodModeActive) {
                this.this$2.listener.activity.disableTiltShift();
                this.this$2.listener.activity.disableFoodMode();
                this.this$2.listener.activity.settingStates.set(12, "food_on");
                this.this$2.listener.activity.cameraPreview.notifyDataSetChanged();
                this.this$2.listener.activity.resetColorTemperature();
                this.this$2.listener.activity.foodModePending = true;
            }

            Intent intent = new Intent("update_hdr_state");
            LocalBroadcastManager.getInstance(this.this$2.listener.activity).sendBroadcast(intent);
        } else if (this.this$2.listener.activity.beautyActive) {
            if (this.this$2.listener.activity.filterPanel != null) {
                this.this$2.listener.activity.filterPanel.performClick();
            }
        }

        if (IndicatorState.getCurrentIndex() == 0) {
            if (this.this$2.listener.activity.isLevelOn) {

                // A zero delay still defers the run until this method returns, so the hides below
                // happen first.
                this.this$2.listener.activity.getWindow().getDecorView().postDelayed(new CameraMainActivity$85$1$1$1(this), 0);

                this$2.listener.activity.beautyBadge.setVisibility(View.INVISIBLE);
                this$2.listener.activity.beautyButton.setVisibility(View.INVISIBLE);
                this$2.listener.activity.filterButton.setVisibility(View.GONE);
                this$2.listener.activity.collageButton.setVisibility(View.GONE);
                this$2.listener.activity.ratioButton.setVisibility(View.GONE);
                this$2.listener.activity.stickerButton.setVisibility(View.INVISIBLE);
                this$2.listener.activity.bottomBar4.setVisibility(View.INVISIBLE);
                this$2.listener.activity.bottomBar.setVisibility(View.VISIBLE);
                this$2.listener.activity.expandProPanel();
                // Cleared here and set true on index 1 next to collapseProPanel, keeping the flag
                // paired with the panel state.
                this$2.listener.activity.isLevelOn = false;
            }

            if (this$2.listener.activity.foodModeActive) {
                SharedPreferences defaultSharedPreference = PreferenceManager.getDefaultSharedPreferences(this$2.listener.activity);
                // A missing key reads true, so the tip shows once; the flag is written false even
                // if the toast threw.
                if (defaultSharedPreference.getBoolean("preference_first_open_color_temperature", true)) {
                    int screenHeight = ScreenUtil.getScreenHeight();
                    try {
                        Toast msg = Toaster.makeToast(this$2.listener.activity, this$2.listener.activity.getResources().getString(R.string.first_open_food_mode_tip));
                        // The offset is a fraction of screen height: 2400 px gives 800 when
                        // screenRatio is above 1.9, else 667.
                        if (CameraMainActivity.aspectRatio > 1.9) {
                            msg.setGravity(Gravity.BOTTOM, 0, Math.round(screenHeight / 3f));
                        } else {
                            msg.setGravity(Gravity.BOTTOM, 0, Math.round(screenHeight / 3.6f));
                        }
                        msg.show();
                    } catch (Exception e) {
                    }
                    SharedPreferences.Editor editor = defaultSharedPreference.edit();
                    editor.putBoolean("preference_first_open_color_temperature", false);
                    editor.apply();
                }

                this$2.listener.activity.enableFoodMode();
                this$2.listener.activity.enableTiltShift();
            }
        } else if (IndicatorState.getCurrentIndex() == 1) {
            if (this$2.listener.activity.proModeOn) {
                this$2.listener.activity.collapseProPanel();
                this$2.listener.activity.filterButton.setVisibility(View.VISIBLE);
                this$2.listener.activity.isLevelOn = true;
            }

            if (this$2.listener.activity.isFoodFilterApplied()) {
                this$2.listener.activity.disableFoodMode();
                this$2.listener.activity.foodModePending = true;
            }
        }
    }
}
