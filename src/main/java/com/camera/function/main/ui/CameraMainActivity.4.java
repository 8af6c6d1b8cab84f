package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.common.toast.Toaster;
import com.blankj.utilcode.util.PermissionUtils;
import com.camera.function.main.camera.CameraController;
import com.camera.function.main.effect.detect.core.api.EffectChangeNotifier;
import com.camera.function.main.filter.basic.NormalFilter;
import com.camera.function.main.filter.denoise.NoiseReductionFilter;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.glessential.CameraSession;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.indicator.IndicatorState;
import com.camera.function.main.live.AliveJobService;
import com.camera.function.main.service.NotificationJobService;
import com.camera.function.main.service.NotificationService;
import com.camera.function.main.ui.adapter.CameraPreview;
import com.camera.function.main.ui.module.CollageIndicatorView;
import com.camera.function.main.ui.module.ColorTemperatureSeekBar;
import com.camera.function.main.ui.module.TakePhotoButton;
import com.camera.function.main.util.ActivityHelper;
import com.image.singleselector.util.DensityUtil;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity implements SensorEventListener, View.OnClickListener, View.OnTouchListener, EffectChangeNotifier.EffectListener {
    public static float azimuthAngle;
    public static boolean specialEffectModeOn = false;
    public static boolean showPrivateSpace = true;
    public static boolean soundEnabled = true;
    public static boolean isCapturing = false;
    public static boolean faceDetectEnabled = false;
    public static boolean cameraReady = false;
    public static boolean gridEnabled = true;
    public ActivityHelper helper;
    public GLRender glRender;
    SeekBar exposureSeekBar;
    ImageView exposureIconStart;
    ImageView exposureIconEnd;
    public CameraPreview cameraPreview;
    List<String> settingStates;
    boolean collageEnabled;
    public boolean isGridShown;
    ImageButton ratioButton;
    ImageButton moreButton;
    LinearLayout bottomBar;
    FrameLayout filterPanel;
    int countdownValue;
    ImageButton collageButton;
    public ImageButton faceDetectionButton;
    public ImageButton modeButton;
    public LinearLayout speedPanel;
    private FrameLayout bottomPanel1;
    RecyclerView settingsRecyclerView;
    TakePhotoButton takePhotoButton;
    ImageButton flashButton;
    ImageButton flashButton2;
    private ObjectAnimator messageAnimator;
    SeekBar vignetteSeekBar;
    CollageIndicatorView collageIndicator;
    boolean flashBusy;
    ImageView rearOneXIcon;
    ImageView rearTwoXIcon;
    ImageView rearThreeXIcon;
    ImageView frontOneXIcon;
    ImageView frontTwoXIcon;
    LinearLayout helpPanel;
    private GestureDetector gestureDetector;
    public CameraSession cameraController;
    ImageButton exposureLockButton;
    ImageButton cancelButton;
    public ImageButton beautyButton;
    public ImageButton stickerButton;
    FilterType currentFilter = FilterType.NONE;
    String flashMode = "flash_off";
    public boolean cancelGalleryHide = false;
    public boolean isRecording = false;
    boolean isBeautyOn = false;
    private boolean isStickerEnabled = true;
    boolean hdrOn = false;
    public boolean proModeOn = false;
    boolean isLevelOn = false;
    boolean foodModeActive = false;
    boolean foodModePending = false;
    private ArrayList<String> nightIsoValues = new ArrayList<>();

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return this.gestureDetector.onTouchEvent(event);
    }

    final void updateCameraSwitchIcons() {
        this.rearOneXIcon.setImageResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.ic_rear_camera_faous_1x_select);
        this.rearOneXIcon.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.ic_camera_focus_btn_bg);
        this.rearTwoXIcon.setImageResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.ic_rear_camera_faous_2x);
        this.rearTwoXIcon.setBackgroundResource(0);
        this.rearThreeXIcon.setImageResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.ic_rear_camera_faous_3x);
        this.rearThreeXIcon.setBackgroundResource(0);
        this.frontOneXIcon.setImageResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.ic_front_camera_faous_1x_select);
        this.frontOneXIcon.setBackgroundResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.ic_camera_focus_btn_bg);
        this.frontTwoXIcon.setImageResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.ic_front_camera_faous_2x);
        this.frontTwoXIcon.setBackgroundResource(0);
    }

    public final void enableTiltShift() {
        if (isFoodModeOn()) {
            SharedPreferences.Editor beautyEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            beautyEditor.putBoolean("preference_color_temperature_tilt_shift", true);
            beautyEditor.apply();
        }
        if (isHdrOn()) {
            updateHdrState();
        }
        if (this.isGridShown) {
            disableNoiseReduction();
        }
        this.settingStates.set(6, "tilt_shift_on");
        this.cameraController.setTiltShiftEnabled(true);
    }

    public final void disableTiltShift() {
        if (isFoodModeOn()) {
            SharedPreferences.Editor beautyEditor2 = PreferenceManager.getDefaultSharedPreferences(this).edit();
            beautyEditor2.putBoolean("preference_color_temperature_tilt_shift", false);
            beautyEditor2.apply();
        }
        this.settingStates.set(6, "tilt_shift_off");
        this.cameraController.setTiltShiftEnabled(false);
        this.cameraController.setTiltShiftMaskVisible(false);
    }

    final void disableVignette() {
        this.settingStates.set(5, "vignette_off");
        this.glRender.setVignetteEnabled(false);
        if (this.vignetteSeekBar != null) {
            this.vignetteSeekBar.setVisibility(View.GONE);
        }
        this.cameraPreview.adapter.refresh();
    }

    public final void enableNoiseReduction() {
        this.isGridShown = true;
        if (isHdrOn()) {
            updateHdrState();
        }
        if (isTiltShiftOn()) {
            disableTiltShift();
        }
        if (isRoundTiltShiftOn()) {
            disableTiltShift();
        }
        this.settingStates.set(7, "reduction_on");
        this.cameraController.renderer.setFilter(new NoiseReductionFilter(CameraApplication.getContext()));
        if (this.stickerButton != null) {
            this.stickerButton.setVisibility(View.INVISIBLE);
        }
        resetEffects();
        this.filterPanel.setVisibility(View.INVISIBLE);
        this.cameraPreview.adapter.refresh();
    }

    public final void disableNoiseReduction() {
        this.isGridShown = false;
        this.settingStates.set(7, "reduction_off");
        this.cameraController.renderer.setFilter(new NormalFilter(CameraApplication.getContext()));
        if (!isFoodModeOn() && !this.proModeOn && this.stickerButton != null) {
            this.stickerButton.setVisibility(View.VISIBLE);
        }
        this.cameraPreview.adapter.refresh();
    }

    public final void enableFoodMode() {
        this.hdrOn = false;
        this.foodModeActive = true;
        this.flashBusy = true;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean openTorch = prefs.getBoolean("preference_open_torch_in_food", false);
        CameraController controller = this.cameraController.controller;
        if (openTorch) {
            this.flashButton.setImageResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.ic_food_flash_torch);
            if (controller != null) {
                this.flashMode = "flash_torch";
                controller.setFlashMode(this.flashMode);
            }
        } else {
            this.flashButton.setImageResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.ic_food_flash_off);
            if (controller != null) {
                this.flashMode = "flash_off";
                controller.setFlashMode(this.flashMode);
            }
        }
        if ((this.settingStates.get(10)).equals("night_on")) {
            toggleNightMode();
        }
        this.settingStates.set(10, "night_off");
        this.settingStates.set(12, "food_on");
        this.cameraPreview.adapter.refresh();
        ((TextView) findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.tv_pro_mode)).setText(getResources().getString(com.sytenia.s21.ultra.camera.s21camera.R.string.food_mode));
        if (this.proModeOn) {
            exitProMode();
        }
        if (isHdrOn()) {
            updateHdrState();
        }
        if (this.isBeautyOn) {
            setBeautyLevel(0);
        }
        this.cancelButton.setVisibility(View.VISIBLE);
        this.beautyButton.setVisibility(View.INVISIBLE);
        this.stickerButton.setVisibility(View.INVISIBLE);
        if (IndicatorState.getMode() == 0) {
            this.collageButton.setVisibility(View.GONE);
            this.ratioButton.setVisibility(View.GONE);
        }
        this.glRender.setFoodFilterEnabled(true);

        ((ColorTemperatureSeekBar) findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.sb_color_temperature))
                .setProgress(prefs.getInt("preference_color_temperature_value", 75));
    }

    public final void disableFoodMode() {
        try {
            this.foodModeActive = false;
            CameraController controller = this.cameraController.controller;
            this.flashMode = "flash_off";
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putBoolean("preference_open_torch_in_food", false);
            editor.apply();
            controller.setFlashMode(this.flashMode);
            resetColorTemperature();
            this.flashBusy = false;
            applyFlashMode();
            applyFlashMode();
            this.cancelButton.setVisibility(View.INVISIBLE);
            this.beautyButton.setVisibility(View.VISIBLE);
            this.stickerButton.setVisibility(View.VISIBLE);
            if (IndicatorState.getMode() == 0) {
                this.collageButton.setVisibility(View.VISIBLE);
                this.ratioButton.setVisibility(View.VISIBLE);
            }
            this.bottomBar.setVisibility(View.GONE);
            this.glRender.setFoodFilterEnabled(false);
            if (isTiltShiftOn()) {
                disableTiltShift();
            } else if (isRoundTiltShiftOn()) {
                disableTiltShift();
            }
            this.settingStates.set(12, "food_off");
            this.cameraPreview.adapter.refresh();
        } catch (Exception localException) {
        }
    }

    public final void resetColorTemperature() {
        this.cancelButton.setSelected(false);
        this.cancelButton.setImageResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.selector_color_temperature);
        ((ColorTemperatureSeekBar) findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.sb_color_temperature))
                .setVisibility(View.INVISIBLE);
    }

    final void toggleNightMode() {
        if (!this.isStickerEnabled) {
            return;
        }
        try {
            if (this.cameraController != null) {
                List<String> isoList = this.cameraController.isoValues;
                if (isoList != null) {
                    for (String isoValue : isoList) {
                        this.nightIsoValues.add(isoValue);
                    }
                }
            }
        } catch (Exception localException3) {
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        // Turning night scene off stores the first supported ISO value, turning it on stores the last one.
        if (prefs.getBoolean("preference_photo_night_scene", false)) {
            this.settingStates.set(10, "night_off");
            MobclickAgent.onEvent(this, "main_click_night_off");
            if (this.nightIsoValues.size() > 0) {
                editor.putString("preference_photo_night_scene_iso_value", this.nightIsoValues.get(0));
                editor.putBoolean("preference_photo_night_scene", false);
                editor.apply();
                this.cameraController.controller.applyIsoSetting();
            } else {
                editor.putString("preference_photo_night_scene_iso_value", "auto");
                editor.putBoolean("preference_photo_night_scene", false);
                editor.apply();
            }
        } else {
            this.settingStates.set(10, "night_on");
            MobclickAgent.onEvent(this, "main_click_night_on");
            if (this.nightIsoValues.size() > 0) {
                editor.putString("preference_photo_night_scene_iso_value", this.nightIsoValues.get(this.nightIsoValues.size() - 1));
                editor.putBoolean("preference_photo_night_scene", true);
                editor.apply();
                this.cameraController.controller.applyIsoSetting();
            } else {
                editor.putString("preference_photo_night_scene_iso_value", "auto");
                editor.putBoolean("preference_photo_night_scene", true);
                editor.apply();
            }
            ((TextView) findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.tv_pro_mode)).setText(getResources().getString(com.sytenia.s21.ultra.camera.s21camera.R.string.more_night_scene));
            if (this.proModeOn) {
                exitProMode();
            }
            if (isFoodModeOn()) {
                disableFoodMode();
            }
            if (this.isLevelOn) {
                exitProMode();
                this.isLevelOn = false;
            }
            if (this.foodModePending) {
                disableFoodMode();
                this.foodModePending = false;
            }
        }
        this.cameraPreview.adapter.refresh();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            if (!PermissionUtils.isGranted("android.permission.CAMERA")) {
                requestCameraPermissions();
                return;
            }
            if (!PermissionUtils.isGranted("android.permission.READ_EXTERNAL_STORAGE")) {
                requestCameraPermissions();
            }
        } catch (Exception localException) {
            try {
                Toaster.makeText(this, com.sytenia.s21.ultra.camera.s21camera.R.string.camera_permission_denied_forever_message).show();
            } catch (Exception localException2) {
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("notification", false).apply();
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public final void run() {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        AliveJobService.schedule(CameraMainActivity.this);
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this);
                        if (prefs.getBoolean("preference_notification_push", true)) {
                            NotificationJobService.schedule(CameraMainActivity.this);
                        }
                    } else if (!isServiceRunning(CameraMainActivity.this, "com.camera.function.main.service.NotificationService")) {
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this);
                        if (prefs.getBoolean("preference_notification_push", true)) {
                            NotificationService.start(CameraMainActivity.this);
                        }
                    }
                } catch (Exception localException) {
                } catch (Error localError) {
                }
            }
        }, 3000L);
        helper = new ActivityHelper(this);
    }

    final void showMoreMenu() {
        MobclickAgent.onEvent(this, "main_click_more");
        if (this.collageEnabled) {
            this.collageIndicator.setVisibility(View.GONE);
        }
        if (this.isRecording) {
            restoreMainControls();
        }
        ((FrameLayout) findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.rl_more)).setVisibility(View.VISIBLE);
        this.moreButton.setSelected(true);
        this.moreButton.setImageResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.ic_more);
    }

    final void hideMoreMenu() {
        if (this.collageEnabled) {
            this.collageIndicator.setVisibility(View.VISIBLE);
        }
        ((FrameLayout) findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.rl_more)).setVisibility(View.GONE);
        this.moreButton.setSelected(false);
        this.moreButton.setImageResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.ic_more);
    }

    final void hideSideBar() {
        if (this.helpPanel != null && this.helpPanel.getVisibility() == View.VISIBLE) {
            this.helpPanel.setVisibility(View.GONE);
        }
    }

    private void showSpeedPanel() {
        if (IndicatorState.getMode() == 1 && this.speedPanel != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            if (prefs.getBoolean("preference_video_speed_value", false) && this.speedPanel.getVisibility() == View.GONE) {
                this.speedPanel.setVisibility(View.VISIBLE);
            }
        }
    }

    private void disableMoreButton() {
        if (this.moreButton.isSelected()) {
            hideMoreMenu();
        }
        hideSideBar();
        this.moreButton.setClickable(false);
        this.moreButton.setImageResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.ic_more_useless);
    }

    final void enableMoreButton() {
        this.moreButton.setClickable(true);
        this.moreButton.setImageResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.ic_more);
    }

    final void resetExposure() {
        if (this.exposureLockButton.isSelected()) {
            resetExposureLock();
        }
        CameraController.CameraParameters params = this.cameraController.controller.getParameters();
        if (params != null) {
            this.exposureSeekBar.setProgress(-params.exposureCompensation);
        } else {
            try {
                String toastText = getResources().getString(com.sytenia.s21.ultra.camera.s21camera.R.string.error);
                Toaster toast = Toaster.makeText(this, toastText);
                toast.show();
            } catch (Exception localException) {
            }
        }
        this.flashButton2.setSelected(false);
        this.flashButton2.setImageResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.ic_flash_off);
        this.exposureSeekBar.setVisibility(View.INVISIBLE);
        this.exposureLockButton.setVisibility(View.INVISIBLE);
        this.exposureIconStart.setVisibility(View.INVISIBLE);
        this.exposureIconEnd.setVisibility(View.INVISIBLE);
    }

    final void updateHdrState() {
        if (this.cancelGalleryHide) {
            if (this.settingStates != null) {
                this.settingStates.set(1, "hdr_useless");
            }
        } else if (isHdrSupported()) {
            if (this.settingStates != null) {
                this.settingStates.set(1, "hdr_off");
            }
        } else if (this.settingStates != null) {
            this.settingStates.set(1, "hdr_useless");
        }
        if (this.cameraPreview != null) {
            this.cameraPreview.adapter.refresh();
        }
    }

    final void enableHdr() {
        closeEffectPanels();
        if (isVignetteOn()) {
            disableVignette();
        }
        if (isTiltShiftOn() && !isFoodModeOn()) {
            disableTiltShift();
        }
        if (isRoundTiltShiftOn() && !isFoodModeOn()) {
            disableTiltShift();
        }
        if (this.isGridShown) {
            disableNoiseReduction();
        }
        if (isFoodModeOn() && !isFoodModeOn()) {
            disableFoodMode();
        }
        if (this.isBeautyOn) {
            setBeautyLevel(0);
        }
        if (this.countdownValue != 0) {
            this.glRender.setCountdown(0);
            this.countdownValue = 0;
        }
        if (this.isRecording) {
            restoreMainControls();
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean hdrFirstUse = prefs.getBoolean("preference_first_use_hdr", true);
        if (hdrFirstUse) {
            View dialogView = View.inflate(this, com.sytenia.s21.ultra.camera.s21camera.R.layout.dialog_tip, null);
            TextView title = (TextView) dialogView.findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.tip_title);
            TextView message = (TextView) dialogView.findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.tip_msg);
            LinearLayout okButton = (LinearLayout) dialogView.findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.tip_ok);
            title.setText(com.sytenia.s21.ultra.camera.s21camera.R.string.hdr_dialog_title);
            message.setText(com.sytenia.s21.ultra.camera.s21camera.R.string.hdr_dialog_message);
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(dialogView);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            int titleDividerId = getResources().getIdentifier("android:id/titleDivider", null, null);
            View titleDivider = dialog.findViewById(titleDividerId);
            if (titleDivider != null) {
                titleDivider.setBackgroundColor(Color.TRANSPARENT);
            }
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    dialog.dismiss();
                }
            });
            try {
                dialog.show();
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.width = Math.round(DensityUtil.dp2px(this, 330.0F));
                params.height = -2;
                params.gravity = Gravity.CENTER_VERTICAL;
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().setAttributes(params);
            } catch (Exception localException2) {
            }
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putBoolean("preference_first_use_hdr", false);
            prefsEditor.apply();
        }
        MobclickAgent.onEvent(this, "main_click_hdr");
        this.settingStates.set(1, "hdr_on");
        this.cameraPreview.adapter.refresh();
    }

    public final void resetExposureLock() {
        this.exposureLockButton.setImageResource(com.sytenia.s21.ultra.camera.s21camera.R.drawable.exposure_unlocked);
        this.exposureLockButton.setSelected(false);
        if (!this.glRender.showExposureLock) {
            this.exposureLockButton.setVisibility(View.INVISIBLE);
        }
        this.exposureSeekBar.setVisibility(View.VISIBLE);
        this.exposureIconStart.setVisibility(View.VISIBLE);
        this.exposureIconEnd.setVisibility(View.VISIBLE);
        this.cameraController.unlockExposure();
    }

    final class ViewListPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public ViewListPagerAdapter(ArrayList<View> views1) {
            this.views = views1;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            View view = this.views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(this.views.get(position));
        }

        @Override
        public final int getCount() {
            return this.views.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public final void showMessage(String message) {
        final TextView messageButton = (TextView) findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.show_message);
        messageButton.setTextSize(18.0F);
        messageButton.setText(message);
        if (this.messageAnimator != null) {
            this.messageAnimator.cancel();
        }
        messageButton.setVisibility(View.VISIBLE);
        this.messageAnimator = ObjectAnimator.ofFloat(messageButton, "alpha", 1.0F, 1.0F, 0.0F);
        this.messageAnimator.setDuration(3000L);
        this.messageAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                messageButton.setVisibility(View.GONE);
            }

            @Override
            public final void onAnimationCancel(Animator animation) {
            }

            @Override
            public final void onAnimationRepeat(Animator animation) {
            }

            @Override
            public final void onAnimationStart(Animator animation) {
            }
        });
        this.messageAnimator.start();
    }

    final class MessageTimerTask extends TimerTask {
        private MessageTimerTask() {
        }

        @Override
        public final void run() {
            if (CameraMainActivity.this.recordHandler != null) {
                CameraMainActivity.this.recordHandler.sendEmptyMessage(274);
            }
        }
    }

    final class HideHintTask extends TimerTask {
        private HideHintTask() {
        }

        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.focusHideTask != null) {
                        CameraMainActivity.this.cancelCameraAndAutoHideActions();
                        CameraMainActivity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class ActionTimerTask extends TimerTask {
        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.autoHideTask != null) {
                        CameraMainActivity.this.takePicture();
                    }
                }
            });
        }
    }

    final class DismissHintTimerTask extends TimerTask {
        private DismissHintTimerTask() {
        }

        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.focusHideTask != null) {
                        CameraMainActivity.this.cancelCameraAndAutoHideActions();
                        CameraMainActivity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class HideHintTask2 extends TimerTask {
        private HideHintTask2() {
        }

        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.focusHideTask != null) {
                        CameraMainActivity.this.cancelCameraAndAutoHideActions();
                        CameraMainActivity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class HideLabelTask extends TimerTask {
        private HideLabelTask() {
        }

        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.focusHideTask != null) {
                        CameraMainActivity.this.cancelCameraAndAutoHideActions();
                        CameraMainActivity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }
}
