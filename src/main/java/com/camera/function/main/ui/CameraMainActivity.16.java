package com.camera.function.main.ui;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.camera.function.main.effect.BeautyManager;
import com.camera.function.main.effect.control.item.BurstController;
import com.camera.function.main.effect.render.core.base.EffectChangeNotifier;
import com.camera.function.main.glessential.CameraSession;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.indicator.ModeIndicator;
import com.camera.function.main.sticker.StickerView;
import com.camera.function.main.ui.module.CollageIndicatorView;
import com.camera.function.main.ui.module.TakePhotoButton;
import com.camera.function.main.ui.preview.CameraPreview;
import com.sytenia.s21.ultra.camera.s21camera.R;
import com.umeng.analytics.MobclickAgent;
import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity implements SensorEventListener, View.OnClickListener, View.OnTouchListener, EffectChangeNotifier.EffectListener {

    public static float aspectRatio;
    public static boolean gridEnabled = true;
    public GLRender glRender;
    public CameraPreview cameraPreview;
    List<String> settingStates;
    boolean collageEnabled;
    BurstController lastEffect = null;
    public boolean isGridShown;
    public boolean cancelGalleryHide = false;
    public double azimuthAngle, rollAngle;
    public boolean cameraRestartPending = false;
    public boolean isRecording = false;
    boolean hdrOn = false;
    boolean isPanoMode = false;
    public boolean proModeOn = false;
    boolean isLevelOn = false;
    boolean foodModeActive = false, foodModePending = false;
    ImageButton ratioButton;
    ImageButton moreButton;
    LinearLayout bottomBar;
    ImageButton beautyBadge;
    FloatingCameraButton floatingCameraButton;
    ImageButton collageButton;
    StickerView stickerView;
    RelativeLayout bottomBar2;
    LinearLayout controlPanel;
    public ImageButton videoSizeButton;
    public ImageButton videoSpeedButton;
    public LinearLayout speedPanel;
    protected EffectChangeNotifier currentFilterRenderer;
    RecyclerView filterList;
    RecyclerView effectList;
    RecyclerView emojiList;
    RecyclerView beautyList;
    ScrollView effectScroll;
    TakePhotoButton shutterButton;
    ImageButton flashButton;
    BeautyManager beautyManager;
    SeekBar vignetteSeekBar;
    CollageIndicatorView collageIndicator;
    RelativeLayout bottomBar4;
    public CameraSession cameraController;
    public ImageButton switchCameraButton;
    public CircleImageView thumbnailView;
    public ImageButton filterButton;
    ImageButton cancelButton;
    public ImageButton beautyButton;
    public ImageButton stickerButton;
    public ImageButton timerButton;
    public EffectsPanel effectsPanel;

    final class ViewListPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public ViewListPagerAdapter(ArrayList<View> arrayList) {
            this.views = arrayList;
        }

        @Override // android.support.v4.view.PagerAdapter
        public final Object instantiateItem(ViewGroup viewGroup, int i) {
            // The list's own View objects are added, so each view must have no other parent. The
            // list must not change without notifyDataSetChanged.
            View view = this.views.get(i);
            viewGroup.addView(view);
            return view;
        }

        @Override // android.support.v4.view.PagerAdapter
        public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            // This removes by position, which relies on the list keeping the same order it had
            // when the item was added.
            viewGroup.removeView(this.views.get(i));
        }

        @Override // android.support.v4.view.PagerAdapter
        public final int getCount() {
            return this.views.size();
        }

        @Override // android.support.v4.view.PagerAdapter
        public final boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the view itself as its key, so identity comparison is
            // enough.
            return view == obj;
        }
    }

    final class ActionTimerTask extends TimerTask {
        @Override // java.util.TimerTask, java.lang.Runnable
        public final void run() {
            // TimerTask runs on the timer's own thread, so the capture is moved to the UI thread.
            CameraMainActivity.this.runOnUiThread(new Runnable() {

                public final void run() {
                    // If autoHideTask has been cleared by the time this runs, no picture is taken.
                    if (CameraMainActivity.this.autoHideTask != null) {
                        CameraMainActivity.this.takePicture();
                    }
                }
            });
        }
    }

    final class HideHintTask extends TimerTask {
        private HideHintTask() {
        }

        /**
         * The byte parameter is unused and only delegates to the private constructor.
         */
        HideHintTask(byte b) {
            this();
        }

        @Override // java.util.TimerTask, java.lang.Runnable
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {

                public final void run() {
                    // This checks focusHideTask when the UI runnable runs, not when the timer
                    // fires.
                    if (CameraMainActivity.this.focusHideTask != null) {
                        CameraMainActivity.access$2600(CameraMainActivity.this);
                        CameraMainActivity.this.hintText.setVisibility(4);
                    }
                }
            });
        }
    }

    final class HideLabelTask extends TimerTask {
        private HideLabelTask() {
        }

        HideLabelTask(byte b) {
            this();
        }

        @Override // java.util.TimerTask, java.lang.Runnable
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {

                public final void run() {
                    if (CameraMainActivity.this.focusHideTask != null) {
                        CameraMainActivity.access$2600(CameraMainActivity.this);
                        CameraMainActivity.this.hintText.setVisibility(4);
                    }
                }
            });
        }
    }

    final class MessageTimerTask extends TimerTask {
        private MessageTimerTask() {
        }

        MessageTimerTask(byte b) {
            this();
        }

        @Override // java.util.TimerTask, java.lang.Runnable
        public final void run() {
            // Handler.sendEmptyMessage may be called from the timer thread. The message is then
            // handled on the handler's own looper.
            if (CameraMainActivity.this.recordHandler != null) {
                CameraMainActivity.this.recordHandler.sendEmptyMessage(274);
            }
        }
    }

    // Clears the timer tip flag once the delayed message arrives.
Handler clearFlagHandler = new Handler() {
    // A Handler built without a Looper binds to the creating thread's looper. Activity fields are
    // initialised on the main thread, so the flag is cleared there.
    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 0) {
            CameraState.timerTipVisible = false;
        }
    }
};

    // Switches between photo and video mode and updates the capture buttons.
    static void toggleVideoMode(CameraMainActivity activity) {
        activity.prepareModeSwitch();
        activity.hidePopupViews();
        // The top bar is restored only when no grid, filter or beauty panel is covering it.
        if (!activity.isGridShown && !activity.isFilterPanelShown() && !activity.isBeautyPanelShown()) {
            activity.restoreTopBar();
        }
        activity.refreshCaptureMode();
        // cancelGalleryHide works as the video-mode flag here. When true, this branch switches
        // back to photo and clears it. When false, the code below switches to video and sets it,
        // so each call flips the mode.
        if (activity.cancelGalleryHide) {
            activity.cancelGalleryHide = false;
            // The recording is stopped only when cameraRestartPending is set, but the flag is
            // cleared either way, so leaving video mode never carries a pending restart back into
            // photo mode.
            if (activity.cameraRestartPending) {
                activity.glRender.stopRecording();
                activity.onRecordingStopped();
            }
            activity.cameraRestartPending = false;
            // For example, 16:9 gives 1.78 and keeps the standard shutter icon, while 18:9 gives
            // 2.0 and takes the _s8 variant. The same threshold is used when entering video.
            if (aspectRatio > 1.8) {
                activity.shutterButton.setImageResource(R.drawable.ic_take_photo_s8);
            } else {
                activity.shutterButton.setImageResource(R.drawable.ic_take_photo);
            }
            activity.floatingCameraButton.setImageResource(R.drawable.ic_take_photo);
            if (activity.glRender.isFrontCamera) {
                // Visibility 4 (INVISIBLE) keeps the button's layout space, while 8 (GONE)
                // releases it.
                activity.flashButton.setVisibility(4);
            } else {
                activity.flashButton.setVisibility(0);
            }
            activity.videoSizeButton.setVisibility(8);
            activity.videoSpeedButton.setVisibility(8);
            activity.speedPanel.setVisibility(8);
            return;
        }
        activity.cancelGalleryHide = true;
        // Entering video clears all stickers and cancels a running self-timer countdown.
        if (activity.hasStickers()) {
            activity.stickerView.removeAllStickers();
        }
        if (activity.isCountdownRunning()) {
            activity.cancelCountdown();
        }
        if (aspectRatio > 1.8) {
            activity.shutterButton.setImageResource(R.drawable.ic_record_s8);
        } else {
            activity.shutterButton.setImageResource(R.drawable.ic_record);
        }
        activity.floatingCameraButton.setImageResource(R.drawable.ic_record);
        // In video the flash button is hidden only when torch mode is unsupported. Otherwise its
        // visibility is left as photo mode had it.
        if (!activity.cameraController.supportsFlashMode("flash_torch")) {
            activity.flashButton.setVisibility(4);
        }
        activity.videoSizeButton.setVisibility(0);
        activity.updateVideoSizeButton();
        activity.videoSpeedButton.setVisibility(0);
        // When the speed preference is off, only the icon changes. speedPanel keeps whatever
        // visibility it already had.
        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("preference_video_speed_value", false)) {
            activity.speedPanel.setVisibility(0);
            activity.videoSpeedButton.setImageResource(R.drawable.ic_video_speed_on);
            return;
        }
        activity.videoSpeedButton.setImageResource(R.drawable.ic_video_speed_off);
    }

    // Closes the "more" settings panel and restores the main controls.
    static void hideMoreSettings(CameraMainActivity activity) {
        activity.closeMorePanel();
        activity.controlPanel.setVisibility(0);
        activity.bottomBar2.setVisibility(0);
        activity.bottomBar4.setVisibility(0);
        activity.thumbnailView.setVisibility(0);
        activity.shutterButton.setVisibility(0);
        activity.switchCameraButton.setVisibility(0);
        if (activity.isPanoMode) {
            if (activity.vignetteSeekBar != null) {
                activity.vignetteSeekBar.setVisibility(0);
            }
        } else if (activity.vignetteSeekBar != null) {
            activity.vignetteSeekBar.setVisibility(8);
        }
        // settingStates is read by position. Index 10 drives the night bottom bar, and
        // showMoreSettings writes indices 1, 6, 7, 9, 11 and 12. The list must therefore hold at
        // least 13 entries.
        if (activity.settingStates.get(10).equals("night_on")) {
            activity.bottomBar.setVisibility(0);
        } else {
            activity.bottomBar.setVisibility(8);
        }
        if (PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("preference_floating_camera_button", false) && activity.floatingCameraButton != null) {
            activity.floatingCameraButton.setVisibility(0);
        }
        if (ModeIndicator.getCurrentMode() == 0) {
            if (activity.isLevelOn || activity.proModeOn) {
                // Only in mode 0 with level or pro on are these controls hidden. The delayed post
                // runs 100 ms later.
                activity.getWindow().getDecorView().postDelayed(new CameraMainActivity$98(activity), 100L);
                activity.beautyBadge.setVisibility(4);
                activity.beautyButton.setVisibility(4);
                activity.filterButton.setVisibility(8);
                activity.collageButton.setVisibility(8);
                activity.ratioButton.setVisibility(8);
                activity.stickerButton.setVisibility(4);
                activity.bottomBar4.setVisibility(4);
                activity.bottomBar.setVisibility(0);
            }
            if (activity.foodModePending) {
                activity.foodModeActive = true;
                activity.bottomBar.setVisibility(0);
                activity.flashButton.setImageResource(R.drawable.ic_food_flash_off);
                ((TextView) activity.findViewById(R.id.tv_pro_mode))
                        .setText(activity.getResources().getString(R.string.food_mode));
                activity.cancelButton.setVisibility(0);
                activity.beautyButton.setVisibility(4);
                activity.stickerButton.setVisibility(4);
                activity.collageButton.setVisibility(8);
                activity.ratioButton.setVisibility(8);
                activity.foodModePending = false;
            }
        } else if (ModeIndicator.getCurrentMode() == 1) {
            if (activity.proModeOn) {
                ((RelativeLayout) activity.findViewById(R.id.pro_mode)).setVisibility(4);
                activity.filterButton.setVisibility(0);
                activity.stickerButton.setVisibility(0);
                activity.beautyButton.setVisibility(0);
                // Setting isLevelOn here makes the mode 0 branch take the pro layout the next time
                // this runs.
                activity.isLevelOn = true;
            }
            // The food-mode state is handed between modes. Here, in mode 1, an active food mode is
            // recorded as pending. The mode 0 branch above turns pending back into active and
            // clears pending.
            if (activity.isFoodModeOn()) {
                activity.cancelButton.setVisibility(4);
                activity.beautyButton.setVisibility(0);
                activity.stickerButton.setVisibility(0);
                activity.flashButton.setImageResource(R.drawable.ic_flash_off);
                activity.foodModePending = true;
            }
            if (CollageFragment.isCollageActive) {
                // If the collage fragment or its view is not there, the simulated tap on the 1:1
                // ratio button is skipped.
                Fragment fragment = activity.getFragmentManager().findFragmentById(R.id.fragment_collage);
                if (fragment != null) {
                    View view = fragment.getView();
                    if (view != null) {
                        view.findViewById(R.id.ib_ratio_1x1).performClick();
                    }
                }
            }
        }
    }

    // Picks the stored video size for the current camera, with a default based on device memory.
    static void updateVideoSize(CameraMainActivity activity) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        String videoSize;
        if (activity.glRender.isFrontCamera) {
            // A stored size always wins, and the memory figure only picks the default. For
            // example, 1024 or less gives VGA, 1500 gives HD on the rear camera, and 3000 gives
            // FHD on the rear camera. The front camera never defaults above HD.
            if (CameraApplication.getTotalMemory() <= 1024L) {
                videoSize = preferences.getString("front_camera_video_size", "video_size_vga");
            } else {
                videoSize = preferences.getString("front_camera_video_size", "video_size_hd");
            }
        } else if (CameraApplication.getTotalMemory() <= 1024L) {
            videoSize = preferences.getString("rear_camera_video_size", "video_size_vga");
        } else if (CameraApplication.getTotalMemory() <= 2048L) {
            videoSize = preferences.getString("rear_camera_video_size", "video_size_hd");
        } else {
            videoSize = preferences.getString("rear_camera_video_size", "video_size_fhd");
        }
        activity.applyVideoSize(toVideoSizeValue(videoSize));
    }

    // Opens the "more" settings panel, hides the main controls and refreshes the setting states.
    static void showMoreSettings(CameraMainActivity activity) {
        // openMorePanel runs before the controls are hidden. hideMoreSettings reverses the steps
        // in the same order.
        activity.openMorePanel();
        activity.controlPanel.setVisibility(4);
        activity.bottomBar2.setVisibility(4);
        activity.bottomBar4.setVisibility(4);
        activity.thumbnailView.setVisibility(4);
        activity.shutterButton.setVisibility(4);
        activity.switchCameraButton.setVisibility(4);
        if (activity.vignetteSeekBar != null) {
            activity.vignetteSeekBar.setVisibility(8);
        }
        activity.bottomBar.setVisibility(8);
        if (PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("preference_floating_camera_button", false) && activity.floatingCameraButton != null) {
            activity.floatingCameraButton.setVisibility(8);
        }
        // A running collage gets the same simulated 1:1 tap before the panel opens.
        if (CollageFragment.isCollageActive) {
            Fragment fragment = activity.getFragmentManager().findFragmentById(R.id.fragment_collage);
            if (fragment != null) {
                View view = fragment.getView();
                if (view != null) {
                    view.findViewById(R.id.ib_ratio_1x1).performClick();
                }
            }
        }
        if (activity.hdrOn) {
            activity.settingStates.set(1, "hdr_on");
        }
        if (activity.isGridShown) {
            activity.settingStates.set(7, "reduction_on");
        } else {
            activity.settingStates.set(7, "reduction_off");
        }
        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("preference_photo_zoom_lens", true)) {
            activity.settingStates.set(9, "zoom_lens_on");
        } else {
            activity.settingStates.set(9, "zoom_lens_off");
        }
        if (!activity.isLevelOn && !activity.proModeOn) {
            activity.settingStates.set(11, "pro_off");
        } else {
            activity.settingStates.set(11, "pro_on");
            ((RelativeLayout) activity.findViewById(R.id.pro_mode)).setVisibility(4);
        }
        if (!activity.foodModePending && !activity.foodModeActive) {
            activity.settingStates.set(12, "food_off");
            if (!activity.hdrOn) {
                if (activity.isHdrSupported()) {
                    activity.settingStates.set(1, "hdr_off");
                } else {
                    activity.settingStates.set(1, "hdr_useless");
                }
            }
        } else {
            // This branch runs after the HDR check above, so food mode overwrites a "hdr_on" entry
            // with "hdr_useless" and also forces tilt-shift off.
            activity.settingStates.set(12, "food_on");
            activity.settingStates.set(6, "tilt_shift_off");
            activity.settingStates.set(1, "hdr_useless");
        }
        // The adapter is refreshed last so it sees every entry written above.
        activity.cameraPreview.menuAdapter.refresh();
    }

    // Cycles the self-timer through 0, 3, 5, 10 and 15 seconds.
    static void cycleTimer(CameraMainActivity activity) {
        CameraState.timerTipVisible = true;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = preferences.edit();
        // The value is stored as a string, and anything outside 0, 3, 5, 10 and 15 falls back to
        // "0".
        String current = preferences.getString("preference_timer", "0");
        String next;
        switch (current) {
            case "0":
                next = "3";
                activity.timerButton.setImageResource(R.drawable.ic_timer_3s);
                // Removing the pending message 0 means the tip flag stays true for a full second
                // after the latest tap, not the first one.
                activity.clearFlagHandler.removeMessages(0);
                break;
            case "3":
                next = "5";
                activity.timerButton.setImageResource(R.drawable.ic_timer_5s);
                activity.clearFlagHandler.removeMessages(0);
                break;
            case "5":
                next = "10";
                activity.timerButton.setImageResource(R.drawable.ic_timer_10s);
                activity.clearFlagHandler.removeMessages(0);
                break;
            case "10":
                next = "15";
                activity.timerButton.setImageResource(R.drawable.ic_timer_15s);
                activity.clearFlagHandler.removeMessages(0);
                break;
            case "15":
                next = "0";
                activity.timerButton.setImageResource(R.drawable.ic_timer_off);
                activity.clearFlagHandler.removeMessages(0);
                break;
            default:
                next = "0";
                activity.timerButton.setImageResource(R.drawable.ic_timer_off);
                break;
        }
        // Turning the timer off also cancels a countdown that is already running. Any other value
        // leaves it running.
        if (next.equals("0") && activity.isCountdownRunning()) {
            activity.cancelCountdown();
        }
        editor.putString("preference_timer", next);
        editor.apply();
        // The event name embeds the new value, e.g. "main_click_timer_10s".
        MobclickAgent.onEvent(activity, "main_click_timer_" + next + "s");
        activity.clearFlagHandler.sendEmptyMessageDelayed(0, 1000L);
    }

    // Shows the collage panel with the ratio or grid options that fit the current mode.
    static void showCollage(CameraMainActivity activity) {
        MobclickAgent.onEvent(activity, "more_click_collage");
        activity.hidePopupViews();
        activity.hideEffectPanel();
        // The collage panel opens only in photo mode (cancelGalleryHide false) and mode 0.
        // Otherwise only the popups and the effect panel are hidden.
        if (!activity.cancelGalleryHide && ModeIndicator.getCurrentMode() == 0) {
            if (activity.moreButton != null && activity.moreButton.isSelected()) {
                activity.closeMorePanel();
            }
            // The background is shown before the fragment lookup. If the fragment or its view is
            // missing, the method returns with only the background visible.
            activity.findViewById(R.id.rl_collage_bg).setVisibility(0);
            if (activity.collageEnabled) {
                activity.collageIndicator.setVisibility(8);
            }
            Fragment fragment = activity.getFragmentManager().findFragmentById(R.id.fragment_collage);
            if (fragment == null) {
                return;
            }
            View view = fragment.getView();
            if (view == null) {
                return;
            }
            View ratio16x9 = view.findViewById(R.id.ib_ratio_16x9);
            View ratio1x1 = view.findViewById(R.id.ib_ratio_1x1);
            View ratio4x3 = view.findViewById(R.id.ib_ratio_4x3);
            View collage1x2 = view.findViewById(R.id.ib_collage_1x2);
            View collage2x1 = view.findViewById(R.id.ib_collage_2x1);
            View collage2x2 = view.findViewById(R.id.ib_collage_2x2);
            View collage1x3 = view.findViewById(R.id.ib_collage_1x3);
            View collage3x1 = view.findViewById(R.id.ib_collage_3x1);
            View collage3x3 = view.findViewById(R.id.ib_collage_3x3);
            // cancelGalleryHide is already false inside this block, so the choice rests on
            // isGridShown alone. Grid off offers 1:1 plus every collage layout, and grid on offers
            // the three ratios and no collage layouts.
            if (!activity.cancelGalleryHide && !activity.isGridShown) {
                ratio16x9.setVisibility(8);
                ratio1x1.setVisibility(0);
                ratio4x3.setVisibility(8);
                collage1x2.setVisibility(0);
                collage2x1.setVisibility(0);
                collage2x2.setVisibility(0);
                collage1x3.setVisibility(0);
                collage3x1.setVisibility(0);
                collage3x3.setVisibility(0);
            } else {
                ratio16x9.setVisibility(0);
                ratio1x1.setVisibility(0);
                ratio4x3.setVisibility(0);
                collage1x2.setVisibility(8);
                collage2x1.setVisibility(8);
                collage2x2.setVisibility(8);
                collage1x3.setVisibility(8);
                collage3x1.setVisibility(8);
                collage3x3.setVisibility(8);
            }
        }
    }

    // Shows the sticker lists in the effect panel.
    static void showStickers(CameraMainActivity activity) {
        MobclickAgent.onEvent(activity, "main_click_sticker");
        activity.effectList.setVisibility(0);
        activity.emojiList.setVisibility(0);
        // The adapter is set again on every call, so the emoji list always shows beautyManager's
        // data.
        activity.emojiList.setAdapter(activity.beautyManager);
        // INVISIBLE keeps the filter list's space, so the panel height does not change between
        // tabs.
        activity.filterList.setVisibility(4);
        activity.findViewById(R.id.effect_top_divider).setVisibility(0);
        activity.findViewById(R.id.effect_bottom_divider).setVisibility(0);
        activity.effectsPanel.selectStickerTab();
        // The sticker tab is selected before the panel is shown, so it opens on stickers.
        activity.showEffectPanel();
    }

}
