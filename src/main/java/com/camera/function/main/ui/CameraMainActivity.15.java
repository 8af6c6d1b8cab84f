package com.camera.function.main.ui;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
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
import com.camera.function.main.core.EffectController;
import com.camera.function.main.core.collage.item.BurstController;
import com.camera.function.main.core.collage.item.CollageLayout;
import com.camera.function.main.core.collage.item.CollageTemplate;
import com.camera.function.main.core.render.effect.base.EffectChangeNotifier;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.glessential.CameraSession;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.indicator.ModeIndicator;
import com.camera.function.main.ui.adapter.SettingsAdapter;
import com.camera.function.main.ui.module.CircleProgressBar;
import com.camera.function.main.util.CountryInfo;
import com.camera.function.main.util.ScreenUtil;
import com.sytenia.s21.ultra.camera.s21camera.R;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity implements SensorEventListener, View.OnClickListener,
        View.OnTouchListener, EffectChangeNotifier.EffectListener {

    // === Static fields ===
    public static float startX;
    public static float lastX;
    public static float screenScale;
    public static CameraMainActivity instance;
    public static boolean cameraReady;
    public static boolean isBeautyOn = true;

    // === Core components ===
    public CameraSession cameraController;
    public GLRender glRender;

    // === State ===
    FilterType currentFilter = FilterType.NONE;
    BurstController currentSticker = null;
    CollageTemplate selectedItem = null;
    CollageLayout currentOverlay = null;
    BurstController lastEffect = null;

    boolean hdrOn = false;
    boolean vignetteOn = false;
    boolean proModeOn = false;
    public boolean checkFlashSupport = false;
    public boolean isRecording = false;
    public boolean isZoomActive = false;
    public boolean reductionOn;
    boolean camera2Enabled;
    int currentModeIndex;

    FilterAdapter filterAdapter;
    public SettingsAdapter settingsAdapter;
    public EffectsPanel effectsPanel;
    EffectController effectController;
    /**
     * Slot layout relied on by the toggles: 1 HDR, 2 grid, 3 touch, 4 sound, 5 vignette, 6 tilt
     * shift, 7 reduction, 8 straighten, 9 zoom lens, 11 pro mode. The list must hold at least 12
     * entries.
     */
    List<String> settingStates;
    String appliedFilterName;
    FilterType currentFilterType;
    boolean filterActive = false;

    // === Views ===
    ImageButton moreButton;
    LinearLayout bottomBar;
    FrameLayout beautyPanel;
    FrameLayout filterPanel;
    ImageButton beautyBadge;
    FloatingCameraButton floatingShutterButton;
    ImageButton galleryButton;
    public ImageButton switchCameraButton;
    private FrameLayout previewContainer;
    RecyclerView filterList;
    RecyclerView stickerList;
    RecyclerView effectList;
    ImageButton settingsButton;
    public ImageButton filterButton;
    public ImageButton captureButton;

    // === Timer and progress ===
    private Timer hideTimer;
    private TextView countdownLabel;
    private CircleProgressBar progressBar;
    private int progressValue;

    // === Sensor ===
    private double lastPitch;
    private boolean isSensorActive;
    private final float[] gravityValues = new float[3];
    private double lastAzimuth;
    public double azimuthSnapshot;
    public double azimuthAngle;

    /**
     * Returns whatever is stored in instance, which is null until assigned.
     */
    public static CameraMainActivity getInstance() {
        return instance;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1 && 3 == requestCode) {
            // The list position is the found index plus the preset count; names are looked up at
            // position - 95 while the type uses the full position. data must carry the
            // "apply_filter" extra.
            int position = filterAdapter.indexOf(data.getStringExtra("apply_filter"))
                    + FilterAdapter.presetFilters.size();
            filterAdapter.setSelected(position);
            filterList.b_(position);
            glRender.setFilter(filterAdapter.getFilterName(position - 95), filterAdapter.getFilterType(position));
            appliedFilterName = filterAdapter.getFilterName(position - 95);
            currentFilterType = filterAdapter.getFilterType(position);
            filterActive = true;
            beautyPanel.setVisibility(View.VISIBLE);
            filterPanel.setVisibility(View.INVISIBLE);
            filterButton.setImageResource(R.drawable.selector_filter_slt);
            beautyBadge.setVisibility(View.VISIBLE);
            // The same call toggleHdr makes on its branch for any state other than "hdr_off".
            updateHdrState();
        }
    }

    /**
     * Any exception while setting up or starting the request falls back to a toast with the
     * denied-forever message; a failure showing that toast is ignored.
     */
    final void requestCameraPermissions() {
        try {
            PermissionUtils permissions = PermissionUtils.b(new String[]{android.Manifest.permission_group.CAMERA,
                    android.Manifest.permission_group.STORAGE});
            permissions.a = new PermissionUtils.b() {

                @Override
                public final void a(PermissionUtils.b.a_2 callback) {
                    callback.a();
                }
            };
            permissions.b = new PermissionUtils.a_2() {

                @Override
                public final void a(List<String> list) {
                    // A non-empty list shows a dialog when a current activity exists; an empty
                    // list finishes this activity instead.
                    if (!list.isEmpty()) {
                        Activity activity = com.blankj.utilcode.util.a_2.a();
                        if (activity != null)
                            (new android.support.v7.app.a_2.a_3(activity)).a()
                                    .a(R.string.camera_permission_denied_forever_message)
                                    .a(new com.camera.function.main.util.PermissionDialogHelper$2())
                                    .b(new com.camera.function.main.util.PermissionDialogHelper$1(activity))
                                    .b()
                                    .c().show();
                        return;
                    }
                    try {
                        // Wrapped so a failure in finish() does not escape the callback.
                        finish();
                        return;
                    } catch (Exception error) {
                        return;
                    }
                }
            };
            permissions.c = new PermissionUtils.d() {

                @Override
                public final void a(Activity activity) {
                    com.blankj.utilcode.util.l.a(activity);
                }
            };
            permissions.d();
            return;
        } catch (Exception error) {
            try {
                Toaster.makeText(this, R.string.camera_permission_denied_forever_message).show();
                return;
            } catch (Exception error1) {
                return;
            }
        }
    }

    /**
     * Unlike the camera request, no branch here finishes the activity; an empty list is ignored.
     */
    final void requestMicrophonePermission() {
        try {
            PermissionUtils permissions = PermissionUtils
                    .b(new String[]{android.Manifest.permission_group.MICROPHONE});
            permissions.a = new PermissionUtils.b() {

                @Override
                public final void a(PermissionUtils.b.a_2 callback) {
                    callback.a();
                }
            };
            permissions.b = new PermissionUtils.a_2() {

                @Override
                public final void a(List<String> list) {
                    if (!list.isEmpty()) {
                        Activity activity = com.blankj.utilcode.util.a_2.a();
                        if (activity != null)
                            (new android.support.v7.app.a_2.a_3(activity)).a()
                                    .a(R.string.microphone_permission_denied_forever_message)
                                    .a(new com.camera.function.main.util.PermissionDialogHelper$4())
                                    .b(new com.camera.function.main.util.PermissionDialogHelper$3())
                                    .b()
                                    .c().show();
                    }
                }
            };
            permissions.c = new PermissionUtils.d() {

                @Override
                public final void a(Activity activity) {
                    com.blankj.utilcode.util.l.a(activity);
                }
            };
            permissions.d();
            return;
        } catch (Exception error) {
            try {
                Toaster.makeText(this, R.string.microphone_permission_denied_forever_message).show();
                return;
            } catch (Exception error1) {
                return;
            }
        }
    }

    /**
     * Levels 10 and 15 are TRIM_MEMORY_RUNNING_LOW and TRIM_MEMORY_RUNNING_CRITICAL; other levels
     * only reach the superclass.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level == 10) {
            System.gc();
            return;
        }
        if (level == 15)
            System.gc();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        if (sleepHandler != null)
            sleepHandler.removeMessages(273);
        lastActivityTime = System.currentTimeMillis();
    }

    final void stopTimerTasks() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
        // Cancelling the timer stops further runs, but messages MessageTimerTask already sent stay
        // queued, so they are removed as well.
        if (recordHandler != null)
            recordHandler.removeMessages(274);
    }

    final void resetProgressBar() {
        progressValue = 0;
        if (progressBar != null) {
            // Duration 0 makes the scale reset immediate rather than animated. progressValue is
            // reset even when the bar does not exist.
            progressBar.animate().scaleX(1.0F).scaleY(1.0F).setDuration(0L).start();
            progressBar.setProgress(0);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    final void hideCountdownLabel() {
        if (countdownLabel != null)
            countdownLabel.setVisibility(View.GONE);
    }

    SeekBar vignetteSeekBar;
    SeekBar exposureSeekBar;
    long lastActivityTime;

    /**
     * Returns 0 when the system setting is missing.
     */
    private int getScreenBrightness() {
        ContentResolver contentResolver = getContentResolver();
        int brightness = 0;
        try {
            brightness = Settings.System.getInt(contentResolver, "screen_brightness");
        } catch (Settings.SettingNotFoundException error) {
        }
        return brightness;
    }

    private void setMaxScreenBrightness() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Overrides brightness for this window only; the system setting is left unchanged.
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        window.setAttributes(lp);
    }

    private void setScreenBrightness(int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Converts the 0..255 system scale to the window's 0..1 scale, e.g. 128 gives about 0.502.
        lp.screenBrightness = brightness / 255.0f;
        window.setAttributes(lp);
    }

    public final boolean isSeekBarShown() {
        // 0 is View.VISIBLE; a bar that was never created counts as hidden.
        if (exposureSeekBar != null)
            return exposureSeekBar.getVisibility() == 0;
        return false;
    }

    /**
     * Pages are the given views themselves, so instantiateItem returns the view and
     * isViewFromObject compares by identity. A view must have no parent when added, or addView
     * throws.
     */
    final class ViewPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public ViewPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public final int getCount() {
            // Changing the list's size requires notifyDataSetChanged.
            return views.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    final class HideHintTask extends TimerTask {

        private HideHintTask() {
        }

        @Override
        public final void run() {
            // TimerTask runs on the timer's background thread, so view changes are posted to the
            // UI thread.
            runOnUiThread(new Runnable() {

                @Override
                public final void run() {
                    // Checked when the posted runnable runs, so clearing focusHideTask before then
                    // turns this into a no-op.
                    if (focusHideTask != null) {
                        CameraMainActivity.onFocusHintTimeout(CameraMainActivity.this);
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }

    }

    /**
     * Same behaviour as HideHintTask.
     */
    final class HideLabelTask2 extends TimerTask {

        private HideLabelTask2() {
        }

        @Override
        public final void run() {
            runOnUiThread(new Runnable() {

                @Override
                public final void run() {
                    if (focusHideTask != null) {
                        CameraMainActivity.onFocusHintTimeout(CameraMainActivity.this);
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }

    }

    /**
     * Same behaviour as HideHintTask.
     */
    final class HideLabelTask extends TimerTask {

        private HideLabelTask() {
        }

        @Override
        public final void run() {
            runOnUiThread(new Runnable() {

                @Override
                public final void run() {
                    if (focusHideTask != null) {
                        CameraMainActivity.onFocusHintTimeout(CameraMainActivity.this);
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }

    }

    final class MessageTimerTask extends TimerTask {

        private MessageTimerTask() {
        }

        @Override
        public final void run() {
            // Runs on the timer thread; sending through the handler hands the work to that
            // handler's thread. A null handler drops the tick.
            if (recordHandler != null)
                recordHandler.sendEmptyMessage(274);
        }

    }

    final class ActionTimerTask extends TimerTask {

        @Override
        public final void run() {
            runOnUiThread(new Runnable() {

                @Override
                public final void run() {
                    // takePicture fires only if autoHideTask is still non-null when the posted
                    // runnable runs.
                    if (autoHideTask != null)
                        takePicture();
                }
            });
        }

    }

    public final void hideSeekBars() {
        if (exposureSeekBar != null)
            exposureSeekBar.setVisibility(View.INVISIBLE);
        if (exposureIconStart != null)
            exposureIconStart.setVisibility(View.INVISIBLE);
        if (exposureIconEnd != null)
            exposureIconEnd.setVisibility(View.INVISIBLE);
    }

    ImageView exposureIconStart;
    ImageView exposureIconEnd;

    @Override
    public void onSensorChanged(SensorEvent event) {
        // A null event leaves all sensor state unchanged.
        if (event == null)
            return;
        // Low-pass filter on the gravity vector
        for (int i = 0; i < 3; i++) {
            // Exponential low-pass with weight 0.8 on the old value and about 0.2 on the new
            // reading, so sudden changes settle over several events; from 0 a steady 9.8 gives
            // 1.96 after one event and about 3.53 after two.
            gravityValues[i] = gravityValues[i] * 0.8F + event.values[i] * 0.19999999F;
        }
        double gx = gravityValues[0];
        double gy = gravityValues[1];
        double gz = gravityValues[2];
        double magnitude = Math.sqrt(gx * gx + gy * gy + gz * gz);
        // A near-zero vector would divide by zero below, so such events skip the math and only
        // clear isSensorActive.
        if (magnitude > 1.0E-8D) {
            // asin yields -90..90 degrees; 90 means the whole filtered vector lies along -z.
            lastAzimuth = Math.asin(-gz / magnitude) * 180.0D / Math.PI;
            // Only track the rotation while the device is not held close to flat
            if (!(Math.abs(lastAzimuth) > 70.0D)) {
                isSensorActive = true;
                // atan2 yields -180..180 and negatives are shifted so lastPitch stays in 0..360;
                // gx = 9.8, gy = 0 gives -90, stored as 270.
                lastPitch = Math.atan2(-gx, gy) * 180.0D / Math.PI;
                if (lastPitch < -0.0D)
                    lastPitch += 360.0D;
                if (isSensorActive) {
                    azimuthAngle = lastPitch;
                    azimuthSnapshot = azimuthAngle;
                    // Relative to effectsPanel.referenceAngle and wrapped into -180..180: a
                    // reading of 350 against a reference of 10 gives 340, reported as -20.
                    // azimuthSnapshot keeps the absolute value, and effectsPanel must exist before
                    // sensor events arrive.
                    double diff = azimuthAngle - (double) effectsPanel.referenceAngle;
                    azimuthAngle = diff;
                    if (diff < -180.0D)
                        azimuthAngle = diff + 360.0D;
                    else if (diff > 180.0D)
                        azimuthAngle = diff - 360.0D;
                }
                return;
            }
        }
        // Reached both for a near-zero vector and for a tilt beyond 70 degrees; azimuthAngle keeps
        // its last value.
        isSensorActive = false;
    }

    /**
     * Only an exact "CN" sets isChinaRegion; a null country stores "CN" but leaves isChinaRegion
     * as it was. An exception leaves both fields unchanged.
     */
    static void detectCountry() {
        try {
            String country = Locale.getDefault().getCountry();
            if (country != null) {
                CountryInfo.countryCode = country;
                if (country.equals("CN")) {
                    CountryInfo.isChinaRegion = true;
                    return;
                }
                CountryInfo.isChinaRegion = false;
                return;
            }
            CountryInfo.countryCode = "CN";
        } catch (Exception error) {
        }
    }

    /**
     * Runs once per preference store: the flag defaults to true and is cleared after the event is
     * sent.
     */
    static void reportCamera2Support(CameraMainActivity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        if (prefs.getBoolean("preference_send_support_camera_api_info", true)) {
            boolean supported = activity.isCamera2Supported();
            SharedPreferences.Editor editor = prefs.edit();
            if (supported)
                MobclickAgent.onEvent(activity, "is_support_camera2_para", "yes");
            else
                MobclickAgent.onEvent(activity, "is_support_camera2_para", "no");
            editor.putBoolean("preference_send_support_camera_api_info", false);
            editor.apply();
        }
    }

    /**
     * Does nothing while recording or while color temperature is on. Otherwise an unsupported
     * camera gets a toast and, when cameraController exists, an analytics event with SDK level,
     * camera2Enabled and supportsHdr.
     */
    static void toggleHdr(CameraMainActivity activity) {
        if (!activity.isRecording && activity.isHdrSupported() && !activity.isColorTemperatureOn()) {
            if (activity.settingStates.get(1).equals("hdr_off")) {
                activity.enableHdr();
                // hdrOn is only updated in mode 2.
                if (ModeIndicator.getMode() == 2)
                    activity.hdrOn = true;
            } else {
                activity.updateHdrState();
                if (ModeIndicator.getMode() == 2)
                    activity.hdrOn = false;
            }
        } else if (!activity.isColorTemperatureOn() && !activity.isRecording) {
            try {
                Toaster.makeText(activity, activity.getResources().getString(R.string.not_support_hdr)).show();
            } catch (Exception error) {
            }
            if (activity.cameraController != null)
                MobclickAgent.onEvent(activity, "hdr_error_para",
                        Build.VERSION.SDK_INT + "," + activity.camera2Enabled + ","
                                + activity.cameraController.supportsHdr);
        }
    }

    static void toggleGrid(CameraMainActivity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = prefs.edit();
        String grid = prefs.getString("preference_grid", "preference_grid_none");
        // Only the two known values flip; any other stored value is written back unchanged.
        if (grid.equals("preference_grid_none")) {
            MobclickAgent.onEvent(activity, "main_click_grid_9");
            grid = "preference_grid_3x3";
        } else if (grid.equals("preference_grid_3x3")) {
            MobclickAgent.onEvent(activity, "main_click_grid_none");
            grid = "preference_grid_none";
        }
        editor.putString("preference_grid", grid);
        editor.apply();
        // Strip the "preference_" prefix for the setting state
        activity.settingStates.set(2, grid.substring(11));
        activity.settingsAdapter.observable.notifyChanged();
    }

    /**
     * Touch shot state lives only in settingStates and is not persisted.
     */
    static void toggleTouchShot(CameraMainActivity activity) {
        if (activity.settingStates.get(3).equals("touch_off")) {
            MobclickAgent.onEvent(activity, "main_click_touch_on");
            activity.settingStates.set(3, "touch_on");
        } else {
            activity.settingStates.set(3, "touch_off");
            MobclickAgent.onEvent(activity, "main_click_touch_off");
        }
        activity.settingsAdapter.observable.notifyChanged();
    }

    static void toggleShutterSound(CameraMainActivity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = prefs.edit();
        // The label is set to the opposite of the stored value and the preference is then
        // inverted, so both agree; a missing preference counts as off.
        boolean soundOn = prefs.getBoolean("preference_shutter_sound", false);
        if (soundOn) {
            activity.settingStates.set(4, "sound_off");
            MobclickAgent.onEvent(activity, "main_click_sound_off");
        } else {
            activity.settingStates.set(4, "sound_on");
            MobclickAgent.onEvent(activity, "main_click_sound_on");
        }
        activity.settingsAdapter.observable.notifyChanged();
        editor.putBoolean("preference_shutter_sound", !soundOn);
        editor.apply();
    }

    static void toggleVignette(CameraMainActivity activity) {
        if (activity.settingStates.get(5).equals("vignette_off")) {
            MobclickAgent.onEvent(activity, "main_click_vignette");
            // Calls updateHdrState when HDR is on, as toggleHdr does on its off branch, before
            // vignette is enabled.
            if (activity.isHdrOn())
                activity.updateHdrState();
            activity.settingStates.set(5, "vignette_on");
            activity.glRender.setVignetteEnabled(true);
            // The slider is hidden in mode 2 and shown otherwise; its progress is reset to 5 on
            // every enable.
            if (ModeIndicator.getMode() == 2) {
                if (activity.vignetteSeekBar != null)
                    activity.vignetteSeekBar.setVisibility(View.GONE);
            } else if (activity.vignetteSeekBar != null) {
                activity.vignetteSeekBar.setVisibility(View.VISIBLE);
            }
            if (activity.vignetteSeekBar != null)
                activity.vignetteSeekBar.setProgress(5);
            activity.settingsAdapter.observable.notifyChanged();
            if (ModeIndicator.getMode() == 2)
                activity.vignetteOn = true;
        } else {
            activity.closeVignette();
            if (ModeIndicator.getMode() == 2)
                activity.vignetteOn = false;
        }
    }

    static void toggleTiltShift(CameraMainActivity activity) {
        // Three-state cycle: tilt_shift_off goes through openTiltShift, tilt_shift_on becomes
        // tilt_line_shift with radial off and linear on, and any other state closes tilt shift.
        if (activity.settingStates.get(6).equals("tilt_shift_off")) {
            MobclickAgent.onEvent(activity, "main_click_tiltshift");
            activity.openTiltShift();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            if (prefs.getBoolean("preference_first_open_tilt_shift", true)) {
                // Show the tilt-shift hint once, a quarter of the screen height above the bottom
                try {
                    int screenHeight = ScreenUtil.getScreenHeight();
                    Toaster toast = Toaster.makeText(activity, "");
                    toast.setView(View.inflate(activity, R.layout.toast_view, null));
                    toast.setDuration(0);
                    // The offset is a quarter of the screen height, e.g. 600 px on a 2400 px
                    // screen.
                    toast.setGravity(80, 0, screenHeight / 4);
                    toast.show();
                } catch (Exception error) {
                }
                // The flag is cleared even if showing the hint threw, so the hint is tried only
                // once.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("preference_first_open_tilt_shift", false);
                editor.apply();
            }
            activity.closeSubPanels();
            activity.filterPanel.setVisibility(View.INVISIBLE);
            activity.beautyPanel.setVisibility(View.INVISIBLE);
            activity.beautyBadge.setVisibility(View.INVISIBLE);
        } else if (activity.settingStates.get(6).equals("tilt_shift_on")) {
            MobclickAgent.onEvent(activity, "main_click_landscape_blur");
            activity.cameraController.setRadialTiltShift(false);
            if (activity.isColorTemperatureOn()) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                editor.putBoolean("preference_color_temperature_tilt_shift", true);
                editor.apply();
            }
            if (activity.isHdrOn())
                activity.updateHdrState();
            if (activity.reductionOn)
                activity.disableReduction();
            activity.settingStates.set(6, "tilt_line_shift");
            activity.cameraController.setLinearTiltShift(true);
            activity.closeSubPanels();
            activity.filterPanel.setVisibility(View.INVISIBLE);
            activity.beautyPanel.setVisibility(View.INVISIBLE);
            activity.beautyBadge.setVisibility(View.INVISIBLE);
        } else {
            activity.closeTiltShift();
            // Restarts only when effectController exists and its state is 0.
            if (activity.effectController != null && activity.effectController.state == 0)
                activity.effectController.restart();
        }
        activity.settingsAdapter.observable.notifyChanged();
    }

    static void toggleReduction(CameraMainActivity activity) {
        if (activity.settingStates.get(7).equals("reduction_off")) {
            activity.enableReduction();
            return;
        }
        // Any state other than "reduction_off" disables.
        activity.disableReduction();
    }

    static void toggleStraighten(CameraMainActivity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = prefs.edit();
        boolean straightenOn = prefs.getBoolean("preference_straighten", false);
        if (straightenOn) {
            activity.settingStates.set(8, "straighten_off");
            MobclickAgent.onEvent(activity, "main_click_straighten_off");
        } else {
            activity.settingStates.set(8, "straighten_on");
            MobclickAgent.onEvent(activity, "main_click_straighten_on");
        }
        activity.settingsAdapter.observable.notifyChanged();
        editor.putBoolean("preference_straighten", !straightenOn);
        editor.apply();
    }

    static void toggleZoomLens(CameraMainActivity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = prefs.edit();
        boolean zoomLensOn = prefs.getBoolean("preference_photo_zoom_lens", false);
        if (zoomLensOn) {
            activity.settingStates.set(9, "zoom_lens_off");
            MobclickAgent.onEvent(activity, "main_click_zoom_lens_off");
        } else {
            activity.settingStates.set(9, "zoom_lens_on");
            MobclickAgent.onEvent(activity, "main_click_zoom_lens_on");
            // refreshZoom only when turning the lens on, and only while zoom is active.
            if (activity.isZoomActive)
                activity.refreshZoom();
        }
        activity.settingsAdapter.observable.notifyChanged();
        editor.putBoolean("preference_photo_zoom_lens", !zoomLensOn);
        editor.apply();
        // Runs after apply(), whose in-memory update is immediate, so reads of the preference see
        // the new value.
        activity.applyZoomLens();
    }

    static void toggleProMode(CameraMainActivity activity) {
        if (activity.settingStates.get(11).equals("pro_off")) {
            activity.openProMode();
            activity.proModeOn = true;
            return;
        }
        // Any state other than "pro_off" closes pro mode.
        activity.closeProMode();
        if (activity.proModeOn)
            activity.proModeOn = false;
    }

    static void enableSettingsButton(CameraMainActivity activity) {
        if (activity.settingsButton != null)
            activity.settingsButton.setClickable(true);
        activity.refreshSettingsPanel();
    }

    static void updateFlashLayoutVisibility(CameraMainActivity activity) {
        try {
            // Flash controls show when neither color temperature nor checkFlashSupport is set;
            // otherwise they are hidden only for the front camera. Any exception, such as a
            // missing flash_layout, is ignored.
            if (!activity.isColorTemperatureOn() && !activity.checkFlashSupport) {
                activity.findViewById(R.id.flash_layout).setVisibility(View.VISIBLE);
                return;
            }
            if (activity.glRender.isFrontCamera) {
                activity.findViewById(R.id.flash_layout).setVisibility(View.GONE);
                return;
            }
            activity.findViewById(R.id.flash_layout).setVisibility(View.VISIBLE);
        } catch (Exception error) {
        }
    }

}
