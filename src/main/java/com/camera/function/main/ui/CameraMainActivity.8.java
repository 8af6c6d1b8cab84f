package com.camera.function.main.ui;

import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import com.base.common.toast.Toaster;
import com.camera.function.main.camera.CameraController;
import com.camera.function.main.effect.data.EffectStorage;
import com.camera.function.main.effect.data.model.BurstController;
import com.camera.function.main.effect.data.model.CollageLayout;
import com.camera.function.main.effect.data.model.CollageTemplate;
import com.camera.function.main.effect.render.core.EffectChangeNotifier;
import com.camera.function.main.effect.render.core.EffectConfigParser;
import com.camera.function.main.effect.render.core.NoneEffect;
import com.camera.function.main.effect.render.face.FaceReshapeEffect;
import com.camera.function.main.effect.render.face.FaceShaderEffect;
import com.camera.function.main.effect.render.face.FaceShaderParams;
import com.camera.function.main.effect.render.face.FaceSmoothEffect;
import com.camera.function.main.effect.render.group.ConfiguredEffectGroup;
import com.camera.function.main.effect.render.group.DefaultEffectGroup;
import com.camera.function.main.effect.render.group.GroupParams;
import com.camera.function.main.effect.render.makeup.MakeupEffect;
import com.camera.function.main.effect.render.makeup.MakeupParams;
import com.camera.function.main.effect.render.shader.ShaderEffect;
import com.camera.function.main.effect.render.shader.ShaderParams;
import com.camera.function.main.effect.render.sticker.StickerEffect;
import com.camera.function.main.effect.render.sticker.StickerParams;
import com.camera.function.main.effect.tracker.OrientationTracker;
import com.camera.function.main.effect.util.io.StreamUtil;
import com.camera.function.main.effect.util.task.EffectLoader;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.glessential.CameraSession;
import com.camera.function.main.glessential.GLRender;
import com.camera.function.main.glessential.GLRootView;
import com.camera.function.main.indicator.IndicatorScroller;
import com.camera.function.main.indicator.IndicatorState;
import com.camera.function.main.ui.effect.EffectRenderer;
import com.camera.function.main.util.ScreenUtil;
import com.edit.imageeditlibrary.editimage.FilterShop.FilterShopActivity;
import com.sytenia.s21.ultra.camera.s21camera.R;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONException;

public class CameraMainActivity extends AppCompatActivity implements SensorEventListener, View.OnClickListener, View.OnTouchListener, EffectChangeNotifier.EffectListener {



    public static CameraMainActivity instance;
    public static boolean isActive;

    public GLRender glRender;
    public double displayRatio;
    ImageButton flashButton;

    FilterType currentFilterType;
    FilterType selectedFilterType = FilterType.NONE;
    String appliedFilterName;


    private AnimatorSet animatorSet1;
    private AnimatorSet animatorSet2;
    private AnimatorSet animatorSet3;
    private AnimatorSet animatorSet4;
    private AnimatorSet animatorSet5;
    private AnimatorSet animatorSet6;
    private AnimatorSet animatorSet7;
    private AnimatorSet animatorSet8;
    private AnimatorSet animatorSet9;

    String flashMode = "flash_off";
    boolean beautyFlag = false;
    boolean smoothSelected = true;
    boolean beautyChanging = false;
    boolean beautyDirty = false;
    boolean faceDetectionEnabled;
    boolean skipFlashUpdate;



    public static float startX;
    public static float screenScale;
    public static float lastX;
    public static float lastY;
    boolean filterActive = false;

    public static float aspectRatio;

    FrameLayout filterPanel;
    FrameLayout beautyPanel;
    ImageButton beautyBadge;
    FrameLayout maskView;
    public FrameLayout bottomControlsLayout;
    public GLRootView glRootView;
    public ImageButton shutterButton;
    public ImageButton filterButton;

    RecyclerView filterList;
    RecyclerView stickerList;
    RecyclerView makeupList;
    FilterAdapter filterAdapter;

    public CameraSession cameraSession;
    protected OrientationTracker orientationTracker;
    protected EffectChangeNotifier currentFilterRenderer;
    EffectRenderer effectRenderer;

    private SensorManager sensorManager;
    Handler cameraHandler;
    Handler captureHandler;

    /**
     * Message 0 clears CameraState.isLocked. onDestroy removes pending 0 messages so the flag is
     * not cleared after teardown.
     */
    Handler clearFlagHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 0) {
                CameraState.isLocked = false;
            }
        }
    };
    /**
     * Message 0 posts countdownRunnable onto this same handler. onDestroy clears both the pending
     * messages and the posted callbacks with removeCallbacksAndMessages(null).
     */
    Handler countdownHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 0) {
                CameraMainActivity.this.countdownHandler.post(CameraMainActivity.this.countdownRunnable);
            }
        }
    };

    /**
     * Runs on a timer thread and only forwards a what=273 message to timerHandler. It does nothing
     * while timerHandler is null.
     */
    final class TickTask extends TimerTask {
        private TickTask() {
        }

        @Override
        public final void run() {
            if (CameraMainActivity.this.timerHandler != null) {
                CameraMainActivity.this.timerHandler.sendEmptyMessage(273);
            }
        }
    }

    /**
     * Pages are the prebuilt views themselves. instantiateItem returns the view as the key, which
     * is why isViewFromObject compares by identity.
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
            return views.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Runs on a timer thread and moves the work to the UI thread. The hint is hidden only while
     * autoHideTask is still set when the runnable executes.
     */
    final class HintHideTask extends TimerTask {
        private HintHideTask() {
        }

        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.autoHideTask != null) {
                        CameraMainActivity.access$2600(CameraMainActivity.this);
                        CameraMainActivity.this.hintText.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Hides the focus indicator on the UI thread, but only if focusHideTask is still set when the
     * runnable runs.
     */
    final class FocusTimeoutTask extends TimerTask {
        @Override
        public final void run() {
            CameraMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (CameraMainActivity.this.focusHideTask != null) {
                        CameraMainActivity.this.hideFocusIndicator();
                    }
                }
            });
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        try {
            // Posted on every focus change, whether focus is gained or lost, with a 1500 ms delay.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    final Intent finishRotate = new Intent("finish_onepixel_activity");
                    LocalBroadcastManager.getInstance(CameraMainActivity.this).sendBroadcast(finishRotate);
                }
            }, 1500);
        } catch (final Exception ignored) {
        }
        if (hasFocus) {
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            final boolean needRequest = prefs.getBoolean("show_permission_dialog", true);
            // The dialog is offered only while the preference is still true. The preference is
            // then set to false even if show() threw, so later focus gains go straight to
            // requestCameraPermissions().
            if (needRequest) {
                boolean isVisible = hasWindowFocus();
                if (isVisible) {
                    final View dialogView;
                    // Screens with an aspect ratio above 1.9 get the taller layout variant.
                    if (aspectRatio > 1.9) {
                        dialogView = View.inflate(this, R.layout.dialog_permission_s8, null);
                    } else {
                        dialogView = View.inflate(this, R.layout.dialog_permission, null);
                    }
                    final TextView acceptButton = (TextView) dialogView.findViewById(R.id.permission_accept);

                    final Dialog builder = new Dialog(this);
                    //需要在setContentView之前
                    builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    //需要在setContentView之前，全屏
                    builder.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    builder.setContentView(dialogView);
                    builder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    //设置titleDivider的颜色@android:color/transparent
                    final View v = builder.findViewById(getResources().getIdentifier("android:id/titleDivider", null, null));
                    if (v != null) {
                        v.setBackgroundColor(Color.TRANSPARENT);
                    }
                    acceptButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            builder.dismiss();
                            requestCameraPermissions();

                        }
                    });
                    // The listener returns false, so the click listener above still receives the
                    // tap after the alpha feedback.
                    acceptButton.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(final View view, final MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                acceptButton.setAlpha(0.5f);
                            } else if (event.getAction() == MotionEvent.ACTION_UP
                                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                                acceptButton.setAlpha(1.0f);
                            }
                            return false;
                        }

                    });
                    try {
                        builder.show();

                        // The size is set after show() because the window attributes are updated
                        // only after the dialog is shown. The dialog cannot be cancelled, so the
                        // accept button is the only way to dismiss it.
                        WindowManager.LayoutParams layoutParams = builder.getWindow().getAttributes();
                        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                        builder.setCancelable(false);
                        builder.setCanceledOnTouchOutside(false);
                        builder.getWindow().setAttributes(layoutParams);
                    } catch (Exception ignored) {
                    }
                }
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("show_permission_dialog", false).apply();
            } else {
                requestCameraPermissions();
            }

            // This runs 200 ms after focus is gained. The mask is then hidden after a further 250
            // ms when the default camera preference is the rear camera, and after 750 ms
            // otherwise.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    ScreenUtil.isTablet = ScreenUtil.checkTablet(CameraMainActivity.this);
                    if (maskView != null) {
                        if (PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getString("preference_default_camera", "default_rear_camera").equals("default_rear_camera")) {
                            maskView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    maskView.setVisibility(View.GONE);
                                }
                            }, 250);
                        } else {
                            maskView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    maskView.setVisibility(View.GONE);
                                }
                            }, 750);
                        }
                    }
                    if (ScreenUtil.isTablet && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        com.blankj.utilcode.util.c.a(CameraMainActivity.this, CameraMainActivity.this.getResources().getColor(com.intuit.sdp.R.dimen._294sdp));
                    }

                    // This is a one-shot request. The preference is cleared at the end of this
                    // block and FilterShopActivity.m is reset, so the same filter is not applied
                    // again on the next focus gain. filterAdapter is used without a null check,
                    // while filterButton is checked.
                    if (PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).getBoolean("open_camera_filter", false)) {
                        if (filterButton != null) {
                            filterButton.performClick();
                        }

                        final int ind = filterAdapter.findIndex(FilterShopActivity.m) + FilterAdapter.items.size();
                        FilterShopActivity.m = "";
                        filterAdapter.selectItem(ind);
                        filterList.b_(ind);

                        // The name lookup uses ind - 95 and the type lookup uses ind, and this
                        // block keeps that pairing for both glRender and the saved fields.
                        glRender.setFilter(filterAdapter.getFilterName(ind - 95), filterAdapter.getFilterType(ind));

                        appliedFilterName = filterAdapter.getFilterName(ind - 95);
                        currentFilterType = filterAdapter.getFilterType(ind);
                        filterActive = true;
                        beautyPanel.setVisibility(View.VISIBLE);
                        filterPanel.setVisibility(View.INVISIBLE);

                        filterButton.setImageResource(R.drawable.selector_filter_slt);
                        beautyBadge.setVisibility(View.VISIBLE);
                        updateHdrState();
                        PreferenceManager.getDefaultSharedPreferences(CameraMainActivity.this).
                                edit().putBoolean("open_camera_filter", false).apply();
                    }
                }
            }, 200);
        }
    }

    /**
     * The flash mode is read from preferences, defaulting to "flash_off". The icon updates
     * immediately. The camera is told 700 ms later, and support is checked again at that point
     * because the session may have changed. Any exception, such as a mode with no icon entry, is
     * swallowed.
     */
    final void restoreFlashMode() {
        try {
            // When set, this keeps the current flashMode and does not read the preference.
            if (skipFlashUpdate) {
                return;
            }
            flashMode = PreferenceManager.getDefaultSharedPreferences(this).getString("preference_flash", "flash_off");
            if (cameraSession != null && cameraSession.supportsFlashMode(flashMode)) {
                final Map<String, Integer> flashIcons = getFlashIconMap();
                if (flashButton != null) {
                    flashButton.setImageResource(flashIcons.get(flashMode).intValue());
                }
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        if (cameraSession != null && cameraSession.supportsFlashMode(flashMode)) {
                            final CameraController controller = cameraSession.cameraController;
                            if (controller != null) {
                                controller.setFlashMode(flashMode);
                            }
                        }
                    }
                }, 700);
            }
        } catch (final Exception ignored) {
        }
    }

    private BurstController currentSticker = null;

    private CollageTemplate selectedItem = null;
    private CollageLayout currentOverlay = null;
    private BurstController lastEffect = null;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (actionReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);
        }
        if (this.cameraSession != null) {
            final CameraSession session = this.cameraSession;
            if (session.glRender != null) {
                final GLRender render = session.glRender;
                // An active recording is stopped before the preview is stopped and before the GL
                // render is released below.
                if (render.recorder != null && render.recorder.isRecording) {
                    render.recorder.stop();
                }
            }
            this.cameraSession.stopPreview();
            final CameraSession stoppedSession = this.cameraSession;
            if (stoppedSession.cameraController != null) {
                final CameraController controller = stoppedSession.cameraController;
                if (controller.previewCallback != null) {
                    controller.previewCallback = null;
                }
                if (controller.errorCallback != null) {
                    controller.errorCallback = null;
                }
                if (controller.autoFocusHelper != null) {
                    controller.autoFocusHelper.release();
                }
                if (controller.parameters != null) {
                    controller.parameters = null;
                }
                if (controller.surfaceHolder != null) {
                    controller.surfaceHolder = null;
                }
                if (controller.surfaceTexture != null) {
                    controller.surfaceTexture = null;
                }
                if (controller.previewSize != null) {
                    controller.previewSize = null;
                }
                if (controller.camera != null) {
                    controller.camera.setFaceDetectionListener(null);
                }
                // These preview sizes are static and outlive this activity. Resetting them to 0
                // keeps the next instance from reading the old camera's dimensions.
                CameraController.previewWidth = 0;
                CameraController.previewHeight = 0;
            }
            if (stoppedSession.glRender != null) {
                stoppedSession.glRender.release();
            }
            if (stoppedSession.surfaceTexture != null) {
                stoppedSession.surfaceTexture = null;
            }
            if (stoppedSession.surfaceHolder != null) {
                stoppedSession.surfaceHolder = null;
            }
            if (stoppedSession.activity != null) {
                stoppedSession.activity = null;
            }
            if (stoppedSession.orientationListener != null) {
                stoppedSession.orientationListener = null;
            }
            if (stoppedSession.pictureCallback != null) {
                stoppedSession.pictureCallback = null;
            }
            if (stoppedSession.shutterCallback != null) {
                stoppedSession.shutterCallback = null;
            }
            if (stoppedSession.captureCallback != null) {
                stoppedSession.captureCallback = null;
            }
            if (stoppedSession.saveCallback != null) {
                stoppedSession.saveCallback = null;
            }
            if (stoppedSession.mainHandler != null) {
                stoppedSession.mainHandler.removeMessages(0);
            }
            if (stoppedSession.cameraState != null) {
                final CameraState state = stoppedSession.cameraState;
                if (state.callback != null) {
                    state.callback = null;
                }
            }
            if (stoppedSession.containerLayout != null) {
                stoppedSession.containerLayout.removeAllViews();
                stoppedSession.containerLayout = null;
            }
        }

        // The listener is disabled only if the tracker is still enabled, which avoids disabling it
        // twice. The reference is then dropped.
        if (this.orientationTracker != null) {
            final OrientationTracker tracker = this.orientationTracker;
            if (tracker.enabled) {
                tracker.enabled = false;
                tracker.listener.disable();
            }
            this.orientationTracker = null;
        }

        if (this.effectRenderer != null) {
            final EffectRenderer renderer = this.effectRenderer;
            final GLRender render = renderer.glRender;
            // Holds render.lock while destroying and clearing effectFilter, so other code that
            // synchronizes on the same lock never sees a destroyed filter that is still
            // referenced.
            synchronized (render.lock) {
                if (render.effectFilter != null) {
                    render.effectFilter.destroy();
                    render.effectFilter = null;
                }
            }
            renderer.renderView.release();
            this.effectRenderer = null;
        }

        currentFilterRenderer = null;

        if (EffectLoader.instance != null) {
            EffectLoader.instance.listener = null;
        }

        lastTouchX = 0;
        lastTouchY = 0;


        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
        // This cancels every queued and running call on the shared OkGo client, not only requests
        // started by this activity.
        OkGo okGo = OkGo.getInstance();
        for (Call call : okGo.getOkHttpClient().dispatcher().queuedCalls()) {
            call.cancel();
        }
        for (Call call : okGo.getOkHttpClient().dispatcher().runningCalls()) {
            call.cancel();
        }

        // Static and instance flags are reset here because statics survive into the next launch of
        // the activity in the same process.
        smoothSelected = true;
        beautyChanging = false;
        beautyDirty = false;
        beautyFlag = false;
        faceDetectionEnabled = false;
        CameraApplication.isShortcut = false;
        CameraApplication.isFromScan = false;
        IndicatorScroller.isDraging = false;
        IndicatorState.slideEnabled = false;
        IndicatorState.isClose = false;
        IndicatorState.isExpanded = false;


        if (captureHandler != null) {
            captureHandler.removeCallbacksAndMessages(null);
        }
        if (cameraHandler != null) {
            cameraHandler.removeCallbacksAndMessages(null);
        }
        if (sensorManager != null) {
            sensorManager = null;
        }
        if (glRootView != null) {
            glRootView.setOnSpreadHeightListener(null);
        }
        if (bottomControlsLayout != null) {
            bottomControlsLayout.removeAllViews();
        }
        startX = 0;
        screenScale = 0;
        lastX = 0;
        lastY = 0;
        // The static instance is cleared so nothing reaches this destroyed activity through it.
        instance = null;
        clearFlagHandler.removeMessages(0);
        cancelAnimators();
        System.gc();
        Runtime.getRuntime().gc();
        System.gc();
        Runtime.getRuntime().gc();
        System.gc();
        Runtime.getRuntime().gc();
    }

    /**
     * Cancels each animator set that has been created. Sets that were never created are skipped,
     * so this is harmless to call at any point.
     */
    final void cancelAnimators() {
        if (animatorSet1 != null) {
            animatorSet1.cancel();
        }
        if (animatorSet2 != null) {
            animatorSet2.cancel();
        }
        if (animatorSet3 != null) {
            animatorSet3.cancel();
        }
        if (animatorSet4 != null) {
            animatorSet4.cancel();
        }
        if (animatorSet5 != null) {
            animatorSet5.cancel();
        }
        if (animatorSet6 != null) {
            animatorSet6.cancel();
        }
        if (animatorSet7 != null) {
            animatorSet7.cancel();
        }
        if (animatorSet8 != null) {
            animatorSet8.cancel();
        }
        if (animatorSet9 != null) {
            animatorSet9.cancel();
        }
    }

    /**
     * Posts to the UI thread, so it can be called from any thread. A failure to build or show the
     * toast is ignored.
     */
    private void showMessageDialog(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                try {
                    final Toaster toaster = Toaster.makeText(CameraMainActivity.this, message);
                    toaster.show();
                } catch (final Exception ignored) {
                }
            }
        });
    }

    /**
     * A "none" filter does not replace currentSticker, so the last real filter stays remembered.
     * Unlike the sticker and collage paths, lastEffect is not cleared here.
     */
    private void applyFilterConfig(final BurstController newFilter) {
        if (!newFilter.name.equals("none")) {
            currentSticker = newFilter;
        }
        selectedItem = null;
        currentOverlay = null;
        final EffectChangeNotifier newFilterRenderer = createFilterRenderer(newFilter.type, EffectStorage.getFilterDir() + "/" + newFilter.folder);
        newFilterRenderer.setListener(this);
        // The renderer is always built, but it is installed only while effectRenderer exists.
        // Otherwise it is dropped. orientationTracker must be non-null whenever effectRenderer is,
        // because its params are read unconditionally.
        if (effectRenderer != null) {
            currentFilterRenderer = newFilterRenderer;
            currentFilterRenderer.setParams(orientationTracker.getParams());
            effectRenderer.setRenderer(currentFilterRenderer);
        }
        // Modes above 5 are clamped before being sent to the renderer, so a mode of 6 is applied
        // as 5. Modes of 5 or less pass through unchanged.
        if (currentMode > 5) {
            currentMode = 5;
        }
        if (effectRenderer != null && effectRenderer.glRender != null) {
            effectRenderer.glRender.setMode(currentMode);
        }
    }

    /**
     * Applying a sticker makes it the only current selection. currentSticker, selectedItem and
     * lastEffect are cleared, and the effect is loaded from the filter directory.
     */
    private void applyStickerConfig(final CollageLayout newSticker) {
        currentOverlay = newSticker;
        currentSticker = null;
        selectedItem = null;
        lastEffect = null;
        final EffectChangeNotifier newFilterRenderer = createFilterRenderer(newSticker.type, EffectStorage.getFilterDir() + "/" + newSticker.folder);
        newFilterRenderer.setListener(this);
        if (effectRenderer != null) {
            currentFilterRenderer = newFilterRenderer;
            currentFilterRenderer.setParams(orientationTracker.getParams());
            effectRenderer.setRenderer(currentFilterRenderer);
        }
        if (currentMode > 5) {
            currentMode = 5;
        }
        if (effectRenderer != null && effectRenderer.glRender != null) {
            effectRenderer.glRender.setMode(currentMode);
        }
    }

    /**
     * Applying a collage template clears the other selections. Its folder is resolved against the
     * collage directory, not the filter directory.
     */
    private void applyEffectConfig(final CollageTemplate newEffect) {
        selectedItem = newEffect;
        currentSticker = null;
        currentOverlay = null;
        lastEffect = null;
        final EffectChangeNotifier newFilterRenderer = createFilterRenderer(newEffect.type, EffectStorage.getCollageDir() + "/" + newEffect.folder);
        newFilterRenderer.setListener(this);
        if (effectRenderer != null) {
            currentFilterRenderer = newFilterRenderer;
            currentFilterRenderer.setParams(orientationTracker.getParams());
            effectRenderer.setRenderer(currentFilterRenderer);
        }
        if (currentMode > 5) {
            currentMode = 5;
        }
        if (effectRenderer != null && effectRenderer.glRender != null) {
            effectRenderer.glRender.setMode(currentMode);
        }
    }

    /**
     * Maps an effect type code to a renderer. The result is always a group whose effect starts as
     * NoneEffect. A negative type, or any type above 6, returns that empty group unchanged. An
     * IOException or JSONException while reading the folder also leaves NoneEffect in place, so a
     * broken effect folder renders nothing instead of throwing.
     */
    private static EffectChangeNotifier createFilterRenderer(final int type, final String filterDir) {
        EffectChangeNotifier effectHandler = new DefaultEffectGroup();
        effectHandler.setEffect(new NoneEffect());
        if (type < 0) {
            return effectHandler;
        }
        try {
            if (type == 0) {
                final File paramFile = new File(filterDir, "params.txt");
                // Shader effects need two files in the folder, params.txt and glsl. The glsl text
                // is read separately and stored into the parsed params, overriding any glsl value
                // the parser set.
                final ShaderParams param = EffectConfigParser.parseShaderParams(StreamUtil.readString(new FileInputStream(paramFile)));
                final File glslFile = new File(filterDir, "glsl");
                param.glsl = StreamUtil.readString(new FileInputStream(glslFile));
                effectHandler.setEffect(new ShaderEffect(filterDir, param));
            } else if (type == 1) {
                final File paramFile = new File(filterDir, "params.txt");
                final StickerParams param2 = EffectConfigParser.parseStickerParams(StreamUtil.readString(new FileInputStream(paramFile)));
                effectHandler.setEffect(new StickerEffect(filterDir, param2));
            } else if (type == 2) {
                final File paramFile = new File(filterDir, "params.txt");
                final FaceShaderParams param3 = EffectConfigParser.parseFaceShaderParams(StreamUtil.readString(new FileInputStream(paramFile)));
                final File glslFile = new File(filterDir, "glsl");
                param3.glsl = StreamUtil.readString(new FileInputStream(glslFile));
                effectHandler.setEffect(new FaceShaderEffect(filterDir, param3));
            } else if (type == 3) {
                final File paramFile = new File(filterDir, "params.txt");
                // If parsing fails here, the exception skips the replacement below and the caller
                // gets the default group, not a ConfiguredEffectGroup.
                final GroupParams param4 = EffectConfigParser.parseGroupParams(filterDir, StreamUtil.readString(new FileInputStream(paramFile)));
                // a group effect replaces the default handler and starts with an empty effect
                effectHandler = new ConfiguredEffectGroup(filterDir, param4);
                effectHandler.setEffect(new NoneEffect());
            } else if (type == 4) {
                final File paramFile = new File(filterDir, "params.txt");
                final MakeupParams param5 = EffectConfigParser.parseMakeupParams(StreamUtil.readString(new FileInputStream(paramFile)));
                effectHandler.setEffect(new MakeupEffect(filterDir, param5));
            } else if (type == 5) {
                effectHandler.setEffect(new FaceSmoothEffect());
            } else if (type == 6) {
                effectHandler.setEffect(new FaceReshapeEffect());
            }
        } catch (IOException | JSONException ignored) {
        }
        return effectHandler;
    }

    private double lastTouchX = 0;
    private double lastTouchY = 0;

    int currentMode = 1;

    @Override
    public final void onFaceModeChanged(final int mode, final String tag) {
        // The mode is stored and applied as given, without clamping. The clamp to 5 happens only
        // when a new filter, sticker or collage config is applied.
        currentMode = mode;
        if (effectRenderer != null && effectRenderer.glRender != null) {
            effectRenderer.glRender.setMode(currentMode);
        }
        // Only the exact tags "no_need_face" and "need_face" change the flag. A null or any other
        // tag leaves the previous value in place.
        if (tag != null) {
            if (tag.equals("no_need_face")) {
                CameraApplication.faceNotRequired = true;
            } else if (tag.equals("need_face")) {
                CameraApplication.faceNotRequired = false;
            }
        }
    }
}
