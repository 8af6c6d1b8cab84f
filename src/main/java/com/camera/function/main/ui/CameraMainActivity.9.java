package com.camera.function.main.ui;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.common.toast.Toaster;
import com.blankj.utilcode.util.PermissionUtils;
import com.camera.function.main.effect.BeautyManager;
import com.camera.function.main.effect.BlurManager;
import com.camera.function.main.effect.DistortManager;
import com.camera.function.main.effect.EffectManager;
import com.camera.function.main.effect.ExposureHelper;
import com.camera.function.main.effect.FocusHelper;
import com.camera.function.main.effect.FourthStickerPanelController;
import com.camera.function.main.effect.GlassesEffectAdapter;
import com.camera.function.main.effect.gl.core.engine.EffectChangeNotifier;
import com.camera.function.main.effect.render.config.BurstController;
import com.camera.function.main.effect.render.config.CollageLayout;
import com.camera.function.main.effect.render.config.CollageTemplate;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.glessential.CameraSession;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.indicator.IndicatorState;
import com.camera.function.main.indicator.IndicatorView;
import com.camera.function.main.ui.module.TakePhotoButton;
import com.camera.function.main.util.ActivityHelper;
import com.camera.function.main.util.DoubleClickGuard;
import com.sytenia.s21.ultra.camera.s21camera.R;
import com.image.singleselector.entry.Image;
import com.image.singleselector.view.CustomViewPager;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.TimerTask;

/**
 * Screen host for capture, gallery thumbnail, beauty, filter and sticker controls. The static
 * flags below belong to the class, so every instance of this activity sees and changes the same
 * values.
 */
public class CameraMainActivity extends AppCompatActivity implements SensorEventListener, View.OnClickListener, View.OnTouchListener, EffectChangeNotifier.EffectListener {

    public static float aspectRatio;

    public static boolean isCapturing;
    public static boolean faceDetectEnabled;
    public static boolean cameraReady;
    public static boolean debugMode;

    public ActivityHelper helper;

    //多媒体渲染器
    public GLRender glRender;

    public boolean hasGalleryThumbnail;

    boolean collageEnabled;

    public boolean isGridShown;

    public double zoomLevel;

    ImageButton ratioButton, moreButton;

    //美颜底部面板
    FrameLayout beautyPanel, filterPanel;

    ImageButton beautyBadge;//美颜级别等标识
    int beautyLevel;//美颜级别

    FloatingCameraButton floatingCameraButton;

    private ValueAnimator fadeAnimator;

    public ImageButton videoSpeedButton;

    private FrameLayout bottomPanel;

    ScrollView effectScroll;

    TakePhotoButton shutterButton;

    private AudioManager audioManager;

    FilterAdapter filterAdapter;

    private EffectManager captureHelper;
    BeautyManager beautyManager;
    GlassesEffectAdapter colorAdapter;
    FourthStickerPanelController colorController;
    FocusHelper exposureController;
    ExposureHelper exposureHelper;
    BlurManager blurEffect;
    DistortManager distortEffect;

    LinearLayout helpPanel;

    private FrameLayout collagePanel;//拍集

    IndicatorView indicatorView;

    private Toaster permissionChecker;

    boolean foodModePending;

    String appliedFilterName;
    FilterType currentFilterType;

    private ImageView beautyIcon;
    private TextView beautyLabel;//美颜文本

    CustomViewPager modePager;

    //相机控制器
    public CameraSession cameraController;

    public CircleImageView thumbnailView;

    public ImageButton filterButton;
    public ImageButton beautyButton;
    public ImageButton stickerButton;

    public EffectsPanel effectsPanel;

    BurstController currentSticker = null;
    CollageLayout currentOverlay = null;
    CollageTemplate selectedItem = null;

    //显示前景效果
    BurstController lastEffect = null;

    //是否正在录制视频
    public boolean isRecording = false;

    boolean isFirstLaunch = true;

    public boolean beautyActive = false;

    boolean filterActive = false;//过滤器是否激活
    boolean beautyActive2 = false;//美颜是否激活

    private double lastTouchX = 0.0;
    private double lastTouchY = 0.0;

    boolean awaitingSave = false;

    boolean galleryEnabled = true;

    boolean exitingApp = false;

    boolean processingImage = false;

    // Posts the countdown runnable when message 0 arrives
    Handler countdownHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 0) {
                countdownHandler.post(countdownRunnable);
            }
        }
    };

    boolean smoothSelected = true;

    boolean beautyChanging = false;//美颜是否改变
    boolean beautyFlag = false;
    boolean beautyDirty = false;

    /**
     * Pages are fixed View objects from the list, so they are attached and detached on demand and
     * never inflated again. instantiateItem returns the view itself, which is why isViewFromObject
     * can compare by identity.
     */
    final class ViewListPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public ViewListPagerAdapter(ArrayList<View> views) {
            this.views = views;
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

    final class HideLabelTask extends TimerTask {

        private HideLabelTask() {}

        HideLabelTask(byte unused) {
            this();
        }

        @Override
        public final void run() {
            // TimerTask.run executes on the timer's thread, so view work is moved to the UI
            // thread. The check happens there, so a focusHideTask that has been set to null by
            // then turns this run into a no-op.
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (focusHideTask != null) {
                        hideHintText(CameraMainActivity.this);
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class HideHintTask extends TimerTask {

        private HideHintTask() {}

        HideHintTask(byte unused) {
            this();
        }

        @Override
        public final void run() {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (focusHideTask != null) {
                        hideHintText(CameraMainActivity.this);
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    final class ActionTimerTask extends TimerTask {
        @Override
        public final void run() {
            // The capture only goes ahead if autoHideTask is still set by the time this reaches
            // the UI thread.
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

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        // Back closes the topmost overlay first: collage background, then help panel, then the
        // "more" menu or main controls while recording. It leaves mode 2 before it ever exits.
        // While the preference fragment is showing, nothing here runs and super handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回按钮处理
            CameraPreferenceFragment f = (CameraPreferenceFragment) getFragmentManager().findFragmentByTag("PREFERENCE_FRAGMENT");

            View view = findViewById(R.id.rl_collage_bg);
            if (f == null) {
                //录像过程中
                if (isRecording) {
                    //拼图
                    if (view.getVisibility() == View.VISIBLE) {
                        view.setVisibility(View.GONE);
                    } else if (helpPanel.getVisibility() == View.VISIBLE) {
                        //帮助面板
                        helpPanel.setVisibility(View.GONE);
                    } else if (moreButton.isSelected()) {
                        //更多
                        hideMoreMenu();
                    } else {
                        restoreMainControls();
                    }
                } else if (view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                } else if (helpPanel.getVisibility() == View.VISIBLE) {
                    helpPanel.setVisibility(View.GONE);
                } else if (IndicatorState.getState() == 2) {
                    foodModePending = false;
                    resetCameraState();
                    indicatorView.setActive(true);
                } else {
                    // Exit path: close the camera, then save what the next launch needs. That
                    // means the ratio flags (only for mode 0), the mode index, and the night-scene
                    // options set back to off/auto. The rear exposure value is dropped.
                    exitingApp = true;
                    closeCamera();
                    PreferenceManager.getDefaultSharedPreferences(this).edit().remove("rear_camera_exposure").apply();
                    if (IndicatorState.getState() == 0) {
                        if (faceDetectEnabled) {
                            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_ratio_fs_when_exit_app", true).apply();
                        } else if (isCapturing) {
                            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_ratio_square_when_exit_app", true).apply();
                        }
                    }
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("indicator_select_index_when_finish", IndicatorState.getState()).apply();
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putString("preference_photo_night_scene_iso_value", "auto").apply();
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("preference_photo_night_scene", false).apply();
                    if (CameraApplication.cameraResetPending || CameraApplication.previewResetPending) {
                        CameraApplication.cameraResetPending = false;
                        CameraApplication.previewResetPending = false;
                        stopTimerTasks();
                        resetProgressBar();
                        enableMoreButton();
                        if (this.cameraController != null) {
                            this.cameraController.release();
                            enableMoreButton();
                        }
                    }
                    // Returns true without calling finish. The home page is started only if
                    // something resolves the intent, and any failure to launch is swallowed.
                    try {
                        Intent intent = new Intent(this, CameraHomePageActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (getPackageManager().resolveActivity(intent, 0) != null) {
                            startActivity(intent);
                            overridePendingTransition(androidx.appcompat.R.anim.btn_checkbox_to_checked_icon_null_animation, 0);
                        }
                    } catch (Exception e) { }
                }
                return true;
            }
        } else {
            //下面是音量键处理
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                // Both "take pictures" and "record video" call startCapture. The key is consumed
                // in every case, so the stream volume only changes with "volume_system_volume".
                String value = PreferenceManager.getDefaultSharedPreferences(this).getString("preference_volume", "volume_take_pictures");
                if (value != null) {
                    if (value.equals("volume_take_pictures")) {
                        startCapture();
                    } else if (value.equals("volume_record_video")) {
                        startCapture();
                    } else if (value.equals("volume_zoom")) {
                        // Each direction keeps its own running total and clears the other one.
                        // After switching direction, the first press therefore starts again from
                        // ±0.01. Three down presses send -0.01, -0.02, -0.03 to setZoom.
                        this.lastTouchY -= 0.01;
                        this.lastTouchX = 0;
                        this.cameraController.zoomController.setZoom(this.lastTouchY);
                        showMessage("x " + DoubleClickGuard.formatZoom(this.cameraController.getZoom()));
                    } else if (value.equals("volume_system_volume")) {
                        // STREAM_SYSTEM is lowered one step with the system volume UI shown. If
                        // the platform refuses the change with a SecurityException, an error toast
                        // is shown instead.
                        try {
                            this.audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, -1, AudioManager.FLAG_SHOW_UI);
                        } catch (SecurityException e) {
                            try {
                                Toaster.makeText(this, getResources().getString(R.string.error)).show();
                            } catch (Exception e2) {
                            }
                        }
                    }
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                String value = PreferenceManager.getDefaultSharedPreferences(this).getString("preference_volume", "volume_take_pictures");
                if (value != null) {
                    if (value.equals("volume_take_pictures")) {
                        startCapture();
                    } else if (value.equals("volume_record_video")) {
                        startCapture();
                    } else if (value.equals("volume_zoom")) {
                        this.lastTouchX += 0.01;
                        this.lastTouchY = 0;
                        this.cameraController.zoomController.setZoom(this.lastTouchX);
                        showMessage("x " + DoubleClickGuard.formatZoom(this.cameraController.getZoom()));
                    } else if (value.equals("volume_system_volume")) {
                        try {
                            this.audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, 1, AudioManager.FLAG_SHOW_UI);
                        } catch (SecurityException e3) {
                            try {
                                Toaster.makeText(this, getResources().getString(R.string.error)).show();
                            } catch (Exception e4) {
                            }
                        }
                    }
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    final void cancelPermissionChecker() {
        if (permissionChecker != null) {
            permissionChecker.cancel();
        }
    }

    // Loads the newest image or video from the media store and shows it as the gallery thumbnail
    public final void loadLatestThumbnail() {
        // The media query and decode run on the AsyncTask background thread, and the result is
        // applied on the UI thread. Both outcomes stop the blink, clear helper.pendingTask and end
        // with finishThumbnailLoad.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected final Bitmap doInBackground(Void... params) {
                return loadThumbnail();
            }

            @Override
            protected final void onPostExecute(Bitmap bitmap) {
                if (helper != null) {
                    helper.pendingTask = null;
                }
                if (bitmap != null) {
                    showGalleryThumbnail(bitmap);
                    setGalleryBlink(false);
                } else {
                    clearThumbnail(CameraMainActivity.this);
                    setGalleryBlink(false);
                }
                finishThumbnailLoad(CameraMainActivity.this);
            }

            private Bitmap loadThumbnail() {
                // Without read permission the thumbnail is treated as missing, and onPostExecute
                // clears it.
                if (!PermissionUtils.isGranted(
                        "android.permission.READ_EXTERNAL_STORAGE")) {
                    return null;
                }
                try {
                    ContentResolver cr = getContentResolver();
                    Cursor imageCursor = cr.query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{
                                    MediaStore.Images.Media.DATA,
                                    MediaStore.Images.Media.DISPLAY_NAME,
                                    MediaStore.Images.Media.DATE_ADDED,
                                    MediaStore.Images.Media._ID
                            },
                            null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
                    // Images and videos go into one list. Images carry a duration of 0, and videos
                    // their DURATION value.
                    ArrayList<Image> imageList = new ArrayList<>();
                    if (imageCursor != null) {
                        while (imageCursor.moveToNext()) {
                            String path = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                            String name = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                            long addTime = imageCursor.getLong(imageCursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                            imageList.add(new Image(path, addTime, name, 0L));
                        }
                        imageCursor.close();
                    }
                    Cursor videoCursor = cr.query(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            new String[]{
                                    MediaStore.Video.Media.DATA,
                                    MediaStore.Video.Media.DISPLAY_NAME,
                                    MediaStore.Video.Media.DATE_ADDED,
                                    MediaStore.Video.Media._ID,
                                    MediaStore.Video.Media.DURATION
                            },
                            null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
                    if (videoCursor != null) {
                        while (videoCursor.moveToNext()) {
                            String path = videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DATA));
                            String name = videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                            long addTime = videoCursor.getLong(videoCursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
                            long duration = videoCursor.getLong(videoCursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                            imageList.add(new Image(path, addTime, name, duration));
                        }
                        videoCursor.close();
                    }
                    // The Image instance serves as the comparator. Reversing the sorted list puts
                    // the last element of that order at index 0, which is the one shown.
                    Collections.sort(imageList, new Image());
                    Collections.reverse(imageList);
                    if (imageList.size() <= 0) {
                        return null;
                    } else {
                        String path = imageList.get(0).path;
                        if (isStillImage(path)) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // Decodes at a quarter of the width and height. A 4000x3000 photo
                            // becomes 1000x750, which is 1/16 of the pixels.
                            options.inSampleSize = 4;
                            return applyExifRotation(BitmapFactory.decodeFile(path, options), path);
                        } else {
                            // Fallback chain for videos: a MICRO_KIND thumbnail first, then the
                            // nearest sync frame to 1,000,000 µs (1 s). If both fail, the whole
                            // chain is retried once after 500 ms. Sleeping here only blocks the
                            // background thread.
                            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MICRO_KIND);
                            if (bitmap == null) {
                                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                retriever.setDataSource(path);
                                bitmap = retriever.getFrameAtTime(1000000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                            }
                            if (bitmap == null) {
                                Thread.sleep(500L);
                                bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MICRO_KIND);
                                if (bitmap == null) {
                                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                    retriever.setDataSource(path);
                                    bitmap = retriever.getFrameAtTime(1000000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                }
                            }
                            return bitmap;
                        }
                    }
                } catch (Exception e) {
                    return null;
                } catch (OutOfMemoryError e) {
                    return null;
                }
            }
        }.execute(new Void[0]);
    }

    /**
     * Only the 90, 180 and 270 orientations rotate the bitmap; every other EXIF value returns it
     * unchanged. If reading EXIF or rotating throws, the input is returned as is, and a null input
     * comes back null.
     */
    private static Bitmap applyExifRotation(Bitmap bitmap, String filePath) {
        try {
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            int degrees;
            boolean rotate;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    rotate = true;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    rotate = true;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    rotate = true;
                    break;
                default:
                    degrees = 0;
                    rotate = false;
                    break;
            }
            if (rotate) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                Bitmap rotated = Bitmap.createBitmap(
                        bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                        matrix, true);
                // createBitmap can return the same object. The source is recycled only when a new
                // bitmap was actually made, so the returned bitmap stays usable.
                if (rotated != bitmap) {
                    bitmap.recycle();
                }
                return rotated;
            }
        } catch (Exception e) {
        }
        return bitmap;
    }

    public final void showGalleryThumbnail(Bitmap bitmap) {
        if (glRender != null && glRender.frontCamera && CameraApplication.thumbnailReady) {
            collagePanel.setVisibility(View.GONE);
            setScreenBrightness(getScreenBrightness());
        }
        ((CircleImageView) findViewById(R.id.civ_gallery)).setImageBitmap(bitmap);
        refreshThumbnailLayout();
        // After a thumbnail is shown, hasGalleryThumbnail is false, which blocks showReviewPicture
        // until it is set again.
        hasGalleryThumbnail = false;

        if (!awaitingSave) {
            return;
        }
        // The countdown message is sent only while awaitingSave is set. It comes after 100 ms when
        // a watermark, a save, beauty, a filter or a sticker is active, and after 350 ms
        // otherwise.
        boolean shouldDelay = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_photo_watermark", false)
                || isSaving() || beautyActive2 || filterActive || beautyActive;

        if (shouldDelay) {
            countdownHandler.sendEmptyMessageDelayed(0, 100L);
        } else {
            countdownHandler.sendEmptyMessageDelayed(0, 350L);
        }
    }

    // 显示图片模式
    public final void showReviewPicture(String filePath) {
        // The review screen opens only if review pictures or collage is on, no save is pending, a
        // thumbnail is flagged, and the third-party-photo flag is off. The effects panel rotation
        // is passed along so the picture is shown upright.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_review_pictures", false) && !collageEnabled) {
            return;
        }
        if (this.awaitingSave) {
            return;
        }
        if (this.hasGalleryThumbnail) {
            if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("deal_with_third_party_camera_photo", false)) {
                int rotation = this.effectsPanel.rotation;
                Intent intent = new Intent(this, CameraShowPictureActivity.class);
                intent.putExtra("saved_image_file", filePath);
                intent.putExtra("saved_image_rotation", rotation);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(androidx.appcompat.R.anim.btn_checkbox_to_unchecked_box_inner_merged_animation, 0);
            }
        }
    }

    // Pulses the gallery thumbnail while blink is on
    public final void setGalleryBlink(final boolean blink) {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                final CircleImageView thumbnailImage = (CircleImageView) findViewById(R.id.civ_gallery);
                // While blinking, the gallery is disabled, and a white MULTIPLY tint moves between
                // alpha 200 and 63. Each half-cycle takes 500 ms and reverses, so one full pulse
                // lasts 1 s. The animator is built once and reused on later calls.
                if (blink) {
                    galleryEnabled = false;
                    if (fadeAnimator == null) {
                        fadeAnimator = ValueAnimator.ofInt(Color.argb(200, 255, 255, 255), Color.argb(63, 255, 255, 255));
                        fadeAnimator.setEvaluator(new ArgbEvaluator());
                        fadeAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        fadeAnimator.setRepeatMode(ValueAnimator.REVERSE);
                        fadeAnimator.setDuration(500L);
                    }
                    fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public final void onAnimationUpdate(ValueAnimator animator) {
                            thumbnailImage.setColorFilter(((Integer) animator.getAnimatedValue()).intValue(), PorterDuff.Mode.MULTIPLY);
                        }
                    });
                    fadeAnimator.start();
                } else if (fadeAnimator != null) {
                    galleryEnabled = true;
                    fadeAnimator.cancel();
                }
                // Clears the tint in both branches. While the animator runs, its updates put the
                // tint back.
                thumbnailImage.setColorFilter(null);
            }
        });
    }

    // Picks the beauty preset for the current mode and camera
    public final void updateBeautyForCurrentMode() {
        // Preset codes: 10005 ends with level 0 (beauty off). 10003 uses the stored rear level and
        // 10002 the stored front level. While capture is locked, beauty is switched off and the
        // badge hidden.
        if (isCaptureLocked()) {
            applyBeautyPreset(10005);
            if (beautyBadge != null) {
                beautyBadge.setVisibility(View.INVISIBLE);
                return;
            }
        } else if (glRender != null) {
            // On the rear camera, beauty follows the stored rear level only when neither a sticker
            // nor a filter is active; otherwise it is off.
            if (!glRender.frontCamera) {
                isFirstLaunch = true;
                if (!beautyActive && !filterActive) {
                    applyBeautyPreset(10003);
                    return;
                }
                applyBeautyPreset(10005);
                return;
            }
            // On the front camera, devices below API 21 with under 2048 MB of RAM use the rear
            // level rather than the front one.
            if (Build.VERSION.SDK_INT < 21 && CameraApplication.totalRamMb < 2048L) {
                applyBeautyPreset(10003);
                return;
            }
            applyBeautyPreset(10002);
        }
    }

    public final void applyBeautyPreset(int preset) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Unknown codes, including 10005, fall through to level 0. 10004 gives 3 only on the front
        // camera and 0 on the rear. The stored front level defaults to 3 and the rear level to 0.
        int level = 0;
        int rearLevel = prefs.getInt("preference_rear_beauty_level", 0);
        int frontLevel = prefs.getInt("preference_front_beauty_level", 3);
        switch (preset) {
            case 10001:
            case 10003:
                level = rearLevel;
                break;
            case 10002:
                level = frontLevel;
                break;
            case 10004:
                if (glRender != null && glRender.frontCamera) {
                    level = 3;
                }
                break;
            default:
                break;
        }
        setBeautyLevel(level);
    }

    public final void setBeautyLevel(int level) {
        // Every call resets these flags first, so the smoothSelected branches below always take
        // the "selected" path.
        smoothSelected = true;
        beautyChanging = false;
        beautyFlag = false;
        beautyDirty = false;
        // Level 0 switches beauty off. The badge is hidden only if no filter or sticker still
        // needs it.
        if (level == 0) {
            beautyActive2 = false;
            if (beautyButton != null) {
                beautyButton.setImageResource(R.drawable.selector_beauty);
            }
            if (!filterActive && !beautyActive && beautyBadge != null) {
                beautyBadge.setVisibility(View.INVISIBLE);
            }
            this.beautyLevel = 0;
            if (smoothSelected) {
                beautyIcon.setImageResource(R.drawable.ic_beauty_smooth_sel);
                beautyLabel.setTextColor(getResources().getColor(com.intuit.sdp.R.dimen._296sdp));
            } else {
                beautyIcon.setImageResource(R.drawable.ic_beauty_smooth);
                beautyLabel.setTextColor(-1);
            }
        } else {
            beautyActive2 = true;
            if (beautyButton != null) {
                beautyButton.setImageResource(R.drawable.selector_beauty_slt);
            }
            if (beautyBadge != null) {
                beautyBadge.setVisibility(View.VISIBLE);
            }
            updateHdrState();
            this.beautyLevel = level;
            if (smoothSelected) {
                beautyIcon.setImageResource(R.drawable.ic_beauty_smooth_sel);
                beautyLabel.setTextColor(getResources().getColor(com.intuit.sdp.R.dimen._296sdp));
            }
        }
        refreshBeautySelection();
        modePager.setCurrentItem(0);
        // The level is applied and saved only when a renderer exists. It is stored under the front
        // or rear key according to the active camera, so the two cameras keep separate levels.
        if (glRender != null) {
            glRender.setBeautyLevel(this, level);
            if (glRender.frontCamera) {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_front_beauty_level", level).apply();
                return;
            }
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("preference_rear_beauty_level", level).apply();
        }
    }

    public final void clearFilter() {
        // Needs filterAdapter and glRender to be non-null. The list selection is moved to position
        // 1 and refreshed before the renderer is set to FilterType.NONE and the saved filter name
        // and type are cleared.
        FilterAdapter adapter = this.filterAdapter;
        adapter.selectedPosition = 1;
        adapter.listAdapter.refresh();
        glRender.setFilter(FilterType.NONE);
        filterActive = false;
        filterButton.setImageResource(R.drawable.selector_filter);
        appliedFilterName = null;
        currentFilterType = null;
    }

    /**
     * Reset all effects
     */
    public final void resetEffects() {
        // Every effect manager must already exist, because none of them is null-checked. The
        // passthrough config is applied after the managers are reset so the renderer ends with no
        // effect.
        captureHelper.reset();
        beautyManager.reset();
        colorAdapter.reset();
        colorController.reset();
        exposureController.reset();
        exposureHelper.reset();
        blurEffect.reset();
        distortEffect.reset();
        applyFilterConfig(new BurstController("none", -1, "none", "passthrough"));
        beautyActive = false;
        stickerButton.setImageResource(R.drawable.selector_sticker);

        if (currentSticker != null) {
            currentSticker = null;
        }
        if (lastEffect != null) {
            lastEffect = null;
        }
        if (CameraApplication.stickerReset) {
            CameraApplication.stickerReset = false;
        }
        // The renderer may not exist yet, so only its effects are cleared here.
        if (glRender != null) {
            glRender.clearEffects();
        }
        // In video and slow-motion modes, the capture helper is refreshed after the reset.
        if (isVideoMode() || isSlowMotionMode()) {
            captureHelper.refresh();
        }
    }
}
