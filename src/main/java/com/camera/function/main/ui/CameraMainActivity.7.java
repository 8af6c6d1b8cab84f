package com.camera.function.main.ui;

import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.camera.function.main.effect.BlurManager;
import com.camera.function.main.effect.DistortManager;
import com.camera.function.main.effect.EffectManager;
import com.camera.function.main.effect.ExposureHelper;
import com.camera.function.main.effect.FocusHelper;
import com.camera.function.main.effect.FourthStickerPanelController;
import com.camera.function.main.effect.GlassesEffectAdapter;
import com.camera.function.main.effect.data.EffectStorage;
import com.camera.function.main.effect.data.model.CollageTemplate;
import com.camera.function.main.effect.render.filter.base.EffectChangeNotifier;
import com.camera.function.main.glessential.CameraSession;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.indicator.IndicatorState;
import com.camera.function.main.ui.preview.CameraPreview;
import com.sytenia.s21.ultra.camera.s21camera.R;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.TimerTask;

/**
 * Main camera screen. It receives sensor events, clicks, touches and effect-change callbacks, and
 * resyncs camera, flash, video-size and effect UI on resume.
 */
public class CameraMainActivity extends AppCompatActivity implements SensorEventListener, View.OnClickListener, View.OnTouchListener, EffectChangeNotifier.EffectListener {
    public static float screenScale;

    public GLRender glRender;
    public long lastCaptureTime;
    public CameraPreview cameraPreview;
    boolean collageEnabled;
    public boolean isGridShown;

    public double azimuthAngle;

    FrameLayout filterPanel;

    public ImageButton videoSizeButton;

    RecyclerView effectList;

    RecyclerView emojiList;
    RecyclerView beautyList;

    private OrientationEventListener orientationListener;

    FilterListController filterAdapter;

    private EffectManager captureHelper;

    GlassesEffectAdapter colorAdapter;
    FourthStickerPanelController colorController;
    FocusHelper exposureController;
    ExposureHelper exposureHelper;
    BlurManager blurEffect;
    DistortManager distortEffect;
    ImageView cornerIcon;
    boolean isBurstMode;

    RelativeLayout bottomBar4;
    LinearLayout rearZoomLayout;
    LinearLayout frontZoomLayout;

    ImageView iconStart;
    ImageView fhdItemIcon;
    private Sensor gravitySensor;
    private SensorManager sensorManager;
    ImageView hdItemIcon;
    ImageView iconTopLeft;
    ImageView iconTopRight;
    TextView labelLeft;
    TextView fhdLabel;
    TextView hdLabel;
    TextView labelBottom;
    TextView labelCenter;

    public CameraSession cameraController;

    public ImageButton settingsButton;

    public CircleImageView thumbnailView;

    public ImageButton beautyButton;

    public EffectsPanel effectsPanel;

    /**
     * Stays null until an effect item is chosen. A null value makes the resume sync clear all
     * effect selections.
     */
    CollageTemplate selectedItem = null;
    public boolean cameraRestartPending = false;
    public boolean isRecording = false;
    public boolean beautyActive = false;
    /**
     * The same list instance is cleared and refilled on every resume before it is passed to
     * distortEffect.setItems.
     */
    ArrayList<String> downloadPaths = new ArrayList<>();
    boolean exitingApp = false;
    public boolean proModeOn = false;

    @Override
    public void onResume() {
        // If the framework resume throws, the activity finishes, but the rest of this method still
        // runs.
        try {
            super.onResume();
        } catch (Exception e) {
            finish();
        }

        exitingApp = false;
        // SENSOR_DELAY_UI limits event rate to UI needs. A registration failure is ignored so
        // resume goes on without sensor updates.
        try {
            sensorManager.registerListener(this, gravitySensor, SensorManager.SENSOR_DELAY_UI);
        } catch (Exception e) {
        }

        MobclickAgent.onPageStart("CameraMainActivity");
        MobclickAgent.onResume(this);

        // Errors, including OutOfMemoryError while loading the thumbnail, leave the previous
        // thumbnail in place.
        try {
            loadLatestThumbnail();
        } catch (Exception | OutOfMemoryError ignored) {
        }

        // Camera reopening and UI refresh run on the UI thread 200 ms after resume. The whole
        // block shares one try, so the first exception skips every later step in it.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (orientationListener != null) {
                        orientationListener.enable();
                    }
                    if (cameraController != null) {
                        cameraController.paused = false;
                        if (cameraController.surfaceView != null) {
                            cameraController.surfaceView.onResume();
                        }
                        if (cameraController.renderer != null) {
                            GLRender renderer = cameraController.renderer;
                            // An engine that is still open is stopped and released before open().
                            // This avoids opening a camera that the engine already holds.
                            if (renderer.cameraEngine.isOpen) {
                                renderer.cameraEngine.stopPreview();
                                renderer.cameraEngine.release();
                            }
                            renderer.cameraEngine.open(renderer.isFrontCamera);
                            renderer.cameraEngine.startPreview();
                            // The third argument equals !isFrontCamera: true for the rear camera,
                            // false for the front.
                            if (!renderer.isFrontCamera) {
                                renderer.updatePreview(renderer.cameraEngine.previewSize, renderer.isFrontCamera, true);
                            } else {
                                renderer.updatePreview(renderer.cameraEngine.previewSize, renderer.isFrontCamera, false);
                            }
                            renderer.paused = false;
                            // The preview broadcast is sent only after the renderer is unpaused,
                            // and only when a renderer exists.
                            LocalBroadcastManager.getInstance(CameraApplication.getAppContext()).sendBroadcast(new Intent("show_camera_preview"));
                        }
                        if (cameraController.exposureToggler != null) {
                            cameraController.exposureToggler.toggleRunnable.run();
                        }
                    }
                    effectsPanel.refresh();

                    // Torch or flash state is reapplied only outside collage mode.
                    if (!collageEnabled) {
                        if (isTorchModeOn()) applyTorchMode();
                        else applyFlashMode();
                    }

                    setLatestGalleryImageAsBackground();
                    if (proModeOn) {
                        initProInfoFeatures();

                        refreshProInfo();

                        if (isBurstMode) {
                            if (cornerIcon != null) {
                                cornerIcon.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    initViews();
                    setSupportedControls();
                    updateZoomLensVisibility();
                    // The pending flag is cleared only once barcode or QR scanning is enabled.
                    // Otherwise the request stays pending for a later resume.
                    if (CameraApplication.barcodePending) {
                        if (CameraApplication.barcodeEnabled || CameraApplication.qrCodeEnabled) {
                            barcodeWorker();
                            CameraApplication.barcodePending = false;
                        }
                    }

                    updateVideoSizeIcons();

                    if (filterAdapter != null) {
                        filterAdapter.availability.update();
                    }
                    if (captureHelper != null) {
                        captureHelper.availability.update();
                    }
                } catch (Exception e) {
                }
            }
        }, 200);

        // Rebuilds the list given to distortEffect. Index 0 is always "delete", then the file
        // names in the order listFiles returns them, then "null" placeholders. With 3 files that
        // is 1 + 3 = 4 entries, plus 16 placeholders, giving 20. With 19 or more files no padding
        // is added and the list can be longer than 20.
        if (beautyActive) {
            try {
                // First entry is the "delete" item, followed by the stored effect files
                downloadPaths.clear();
                downloadPaths.add("delete");
                File file = new File(EffectStorage.getDirectoryPath());
                if (file.exists() && file.isDirectory()) {
                    // If listFiles throws or returns null, the exception is caught below. setItems
                    // and the selection sync are then skipped for this resume.
                    File[] files = file.listFiles();
                    if (files.length > 0) {
                        for (int i = 0; i < files.length; i++) {
                            downloadPaths.add(files[i].getName());
                        }
                    }

                }
                // Pad the list with placeholders up to 20 entries
                if (downloadPaths.size() < 20) {
                    int temp = 20 - downloadPaths.size();
                    for (int h = 0; h < temp; h++) {
                        downloadPaths.add("null");
                    }
                }

                distortEffect.setItems(downloadPaths);
                int size = downloadPaths.size();
                if (size > 0) {
                    boolean boolTemp = false;
                    for (int h = 0; h < size; h++) {
                        // This is a substring match. Any entry whose name contains
                        // selectedItem.name counts, not only an exact name. A null selectedItem
                        // never matches, so the selections below are cleared.
                        if (selectedItem != null && downloadPaths.get(h).contains(selectedItem.name)) {
                            boolTemp = true;
                        }
                    }

                    // With no matching entry, the filter panel is clicked first and then every
                    // effect helper drops its selection. The selection shown then never points at
                    // a file that is no longer in the directory.
                    if (!boolTemp) {
                        filterPanel.performClick();
                        colorAdapter.clearSelection();
                        colorController.clearSelection();
                        exposureController.clearSelection();
                        exposureHelper.clearSelection();
                        blurEffect.clearSelection();
                        distortEffect.clearSelection();
                    } else {
                        // The first matching index is selected. Because of the leading "delete"
                        // entry, the file at listFiles position i sits at index i + 1.
                        for (int h = 0; h < size; h++) {
                            if (selectedItem != null && downloadPaths.get(h).contains(selectedItem.name)) {
                                distortEffect.select(h);
                                break;
                            }
                        }
                    }

                } else {
                    filterPanel.performClick();
                    colorAdapter.clearSelection();
                    colorController.clearSelection();
                    exposureController.clearSelection();
                    exposureHelper.clearSelection();
                    blurEffect.clearSelection();
                    distortEffect.clearSelection();
                }
            } catch (Exception e) {

            }
        } else {
            // Without beauty mode the distortion selection is dropped first, then the same
            // 20-entry list is rebuilt.
            try {
                distortEffect.clearSelection();

                downloadPaths.clear();
                downloadPaths.add("delete");
                File file = new File(EffectStorage.getDirectoryPath());
                if (file.exists() && file.isDirectory()) {
                    File[] files = file.listFiles();
                    if (files.length > 0) {
                        for (int i = 0; i < files.length; i++) {
                            downloadPaths.add(files[i].getName());
                        }
                    }

                }
                if (downloadPaths.size() < 20) {
                    int temp = 20 - downloadPaths.size();
                    for (int h = 0; h < temp; h++) {
                        downloadPaths.add("null");
                    }
                }

                distortEffect.setItems(downloadPaths);
            } catch (Exception e) {

            }
        }


    }

    /**
     * Acts only when IndicatorState mode is 1. The stored choice is highlighted with its _sel icon
     * and a yellow label, and every other option is white. A value that matches no branch leaves
     * all icons unchanged.
     */
    final void updateVideoSizeIcons() {
        int cameraState = IndicatorState.getMode();
        if (cameraState == 1) {
            // Update video size icons
            if (glRender.isFrontCamera) {
                String videoSize = "";
                // The front camera default is vga when total memory is at most 1024, else hd. The
                // front branch never touches iconStart or labelLeft, so a stored "video_size_uhd"
                // matches nothing here.
                if (CameraApplication.getTotalMemory() <= 1024) {
                    videoSize = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext()).getString("front_camera_video_size", "video_size_vga");
                } else {
                    videoSize = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext()).getString("front_camera_video_size", "video_size_hd");
                }
                if ("video_size_fhd".equals(videoSize)) {
                    videoSizeButton.setImageResource(R.drawable.ic_video_fhd);
                    fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd_sel);
                    iconTopLeft.setImageResource(R.drawable.ic_video_item_1_1);
                    hdItemIcon.setImageResource(R.drawable.ic_video_item_hd);
                    iconTopRight.setImageResource(R.drawable.ic_video_item_vga);
                    fhdLabel.setTextColor(Color.YELLOW);
                    labelBottom.setTextColor(Color.WHITE);
                    hdLabel.setTextColor(Color.WHITE);
                    labelCenter.setTextColor(Color.WHITE);
                } else if ("video_size_1_1".equals(videoSize)) {
                    videoSizeButton.setImageResource(R.drawable.ic_video_1_1);
                    fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd);
                    iconTopLeft.setImageResource(R.drawable.ic_video_item_1_1_sel);
                    hdItemIcon.setImageResource(R.drawable.ic_video_item_hd);
                    iconTopRight.setImageResource(R.drawable.ic_video_item_vga);
                    fhdLabel.setTextColor(Color.WHITE);
                    labelBottom.setTextColor(Color.YELLOW);
                    hdLabel.setTextColor(Color.WHITE);
                    labelCenter.setTextColor(Color.WHITE);
                } else if ("video_size_hd".equals(videoSize)) {
                    videoSizeButton.setImageResource(R.drawable.ic_video_hd);
                    fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd);
                    iconTopLeft.setImageResource(R.drawable.ic_video_item_1_1);
                    hdItemIcon.setImageResource(R.drawable.ic_video_item_hd_sel);
                    iconTopRight.setImageResource(R.drawable.ic_video_item_vga);
                    fhdLabel.setTextColor(Color.WHITE);
                    labelBottom.setTextColor(Color.WHITE);
                    hdLabel.setTextColor(Color.YELLOW);
                    labelCenter.setTextColor(Color.WHITE);
                } else if (videoSize == null || videoSize.equals("video_size_vga")) {
                    videoSizeButton.setImageResource(R.drawable.ic_video_vga);
                    fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd);
                    iconTopLeft.setImageResource(R.drawable.ic_video_item_1_1);
                    hdItemIcon.setImageResource(R.drawable.ic_video_item_hd);
                    iconTopRight.setImageResource(R.drawable.ic_video_item_vga_sel);
                    fhdLabel.setTextColor(Color.WHITE);
                    labelBottom.setTextColor(Color.WHITE);
                    hdLabel.setTextColor(Color.WHITE);
                    labelCenter.setTextColor(Color.YELLOW);
                }
            } else {
                String videoSize = "";
                // The rear camera default by total memory: at most 1024 gives vga, 1025 to 2048
                // gives hd, above that fhd. The default applies only when nothing is stored yet.
                if (CameraApplication.getTotalMemory() <= 1024) {
                    videoSize = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext()).getString("rear_camera_video_size", "video_size_vga");
                } else if (CameraApplication.getTotalMemory() > 1024 && CameraApplication.getTotalMemory() <= 2048) {
                    videoSize = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext()).getString("rear_camera_video_size", "video_size_hd");
                } else {
                    videoSize = PreferenceManager.getDefaultSharedPreferences(CameraApplication.getAppContext()).getString("rear_camera_video_size", "video_size_fhd");
                }

                // Label pairing: labelLeft is uhd, fhdLabel is fhd, labelBottom is 1:1, hdLabel is
                // hd, labelCenter is vga.
                if ("video_size_uhd".equals(videoSize)) {
                    videoSizeButton.setImageResource(R.drawable.ic_video_uhd);
                    iconStart.setImageResource(R.drawable.ic_video_item_uhd_sel);
                    fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd);
                    iconTopLeft.setImageResource(R.drawable.ic_video_item_1_1);
                    hdItemIcon.setImageResource(R.drawable.ic_video_item_hd);
                    iconTopRight.setImageResource(R.drawable.ic_video_item_vga);
                    labelLeft.setTextColor(Color.YELLOW);
                    fhdLabel.setTextColor(Color.WHITE);
                    labelBottom.setTextColor(Color.WHITE);
                    hdLabel.setTextColor(Color.WHITE);
                    labelCenter.setTextColor(Color.WHITE);
                } else {
                    if ("video_size_fhd".equals(videoSize)) {
                        videoSizeButton.setImageResource(R.drawable.ic_video_fhd);
                        iconStart.setImageResource(R.drawable.ic_video_item_uhd);
                        fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd_sel);
                        iconTopLeft.setImageResource(R.drawable.ic_video_item_1_1);
                        hdItemIcon.setImageResource(R.drawable.ic_video_item_hd);
                        iconTopRight.setImageResource(R.drawable.ic_video_item_vga);
                        labelLeft.setTextColor(Color.WHITE);
                        fhdLabel.setTextColor(Color.YELLOW);
                        labelBottom.setTextColor(Color.WHITE);
                        hdLabel.setTextColor(Color.WHITE);
                        labelCenter.setTextColor(Color.WHITE);
                    } else if ("video_size_1_1".equals(videoSize)) {
                        videoSizeButton.setImageResource(R.drawable.ic_video_1_1);
                        iconStart.setImageResource(R.drawable.ic_video_item_uhd);
                        fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd);
                        iconTopLeft.setImageResource(R.drawable.ic_video_item_1_1_sel);
                        hdItemIcon.setImageResource(R.drawable.ic_video_item_hd);
                        iconTopRight.setImageResource(R.drawable.ic_video_item_vga);
                        labelLeft.setTextColor(Color.WHITE);
                        fhdLabel.setTextColor(Color.WHITE);
                        labelBottom.setTextColor(Color.YELLOW);
                        hdLabel.setTextColor(Color.WHITE);
                        labelCenter.setTextColor(Color.WHITE);
                    } else if ("video_size_hd".equals(videoSize)) {
                        videoSizeButton.setImageResource(R.drawable.ic_video_hd);
                        iconStart.setImageResource(R.drawable.ic_video_item_uhd);
                        fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd);
                        iconTopLeft.setImageResource(R.drawable.ic_video_item_1_1);
                        hdItemIcon.setImageResource(R.drawable.ic_video_item_hd_sel);
                        iconTopRight.setImageResource(R.drawable.ic_video_item_vga);
                        labelLeft.setTextColor(Color.WHITE);
                        fhdLabel.setTextColor(Color.WHITE);
                        labelBottom.setTextColor(Color.WHITE);
                        hdLabel.setTextColor(Color.YELLOW);
                        labelCenter.setTextColor(Color.WHITE);
                    } else if (videoSize == null || videoSize.equals("video_size_vga")) {
                        videoSizeButton.setImageResource(R.drawable.ic_video_vga);
                        iconStart.setImageResource(R.drawable.ic_video_item_uhd);
                        fhdItemIcon.setImageResource(R.drawable.ic_video_item_fhd);
                        iconTopLeft.setImageResource(R.drawable.ic_video_item_1_1);
                        hdItemIcon.setImageResource(R.drawable.ic_video_item_hd);
                        iconTopRight.setImageResource(R.drawable.ic_video_item_vga_sel);
                        labelLeft.setTextColor(Color.WHITE);
                        fhdLabel.setTextColor(Color.WHITE);
                        labelBottom.setTextColor(Color.WHITE);
                        hdLabel.setTextColor(Color.WHITE);
                        labelCenter.setTextColor(Color.YELLOW);
                    }
                }
            }

        }
    }

    /**
     * Saves the floating button position so it can be restored on a later start. Each coordinate
     * goes through its own asynchronous apply().
     */
    @Override
    public void onStop() {
        super.onStop();
        FloatingCameraButton floatButton = (FloatingCameraButton) findViewById(R.id.floating_camera_button);
        PreferenceManager.getDefaultSharedPreferences(this).edit().putFloat("float_button_position_x", floatButton.getFloatButtonPositionX()).apply();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putFloat("float_button_position_y", floatButton.getFloatButtonPositionY()).apply();
    }



    /**
     * bottomBar4 is hidden in pro mode, while recording, or in mode 2, and shown otherwise.
     */
    final void updateZoomLensVisibility() {
        if (proModeOn || isRecording || IndicatorState.getMode() == 2
        ) {
            if (bottomBar4 != null) {
                bottomBar4.setVisibility(View.INVISIBLE);
            }
        } else {
            if (bottomBar4 != null) {
                if (!isRecording) bottomBar4.setVisibility(View.VISIBLE);
            }
        }
        // The zoom lens preference defaults to on. When it is on, only the layout for the active
        // camera is shown. When it is off, both are hidden.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("preference_photo_zoom_lens", true)) {
           if (glRender.isFrontCamera) {
               if (rearZoomLayout != null) {
                   rearZoomLayout.setVisibility(View.GONE);
               }
               if (frontZoomLayout != null) {
                   frontZoomLayout.setVisibility(View.VISIBLE);
               }
            }else {
               if (rearZoomLayout != null) {
                   rearZoomLayout.setVisibility(View.VISIBLE);
               }
               if (frontZoomLayout != null) {
                   frontZoomLayout.setVisibility(View.GONE);
               }
           }

        } else {
            if (rearZoomLayout != null) {
                rearZoomLayout.setVisibility(View.GONE);
            }
            if (frontZoomLayout != null) {
                frontZoomLayout.setVisibility(View.GONE);
            }
        }
    }



    /**
     * Runs on the Timer thread and only posts message 273 to sleepHandler, if one is set, instead
     * of touching views here.
     */
    final class ElapsedTimerTask extends TimerTask {
        private ElapsedTimerTask() {
        }

        @Override
        public final void run() {
            if (sleepHandler != null)
                sleepHandler.sendEmptyMessage(273);
        }
    }

    // Pager adapter over a fixed list of views
    final class ViewListPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public ViewListPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            View page = views.get(position);
            container.addView(page);
            return page;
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
            // Identity comparison works because instantiateItem returns the page view as its key
            // object.
            return view == object;
        }
    }

    /**
     * Timer callbacks run off the UI thread, so hiding hintText is posted to the UI thread. It
     * acts only while focusHideTask is still set.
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
                        cancelHintTimer();
                        hintText.setVisibility(View.INVISIBLE);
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
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (focusHideTask != null) {
                        cancelHintTimer();
                        hintText.setVisibility(View.INVISIBLE);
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
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (focusHideTask != null) {
                        cancelHintTimer();
                        hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * takePicture is posted to the UI thread and fires only while autoHideTask is still set when
     * the timer expires.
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


}
