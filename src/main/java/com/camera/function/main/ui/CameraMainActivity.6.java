package com.camera.function.main.ui;

import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.camera.function.main.effect.BeautyManager;
import com.camera.function.main.effect.BlurManager;
import com.camera.function.main.effect.ExposureHelper;
import com.camera.function.main.effect.FocusHelper;
import com.camera.function.main.effect.FourthStickerPanelController;
import com.camera.function.main.effect.GlassesEffectAdapter;
import com.camera.function.main.effect.sticker.core.base.EffectChangeNotifier;
import com.camera.function.main.glessential.CameraSession;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.ui.module.CircleProgressBar;
import com.camera.function.main.ui.module.TakePhotoButton;
import com.camera.function.main.ui.panel.PanelController;
import com.camera.function.main.util.ActivityHelper;
import com.camera.function.main.util.CameraInitHelper;
import com.camera.function.main.util.ScreenUtil;
import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.TimerTask;

public class CameraMainActivity extends AppCompatActivity implements SensorEventListener, View.OnClickListener, View.OnTouchListener, EffectChangeNotifier.EffectListener {

    /**
     * Static and read by adjustFilterLayoutOffset, so it must be set before that runs. Otherwise
     * the default 0 selects the 52 branch.
     */
    public static float screenAspectRatio;

    /**
     * These flags are static and so shared by every instance. onPause clears sessionActive and
     * previewActive.
     */
    public static boolean sessionActive = false;
    public static boolean previewActive = false;
    public static boolean autoAdjustEnabled = true;
    public static boolean manualAdjustEnabled = false;

    TextView countdownText;
    public CircleImageView thumbnailView;
    public ImageButton filterButton;
    public ImageButton timerButton;
    public ImageButton stickerButton;
    public ImageButton beautyButton;
    public ImageButton switchCameraButton;
    public FrameLayout bottomControlsLayout;
    RecyclerView filterList;
    FrameLayout filterPanel;
    FrameLayout beautyPanel;
    ImageButton exposureLockButton;
    SeekBar exposureSeekBar;
    ImageView exposureIconStart;
    ImageView exposureIconEnd;
    ImageButton backButton;
    public boolean isGridShown;
    ImageButton cancelButton;
    ImageButton autoCollageButton;
    TakePhotoButton shutterButton;
    private FrameLayout bottomPanel2;
    RelativeLayout bottomBar4;
    CircleProgressBar progressBar;
    ImageButton flashButton2;
    public PanelController panelController;

    public ActivityHelper helper;
    public boolean cameraRestartPending = false;
    private OrientationEventListener orientationListener;
    private SensorManager sensorManager;
    public boolean isRecording = false;
    public boolean isPanelShown = false;
    public boolean pendingFocusArea = false;
    boolean isMuted = false;
    boolean collageEnabled;

    public CameraSession cameraController;
    public GLRender glRender;

    FourthStickerPanelController fourthStickerPanelController;

    OnlineStickerManager onlineStickerManager;

    BlurManager blurManager;

    BeautyManager beautyManager;

    FocusHelper focusHelper;

    GlassesEffectAdapter glassesEffectAdapter;

    ExposureHelper exposureHelper;

    FilterAdapter filterAdapter;

    OnlineStickerAdapter overlayController;

    /**
     * Fires on the timer thread and then switches to the UI thread. If focusHideTask is null by
     * the time it runs, nothing happens, so clearing that field before the timer fires suppresses
     * the hide.
     */
    final class HideLabelTask2 extends TimerTask {
        private HideLabelTask2() {
            super();
        }

        /**
         * The byte argument is ignored; this only forwards to the private constructor.
         */
        HideLabelTask2(byte arg1) {
            this();
        }

        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.focusHideTask != null) {
                        CameraMainActivity.access$2600(CameraMainActivity.this);
                        CameraMainActivity.this.hintText.setVisibility(4);
                    }
                }
            });
        }
    }

    /**
     * The picture is taken on the UI thread, and only if autoHideTask is still non-null when the
     * timer fires.
     */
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

    /**
     * Behaves the same as HideLabelTask2: it hides hintText only if focusHideTask is still
     * non-null on the UI thread.
     */
    final class HideLabelTask extends TimerTask {
        private HideLabelTask() {
            super();
        }

        HideLabelTask(byte arg1) {
            this();
        }

        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.focusHideTask != null) {
                        CameraMainActivity.access$2600(CameraMainActivity.this);
                        CameraMainActivity.this.hintText.setVisibility(4);
                    }
                }
            });
        }
    }

    /**
     * Behaves the same as HideLabelTask2, with the same focusHideTask check.
     */
    final class HideHintTask2 extends TimerTask {
        private HideHintTask2() {
            super();
        }

        HideHintTask2(byte arg1) {
            this();
        }

        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.focusHideTask != null) {
                        CameraMainActivity.access$2600(CameraMainActivity.this);
                        CameraMainActivity.this.hintText.setVisibility(4);
                    }
                }
            });
        }
    }

    /**
     * Behaves the same as HideLabelTask2, with the same focusHideTask check.
     */
    final class HideHintTask extends TimerTask {
        private HideHintTask() {
            super();
        }

        HideHintTask(byte arg1) {
            this();
        }

        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.focusHideTask != null) {
                        CameraMainActivity.access$2600(CameraMainActivity.this);
                        CameraMainActivity.this.hintText.setVisibility(4);
                    }
                }
            });
        }
    }

    /**
     * Behaves the same as HideLabelTask2, with the same focusHideTask check.
     */
    final class DismissHintTimerTask extends TimerTask {
        private DismissHintTimerTask() {
            super();
        }

        DismissHintTimerTask(byte arg1) {
            this();
        }

        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.focusHideTask != null) {
                        CameraMainActivity.access$2600(CameraMainActivity.this);
                        CameraMainActivity.this.hintText.setVisibility(4);
                    }
                }
            });
        }
    }

    /**
     * Stays on the timer thread and only sends message 274 to recordHandler. Nothing is sent once
     * the handler is null.
     */
    final class MessageTimerTask extends TimerTask {
        private MessageTimerTask() {
            super();
        }

        MessageTimerTask(byte arg1) {
            this();
        }

        @Override
        public final void run() {
            if (CameraMainActivity.this.recordHandler != null) {
                CameraMainActivity.this.recordHandler.sendEmptyMessage(274);
            }
        }

    }

    /**
     * Each page object is its own view, so isViewFromObject is an identity check. The list is held
     * as given, not copied.
     */
    final class ViewListPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public ViewListPagerAdapter(ArrayList<View> views) {
            super();
            this.views = views;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            View view = this.views.get(position);
            // addView throws if the view already has a parent, so each view can back only one
            // attached page at a time.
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

    /**
     * Does nothing unless the panel is shown. It restores the main controls and moves the shutter,
     * progress bar and countdown back to translation 0 over 250 ms.
     */
    final void restoreMainControls() {
        if (this.isPanelShown) {
            if (this.isPopupShown()) {
                this.hidePopup();
            }

            if (this.bottomBar4 != null) {
                this.bottomBar4.setVisibility(0);
            }
            this.bottomPanel2.animate().setDuration(250L).translationY(((float) ScreenUtil.getScreenHeight()));

            this.bottomPanel2.setVisibility(8);
            // Clearing isPanelShown has to happen before adjustFilterLayoutOffset is called below,
            // because that method does nothing while the flag is still true.
            this.isPanelShown = false;

            // The colour temperature bar comes back only while cancelButton is selected.
            if (cancelButton.isSelected()) {
                findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.sb_color_temperature).setVisibility(View.VISIBLE);
            }
            // In special mode the cancel button returns in place of the beauty button.
            if (this.isSpecialMode()) {
                this.cancelButton.setVisibility(0);
            } else {
                this.beautyButton.setVisibility(0);
            }
            // The exposure bar and its icons return only when the renderer allows exposure
            // adjustment and flashButton2 is selected. In that case the lock button stays
            // invisible.
            if ((this.glRender == null)) {
            } else if ((this.glRender.exposureAdjustable)) {
                if ((this.flashButton2) == null) {
                } else if ((this.flashButton2.isSelected())) {
                    this.exposureSeekBar.setVisibility(0);
                    this.exposureLockButton.setVisibility(4);
                    this.exposureIconStart.setVisibility(0);
                    this.exposureIconEnd.setVisibility(0);
                }
            }
            this.filterButton.setVisibility(0);
            this.switchCameraButton.setVisibility(0);
            // The sticker button stays invisible while the grid is shown or in special mode.
            if (!this.isGridShown && !this.isSpecialMode()) {
                this.stickerButton.setVisibility(0);
            } else {
                this.stickerButton.setVisibility(4);
            }
            this.thumbnailView.setVisibility(0);
            if (this.collageEnabled && this.autoCollageButton != null) {
                this.autoCollageButton.setVisibility(0);
            }
            this.filterPanel.setVisibility(4);
            this.beautyPanel.setVisibility(4);
            this.backButton.setVisibility(4);
            // Cancelling first keeps an unfinished shutter animation from fighting the one started
            // next.
            this.shutterButton.animate().cancel();
            this.shutterButton.animate().setListener(this.hideAnimListener).translationY(0.0f).scaleX(1.0f).scaleY(1.0f).setDuration(250).start();
            this.progressBar.animate().setListener(this.hideAnimListener).translationY(0.0f).scaleX(1.0f).scaleY(1.0f).setDuration(250).start();
            this.countdownText.animate().translationY(0.0f).setDuration(250).start();
            this.thumbnailView.animate().translationY(0.0f).setDuration(0).start();
            this.overlayController.reset();
            this.findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.indicator_layout).setVisibility(0);
            this.adjustFilterLayoutOffset();
            // isMuted is cleared and the filter list refreshed only when it was set.
            if (this.isMuted) {
                this.isMuted = false;
                this.filterAdapter.adapter.refresh();
            }
            this.showSpeedPanel();
        }
    }

    /**
     * Acts only while no panel is shown. The offset is -(tpb top margin - bottom_bar top margin) -
     * d.a(N), applied with zero duration. With margins of 300 and 100, the first term is -200.
     */
    final void adjustFilterLayoutOffset() {
        if (!this.isPanelShown) {
            RelativeLayout.LayoutParams bottomBarParams = (RelativeLayout.LayoutParams) this.findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.bottom_bar).getLayoutParams();
            RelativeLayout.LayoutParams photoButtonParams = (RelativeLayout.LayoutParams) this.findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.tpb).getLayoutParams();
            // Offset depends on the screen aspect ratio, the navigation bar and the notch
            float offset = 0.0f;
            // Both ranges above 1.9 give the same result: N is 60 with a navigation bar and no
            // notch, and 61 otherwise.
            if (screenAspectRatio > 2.05) {
                if (ScreenUtil.hasNavigationBar(this)) {
                    if (ScreenUtil.hasNotch) {
                        offset = (float) (-(photoButtonParams.topMargin - bottomBarParams.topMargin) - com.blankj.utilcode.util.d.a(61f));
                    } else {
                        offset = (float) (-(photoButtonParams.topMargin - bottomBarParams.topMargin) - com.blankj.utilcode.util.d.a(60f));
                    }
                } else {
                    offset = (float) (-(photoButtonParams.topMargin - bottomBarParams.topMargin) - com.blankj.utilcode.util.d.a(61f));
                }
            } else if (screenAspectRatio > 1.9 && screenAspectRatio <= 2.05) {
                if (ScreenUtil.hasNavigationBar(this)) {
                    if (ScreenUtil.hasNotch) {
                        offset = (float) (-(photoButtonParams.topMargin - bottomBarParams.topMargin) - com.blankj.utilcode.util.d.a(61f));
                    } else {
                        offset = (float) (-(photoButtonParams.topMargin - bottomBarParams.topMargin) - com.blankj.utilcode.util.d.a(60f));
                    }
                } else {
                    offset = (float) (-(photoButtonParams.topMargin - bottomBarParams.topMargin) - com.blankj.utilcode.util.d.a(61f));
                }
            } else if (screenAspectRatio > 1.8) {
                // Between 1.8 and 1.9, N is 68 whether or not there is a notch.
                offset = (float) (ScreenUtil.hasNotch ? -(photoButtonParams.topMargin - bottomBarParams.topMargin) - com.blankj.utilcode.util.d.a(68f) : -(photoButtonParams.topMargin - bottomBarParams.topMargin) - com.blankj.utilcode.util.d.a(68f));
            } else {
                // A ratio of 1.8 or less uses 52, and so does an unset ratio of 0.
                offset = (float) (-(photoButtonParams.topMargin - bottomBarParams.topMargin) - com.blankj.utilcode.util.d.a(52f));
            }
            ((View) this.findViewById(com.sytenia.s21.ultra.camera.s21camera.R.id.filter_auxiliary_layout)).animate().translationY(offset).setDuration(0).start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Any exception here, including one from a null sensorManager, is swallowed so onPause
        // always goes on to the analytics calls and the delayed teardown.
        try {
            sensorManager.unregisterListener(this);
        } catch (Exception ignore) {

        }

        MobclickAgent.onPageEnd("CameraMainActivity");
        MobclickAgent.onPause(this);
        // Only the sensor listener removal, the analytics calls and the two static flags run at
        // once. Everything else runs 200 ms later on the UI thread, after sessionActive and
        // previewActive have already been cleared.
        this.getWindow().getDecorView().postDelayed(new Runnable() {

            @Override
            public final void run() {
                CameraMainActivity.access$33400(CameraMainActivity.this);
                // Failures while disabling the orientation listener are swallowed so the rest of
                // the teardown still runs.
                try {
                    if (CameraMainActivity.this.orientationListener != null) {
                        CameraMainActivity.this.orientationListener.disable();
                    }
                } catch (Exception ignore) {

                }
                if (CameraMainActivity.this.cameraController != null) {
                    CameraSession session = CameraMainActivity.this.cameraController;
                    // The session is flagged paused and its surface paused first. The encoder is
                    // stopped and released only if it is still running.
                    session.paused = true;
                    if (session.surfaceView != null) {
                        session.surfaceView.onPause();
                    }
                    if (session.glRender != null) {
                        GLRender render = session.glRender;
                        if (render.videoEncoder.isRunning) {
                            render.videoEncoder.stopEncoding();
                            render.videoEncoder.release();
                        }
                    }
                    // Removing refreshRunnable from the canvas handler halts its pending refresh
                    // while paused.
                    if (session.canvasView != null) {
                        CanvasView canvasView = session.canvasView;
                        canvasView.handler.removeCallbacks(canvasView.refreshRunnable);
                    }
                }

                if (CameraMainActivity.this.isPopupShown()) {
                    CameraMainActivity.this.hidePopup();
                }
                if (CameraMainActivity.this.isMenuShown()) {
                    CameraMainActivity.this.hideMenu();
                }
                if (CameraMainActivity.this.isOverlayShown()) {
                    CameraMainActivity.this.hideOverlay();
                }

                if ((CameraMainActivity.this.exposureLockButton) != null) {
                    // A selected exposure lock is reset on every pause.
                    if ((CameraMainActivity.this.exposureLockButton.isSelected())) {
                        CameraMainActivity.this.resetExposureLock();
                    }
                }

                CameraMainActivity.this.hideSideBar();

                // Recording is stopped here only when a camera restart is pending. Otherwise an
                // active recording is left alone.
                if ((CameraMainActivity.this.cameraRestartPending)) {
                    if ((CameraMainActivity.this.isRecording)) {
                        CameraMainActivity.this.stopVideoRecording();
                    }
                }

                // Downloads still pending or interrupted are cancelled and their saved state is cleared
                if ((CameraMainActivity.this.beautyManager) != null) {
                    BeautyManager manager = CameraMainActivity.this.beautyManager;
                    int itemCount = manager.downloadItems.length;
                    int index;
                    for (index = 0; index < itemCount; ++index) {
                        // Keys start at 12 but tags start at 0. Index 0 reads "50109_12" and
                        // cancels tag 0.
                        String state = PreferenceManager.getDefaultSharedPreferences(manager.context).getString("50109_" + (index + 12), null);
                        if (state == null) {
                            PreferenceManager.getDefaultSharedPreferences(manager.context).edit().putString("50109_" + (index + 12), null).apply();
                            OkGo.getInstance().cancelTag(Integer.valueOf(index));
                        } else if (state == null || !state.equals("downloading")) {
                        } else {
                            PreferenceManager.getDefaultSharedPreferences(manager.context).edit().putString("50109_" + (index + 12), null).apply();
                            OkGo.getInstance().cancelTag(Integer.valueOf(index));
                        }
                    }
                    if (manager.downloadDialog != null && manager.downloadDialog.isShowing()) {
                        manager.downloadDialog.dismiss();
                    }
                    manager.adapter.refresh();
                }

                if ((CameraMainActivity.this.glassesEffectAdapter) != null) {
                    GlassesEffectAdapter glasses = CameraMainActivity.this.glassesEffectAdapter;
                    // Counts below 20 are widened by 5. A count of 15 checks 20 entries, while a
                    // count of 20 checks exactly 20.
                    int count = CameraInitHelper.glassesCount;
                    if (count < 20) {
                        count += 5;
                    }

                    int index = 0;
                    while (index < count) {
                        // The preference key counts from one but the request tag counts from zero.
                        // Index 0 reads "glasses_1" and cancels tag 0.
                        int number = index + 1;
                        String state = PreferenceManager.getDefaultSharedPreferences(glasses.context).getString("glasses_" + number, null);
                        // A request is cancelled and its key cleared when no state is stored or
                        // the state is "downloading". Any other stored value leaves both the key
                        // and the request untouched.
                        if (state == null) {
                            PreferenceManager.getDefaultSharedPreferences(glasses.context).edit().putString("glasses_" + number, null).apply();
                            OkGo.getInstance().cancelTag(Integer.valueOf(index));
                        } else if (state == null || !state.equals("downloading")) {
                        } else {
                            PreferenceManager.getDefaultSharedPreferences(glasses.context).edit().putString("glasses_" + number, null).apply();
                            OkGo.getInstance().cancelTag(Integer.valueOf(index));
                        }
                        index = number;
                    }
                    if (glasses.downloadDialog != null && glasses.downloadDialog.isShowing()) {
                        glasses.downloadDialog.dismiss();
                    }
                    glasses.adapter.refresh();
                }
                if ((CameraMainActivity.this.fourthStickerPanelController) != null) {
                    FourthStickerPanelController scenes = CameraMainActivity.this.fourthStickerPanelController;
                    // No widening here. Exactly scenesCount entries are checked, with keys from
                    // "scenes_1" and tags from 0.
                    int count = CameraInitHelper.scenesCount;
                    int index = 0;
                    while (index < count) {
                        int number = index + 1;
                        String state = PreferenceManager.getDefaultSharedPreferences(scenes.context).getString("scenes_" + number, null);
                        if (state == null) {
                            PreferenceManager.getDefaultSharedPreferences(scenes.context).edit().putString("scenes_" + number, null).apply();
                            OkGo.getInstance().cancelTag(Integer.valueOf(index));
                        } else if (state == null || !state.equals("downloading")) {
                        } else {
                            PreferenceManager.getDefaultSharedPreferences(scenes.context).edit().putString("scenes_" + number, null).apply();
                            OkGo.getInstance().cancelTag(Integer.valueOf(index));
                        }
                        index = number;
                    }
                    if (scenes.downloadDialog != null && scenes.downloadDialog.isShowing()) {
                        scenes.downloadDialog.dismiss();
                    }
                    scenes.adapter.refresh();
                }
                if ((CameraMainActivity.this.focusHelper) != null) {
                    FocusHelper frames = CameraMainActivity.this.focusHelper;

                    // Same widening as for glasses: a frameCount of 12 checks 17 entries,
                    // "frame_1" to "frame_17", with tags 0 to 16.
                    int count = CameraInitHelper.frameCount;
                    if (count < 20) {
                        count += 5;
                    }

                    int index = 0;
                    while (index < count) {
                        int number = index + 1;
                        String state = PreferenceManager.getDefaultSharedPreferences(frames.context).getString("frame_" + number, null);
                        if (state == null) {
                            PreferenceManager.getDefaultSharedPreferences(frames.context).edit().putString("frame_" + number, null).apply();
                            OkGo.getInstance().cancelTag(Integer.valueOf(index));
                        } else if (state == null || !state.equals("downloading")) {
                        } else {
                            PreferenceManager.getDefaultSharedPreferences(frames.context).edit().putString("frame_" + number, null).apply();
                            OkGo.getInstance().cancelTag(Integer.valueOf(index));
                        }
                        index = number;
                    }
                    if (frames.downloadDialog != null && frames.downloadDialog.isShowing()) {
                        frames.downloadDialog.dismiss();
                    }
                    frames.adapter.refresh();
                }
                if ((CameraMainActivity.this.exposureHelper) != null) {
                    ExposureHelper exposure = CameraMainActivity.this.exposureHelper;

                    int count = CameraInitHelper.exposureCount;
                    // Entries are walked only when the key list holds exactly exposureCount items.
                    // Otherwise no request is cancelled, but the dialog is still dismissed and the
                    // adapter refreshed.
                    if (exposure.downloadKeys.size() == count) {
                        int index = 0;
                        while (index < count) {
                            // Keys come from downloadKeys, so each tag equals the list position of
                            // its key.
                            String key = exposure.downloadKeys.get(index);
                            String state = PreferenceManager.getDefaultSharedPreferences(exposure.context).getString(key, null);
                            if (state == null) {
                                PreferenceManager.getDefaultSharedPreferences(exposure.context).edit().putString(key, null).apply();
                                OkGo.getInstance().cancelTag(Integer.valueOf(index));
                            } else if (state != null && state.equals("downloading")) {
                                PreferenceManager.getDefaultSharedPreferences(exposure.context).edit().putString(key, null).apply();
                                OkGo.getInstance().cancelTag(Integer.valueOf(index));
                            }

                            ++index;
                        }

                    }
                    if (exposure.downloadDialog != null && exposure.downloadDialog.isShowing()) {
                        exposure.downloadDialog.dismiss();
                    }
                    exposure.adapter.refresh();
                }

                if ((CameraMainActivity.this.blurManager) != null) {
                    BlurManager summer = CameraMainActivity.this.blurManager;
                    // Like scenes, exactly summerCount entries are checked, with key "summer_" +
                    // (index + 1) and tag index.
                    int count = CameraInitHelper.summerCount;
                    int index = 0;
                    while (index < count) {
                        int number = index + 1;
                        String state = PreferenceManager.getDefaultSharedPreferences(summer.context).getString("summer_" + number, null);
                        if (state == null) {
                            PreferenceManager.getDefaultSharedPreferences(summer.context).edit().putString("summer_" + number, null).apply();
                            OkGo.getInstance().cancelTag(Integer.valueOf(index));
                        } else if (state == null || !state.equals("downloading")) {
                        } else {
                            PreferenceManager.getDefaultSharedPreferences(summer.context).edit().putString("summer_" + number, null).apply();
                            OkGo.getInstance().cancelTag(Integer.valueOf(index));
                        }
                        index = number;
                    }
                    if (summer.downloadDialog == null || !summer.downloadDialog.isShowing()) {
                    } else {
                        summer.downloadDialog.dismiss();
                    }
                    summer.adapter.refresh();
                }

                if ((CameraMainActivity.this.onlineStickerManager) != null) {
                    String key;
                    OnlineStickerManager stickers = CameraMainActivity.this.onlineStickerManager;

                    int count = stickers.categories.length;
                    int index = 0;
                    // Only positions 8, 9 and 10 have a download key, and every other category is
                    // skipped. Here the request is cancelled before its key is cleared, the
                    // reverse of the other loops.
                    while (index < count) {
                        if (index == 8) {
                            key = "wave";
                            String state = PreferenceManager.getDefaultSharedPreferences(stickers.context).getString(key, null);
                            if (state == null) {
                                OkGo.getInstance().cancelTag(Integer.valueOf(index));
                                PreferenceManager.getDefaultSharedPreferences(stickers.context).edit().putString(key, null).apply();
                            } else if (state == null || !state.equals("downloading")) {
                            } else {
                                OkGo.getInstance().cancelTag(Integer.valueOf(index));
                                PreferenceManager.getDefaultSharedPreferences(stickers.context).edit().putString("wave", null).apply();
                            }
                        } else if (index == 9) {
                            key = "emojis";
                            String state = PreferenceManager.getDefaultSharedPreferences(stickers.context).getString(key, null);
                            if (state == null) {
                                OkGo.getInstance().cancelTag(Integer.valueOf(index));
                                PreferenceManager.getDefaultSharedPreferences(stickers.context).edit().putString(key, null).apply();
                            } else if (state == null || !state.equals("downloading")) {
                            } else {
                                OkGo.getInstance().cancelTag(Integer.valueOf(index));
                                PreferenceManager.getDefaultSharedPreferences(stickers.context).edit().putString("emojis", null).apply();
                            }
                        } else if (index == 10) {
                            key = "other";
                            String state = PreferenceManager.getDefaultSharedPreferences(stickers.context).getString(key, null);
                            if (state == null) {
                                OkGo.getInstance().cancelTag(Integer.valueOf(index));
                                PreferenceManager.getDefaultSharedPreferences(stickers.context).edit().putString(key, null).apply();
                            } else if (state == null || !state.equals("downloading")) {
                            } else {
                                OkGo.getInstance().cancelTag(Integer.valueOf(index));
                                PreferenceManager.getDefaultSharedPreferences(stickers.context).edit().putString("other", null).apply();
                            }
                        }
                        ++index;
                    }
                    if (stickers.downloadDialog != null && stickers.downloadDialog.isShowing()) {
                        stickers.downloadDialog.dismiss();
                    }
                    stickers.adapter.refresh();
                }

                CameraMainActivity.this.updateCameraSwitchIcons();
            }
        }, 200);
        // These static flags are cleared right away, before the delayed teardown posted above has
        // run.
        sessionActive = false;
        previewActive = false;
    }
}
