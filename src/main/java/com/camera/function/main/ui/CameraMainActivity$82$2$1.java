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
 * Posted 100 ms after a switch is ready, queued just before the runnable that clears
 * IndicatorState.switching.
 */
final class CameraMainActivity$82$2$1 implements Runnable {
    final CameraMainActivity$82$2 this$2;

    CameraMainActivity$82$2$1(final CameraMainActivity$82$2 cameraMainActivity$82$2) {
        this.this$2 = cameraMainActivity$82$2;
    }

    @Override
    public final void run() {
        // The flag is cleared first so noise reduction is re-enabled once per flag.
        if (this.this$2.this$1.this$0.isSideVisible) {
            this.this$2.this$1.this$0.isSideVisible = false;
            this.this$2.this$1.this$0.enableNoiseReduction();
        }

        // HDR is re-enabled only on indexes 0 and 2; on any other index an active HDR only gets
        // its state updated.
        if (IndicatorState.getCurrentIndex() == 0 || IndicatorState.getCurrentIndex() == 2) {
            if (this.this$2.this$1.this$0.hdrOn) {
                this.this$2.this$1.this$0.enableHdr();
            }
        } else if (this.this$2.this$1.this$0.hdrOn) {
            this.this$2.this$1.this$0.updateHdrState();
        }

        if (IndicatorState.getCurrentIndex() == 2) {
            if (this.this$2.this$1.this$0.isGridShown) {
                // Slot 7 mirrors isGridShown; every settingStates write here is followed by
                // cameraPreview.a.a().
                this.this$2.this$1.this$0.settingStates.set(7, "reduction_on");
                this.this$2.this$1.this$0.cameraPreview.notifyDataSetChanged();
            } else {
                this.this$2.this$1.this$0.settingStates.set(7, "reduction_off");
                this.this$2.this$1.this$0.cameraPreview.notifyDataSetChanged();
            }

            if (this.this$2.this$1.this$0.effectsPanel != null) {
                this.this$2.this$1.this$0.effectsPanel.refresh();
            }

            // Leaving food mode here sets slot 12 and foodModePending; the index 1 branch also
            // pairs disableFoodMode with foodModePending.
            if (this.this$2.this$1.this$0.foodModeActive) {
                this.this$2.this$1.this$0.disableTiltShift();
                this.this$2.this$1.this$0.disableFoodMode();
                this.this$2.this$1.this$0.settingStates.set(12, "food_on");
                this.this$2.this$1.this$0.cameraPreview.notifyDataSetChanged();
                this.this$2.this$1.this$0.resetColorTemperature();
                this.this$2.this$1.this$0.foodModePending = true;
            }

            Intent intent = new Intent("update_hdr_state");
            LocalBroadcastManager.getInstance(this.this$2.this$1.this$0).sendBroadcast(intent);
        } else if (this.this$2.this$1.this$0.beautyActive) {
            if (this.this$2.this$1.this$0.filterPanel != null) {
                this.this$2.this$1.this$0.filterPanel.performClick();
            }
        }

        if (IndicatorState.getCurrentIndex() == 0) {
            if (this.this$2.this$1.this$0.isLevelOn) {

                // A zero delay still defers the run until this method returns, so the hides below
                // happen first.
                this.this$2.this$1.this$0.getWindow().getDecorView().postDelayed(new CameraMainActivity$82$2$1$1(this), 0);

                this$2.this$1.this$0.beautyBadge.setVisibility(View.INVISIBLE);
                this$2.this$1.this$0.beautyButton.setVisibility(View.INVISIBLE);
                this$2.this$1.this$0.filterButton.setVisibility(View.GONE);
                this$2.this$1.this$0.collageButton.setVisibility(View.GONE);
                this$2.this$1.this$0.ratioButton.setVisibility(View.GONE);
                this$2.this$1.this$0.stickerButton.setVisibility(View.INVISIBLE);
                this$2.this$1.this$0.bottomBar4.setVisibility(View.INVISIBLE);
                this$2.this$1.this$0.bottomBar.setVisibility(View.VISIBLE);
                this$2.this$1.this$0.expandProPanel();
                // Cleared here and set true on index 1 next to collapseProPanel, keeping the flag
                // paired with the panel state.
                this$2.this$1.this$0.isLevelOn = false;
            }

            if (this$2.this$1.this$0.foodModeActive) {
                SharedPreferences defaultSharedPreference = PreferenceManager.getDefaultSharedPreferences(this$2.this$1.this$0);
                // A missing key reads true, so the tip shows once; the flag is written false even
                // if the toast threw.
                if (defaultSharedPreference.getBoolean("preference_first_open_color_temperature", true)) {
                    int screenHeight = ScreenUtil.getScreenHeight();
                    try {
                        Toast msg = Toaster.makeToast(this$2.this$1.this$0, this$2.this$1.this$0.getResources().getString(R.string.first_open_food_mode_tip));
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

                this$2.this$1.this$0.enableFoodMode();
                this$2.this$1.this$0.enableTiltShift();
            }
        } else if (IndicatorState.getCurrentIndex() == 1) {
            if (this$2.this$1.this$0.proModeOn) {
                this$2.this$1.this$0.collapseProPanel();
                this$2.this$1.this$0.filterButton.setVisibility(View.VISIBLE);
                this$2.this$1.this$0.isLevelOn = true;
            }

            if (this$2.this$1.this$0.isFoodFilterApplied()) {
                this$2.this$1.this$0.disableFoodMode();
                this$2.this$1.this$0.foodModePending = true;
            }
        }
    }
}
