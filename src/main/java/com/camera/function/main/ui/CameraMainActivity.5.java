package com.camera.function.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.SensorEventListener;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.base.common.toast.Toaster;
import com.base.common.util.MediaScanUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.camera.function.main.camera.CameraController;
import com.camera.function.main.camera.ResetPreviewTask;
import com.camera.function.main.camera.RestartPreviewTask;
import com.camera.function.main.effect.filter.model.FilterManager;
import com.camera.function.main.effect.filter.ui.adapter.EffectChangeNotifier;
import com.camera.function.main.effect.sticker.model.BurstController;
import com.camera.function.main.glessential.CameraSession;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.indicator.IndicatorState;
import com.camera.function.main.ui.module.TakePhotoButton;
import com.camera.function.main.util.ActivityHelper;
import com.camera.function.main.util.DoubleClickGuard;
import com.camera.function.main.util.ScreenUtil;
import com.camera.function.main.util.VideoRecorder;
import com.sytenia.s21.ultra.camera.s21camera.R;
import com.image.singleselector.util.DensityUtil;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity implements SensorEventListener, View.OnClickListener, View.OnTouchListener, EffectChangeNotifier.EffectListener {
    public static float aspectRatio;
    public static boolean soundEnabled = true;
    public static boolean debugMode;
    public static long frameIntervalMs = 20L;
    public static boolean firstFrameDone;
    public static boolean faceDetectEnabled;
    public ActivityHelper activityHelper;
    public FrameLayout bottomControlsLayout;
    public View bottomPanel;
    public boolean hasGalleryThumbnail;
    public boolean galleryReviewPending;
    public ImageButton settingsButton;
    public double azimuthAngle;
    public double rollAngle;
    public CircleImageView thumbnailView;
    SeekBar exposureSeekBar;
    public ImageButton timerButton;
    protected FilterManager cameraSession;
    public AnimatorSet hideAnimator;
    public AnimatorSet fadeAnimator2;
    public ImageButton stickerButton;
    TakePhotoButton shutterButton;
    public GLRender glRender;
    public ImageButton videoSpeedButton;
    FloatingCameraButton floatingCameraButton;
    ImageButton autoCollageButton;
    CollageController collageController;
    private FrameLayout collagePanel;
    public boolean cancelGalleryHide = false;
    public CameraSession cameraController;
    public boolean cameraRestartPending = false;
    public long lastCaptureTime;
    ObjectAnimator blinkAnimator;
    private AnimatorSet flashAnimator; // 屏幕闪光效果
    boolean collageEnabled;
    boolean codecSupported;
    BurstController currentSticker = null;
    private TimerTask autoHideTask;
    /**
     * 1 while a delayed capture is scheduled, 0 once it runs or the preview resumes.
     */
    private volatile int captureState = 0;
    /**
     * One Timer, with a single background thread, runs every delayed capture task.
     */
    private final Timer captureTimer = new Timer();
    int burstMode = 0;

    final class ElapsedTimerTask extends TimerTask {
        private ElapsedTimerTask() {
        }

        @Override
        public final void run() {
            // Does nothing while sleepHandler is null.
            if (sleepHandler != null) {
                sleepHandler.sendEmptyMessage(273);
            }
        }
    }

    /**
     * Pages are the View objects themselves, so isViewFromObject compares identity. A view must
     * not already have a parent when added, and the list must not be reordered while shown because
     * removal is by position.
     */
    final class ViewListPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public ViewListPagerAdapter(ArrayList<View> views) {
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
            return views.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * TimerTasks run on the Timer's background thread, so the hint is hidden on the UI thread. It
     * acts only while focusHideTask is set, so clearing that field makes an already queued run do
     * nothing.
     */
    final class FocusHintTimeoutTask extends TimerTask {
        private FocusHintTimeoutTask() {
        }

        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (focusHideTask != null) {
                        CameraMainActivity.decrementHintCounter(CameraMainActivity.this);
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Same behaviour as FocusHintTimeoutTask, including the check on focusHideTask.
     */
    final class ExposureHintTimeoutTask extends TimerTask {
        private ExposureHintTimeoutTask() {
        }

        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (focusHideTask != null) {
                        CameraMainActivity.decrementHintCounter(CameraMainActivity.this);
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class ZoomHintTimeoutTask extends TimerTask {
        private ZoomHintTimeoutTask() {
        }

        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (focusHideTask != null) {
                        CameraMainActivity.decrementHintCounter(CameraMainActivity.this);
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class FilterHintTimeoutTask extends TimerTask {
        private FilterHintTimeoutTask() {
        }

        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (focusHideTask != null) {
                        CameraMainActivity.decrementHintCounter(CameraMainActivity.this);
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class ModeHintTimeoutTask extends TimerTask {
        private ModeHintTimeoutTask() {
        }

        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (focusHideTask != null) {
                        CameraMainActivity.decrementHintCounter(CameraMainActivity.this);
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class RatioHintTimeoutTask extends TimerTask {
        private RatioHintTimeoutTask() {
        }

        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (focusHideTask != null) {
                        CameraMainActivity.decrementHintCounter(CameraMainActivity.this);
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Runs on the Timer thread and hops to the UI thread. It captures only if autoHideTask is
     * still set when the UI thread runs it.
     */
    final class ActionTimerTask extends TimerTask {
        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (autoHideTask != null) {
                        takePicture();
                    }
                }
            });
        }
    }

    //停止视频录制并恢复录制按钮图标
    final void stopVideoRecording() {
        // Only acts while recording. The end broadcast is sent before the GL recorder stops, and
        // the flag is cleared before the icons are restored.
        if (cameraRestartPending) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("end_record_video"));
            glRender.stopRecording();
            cameraRestartPending = false;
            // Screens taller than 1.8 use the s8 icon variant; the floating button always uses the
            // plain icon.
            if (aspectRatio > 1.8) {
                shutterButton.setImageResource(R.drawable.ic_record_s8);
            } else {
                shutterButton.setImageResource(R.drawable.ic_record);
            }
            floatingCameraButton.setImageResource(R.drawable.ic_record);
            enableMoreButton();
        }
    }

    //点击快门：检查存储、定时器和录音权限后拍照或录像
    final void startCapture() {
        // 防止连续点击
        if (DoubleClickGuard.isFastClick(com.blankj.utilcode.util.b.a())) {
            return;
        }
        // While soundEnabled is false the shutter does nothing.
        if (!soundEnabled) {
            return;
        }
        // A frameIntervalMs below 10 is reported as not enough storage and blocks capture.
        if (frameIntervalMs < 10L) {
            try {
                Toaster.makeText(this, "Not enough storage").show();
                return;
            } catch (Exception ignored) {
                return;
            }
        }
        // 当定时器还在运作中时,需要把定时器计时停止
        if (isTimerRunning()) {
            cancelTimer();
            try {
                Toaster.makeText(this, getResources().getString(R.string.cancelled_timer)).show();
                return;
            } catch (Exception ignored) {
                return;
            }
        }
        // 当为视频模式而录音权限未被允许,需请求录音权限
        if (IndicatorState.getState() == 1 && !PermissionUtils.isGranted("android.permission.RECORD_AUDIO")) {
            requestMicrophonePermission();
            return;
        }
        // The countdown applies only when not already recording and the timer is not disabled; a
        // zero delay captures at once.
        if (!cameraRestartPending) {
            if (!CameraApplication.timerDisabled) {
                long delay = readTimerDelay();
                if (delay != 0L) {
                    captureState = 1;
                    // lastCaptureTime holds when the delayed shot is due, e.g. now + 3000 ms for a
                    // 3 second timer.
                    lastCaptureTime = System.currentTimeMillis() + delay;
                    captureTimer.schedule(autoHideTask = new ActionTimerTask(), delay);
                    return;
                }
            }
        }
        takePicture();
    }

    //录像模式下开始/停止录制，拍照模式下拍照或连拍
    private void takePicture() {
        try {
            // Any pending delayed capture state is cleared as soon as a capture runs.
            captureState = 0;
            // With cancelGalleryHide set the shutter toggles video recording; otherwise it takes a
            // photo or a collage shot.
            if (this.cancelGalleryHide) {
                if (this.cameraRestartPending) {
                    // The recording flag is cleared before stopVideo so the state reads as stopped
                    // even if later steps fail.
                    this.cameraRestartPending = false;
                    if (this.cameraController != null) {
                        this.cameraController.stopVideo();
                        this.enableMoreButton();
                    }
                    if (this.shutterButton != null) {
                        if (aspectRatio > 1.8) {
                            this.shutterButton.setImageResource(R.drawable.ic_record_s8);
                        } else {
                            this.shutterButton.setImageResource(R.drawable.ic_record);
                        }
                    }
                    if (this.floatingCameraButton != null) {
                        this.floatingCameraButton.setImageResource(R.drawable.ic_record);
                    }
                    MobclickAgent.onEvent(this, "main_click_videostop");
                } else if (!PermissionUtils.isGranted("android.permission.RECORD_AUDIO")) {
                    this.requestMicrophonePermission();
                } else {
                    // The flag and the end icons are set before the codec check, so they are in
                    // place even when only the unsupported dialog is shown.
                    this.cameraRestartPending = true;
                    if (this.shutterButton != null) {
                        if (aspectRatio > 1.8) {
                            this.shutterButton.setImageResource(R.drawable.ic_record_end_s8);
                        } else {
                            this.shutterButton.setImageResource(R.drawable.ic_record_end);
                        }
                    }
                    if (this.floatingCameraButton != null) {
                        this.floatingCameraButton.setImageResource(R.drawable.ic_record_end);
                    }
                    if (!this.codecSupported) {
                        this.showMessageDialog(this.getString(R.string.not_support_media_codec));
                    } else {
                        if (this.glRender != null) {
                            // The save callback is assigned before startVideo so it is in place
                            // when the recording ends.
                            this.glRender.recordCallback = new VideoRecorder.PathCallback() {

                                @Override
                                public final void onVideoSaved(final String path) {
                                    // A null path means nothing was saved, so no media entry or
                                    // thumbnail update is made.
                                    if (path != null) {
                                        // The media insert and thumbnail refresh are delayed by
                                        // 500 ms and run on the main thread via the decor view.
                                        CameraMainActivity.this.getWindow().getDecorView().postDelayed(new Runnable() {

                                            @Override
                                            public final void run() {
                                                CameraMainActivity.this.galleryReviewPending = true;
                                                Context applicationContext = CameraMainActivity.this.getApplicationContext();
                                                // 将录制的视频写入媒体库
                                                try {
                                                    if (!TextUtils.isEmpty(path) && applicationContext != null) {
                                                        ContentValues values = new ContentValues(2);
                                                        String extension = MediaScanUtils.getExtension(path);
                                                        // Without an extension the MIME type falls back to
                                                        // video/mp4.
                                                        values.put("mime_type", "video/" + (TextUtils.isEmpty(extension) ? "mp4" : extension));
                                                        values.put("_data", path);
                                                        applicationContext.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                                                        new MediaScanUtils.MediaScanner(applicationContext, path);
                                                    }
                                                } catch (Exception ignored) {
                                                }
                                                CameraMainActivity.this.loadLatestThumbnail();
                                                runOnUiThread(new Runnable() {

                                                    @Override
                                                    public final void run() {
                                                        CameraMainActivity.this.findViewById(R.id.ll_video_time).setAlpha(1.0f);
                                                        if (CameraMainActivity.this.blinkAnimator != null) {
                                                            CameraMainActivity.this.blinkAnimator.cancel();
                                                        }
                                                    }
                                                });
                                            }
                                        }, 500L);
                                    }
                                }
                            };
                        }
                        if (cameraController != null) {
                            cameraController.startVideo();
                            disableMoreButton();
                        }
                    }
                }
            } else {
                hasGalleryThumbnail = true;
                if (!collageEnabled) {
                    resumePreview();
                } else if (burstMode == 0) {
                    glRender.runOnGlThread(new Runnable() {
                        @Override
                        public final void run() {
                            // Snapshot, then rotation, must run on the GL thread. The preview
                            // reset and restart follow, and their errors are swallowed so the
                            // frame is still added to the collage.
                            glRender.prepareCapture();
                            Bitmap pending = glRender.takeSnapshot();
                            Bitmap bmp = glRender.applyRotation(pending);
                            CameraController controller = cameraController.cameraController;
                            try {
                                // The immediate reset is skipped while the controller is busy,
                                // when skipPreviewReset is set, or with no activity.
                                if (!controller.isBusy && !CameraApplication.skipPreviewReset && controller.activity != null) {
                                    controller.activity.runOnUiThread(new ResetPreviewTask(controller));
                                }
                                if (controller.activity != null) {
                                    // With an activity the restart is posted 120 ms later; without
                                    // one it restarts directly on this thread.
                                    controller.activity.getWindow().getDecorView().postDelayed(new RestartPreviewTask(controller), 120L);
                                } else {
                                    controller.restart();
                                }
                            } catch (Exception ignored) {
                            }
                            collageController.addCapture(bmp);
                        }

                    });
                } else if (this.burstMode == 3) {
                    this.collageController.startCountdown(2000L);
                } else if (this.burstMode == 2) {
                    this.collageController.startCountdown(500L);
                } else if (this.burstMode == 1) {
                    this.collageController.startCountdown(125L);
                }
            }
        } catch (Exception ignored) {
            // Any error in the capture path shows a generic toast and turns off the gallery blink.
            try {
                Toaster.makeText(this, getResources().getString(R.string.error)).show();
            } catch (Exception ignored1) {
            }
            this.setGalleryBlink(false);
        }
    }


    public final void setupExposureSeekBar() {
        try {
            final CameraController controller = cameraController.cameraController;
            if (controller != null) {
                final CameraController.CameraParameters parameters = controller.getExposureRange();
                if (parameters != null) {
                    if (parameters.supported) {
                        // SeekBar progress starts at 0, so the bar is shifted by the minimum. With
                        // min -12 and max 12 the bar max is 24, exposure 0 shows as progress 12,
                        // and progress 5 sets exposure -7.
                        exposureSeekBar.setMax(parameters.max - parameters.min);
                        exposureSeekBar.setProgress(controller.getExposure() - parameters.min);
                        exposureSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public final void onProgressChanged(SeekBar bar, int progressValue, boolean fromUser) {
                                // Runs under the controller's lock and only while it is ready, so
                                // exposure is not set while the camera is not ready; a
                                // RuntimeException becomes a toast.
                                synchronized (controller) {
                                    if (controller.ready) {
                                        try {
                                            controller.setExposure(parameters.min + progressValue);
                                        } catch (RuntimeException ignored) {
                                            try {
                                                Toaster.makeText(CameraMainActivity.this, CameraMainActivity.this.getResources().getString(R.string.failed_to_adjust_exposure_compensation)).show();
                                            } catch (Exception ignored1) {
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public final void onStartTrackingTouch(SeekBar bar) {
                            }

                            @Override
                            public final void onStopTrackingTouch(SeekBar bar) {
                                int progress = bar.getProgress();
                                // The stored value is the shifted bar progress, not the exposure
                                // value, and the same number is saved under both the front and
                                // rear camera keys.
                                PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putInt("front_camera_exposure", progress).apply();
                                PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).edit().putInt("rear_camera_exposure", progress).apply();
                                onExposureChanged(CameraMainActivity.this);
                            }
                        });
                        exposureSeekBar.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public final boolean onTouch(View v, MotionEvent e) {
                                if (!glRender.previewReady) {
                                    if (CameraMainActivity.this.isZoomActive()) {
                                        clearZoomState();
                                    }
                                    resetTouchState(CameraMainActivity.this);
                                }
                                // Returning false lets the SeekBar still handle the touch after
                                // the zoom and touch state are cleared.
                                return false;
                            }
                        });
                        // Exposure is set to 0 whether or not the range is supported, after the
                        // bar has been placed at the current exposure.
                        controller.setExposure(0);
                    } else {
                        controller.setExposure(0);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    // 重启预览
    final void resumePreview() {
        captureState = 0;
        if (cameraController != null) {
            CameraController camera = cameraController.cameraController;
            if (camera != null) {
                // The screen flash panel and maximum brightness are applied only when the preview
                // is ready and screen flash is enabled, before the camera refresh.
                if (glRender != null && glRender.previewReady && CameraApplication.screenFlashEnabled) {
                    this.collagePanel.setVisibility(View.VISIBLE);
                    setMaxScreenBrightness();
                }
                camera.refresh();
            }
        }
    }

    /* { 拍照时的颜色闪屏效果 0.0F, 0.5F, 1.0F, 0.5F, 0.0F }
    屏幕从无色到黑色再恢复正常 */
    public final void flashShutterEffect() {
        if (bottomPanel != null) {
            bottomPanel.setVisibility(View.VISIBLE);
            bottomPanel.setBackgroundColor(0x80000000);
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) bottomControlsLayout
                    .getLayoutParams();
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) bottomPanel
                    .getLayoutParams();
            // The overlay copies the margins and size of the bottom controls so it covers exactly
            // that area. 0x80000000 is black at alpha 128 of 255.
            params2.topMargin = params1.topMargin;
            params2.bottomMargin = params1.bottomMargin;
            params2.width = params1.width;
            params2.height = params1.height;
            bottomPanel.setLayoutParams(params2);
        }

        // A running flash is cancelled first so quick taps do not stack animations.
        if (flashAnimator != null) {
            flashAnimator.cancel();
            flashAnimator = null;
        }

        flashAnimator = new AnimatorSet();
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(bottomPanel, "alpha", 0.0F, 0.5F, 1.0F, 0.5F, 0.0F);
        // Five alpha keyframes over 100 ms give about 25 ms per step; the overlay is hidden again
        // when the animation ends.
        flashAnimator.setDuration(100L);
        flashAnimator.play(alphaAnimator);
        flashAnimator.start();

        flashAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (bottomPanel != null) {
                    bottomPanel.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    public final void hideProgressIndicators() {
        // Posted to the UI thread so this can be called from any thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (errorRow != null) {
                    errorRow.setVisibility(View.GONE);
                }
                if (hdrLoadingView != null) {
                    hdrLoadingView.b();
                }
                if (fadeAnimator2 != null) {
                    fadeAnimator2.cancel();
                    clearHintAnimator(CameraMainActivity.this);
                }
            }
        });
    }

    //读取本地预设的拍摄定时器秒数
    private long readTimerDelay() {
        final String timeStr = PreferenceManager.getDefaultSharedPreferences(this).getString("preference_timer", "0");
        long durationMs = 0L;
        try {
            // The preference holds seconds as a string; "3" gives 3000 ms. Multiplying by 1000L
            // keeps the result a long. A value that is not a number gives 0, meaning no delay.
            durationMs = Integer.parseInt(timeStr) * 1000L;
        } catch (NumberFormatException ignored) {
        }
        return durationMs;
    }

    //隐藏底部控件，并按屏幕高宽比上移快门按钮等视图
    final void hideBottomControls() {
        // isRecording guards this method, so the controls are moved only once until the flag is
        // cleared elsewhere; it is set to true below.
        if (!this.isRecording) {
            this.cancelToast();
            this.hideCountdownLabel();
            this.clearZoomState();
            if (IndicatorState.getState() == 1 && this.speedPanel != null && this.speedPanel.getVisibility() == View.VISIBLE) {
                this.speedPanel.setVisibility(View.GONE);
            }

            // The bottom bar is swapped for the second panel, which slides back to translationY 0
            // over 250 ms.
            this.bottomBar4.setVisibility(View.INVISIBLE);
            this.bottomPanel2.setVisibility(View.VISIBLE);
            this.bottomPanel2.animate().setDuration(250L).translationY(0.0F);
            this.isRecording = true;

            if (this.cancelButton.isSelected()) {
                this.findViewById(R.id.sb_color_temperature).setVisibility(View.INVISIBLE);
            }

            this.cancelButton.setVisibility(View.INVISIBLE);
            this.beautyButton.setVisibility(View.INVISIBLE);
            this.switchCameraButton.setVisibility(View.INVISIBLE);
            this.stickerButton.setVisibility(View.INVISIBLE);
            this.thumbnailView.setVisibility(View.INVISIBLE);
            this.autoCollageButton.setVisibility(View.INVISIBLE);
            // Exposure controls are hidden only when the preview is ready and flashButton2 is
            // selected.
            if (this.glRender != null && this.glRender.previewReady && this.flashButton2 != null && this.flashButton2.isSelected()) {
                this.exposureSeekBar.setVisibility(View.INVISIBLE);
                this.exposureLockButton.setVisibility(View.INVISIBLE);
                this.exposureIconStart.setVisibility(View.INVISIBLE);
                this.exposureIconEnd.setVisibility(View.INVISIBLE);
            }
            float y;
            if (this.effectScroll != null && this.effectScroll.getVisibility() == View.VISIBLE) {
                // Offsets are picked by aspect ratio band: above 2.05, 1.9 to 2.05, 1.8 to 1.9,
                // 1.6 to 1.8, 1.52 to 1.6, and the rest. A shown navigation bar adds 10 to the
                // value (46 in the 1.8 to 1.9 band), and the visible effect strip adds 80 in every
                // band, e.g. 247 against 167. All values are negative, so the views move up.
                if (aspectRatio > 2.05) {
                    if (ScreenUtil.hasNavigationBar(this) && ScreenUtil.navigationBarShown) {
                        y = -com.blankj.utilcode.util.d.a(247.0f);
                    } else {
                        y = -com.blankj.utilcode.util.d.a(237.0f);
                    }
                } else if (aspectRatio > 1.9 && aspectRatio <= 2.05) {
                    if (ScreenUtil.hasNavigationBar(this) && ScreenUtil.navigationBarShown) {
                        y = -com.blankj.utilcode.util.d.a(237.0f);
                    } else {
                        y = -com.blankj.utilcode.util.d.a(227.0f);
                    }
                } else if (aspectRatio > 1.8) {
                    // This band checks only navigationBarShown and does not call hasNavigationBar.
                    if (ScreenUtil.navigationBarShown) {
                        y = -com.blankj.utilcode.util.d.a(238.0f);
                    } else {
                        y = -com.blankj.utilcode.util.d.a(192.0f);
                    }
                } else if (aspectRatio > 1.6) {
                    y = -com.blankj.utilcode.util.d.a(247.0f);
                } else if (aspectRatio > 1.52) {
                    y = -com.blankj.utilcode.util.d.a(255.0f);
                } else {
                    y = -com.blankj.utilcode.util.d.a(265.0f);
                }
            } else {
                if (aspectRatio > 2.05) {
                    if (ScreenUtil.hasNavigationBar(this) && ScreenUtil.navigationBarShown) {
                        y = -com.blankj.utilcode.util.d.a(167.0f);
                    } else {
                        y = -com.blankj.utilcode.util.d.a(157.0f);
                    }
                } else if (aspectRatio > 1.9 && aspectRatio <= 2.05) {
                    if (ScreenUtil.hasNavigationBar(this) && ScreenUtil.navigationBarShown) {
                        y = -com.blankj.utilcode.util.d.a(157.0f);
                    } else {
                        y = -com.blankj.utilcode.util.d.a(147.0f);
                    }
                } else if (aspectRatio > 1.8) {
                    if (ScreenUtil.navigationBarShown) {
                        y = -com.blankj.utilcode.util.d.a(158.0f);
                    } else {
                        y = -com.blankj.utilcode.util.d.a(112.0f);
                    }
                } else if (aspectRatio > 1.6) {
                    y = -com.blankj.utilcode.util.d.a(167.0f);
                } else if (aspectRatio > 1.52) {
                    y = -com.blankj.utilcode.util.d.a(175.0f);
                } else {
                    y = -com.blankj.utilcode.util.d.a(185.0f);
                }
            }
            // Cancel first so a running shutter animation does not fight the new translation;
            // shutter and progress bar share the same offset, scale and 250 ms duration.
            shutterButton.animate().cancel();
            this.shutterButton.animate().setListener(this.showAnimListener).translationY(y).scaleX(0.9f).scaleY(0.9f).setDuration(250L).start();
            this.shutterButton.setAnimating(false);
            progressBar.animate().setListener(this.showAnimListener).translationY(y).scaleX(0.9f).scaleY(0.9f).setDuration(250L).start();

            this.countdownText.animate().translationY(y).setDuration(250L).start();
            // When the back button is shown the thumbnail sits a further 50 higher. Duration 0
            // makes it jump at once instead of animating.
            if (backButton.getVisibility() == View.VISIBLE) {
                thumbnailView.animate().translationY(y - DensityUtil.dpToPx(this, 50.0f)).setDuration(0L).start();
            } else {
                thumbnailView.animate().translationY(y).setDuration(0L).start();
            }

            this.findViewById(R.id.filter_auxiliary_layout).animate().translationY(y).setDuration(0L).start();

            this.findViewById(R.id.indicator_layout).setVisibility(View.INVISIBLE);
        }
    }
}
