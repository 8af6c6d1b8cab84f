/*
 * Re-applies camera options for the new mode on the UI thread once a switch is ready, reading
 * IndicatorState.getCurrentIndex() several times. It adjusts noise reduction, HDR, the settings
 * menu entries, food mode with tilt-shift, the beauty filter and the pro panel to match the index.
 * Two flags carry state from one pass to the next. proModePending is set on index 1 and consumed
 * on index 0, while foodModePending is only set here. The pro panel's visual restore is posted
 * separately as CameraMainActivity$82$2$1$1 so that it runs after this runnable.
 */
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

final class CameraMainActivity$82$2$1 implements Runnable {
    final CameraMainActivity$82$2 outer;

    CameraMainActivity$82$2$1(final CameraMainActivity$82$2 cameraMainActivity$82$2) {
        this.outer = cameraMainActivity$82$2;
    }

    @Override
    public final void run() {
        // A suspended noise-reduction state is cleared and re-enabled first, whatever the new
        // index is.
        if (this.outer.outer.activity.noiseReductionSuspended) {
            this.outer.outer.activity.noiseReductionSuspended = false;
            this.outer.outer.activity.enableNoiseReduction();
        }

        // Both branches act only when hdrOn is set: indexes 0 and 2 call enableHdr and every other
        // index calls disableHdr. For example, index 1 with hdrOn true turns HDR off but leaves
        // hdrOn unchanged.
        if (IndicatorState.getCurrentIndex() == 0 || IndicatorState.getCurrentIndex() == 2) {
            if (this.outer.outer.activity.hdrOn) {
                this.outer.outer.activity.enableHdr();
            }
        } else if (this.outer.outer.activity.hdrOn) {
            this.outer.outer.activity.disableHdr();
        }

        if (IndicatorState.getCurrentIndex() == 2) {
            if (this.outer.outer.activity.noiseReductionOn) {
                // Slot 7 mirrors noiseReductionOn; every settingStates write here is followed by
                // settingsMenuAdapter.notifyDataSetChanged().
                this.outer.outer.activity.settingStates.set(7, "reduction_on");
                this.outer.outer.activity.settingsMenuAdapter.notifyDataSetChanged();
            } else {
                this.outer.outer.activity.settingStates.set(7, "reduction_off");
                this.outer.outer.activity.settingsMenuAdapter.notifyDataSetChanged();
            }

            // effectsPanel can be null, so it is refreshed only when it exists.
            if (this.outer.outer.activity.effectsPanel != null) {
                this.outer.outer.activity.effectsPanel.refresh();
            }

            // On index 2, an active food mode is torn down with tilt-shift first and the food
            // filter second. Menu slot 12 is then shown as food_on, color temperature is reset and
            // foodModePending is set.
            if (this.outer.outer.activity.foodModeActive) {
                this.outer.outer.activity.disableTiltShift();
                this.outer.outer.activity.disableFoodMode();
                this.outer.outer.activity.settingStates.set(12, "food_on");
                this.outer.outer.activity.settingsMenuAdapter.notifyDataSetChanged();
                this.outer.outer.activity.resetColorTemperature();
                this.outer.outer.activity.foodModePending = true;
            }

            // The local broadcast update_hdr_state goes out on every pass that lands on index 2,
            // after the menu updates above.
            Intent intent = new Intent("update_hdr_state");
            LocalBroadcastManager.getInstance(this.outer.outer.activity).sendBroadcast(intent);
        } else if (this.outer.outer.activity.beautyActive) {
            if (this.outer.outer.activity.filterPanel != null) {
                this.outer.outer.activity.filterPanel.performClick();
            }
        }

        if (IndicatorState.getCurrentIndex() == 0) {
            // To restore a pro mode that was set aside, the panel's visual work is posted to the
            // decor view with a 0 ms delay so that it runs after this runnable. The buttons below
            // are hidden at once, the panel is expanded, and proModePending is cleared last.
            if (this.outer.outer.activity.proModePending) {

                this.outer.outer.activity.getWindow().getDecorView().postDelayed(new CameraMainActivity$82$2$1$1(this), 0);

                outer.outer.activity.beautyBadge.setVisibility(View.INVISIBLE);
                outer.outer.activity.beautyButton.setVisibility(View.INVISIBLE);
                outer.outer.activity.filterButton.setVisibility(View.GONE);
                outer.outer.activity.collageButton.setVisibility(View.GONE);
                outer.outer.activity.ratioButton.setVisibility(View.GONE);
                outer.outer.activity.stickerButton.setVisibility(View.INVISIBLE);
                outer.outer.activity.effectButtonBar.setVisibility(View.INVISIBLE);
                outer.outer.activity.bottomBar.setVisibility(View.VISIBLE);
                outer.outer.activity.expandProPanel();
                outer.outer.activity.proModePending = false;
            }

            if (outer.outer.activity.foodModeActive) {
                SharedPreferences defaultSharedPreference = PreferenceManager.getDefaultSharedPreferences(outer.outer.activity);
                // The tip toast is shown only on the first food-mode entry. The preference
                // defaults to true and is written as false after the attempt, even when building
                // or showing the toast throws.
                if (defaultSharedPreference.getBoolean("preference_first_open_color_temperature", true)) {
                    int screenHeight = ScreenUtil.getScreenHeight();
                    try {
                        Toast msg = Toaster.makeToast(outer.outer.activity, outer.outer.activity.getResources().getString(R.string.first_open_food_mode_tip));
                        // The toast's offset from the bottom scales with screen height. On a 2400
                        // px tall screen it is round(2400/3) = 800 px when aspectRatio is above
                        // 1.9, and round(2400/3.6) = 667 px otherwise.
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

                // Food mode and then tilt-shift are switched on, the reverse of the order used in
                // the index-2 teardown.
                outer.outer.activity.enableFoodMode();
                outer.outer.activity.enableTiltShift();
            }
        } else if (IndicatorState.getCurrentIndex() == 1) {
            // Moving to index 1 collapses an active pro panel, brings the filter button back, and
            // sets proModePending so that the next pass on index 0 expands the panel again.
            if (outer.outer.activity.proModeOn) {
                outer.outer.activity.collapseProPanel();
                outer.outer.activity.filterButton.setVisibility(View.VISIBLE);
                outer.outer.activity.proModePending = true;
            }

            // An applied food filter is removed and foodModePending is set.
            if (outer.outer.activity.isFoodFilterApplied()) {
                outer.outer.activity.disableFoodMode();
                outer.outer.activity.foodModePending = true;
            }
        }
    }
}
