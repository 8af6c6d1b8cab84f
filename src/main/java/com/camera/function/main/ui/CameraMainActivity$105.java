/*
 * Click handler for the filters button. It logs an analytics event and passes the shared
 * camera-button fast-click guard. If the bottom controls are hidden with filterListOpen set, it
 * only restores the main controls. Otherwise, unless isMuted, it loads filters, makes filterList
 * the only visible list, hides the bottom controls and shows the back button. The first time the
 * list opens, a one-off tip dialog appears and a preference records it.
 */
package com.camera.function.main.ui;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.camera.function.main.util.DoubleClickGuard;
import com.sytenia.s21.ultra.camera.s21camera.R;
import com.image.singleselector.util.DensityUtil;
import com.umeng.analytics.MobclickAgent;

final class CameraMainActivity$105 implements android.view.View.OnClickListener {
    final CameraMainActivity activity;

    CameraMainActivity$105(CameraMainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        MobclickAgent.onEvent(this.activity, "main_click_filters");
        // The guard key is CameraApplication.cameraButtonTag, the same key the color temperature
        // and sticker handlers pass to DoubleClickGuard.
        if(DoubleClickGuard.isFastClick(CameraApplication.cameraButtonTag)) {
            return;
        }

        // While recording with filterListOpen set, this click only restores the main controls and
        // clears the flag, and no panel opens.
        if(this.activity.bottomControlsHidden) {
            this.activity.restoreMainControls();
            if(this.activity.filterListOpen) {
                this.activity.filterListOpen = false;
                return;
            }
        }
        if(this.activity.isMoreMenuSelected()) {
            this.activity.hideMoreMenu();
        }

        this.activity.hideVideoSizePanel();
        // The list opens only when isMuted is false; when it is true the else branch just restores
        // the main controls.
        if(!this.activity.isMuted) {
            // Setting filterListOpen here means a later click, if bottomControlsHidden is then
            // set, takes the early return above instead of reopening.
            this.activity.filterListOpen = true;
            CameraMainActivity.loadFilters(this.activity);
            this.activity.effectScroll.setVisibility(View.INVISIBLE);
            this.activity.effectList.setVisibility(View.INVISIBLE);
            this.activity.onlineEffectList.setVisibility(View.INVISIBLE);
            this.activity.filterList.setVisibility(View.VISIBLE);
            this.activity.beautyList.setVisibility(View.INVISIBLE);
            this.activity.stickerTabBar.setVisibility(View.INVISIBLE);
            this.activity.viewPagerHolder.setVisibility(View.INVISIBLE);
            this.activity.backButton.setVisibility(View.VISIBLE);
            this.activity.findViewById(R.id.sticker_tab_divider).setVisibility(View.GONE);
            this.activity.findViewById(R.id.effect_top_divider).setVisibility(View.GONE);
            this.activity.findViewById(R.id.effect_bottom_divider).setVisibility(View.GONE);
            this.activity.hideBottomControls();
            // With filterActive, beautyPanel shows and filterPanel hides. With only beautyActive,
            // filterPanel hides and beautyPanel is left as it is. With neither, both stay as they
            // were.
            if(this.activity.filterActive) {
                this.activity.beautyPanel.setVisibility(View.VISIBLE);
                this.activity.filterPanel.setVisibility(View.INVISIBLE);
            }
            else if(this.activity.beautyActive) {
                this.activity.filterPanel.setVisibility(View.INVISIBLE);
            }

            // first time the filters are opened, explain the favorites feature
            if(PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("preference_first_open_filter", true)) {
                View dialogView = View.inflate(this.activity, R.layout.dialog_tip, null);
                TextView titleView = (TextView)dialogView.findViewById(R.id.tip_title);
                TextView messageView = (TextView)dialogView.findViewById(R.id.tip_msg);
                LinearLayout okButton = (LinearLayout)dialogView.findViewById(R.id.tip_ok);
                titleView.setText(R.string.filter_favorite_title);
                messageView.setText(R.string.filter_favorite_msg);
                Dialog dialog = new Dialog(this.activity);
                dialog.setContentView(dialogView);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // getIdentifier looks up the platform titleDivider id by name. When the dialog
                // contains such a view its background colour is set to 0 (transparent); when no
                // view is found the step is skipped.
                View titleDivider = dialog.findViewById(this.activity.getResources().getIdentifier("android:id/titleDivider", null, null));
                if(titleDivider != null) {
                    titleDivider.setBackgroundColor(0);
                }

                okButton.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View clicked) {
                        dialog.dismiss();
                    }
                });
                try {
                    dialog.show();
                    // Window attributes are changed after show(): width is 330dp converted to
                    // pixels, height is -2 (WRAP_CONTENT) and gravity is 16
                    // (Gravity.CENTER_VERTICAL). Any exception from showing or sizing is
                    // swallowed.
                    WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                    attributes.width = Math.round(DensityUtil.dpToPx(this.activity, 330f));
                    attributes.height = -2;
                    attributes.gravity = 16;
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.getWindow().setAttributes(attributes);
                }
                catch(Exception e) {
                }

                // The flag is cleared even if show() threw, so the tip is attempted only once.
                PreferenceManager.getDefaultSharedPreferences(this.activity).edit().putBoolean("preference_first_open_filter", false).apply();
                return;
            }
        }
        else {
            this.activity.restoreMainControls();
        }
    }
}
