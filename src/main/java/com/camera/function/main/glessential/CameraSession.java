/*
 * Builds the camera screen around a CameraController and a GLRender that points back at it: the
 * constructor places a GLSurfaceView and a CanvasView beneath the root's other children and routes
 * the root's touches through a pinch detector and a gesture detector. Pinches zoom the controller,
 * taps go to the TouchListener, and horizontal flings go to the TouchListener and then the
 * PageSwitchListener. When the renderer reports an opened camera, onCameraOpened caches that
 * camera's exposure range and supported modes; the other methods set renderer flags or forward to
 * the controller.
 */
package com.camera.function.main.glessential;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.camera.function.main.camera.CameraController;
import com.camera.function.main.ui.CanvasView;
import com.camera.function.main.ui.CameraState;
import com.camera.function.main.ui.preview.PreviewRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera screen's session: the camera controller, the renderer that draws its preview into
 * the root view, the touch and swipe gestures on the preview, focus, exposure, flash and
 * recording as the screen asks for them.
 */
public class CameraSession {
    /** While set, edge swipes on the preview do not switch modes. */
    public static boolean gesturesLocked;

    public Activity activity;
    public CameraController controller;
    public GLRender glRender;
    public PreviewRenderer previewRenderer = new PreviewRenderer();
    public GLSurfaceView surfaceView;
    /** Shows the touch-focus ring over the preview. */
    public CanvasView canvasView;
    /** Set while exposure is locked: its runnable locks it again on the reopened camera. */
    public ExposureRelocker exposureRelocker;
    public ViewGroup containerLayout;
    public SurfaceTexture surfaceTexture;
    public SurfaceHolder surfaceHolder;
    public OrientationEventListener orientationListener;
    public Camera.PictureCallback pictureCallback;
    public Camera.ShutterCallback shutterCallback;
    public Runnable captureCallback;
    public Runnable saveCallback;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public CameraState cameraState = new CameraState();

    public boolean paused;
    public boolean camera2Enabled;
    public boolean supportsHdr;
    public boolean captureInProgress;
    public int collageMode;
    public int focusState;
    public boolean hasFocusArea;
    /**
     * The point at which finishFocusUpdate shows the focus ring.
     */
    public int touchFocusX;
    public int touchFocusY;
    public final Matrix previewMatrix = new Matrix();
    public final Matrix inversePreviewMatrix = new Matrix();
    public long pauseStartTime;
    public long totalPauseDuration;
    public int minExposureCompensation;
    public int maxExposureCompensation;
    public float exposureCompensationStep;
    public List<String> supportedIsoValues = new ArrayList<>();
    public List<String> supportedSceneModes = new ArrayList<>();
    public List<String> supportedWhiteBalances = new ArrayList<>();
    public List<String> supportedColorEffects = new ArrayList<>();
    public List<String> supportedFocusModes = new ArrayList<>();

    /**
     * Both listeners may be null; the gesture code checks each before calling it.
     */
    private TouchListener touchListener;
    private PageSwitchListener pageSwitchListener;

    public interface TouchListener {
        void onCameraTouch(MotionEvent event);

        void onCameraSwipe();
    }

    public class ExposureRelocker {
        /**
         * Reads showExposureLock when it runs, not when created, so it reapplies whatever lock
         * state the renderer holds at that moment.
         */
        public final Runnable relockRunnable = new Runnable() {
            @Override
            public void run() {
                controller.setExposureLock(glRender.showExposureLock);
            }
        };
    }

    public interface PageSwitchListener {
        void onLeftEdgeSwipe();

        void onRightEdgeSwipe();

        void onNextPage();

        void onNextPageFast();

        void onPreviousPage();

        void onPreviousPageFast();
    }

    public CameraSession(Activity activity, ViewGroup rootView) {
        this.activity = activity;
        this.containerLayout = rootView;
        controller = new CameraController(activity);
        // The renderer needs session set to call onCameraOpened once a camera opens.
        glRender = new GLRender(controller);
        glRender.session = this;
        if (rootView != null) {
            surfaceView = new GLSurfaceView(activity);
            // Index 0 puts the preview behind every view already in the root, and the canvas at
            // index 1 sits just above it.
            rootView.addView(surfaceView, 0);
            canvasView = new CanvasView(activity);
            rootView.addView(canvasView, 1);
            final GestureDetector detector = new GestureDetector(activity, new Gestures(rootView));
            final ScaleGestureDetector pinch = new ScaleGestureDetector(activity, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector scaleDetector) {
                    // spreading the fingers to twice their distance zooms in by the whole range
                    if (Math.abs(scaleDetector.getScaleFactor() - 1) < 0.05f) {
                        // Factors are per event; returning false leaves a change under 5% to the
                        // detector, which keeps measuring from the last accepted span until it
                        // grows large enough.
                        return false;
                    }
                    // A factor of 1.1 asks the controller for +0.1, a factor of 0.9 for -0.1.
                    controller.setZoom((double) (scaleDetector.getScaleFactor() - 1));
                    return true;
                }
            });
            rootView.setOnTouchListener(new View.OnTouchListener() {
                private boolean pinched;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The pinch detector sees every event so it can follow the second finger from
                    // the moment it lands.
                    pinch.onTouchEvent(event);
                    // a gesture of two fingers zooms; it neither taps nor pages
                    pinched = event.getPointerCount() > 1 || (pinched && event.getActionMasked() != MotionEvent.ACTION_DOWN);
                    // While pinched is true the gesture detector is not fed, so that gesture can
                    // fire no tap or fling; the flag outlasts lifted fingers until the next
                    // ACTION_DOWN clears it.
                    return pinched || detector.onTouchEvent(event);
                }
            });
        }
    }

    /** Taps focus or shoot (touchListener); horizontal flings page the modes, fast or slow. */
    private class Gestures extends GestureDetector.SimpleOnGestureListener {
        private final View view;

        Gestures(View view) {
            this.view = view;
        }

        /**
         * Returning true on down makes the touch listener return true, so the root keeps receiving
         * the rest of the gesture.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (touchListener != null) {
                touchListener.onCameraTouch(e);
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Flings more vertical than horizontal, or without a start event, are left unhandled.
            if (e1 == null || Math.abs(velocityX) < Math.abs(velocityY)) {
                return false;
            }
            if (touchListener != null) {
                // The swipe is reported even when no page listener is set.
                touchListener.onCameraSwipe();
            }
            if (pageSwitchListener == null) {
                return true;
            }
            // The edge zone is a tenth of the width: on a 1080-pixel view a rightward fling
            // starting at x 50 is a left-edge swipe, one starting at x 500 at 5000 pixels a second
            // pages back fast, and at 2000 pages back normally.
            float edge = view.getWidth() / 10f;
            boolean fast = Math.abs(velocityX) > 4000;
            if (velocityX > 0) {
                if (e1.getX() < edge) {
                    pageSwitchListener.onLeftEdgeSwipe();
                } else if (fast) {
                    pageSwitchListener.onPreviousPageFast();
                } else {
                    pageSwitchListener.onPreviousPage();
                }
            } else {
                if (e1.getX() > view.getWidth() - edge) {
                    pageSwitchListener.onRightEdgeSwipe();
                } else if (fast) {
                    pageSwitchListener.onNextPageFast();
                } else {
                    pageSwitchListener.onNextPage();
                }
            }
            return true;
        }
    }

    public void setTouchListener(TouchListener listener) {
        touchListener = listener;
    }

    public void setPageSwitchListener(PageSwitchListener listener) {
        pageSwitchListener = listener;
    }

    /** Reads what the just-opened camera offers. */
    void onCameraOpened() {
        Camera camera = controller.camera;
        // Without an open camera the values read before stay as they were.
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        minExposureCompensation = params.getMinExposureCompensation();
        maxExposureCompensation = params.getMaxExposureCompensation();
        exposureCompensationStep = params.getExposureCompensationStep();
        // Equal bounds, such as 0 and 0 on a camera without compensation, mark exposure as not
        // adjustable.
        glRender.exposureFixed = minExposureCompensation == maxExposureCompensation;
        supportedIsoValues = controller.getSupportedIsoValues();
        // The camera gives null for a list it does not support; orEmpty turns it into an empty
        // list so later contains calls and loops need no null checks.
        supportedSceneModes = orEmpty(params.getSupportedSceneModes());
        supportedWhiteBalances = orEmpty(params.getSupportedWhiteBalance());
        supportedColorEffects = orEmpty(params.getSupportedColorEffects());
        supportedFocusModes = new ArrayList<>();
        for (String mode : orEmpty(params.getSupportedFocusModes())) {
            // the app names focus modes as it stores them: "focus_mode_continuous_picture"
            supportedFocusModes.add("focus_mode_" + mode.replace('-', '_'));
        }
        // HDR counts as supported only when the camera offers the HDR scene mode.
        supportsHdr = supportedSceneModes.contains(Camera.Parameters.SCENE_MODE_HDR);
    }

    private static List<String> orEmpty(List<String> values) {
        return values == null ? new ArrayList<String>() : values;
    }

    public boolean supportsFlashMode(String mode) {
        return controller.supportsFlashMode(mode);
    }

    public boolean setFlashMode(String mode) {
        // flashOn follows the requested mode even when the controller refuses it.
        glRender.flashOn = "flash_on".equals(mode) || "flash_torch".equals(mode);
        return controller.setFlashMode(mode);
    }

    /** Whether the preview can be shown in the ratio ("fs", "4x3", "1x1"). */
    public boolean isRatioSupported(String ratio) {
        Camera camera = controller.camera;
        if (camera == null) {
            return false;
        }
        for (Camera.Size size : camera.getParameters().getSupportedPreviewSizes()) {
            // Long side over short side, so portrait and landscape sizes match alike: 1920x1080
            // gives 1.78 and counts as "fs", 1440x1080 gives 1.33 and counts as "4x3".
            float sizeRatio = Math.max(size.width, size.height) / (float) Math.min(size.width, size.height);
            // Any ratio string other than "1x1" and "4x3" is tested as full screen, meaning wider
            // than 1.7.
            if ("1x1".equals(ratio) ? Math.abs(sizeRatio - 1f) < 0.01f
                    : "4x3".equals(ratio) ? Math.abs(sizeRatio - 4f / 3f) < 0.01f : sizeRatio > 1.7f) {
                return true;
            }
        }
        return false;
    }

    public void setCollageMode(int mode) {
        collageMode = mode;
    }

    public void startRecording() {
        glRender.startRecording();
    }

    public void stopRecording() {
        glRender.stopRecording();
    }

    public void stopPreview() {
        controller.stopPreview();
    }

    public void restartPreview() {
        controller.restartPreview();
    }

    public void release() {
        // The preview stops before the camera is released.
        controller.stopPreview();
        controller.release();
    }

    public float getZoomRatio() {
        return controller.getZoomRatio();
    }

    public void lockExposure() {
        glRender.showExposureLock = true;
        controller.setExposureLock(true);
        // A relocker exists only while exposure is locked; unlockExposure drops it.
        exposureRelocker = new ExposureRelocker();
    }

    public void unlockExposure() {
        glRender.showExposureLock = false;
        controller.setExposureLock(false);
        exposureRelocker = null;
    }

    public void resetFocus() {
        // finishFocusUpdate shows no ring until hasFocusArea is set again.
        hasFocusArea = false;
        if (controller.autoFocusHelper != null) {
            controller.autoFocusHelper.cancelFocus();
        }
    }

    /** Maps the camera's focus coordinates (-1000..1000) to the preview view. */
    public void updatePreviewMatrix() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(controller.cameraId, info);
        // With no root, or before layout, sizes fall back: Math.max keeps a zero size from
        // collapsing the scale, and 2000 makes the scale 1.
        int width = containerLayout == null ? 2000 : Math.max(1, containerLayout.getWidth());
        int height = containerLayout == null ? 2000 : Math.max(1, containerLayout.getHeight());
        previewMatrix.reset();
        // Steps apply in order mirror, rotate, scale, translate: for a rear camera at orientation
        // 90 on a 1080x1920 view, focus point (1000, 0) rotates to (0, 1000), scales to (0, 960)
        // and moves to (540, 1920).
        previewMatrix.setScale(glRender.isFrontCamera ? -1 : 1, 1);
        previewMatrix.postRotate(info.orientation);
        previewMatrix.postScale(width / 2000f, height / 2000f);
        previewMatrix.postTranslate(width / 2f, height / 2f);
    }

    public void finishFocusUpdate() {
        // 1 means a focus area is set, 0 none.
        focusState = hasFocusArea ? 1 : 0;
        if (hasFocusArea && canvasView != null) {
            canvasView.showFocus(touchFocusX, touchFocusY);
        }
    }

    /** Sets the focus mode given as "focus_mode_continuous_picture" and the like. */
    public void setFocusMode(String mode, boolean autoFocusNow, boolean save) {
        // "focus_mode_" is 11 characters: "focus_mode_continuous_picture" becomes
        // "continuous_picture" and then the camera's "continuous-picture"; a mode without the
        // prefix only has its underscores replaced.
        String cameraMode = mode.startsWith("focus_mode_") ? mode.substring(11) : mode;
        controller.setFocusMode(cameraMode.replace('_', '-'));
    }

    /**
     * These setters only store flags on the renderer for its drawing to read.
     */
    public void setTiltShiftEnabled(boolean enabled) {
        glRender.tiltShiftEnabled = enabled;
    }

    public void setTiltShiftMaskVisible(boolean visible) {
        glRender.tiltShiftMaskVisible = visible;
    }

    public void setRadialTiltShift(boolean enabled) {
        glRender.radialTiltShift = enabled;
    }

    public void setLinearTiltShift(boolean enabled) {
        glRender.linearTiltShift = enabled;
    }

    public void setNoiseReductionEnabled(boolean enabled) {
        glRender.noiseReductionEnabled = enabled;
    }
}
