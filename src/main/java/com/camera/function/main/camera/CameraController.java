/*
 * Wraps a single android.hardware.Camera. open picks a camera by facing, chooses the largest
 * preview size and publishes it in the static previewWidth and previewHeight; after that, preview
 * control, the setters and release act on that camera. Most setters read fresh parameters from the
 * camera, change one setting, write them back and keep them in parameters, and they return quietly
 * when no camera is open. Methods that touch the camera are synchronized on the controller, so
 * calls from different threads run one at a time. The shot itself is delegated to the GLRender.
 */
package com.camera.function.main.camera;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;

import com.camera.function.main.glessential.GLRender;

import java.util.List;

/**
 * The low-level camera controller over android.hardware.Camera: opens the rear or front camera,
 * runs the preview, and sets flash, zoom, exposure, focus areas and the pro settings (scene,
 * white balance, colour effect, ISO) through the camera parameters.
 */
public class CameraController {
    /**
     * Static, so every instance shares the size of the camera opened last. The values are kept
     * after release.
     */
    public static int previewWidth;
    public static int previewHeight;

    public Activity activity;
    public Camera camera;
    public int cameraId;
    /**
     * The Parameters this class last wrote to the camera.
     */
    public Camera.Parameters parameters;
    public Camera.Size previewSize;
    public Camera.PreviewCallback previewCallback;
    public Camera.ErrorCallback errorCallback;
    public SurfaceHolder surfaceHolder;
    public SurfaceTexture surfaceTexture;
    public AutoFocusHelper autoFocusHelper;
    public GLRender renderer;
    /**
     * Set true by open and false by release.
     */
    public boolean isOpen;
    /**
     * True only while restartPreview is running.
     */
    public boolean isBusy;

    /** Minimum and maximum exposure compensation of the open camera. */
    public static class ExposureRange {
        /**
         * True when the camera reports any range other than 0..0.
         */
        public boolean supported;
        public int min;
        public int max;
    }

    /** Runs an auto-focus pass; cancelFocus() cancels one still running. */
    public static class AutoFocusHelper {
        /**
         * The camera open() created this helper for; each open makes a new helper.
         */
        final Camera camera;

        AutoFocusHelper(Camera camera) {
            this.camera = camera;
        }

        void focus() {
            // No callback is passed, so the focus result is never reported.
            camera.autoFocus(null);
        }

        public void cancelFocus() {
            // Any RuntimeException from cancelAutoFocus is swallowed, so cancelling never fails
            // the caller.
            try {
                camera.cancelAutoFocus();
            } catch (RuntimeException ignored) {
            }
        }
    }

    public CameraController(Activity activity) {
        this.activity = activity;
    }

    /** Opens the first camera facing the asked way (front or back) and picks its preview size. */
    public synchronized void open(boolean front) {
        int wanted = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        // Falls back to camera 0 when no camera faces the wanted way.
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                id = i;
                break;
            }
        }
        cameraId = id;
        // If Camera.open throws, camera, parameters and isOpen keep their old values, but cameraId
        // already holds the new id.
        camera = Camera.open(id);
        parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null && !sizes.isEmpty()) {
            // Picks the largest area; on a tie the first listed wins. For example, 1920×1080
            // (2,073,600) beats 1280×720 (921,600).
            Camera.Size best = sizes.get(0);
            for (Camera.Size size : sizes) {
                if (size.width * size.height > best.width * best.height) {
                    best = size;
                }
            }
            parameters.setPreviewSize(best.width, best.height);
        }
        camera.setParameters(parameters);
        // Reads back the size the camera actually took.
        previewSize = parameters.getPreviewSize();
        if (previewSize != null) {
            previewWidth = previewSize.width;
            previewHeight = previewSize.height;
        }
        autoFocusHelper = new AutoFocusHelper(camera);
        // The error callback must be set before open; one set afterwards is not applied here.
        if (errorCallback != null) {
            camera.setErrorCallback(errorCallback);
        }
        isOpen = true;
    }

    /** Starts the preview into the held surface, handing each frame to previewCallback. */
    public synchronized void startPreview() {
        if (camera == null) {
            return;
        }
        // A failure to attach the display is swallowed, and the preview is started anyway.
        try {
            if (surfaceHolder != null) {
                camera.setPreviewDisplay(surfaceHolder);
            } else {
                if (surfaceTexture == null) {
                    // Used only when there is no SurfaceHolder. It is created once and reused on
                    // later starts.
                    surfaceTexture = new SurfaceTexture(0);
                }
                camera.setPreviewTexture(surfaceTexture);
            }
        } catch (Exception ignored) {
        }
        // A null previewCallback means no frames are delivered.
        camera.setPreviewCallback(previewCallback);
        camera.startPreview();
    }

    public synchronized void stopPreview() {
        if (camera != null) {
            // The callback is cleared before stopping, so no frame is delivered once the preview
            // stops.
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
    }

    public synchronized void release() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.release();
            // With camera null, every other method becomes a no-op or returns its default.
            camera = null;
        }
        isOpen = false;
    }

    /** Stops and starts the preview again (after a snapshot froze it). */
    public void restartPreview() {
        // The finally block clears isBusy even if startPreview throws. This method is not
        // synchronized itself; each step is.
        isBusy = true;
        try {
            stopPreview();
            startPreview();
        } finally {
            isBusy = false;
        }
    }

    /** The shutter's shot: the renderer saves the current preview frame as the photo. */
    public void takePicture() {
        // Does nothing when no renderer is set.
        if (renderer != null) {
            renderer.savePicture();
        }
    }

    /** The app's flash names (flash_off, flash_on, flash_auto, flash_torch) as camera flash modes. */
    public static String toCameraFlashMode(String mode) {
        // null and unknown names both fall through to FLASH_MODE_OFF. flash_red_eye is handled as
        // well.
        if ("flash_torch".equals(mode)) {
            return Camera.Parameters.FLASH_MODE_TORCH;
        } else if ("flash_on".equals(mode)) {
            return Camera.Parameters.FLASH_MODE_ON;
        } else if ("flash_auto".equals(mode)) {
            return Camera.Parameters.FLASH_MODE_AUTO;
        } else if ("flash_red_eye".equals(mode)) {
            return Camera.Parameters.FLASH_MODE_RED_EYE;
        }
        return Camera.Parameters.FLASH_MODE_OFF;
    }

    public synchronized boolean supportsFlashMode(String mode) {
        if (camera == null) {
            return false;
        }
        // Checks the mapped camera mode, not the app's name for it.
        List<String> modes = camera.getParameters().getSupportedFlashModes();
        return modes != null && modes.contains(toCameraFlashMode(mode));
    }

    /** Sets the flash mode; false when the camera is closed or lacks the mode. */
    public synchronized boolean setFlashMode(String mode) {
        if (!supportsFlashMode(mode)) {
            return false;
        }
        // camera is non-null here because supportsFlashMode checked it under the same monitor,
        // which Java locks allow the thread to take again.
        Camera.Parameters params = camera.getParameters();
        params.setFlashMode(toCameraFlashMode(mode));
        camera.setParameters(params);
        parameters = params;
        return true;
    }

    /** Sets the zoom as a share of the camera's range (0 = no zoom, 1 = full zoom). */
    public synchronized void setZoom(float zoom) {
        if (camera != null && camera.getParameters().isZoomSupported()) {
            // Turns the share into an index; for example, 0.5 with max zoom 30 gives 15.
            // Math.round(float) returns an int, so this calls the int overload, which clamps.
            setZoom(Math.round(zoom * camera.getParameters().getMaxZoom()));
        }
    }

    /** Changes the zoom by a share of its range, at least one step (the volume keys and a pinch). */
    public synchronized void setZoom(double change) {
        if (camera != null && camera.getParameters().isZoomSupported()) {
            Camera.Parameters params = camera.getParameters();
            // The change is turned into whole steps, with a minimum of one step in its direction.
            // With max 30, a change of 0.01 rounds to 0 and becomes +1, and -0.1 becomes -3. A
            // change of 0 moves nothing.
            long steps = Math.round(change * params.getMaxZoom());
            setZoom(params.getZoom() + (int) (steps != 0 ? steps : Math.signum(change)));
        }
    }

    /** Sets the zoom index (0 = no zoom), held within the camera's range. */
    public synchronized void setZoom(int zoom) {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        if (!params.isZoomSupported()) {
            return;
        }
        // Held to 0..getMaxZoom().
        params.setZoom(Math.max(0, Math.min(params.getMaxZoom(), zoom)));
        camera.setParameters(params);
        parameters = params;
    }

    /** The current zoom as a ratio (1.0 = no zoom). */
    public synchronized float getZoomRatio() {
        if (camera == null) {
            return 1.0f;
        }
        Camera.Parameters params = camera.getParameters();
        List<Integer> ratios = params.getZoomRatios();
        // Ratios are in hundredths, so 150 means 1.5×. An index outside the list reads as no zoom.
        if (!params.isZoomSupported() || ratios == null || params.getZoom() >= ratios.size()) {
            return 1.0f;
        }
        return ratios.get(params.getZoom()) / 100.0f;
    }

    public synchronized ExposureRange getExposureRange() {
        if (camera == null) {
            return null;
        }
        Camera.Parameters params = camera.getParameters();
        ExposureRange range = new ExposureRange();
        range.min = params.getMinExposureCompensation();
        range.max = params.getMaxExposureCompensation();
        // A camera without compensation reports 0..0.
        range.supported = range.min != 0 || range.max != 0;
        return range;
    }

    public synchronized int getExposure() {
        return camera == null ? 0 : camera.getParameters().getExposureCompensation();
    }

    public synchronized void setExposureCompensation(int value) {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        // The value is passed as given, with no clamp to getExposureRange.
        params.setExposureCompensation(value);
        camera.setParameters(params);
        parameters = params;
    }

    public synchronized void setExposureLock(boolean locked) {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        if (params.isAutoExposureLockSupported()) {
            params.setAutoExposureLock(locked);
            camera.setParameters(params);
            parameters = params;
        }
    }

    /** Focuses (and meters) on the given areas; false when the camera takes no focus areas. */
    public synchronized boolean setFocusAreas(List<Camera.Area> areas) {
        if (camera == null) {
            return false;
        }
        Camera.Parameters params = camera.getParameters();
        // Cameras that take no focus areas are left untouched.
        if (params.getMaxNumFocusAreas() <= 0) {
            return false;
        }
        params.setFocusAreas(areas);
        // Metering uses the same areas, but only where metering areas are supported.
        if (params.getMaxNumMeteringAreas() > 0) {
            params.setMeteringAreas(areas);
        }
        camera.setParameters(params);
        parameters = params;
        // Starts a focus pass on the areas just set, with no callback.
        autoFocusHelper.focus();
        return true;
    }

    public synchronized void setFocusMode(String mode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        List<String> modes = params.getSupportedFocusModes();
        // A mode the camera doesn't list is ignored without notice.
        if (modes != null && modes.contains(mode)) {
            params.setFocusMode(mode);
            camera.setParameters(params);
            parameters = params;
        }
    }

    /** Applies the pro settings the user picked (scene, white balance, colour effect, ISO). */
    public synchronized void applySettings() {
        if (camera == null || activity == null) {
            return;
        }
        // Each setting is applied only if it is stored and the camera lists it; all of them go to
        // the camera in one setParameters.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        Camera.Parameters params = camera.getParameters();
        String scene = prefs.getString("preference_scene", null);
        if (scene != null && contains(params.getSupportedSceneModes(), scene)) {
            params.setSceneMode(scene);
        }
        String whiteBalance = prefs.getString("preference_white_balance", null);
        if (whiteBalance != null && contains(params.getSupportedWhiteBalance(), whiteBalance)) {
            params.setWhiteBalance(whiteBalance);
        }
        String color = prefs.getString("preference_color", null);
        if (color != null && contains(params.getSupportedColorEffects(), color)) {
            params.setColorEffect(color);
        }
        String iso = prefs.getString("preference_iso", null);
        if (iso != null && contains(getSupportedIsoValues(params), iso)) {
            // ISO has no typed setter here, so it is written under the raw "iso" key.
            params.set("iso", iso);
        }
        camera.setParameters(params);
        parameters = params;
    }

    private static boolean contains(List<String> values, String value) {
        return values != null && values.contains(value);
    }

    /** ISO values the camera lists under "iso-values" (empty when it lists none). */
    static List<String> getSupportedIsoValues(Camera.Parameters params) {
        List<String> values = new java.util.ArrayList<>();
        // Splits a comma list and trims each entry; for example, "auto, 100,200" becomes [auto,
        // 100, 200].
        String flat = params.get("iso-values");
        if (flat != null) {
            for (String value : flat.split(",")) {
                values.add(value.trim());
            }
        }
        return values;
    }

    public synchronized List<String> getSupportedIsoValues() {
        // Returns a new empty list when no camera is open.
        return camera == null ? new java.util.ArrayList<String>() : getSupportedIsoValues(camera.getParameters());
    }
}
