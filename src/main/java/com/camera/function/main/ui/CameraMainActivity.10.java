package com.camera.function.main.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.camera.function.main.effect.BlurManager;
import com.camera.function.main.effect.DistortManager;
import com.camera.function.main.effect.ExposureHelper;
import com.camera.function.main.effect.FocusHelper;
import com.camera.function.main.effect.FourthStickerPanelController;
import com.camera.function.main.effect.GlassesEffectAdapter;
import com.camera.function.main.effect.render.filter.base.EffectChangeNotifier;
import com.camera.function.main.glessential.CameraSession;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.glessential.GLRootView;
import com.camera.function.main.indicator.ModeIndicator;
import com.camera.function.main.sticker.StickerView;
import com.camera.function.main.ui.adapter.CameraPreview;
import com.camera.function.main.ui.adapter.ColorEffectAdapter;
import com.camera.function.main.ui.adapter.FocusModeAdapter;
import com.camera.function.main.ui.adapter.IsoAdapter;
import com.camera.function.main.ui.adapter.SceneAdapter;
import com.camera.function.main.ui.adapter.WhiteBalanceAdapter;
import com.camera.function.main.ui.module.TakePhotoButton;
import com.camera.function.main.ui.seekbar.BubbleSeekBar;
import com.camera.function.main.util.ActivityHelper;
import com.camera.function.main.util.DisplayNameUtil;
import com.sytenia.s21.ultra.camera.s21camera.R;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity implements SensorEventListener, View.OnClickListener, View.OnTouchListener, EffectChangeNotifier.EffectListener {
    public static float aspectRatio;
    public static boolean soundEnabled = true;
    public ActivityHelper helper;
    public GLRender glRender;
    public long lastCaptureTime;
    public boolean pictureTaken;
    public boolean galleryReviewPending;
    public View bottomPanel;
    SeekBar exposureSeekBar;
    ImageView exposureIconStart;
    ImageView exposureIconEnd;
    public CameraPreview cameraPreview;
    List<String> settingStates;
    boolean hasGalleryThumbnail;
    public boolean cameraOpened;
    public double azimuthAngle;
    public double rollAngle;
    ImageButton ratioButton;
    ImageButton moreButton;
    LinearLayout bottomBar;
    ImageButton beautyBadge;
    ImageButton faceButton;
    ImageButton collageButton;
    StickerView stickerView;
    public LinearLayout speedPanel;
    TakePhotoButton takePhotoButton;
    ImageButton modeButton;
    ImageButton flashButton2;
    private TimerTask autoHideTask;
    TimerTask galleryHideTask;
    boolean cameraReady2;
    ImageButton gridToggleButton;
    ImageButton hdrToggleButton;
    ImageButton beautyToggleButton;
    ImageButton isoButton;
    ImageButton exposureButton;
    ImageButton focusButton;
    LinearLayout filterRow;
    LinearLayout beautyRow;
    LinearLayout colorLayout;
    LinearLayout isoLayout;
    LinearLayout exposureLayout;
    LinearLayout effectRow;
    BlurManager blurEffect;
    DistortManager distortEffect;
    ExposureHelper exposureHelper;
    FocusHelper focusHelper;
    FourthStickerPanelController stickerPanelController;
    GlassesEffectAdapter glassesAdapter;
    TextView hintText;
    ImageView cornerIcon;
    View focusIndicatorView;
    private TimerTask controlsHideTask;
    private TimerTask focusHideTask;
    LinearLayout bsbExposureLayout;
    MarqueeTextView marqueeFilter;
    MarqueeTextView marqueeSticker;
    MarqueeTextView colorLabel;
    MarqueeTextView isoLabel;
    MarqueeTextView exposureLabel;
    MarqueeTextView focusLabel;
    RecyclerView collageList;
    List<String> sceneItems;
    private SceneAdapter collageAdapter;
    RecyclerView stickerGrid;
    List<String> colorItems;
    private WhiteBalanceAdapter colorListAdapter;
    RecyclerView colorList;
    List<String> colorItems2;
    private ColorEffectAdapter colorAdapter2;
    RecyclerView isoList;
    List<String> isoItems;
    private IsoAdapter beautyAdapter;
    BubbleSeekBar bubbleExposureSeekBar;
    RecyclerView focusList;
    List<String> focusItems;
    private FocusModeAdapter focusAdapter;
    RelativeLayout bottomBar4;
    boolean hasPendingStop;
    boolean hasPendingStart;
    public CameraSession cameraController;
    ImageButton exposureLockButton;
    public CircleImageView thumbnailView;
    public ImageButton filterButton;
    public ImageButton beautyButton;
    public ImageButton stickerButton;
    public ImageButton timerButton;
    public GLRootView glRootView;
    public OptionsPopup optionsPopup;
    public FrameLayout bottomControlsLayout;
    String frontFlashModeKey = "front_flash_off";
    public boolean captureRequested = false;
    public boolean switchRequested = false;
    public boolean thumbnailEnabled = false;
    boolean isFirstLaunch = true;
    public boolean beautyActive = false;
    boolean filterActive = false;
    /**
     * Each flag is 1 while a task is pending on its timer and 0 otherwise. It stays 1 after the
     * task fires, until the matching cancel method clears it.
     */
    private volatile int captureState = 0;
    private final Timer galleryTimer = new Timer();
    private volatile int galleryHideState = 0;
    private final Timer controlsTimer = new Timer();
    private volatile int controlsState = 0;
    private final Timer burstTimer = new Timer();
    private volatile int burstCount = 0;
    public boolean proModeOn = false;
    boolean foodModeActive = false;
    boolean foodModePending = false;

    final class ActionTimerTask extends TimerTask {
        public final void run() {
            runOnUiThread(new Runnable() {
                public final void run() {
                    // cancelAutoHide clears this field on the UI thread, so a run that was already
                    // queued when the task was cancelled does nothing.
                    if (autoHideTask != null) {
                        takePicture();
                    }
                }
            });
        }
    }

    final void resetAllOptions() {
        // Beauty and filter effects are reset only when they are active. The remaining effects are
        // always reset.
        if (beautyActive) {
            resetEffects();
        }
        if (filterActive) {
            resetFilter();
        }
        resetFaceliftAndEyes();
        // The tone level is stored as 0 before the beauty level is set to 0.
        PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putInt("preference_beauty_tone_level", 0).apply();
        setBeautyLevel(0);
        beautyButton.setImageResource(R.drawable.selector_beauty);
        beautyBadge.setVisibility(View.INVISIBLE);

        blurEffect.reset();
        distortEffect.reset();
        exposureHelper.reset();
        focusHelper.reset();
        stickerPanelController.reset();
        glassesAdapter.reset();
    }

    public final boolean isCaptureActive() {
        return this.captureState == 1;
    }

    public final void cancelAutoHide() {
        if (isCaptureActive()) {
            if (this.autoHideTask != null) {
                this.autoHideTask.cancel();
                this.autoHideTask = null;
            }
            this.captureState = 0;
        }
    }

    static Map<String, Integer> flashIconMap() {
        // Each call builds a new map. The torch mode uses the food torch icon.
        Map<String, Integer> hashMap = new HashMap<>();
        hashMap.put("flash_on", R.drawable.ic_flash_on);
        hashMap.put("flash_auto", R.drawable.ic_flash_auto);
        hashMap.put("flash_off", R.drawable.ic_flash_off);
        hashMap.put("flash_torch", R.drawable.ic_food_flash_torch);
        return hashMap;
    }

    public static String ratioOfPreviewSize(String res) {
        String[] wxh = res.split(" ");
        // The size is expected as width and height split by one space. Anything with fewer than
        // two parts falls back to "4x3".
        if (wxh.length < 2) {
            return "4x3";
        }
        // Integer.valueOf throws NumberFormatException on a part that is not a plain integer.
        // Parts after the second are ignored.
        int width = Integer.valueOf(wxh[0]);
        int height = Integer.valueOf(wxh[1]);
        // The ratio is width over height, matched within 0.05 of 1 and of the float value of 4/3.
        // "1440 1080" gives 1.333 and yields "4x3", "1920 1080" gives 1.778 and yields "fs", and
        // "1080 1440" gives 0.75 and also yields "fs".
        double ratio = (double) width / (double) height;
        if (Math.abs(ratio - 1.0d) < 0.05d) {
            return "1x1";
        }
        return Math.abs(ratio - 1.3333333730697632d) < 0.05d ? "4x3" : "fs";
    }

    public static String ratioOfVideoSize(String videoQuality) {
        if (videoQuality == null) {
            return "fs";
        }

        // This default height is kept only by the "video_size_1_1" branch, which gives 1440x1440.
        int height = 1440;
        int width;

        if (videoQuality.equals("video_size_uhd")) {
            height = 2160;
            width = 3840;
        } else if (videoQuality.equals("video_size_fhd")) {
            height = 1080;
            width = 1920;
        } else if (videoQuality.equals("video_size_1_1")) {
            width = 1440;
        } else if (videoQuality.equals("video_size_hd")) {
            height = 720;
            width = 1280;
        } else {
            // any other value, including "video_size_vga", falls back to 640x480
            width = 640;
            height = 480;
        }

        // Same thresholds as for preview sizes. UHD, FHD and HD are all about 1.778 and give "fs",
        // the square size gives "1x1", and 640x480 gives "4x3".
        double ratio = (double) width / (double) height;
        if (Math.abs(ratio - 1.0d) < 0.05d) {
            return "1x1";
        }
        return Math.abs(ratio - 1.3333333730697632d) < 0.05d ? "4x3" : "fs";
    }

    public final boolean isMoreMenuSelected() {
        // Returns false until moreButton is bound.
        if (moreButton == null) {
            return false;
        }

        return this.moreButton.isSelected();
    }

    public final boolean hasStickers() {
        if (stickerView != null) {
            // Returns false when the sticker view is missing or its bank is empty.
            return stickerView.getBank().size() != 0;
        } else {
            return false;
        }
    }

    private void scheduleGalleryHide() {
        this.galleryHideState = 1;

        // A TimerTask can be scheduled only once, so every call builds a new one.
        this.galleryHideTask = new TimerTask() {
            public final void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // stopGalleryHide nulls this field, so a run queued before the cancel
                        // skips the animation.
                        if (galleryHideTask != null) {
                            thumbnailView.startAnimation(AnimationUtils.loadAnimation(CameraMainActivity.this, R.anim.anim_gallery_scale_in));
                            // The listener goes on the animation just started, so the thumbnail
                            // becomes invisible only after the scale-in ends.
                            Animation animation = thumbnailView.getAnimation();
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                public void onAnimationStart(Animation animation) {
                                }

                                public void onAnimationEnd(Animation animation) {
                                    thumbnailView.setVisibility(View.INVISIBLE);
                                }

                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                        }
                    }
                });
            }
        };

        // The thumbnail hides 3000 ms after it is shown.
        this.galleryTimer.schedule(this.galleryHideTask, 3000);
    }

    public final void stopGalleryHide() {
        if (isGalleryHideActive()) {
            if (this.galleryHideTask != null) {
                this.galleryHideTask.cancel();
                this.galleryHideTask = null;
            }
            galleryHideState = 0;
        }
    }

    public final boolean isGalleryHideActive() {
        return this.galleryHideState == 1;
    }

    private void showGalleryReview() {
        // The review runs only when the thumbnail is enabled, a picture was taken or a review is
        // pending, and the picture-review preference is off. That preference defaults to false.
        if (thumbnailEnabled && (pictureTaken || galleryReviewPending)) {
            if (!PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("preference_review_pictures", false)) {
                galleryReviewPending = false;
                thumbnailView.setVisibility(View.VISIBLE);
                thumbnailView.startAnimation(AnimationUtils.loadAnimation(CameraMainActivity.this, R.anim.anim_gallery_scale_out));

                // Any earlier hide is cancelled first, so only the latest 3-second timer hides the
                // thumbnail.
                if (isGalleryHideActive()) {
                    stopGalleryHide();
                }

                scheduleGalleryHide();
            }
        }
    }

    public final boolean canUseCamera2() {
        // The Camera2 API exists only from API 21. Below that, or while cameraReady2 is false,
        // this always returns false.
        if (Build.VERSION.SDK_INT < 21 || !cameraReady2) return false;
        return this.cameraController.camera2Enabled;
    }

    /**
     * delay is in milliseconds until the hide task runs. The lock button is made invisible on show
     * as well as on hide.
     */
    private void showControls(long delay) {
        if (this.exposureSeekBar != null) {
            this.exposureSeekBar.setVisibility(View.VISIBLE);
            this.exposureIconStart.setVisibility(View.VISIBLE);
            this.exposureIconEnd.setVisibility(View.VISIBLE);
        }
        if (this.exposureLockButton != null) {
            this.exposureLockButton.setVisibility(View.INVISIBLE);
        }
        this.controlsState = 1;

        this.controlsHideTask = new TimerTask() {
            public final void run() {
                runOnUiThread(new Runnable() {
                    public final void run() {
                        // hideControls nulls this field, so a run queued before the cancel changes
                        // nothing.
                        if (controlsHideTask != null) {
                            CameraMainActivity.hideControlsPanel(CameraMainActivity.this);
                            if (exposureSeekBar != null) {
                                CameraMainActivity.this.exposureSeekBar.setVisibility(View.INVISIBLE);
                                CameraMainActivity.this.exposureIconStart.setVisibility(View.INVISIBLE);
                                CameraMainActivity.this.exposureIconEnd.setVisibility(View.INVISIBLE);
                            }
                            if (exposureLockButton != null) {
                                CameraMainActivity.this.exposureLockButton.setVisibility(View.INVISIBLE);
                            }

                        }
                    }
                });
            }
        };

        this.controlsTimer.schedule(this.controlsHideTask, delay);
    }

    public final boolean isControlsVisible() {
        return this.controlsState == 1;
    }

    public final void hideControls() {
        if (isControlsVisible()) {
            if (this.controlsHideTask != null) {
                this.controlsHideTask.cancel();
                this.controlsHideTask = null;
            }
            this.controlsState = 0;

            this.exposureSeekBar.setVisibility(View.INVISIBLE);
            this.exposureIconStart.setVisibility(View.INVISIBLE);
            this.exposureIconEnd.setVisibility(View.INVISIBLE);
            this.exposureLockButton.isSelected();
            this.exposureLockButton.setVisibility(View.INVISIBLE);

        }
    }

    public final boolean isBurstActive() {
        return this.burstCount == 1;
    }

    /**
     * The task must be fresh. Timer.schedule throws IllegalStateException for a task already
     * scheduled or cancelled. A pending task is cancelled first, so at most one waits its 3000 ms
     * on burstTimer.
     */
    public final void scheduleHideTask(TimerTask task) {
        if (isBurstActive()) {
            cancelScheduledHide();
        }
        this.burstCount = 1;
        this.focusHideTask = task;
        this.burstTimer.schedule(this.focusHideTask, 3000);
    }

    public final void cancelScheduledHide() {
        if (isBurstActive()) {
            if (this.focusHideTask != null) {
                this.focusHideTask.cancel();
                this.focusHideTask = null;
            }
            this.burstCount = 0;
        }
    }

    final void disableProMode() {
        this.proModeOn = false;

        MobclickAgent.onEvent(this, "main_click_pro_off");
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this);
        ((RelativeLayout) findViewById(R.id.pro_mode)).setVisibility(View.INVISIBLE);
        optionsPopup.dismiss();
        beautyButton.setVisibility(View.VISIBLE);

        // In mode 1 the collage and ratio buttons stay hidden.
        if (ModeIndicator.getCurrentMode() != 1) {
            this.collageButton.setVisibility(View.VISIBLE);
            this.ratioButton.setVisibility(View.VISIBLE);
        }

        this.filterButton.setVisibility(View.VISIBLE);
        this.stickerButton.setVisibility(View.VISIBLE);

        // In mode 2 bottomBar4 stays hidden.
        if (ModeIndicator.getCurrentMode() != 2) {
            bottomBar4.setVisibility(View.VISIBLE);
        }

        this.bottomBar.setVisibility(View.GONE);

        // On the front camera the flash is made clickable again and reset to off.
        if (glRender != null && glRender.isFrontCamera) {
            this.flashButton2.setClickable(true);
            this.flashButton2.setImageResource(R.drawable.ic_flash_off);
            this.frontFlashModeKey = "front_flash_off";
        }

        resetOptionPanels();

        // The front camera's beauty level comes back from its preference, default 3, after the
        // panels are reset.
        if (glRender != null && glRender.isFrontCamera) {
            setBeautyLevel(defaultSharedPreferences.getInt("preference_front_beauty_level", 3));
        }

        // Slot 11 of settingStates records the pro state.
        settingStates.set(11, "pro_off");

        this.cameraPreview.a.a();
    }

    final void enableProMode() {
        this.proModeOn = true;

        MobclickAgent.onEvent(this, "main_click_pro");

        // Night mode is switched off before pro mode starts. Slot 10 is forced to "night_off" and
        // slot 11 to "pro_on" either way.
        if (settingStates.get(10).equals("night_on")) {
            toggleNightMode();
        }

        settingStates.set(10, "night_off");
        settingStates.set(11, "pro_on");

        this.cameraPreview.a.a();

        final TextView textView = (TextView) findViewById(R.id.tv_pro_mode);
        textView.setText(getResources().getString(R.string.pro_mode));

        // Food mode, active or pending, is turned off when pro mode starts.
        if (isFoodModeEnabled()) {
            disableFoodMode();
        }

        this.hasPendingStop = false;
        this.hasPendingStart = false;

        // The rest of the setup waits 100 ms on the decor view's queue, so it runs on the UI
        // thread after the state changes above.
        getWindow().getDecorView().postDelayed(new Runnable() {
            public void run() {

                final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this);

                resetAllOptions();
                optionsPopup.dismiss();


                // On the front camera the flash is disabled in pro mode and gets a placeholder
                // icon. Exposure is reset first if the flash was selected.
                if (glRender != null && glRender.isFrontCamera) {
                    if (flashButton2.isSelected()) {
                        resetExposure();
                    }
                    flashButton2.setClickable(false);
                    flashButton2.setImageResource(R.drawable.ic_flash_useless);
                }
                String sceneValue = defaultSharedPreferences.getString("preference_scene", "auto");
                String focusValue = defaultSharedPreferences.getString("preference_white_balance", "auto");
                String colorValue = defaultSharedPreferences.getString("preference_color", "none");
                String isoValue = defaultSharedPreferences.getString("preference_iso", "auto");
                // Stored focus modes carry the 11-character "focus_mode_" prefix that is cut off
                // below, so "focus_mode_auto" shows as "auto". A stored value shorter than 11
                // characters throws StringIndexOutOfBoundsException.
                String focusModeValue = defaultSharedPreferences.getString("preference_focus_mode", "focus_mode_auto");
                marqueeFilter.setText(DisplayNameUtil.getDisplayName(sceneValue));
                marqueeSticker.setText(DisplayNameUtil.getDisplayName(focusValue));
                // The value "none" is shown under the name "standard".
                if (colorValue.equals("none")) {
                    colorValue = "standard";
                }
                colorLabel.setText(DisplayNameUtil.getDisplayName(colorValue));
                isoLabel.setText(DisplayNameUtil.getDisplayName(isoValue));
                exposureLabel.setText("0");
                // drop the "focus_mode_" prefix
                focusLabel.setText(DisplayNameUtil.getDisplayName(focusModeValue.substring(11, focusModeValue.length())));

                try {
                    if (cameraController != null) {
                        List<String> isoModes = cameraController.supportedIsoValues;
                        if (isoModes != null) {
                            // Each list is filled only while it is empty. Entering pro mode again
                            // adds no duplicates, and a later change in the supported modes is not
                            // reread.
                            if (isoItems.size() == 0) {
                                for (String entry : isoModes) {
                                    isoItems.add(entry);
                                }
                                beautyAdapter.a.a();
                            }
                        } else {
                            // The ISO row is hidden when the camera reports no ISO list or reading
                            // it throws.
                            isoLayout.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    isoLayout.setVisibility(View.GONE);
                }


                List<String> sceneModes = cameraController.supportedSceneModes;
                if (sceneModes != null) {
                    if (sceneItems.size() == 0) {
                        for (String item : sceneModes) {
                            // Only modes the adapter has an entry for in itemMap are listed. Any
                            // other reported mode is dropped.
                            if (collageAdapter.itemMap.containsKey(item)) {
                                sceneItems.add(item);
                            }
                        }
                        collageAdapter.a.a();
                    }
                } else {
                    // No supported scene list hides the row.
                    filterRow.setVisibility(View.GONE);
                }


                List<String> whiteBalanceModes = cameraController.supportedWhiteBalances;
                if (whiteBalanceModes != null) {
                    if (colorItems.size() == 0) {
                        for (String item : whiteBalanceModes) {
                            if (colorListAdapter.itemMap.containsKey(item)) {
                                colorItems.add(item);
                            }
                        }
                        colorListAdapter.a.a();
                    }
                } else {
                    beautyRow.setVisibility(View.GONE);
                }


                List<String> effectModes = cameraController.supportedColorEffects;
                if (effectModes != null) {
                    if (colorItems2.size() == 0) {
                        for (String item : effectModes) {
                            if (colorAdapter2.itemMap.containsKey(item)) {
                                colorItems2.add(item);
                            }
                        }
                        colorAdapter2.a.a();
                    }
                } else {
                    colorLayout.setVisibility(View.GONE);
                }

                if (glRender != null) {
                    // The effect row is shown only for the rear camera, and it is left unchanged
                    // when glRender is null.
                    if (glRender.isFrontCamera) {
                        effectRow.setVisibility(View.GONE);
                    } else {
                        effectRow.setVisibility(View.VISIBLE);
                    }
                }

                refreshOptionLists(CameraMainActivity.this);


                List<String> focusModes = cameraController.supportedFocusModes;
                if (focusModes != null && focusItems.size() == 0) {
                    for (String item : focusModes) {
                        if (focusAdapter.itemMap.containsKey(item)) {
                            focusItems.add(item);
                        }
                    }
                    focusAdapter.a.a();
                }

                setBeautyLevel(0);
                isFirstLaunch = true;

                // Stickers on screen are cleared when pro mode starts.
                if (hasStickers()) {
                    stickerView.removeAllStickers();
                }

            }
        }, 100L);
    }

    /**
     * All six option panels collapse, along with the hint, corner icon and focus indicator.
     */
    public final void resetOptionPanels() {
        resetIsoPanel();
        resetScenePanel();
        resetColorPanel();
        resetWhiteBalancePanel();
        resetExposurePanel();
        resetFocusPanel();
        this.hintText.setVisibility(View.INVISIBLE);
        this.cornerIcon.setVisibility(View.INVISIBLE);
        this.focusIndicatorView.setVisibility(View.INVISIBLE);
    }

    public final void resetIsoPanel() {
        this.isoLayout.setSelected(false);
        this.isoButton.setImageResource(R.drawable.ic_iso);
        this.isoList.setVisibility(View.INVISIBLE);
        this.isoLabel.setTextColor(getResources().getColor(com.intuit.sdp.R.dimen._358sdp));
    }

    public final void resetScenePanel() {
        this.filterRow.setSelected(false);
        this.gridToggleButton.setImageResource(R.drawable.ic_scene);
        this.collageList.setVisibility(View.INVISIBLE);
        this.marqueeFilter.setTextColor(getResources().getColor(com.intuit.sdp.R.dimen._358sdp));
    }

    public final void resetColorPanel() {
        this.colorLayout.setSelected(false);
        this.beautyToggleButton.setImageResource(R.drawable.ic_color);
        this.colorList.setVisibility(View.INVISIBLE);
        this.colorLabel.setTextColor(getResources().getColor(com.intuit.sdp.R.dimen._358sdp));
    }

    public final void resetWhiteBalancePanel() {
        this.beautyRow.setSelected(false);
        this.hdrToggleButton.setImageResource(R.drawable.ic_white_balance);
        this.stickerGrid.setVisibility(View.INVISIBLE);
        this.marqueeSticker.setTextColor(getResources().getColor(com.intuit.sdp.R.dimen._358sdp));
    }

    public final void resetExposurePanel() {
        this.exposureLayout.setSelected(false);
        this.exposureButton.setImageResource(R.drawable.ic_exposure_btn);
        this.bubbleExposureSeekBar.setVisibility(View.INVISIBLE);
        this.bsbExposureLayout.setVisibility(View.INVISIBLE);
        this.exposureLabel.setTextColor(getResources().getColor(com.intuit.sdp.R.dimen._358sdp));
    }

    public final void resetFocusPanel() {
        this.effectRow.setSelected(false);
        this.focusButton.setImageResource(R.drawable.ic_focus);
        this.focusList.setVisibility(View.INVISIBLE);
        this.focusLabel.setTextColor(getResources().getColor(com.intuit.sdp.R.dimen._358sdp));
    }

    public static boolean isServiceRunning(Context context, String str) {
        try {
            // Up to 1000 services are checked by their full class name, and any exception gives
            // false. On Android 8.0 and later this list holds only the caller's own services.
            List<ActivityManager.RunningServiceInfo> runningServices = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(1000);
            if (runningServices.size() <= 0) {
                return false;
            }
            int size = runningServices.size();
            for (int i = 0; i < size; i++) {
                if (runningServices.get(i).service.getClassName().toString().equals(str)) {
                    return true;
                }
            }
            return false;
        } catch (Exception unused) {
            return false;
        }
    }


    public final boolean isHdrOn() {
        // settingStates slots read here: 1 is HDR, 5 is vignette, 6 is tilt. Slot 6 holds one tilt
        // value, so isTiltShiftOn and isTiltLineShift are never both true.
        return settingStates.get(1).equals("hdr_on");
    }

    public final boolean isVignetteOn() {
        return settingStates.get(5).equals("vignette_on");
    }

    public final boolean isTiltShiftOn() {
        return settingStates.get(6).equals("tilt_shift_on");
    }


    public final boolean isTiltLineShift() {
        return settingStates.get(6).equals("tilt_line_shift");
    }

    public final boolean isFoodModeEnabled() {
        // A pending food mode counts as enabled.
        return this.foodModeActive || this.foodModePending;
    }


    final class HideHintTask extends TimerTask {
        private HideHintTask() {
        }

        public final void run() {
            runOnUiThread(new Runnable() {
                public final void run() {
                    // Gated on focusHideTask, so cancelScheduledHide also stops a run already
                    // queued.
                    if (focusHideTask != null) {
                        CameraMainActivity.hideHintPanel(CameraMainActivity.this);
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class HideLabelTask extends TimerTask {
        private HideLabelTask() {
        }

        public final void run() {
            runOnUiThread(new Runnable() {
                public final void run() {
                    // Same gate as HideHintTask: a cleared focusHideTask turns a queued run into a
                    // no-op.
                    if (focusHideTask != null) {
                        CameraMainActivity.hideHintPanel(CameraMainActivity.this);
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class ViewListPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public ViewListPagerAdapter(ArrayList<View> arrayList) {
            this.views = arrayList;
        }

        @Override
        public final Object instantiateItem(ViewGroup viewGroup, int i) {
            // The view must have no parent. ViewGroup.addView throws IllegalStateException for a
            // child that already has one.
            final View view = views.get(i);
            viewGroup.addView(view);
            return view;
        }

        @Override
        public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            viewGroup.removeView(views.get(i));
        }

        @Override
        public final int getCount() {
            return this.views.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object obj) {
            // An identity check is enough because instantiateItem returns the view itself as the
            // page key.
            return view == obj;
        }
    }
}
