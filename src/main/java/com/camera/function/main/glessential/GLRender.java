/*
 * Keeps the settings the camera screen chooses (beauty levels, filters, tilt-shift, flash and
 * more) as fields, starts a HandlerThread for posted work, and receives each preview frame through
 * the callback it installs on the CameraController. The latest frame, its size and filter swaps
 * are guarded by lock; takeSnapshot converts that frame from NV21 to a bitmap, applyRotation turns
 * it upright and savePicture writes the result as a JPEG. It also reopens the camera on a switch
 * and creates a new VideoRecorder for each recording.
 */
package com.camera.function.main.glessential;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;

import com.camera.function.main.camera.CameraController;
import com.camera.function.main.effect.render.core.EffectChangeNotifier;
import com.camera.function.main.filter.basic.NormalFilter;
import com.camera.function.main.filter.gl.effect.VignetteFilter;
import com.camera.function.main.filter.helper.FilterFactory;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.recorder.RecorderPair;
import com.camera.function.main.ui.SwitchCameraCallback;
import com.camera.function.main.util.StorageUtils;
import com.camera.function.main.util.VideoRecorder;

import android.support.v4.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GL preview renderer (the shaders that draw filters, beauty and effects into
 * the preview are not rebuilt). It keeps the state the screen sets and hands it on, runs work
 * on its own render thread, keeps the latest camera preview frame (NV21) and gives it back as a
 * bitmap for snapshots, and owns the camera engine and the video recorder.
 */
public class GLRender {
    public final CameraController cameraEngine;
    /**
     * Set by the CameraSession that creates this renderer; while null, an opened camera is
     * reported to nobody.
     */
    CameraSession session;
    /**
     * Guards the latest frame with its size and the swap of the current filter.
     */
    public final Object lock = new Object();
    private final HandlerThread glThread = new HandlerThread("GLRender");
    private final Handler glHandler;

    public boolean isFrontCamera;
    public boolean flashOn;
    public boolean previewReady;
    public boolean showExposureLock;
    public boolean paused;

    public int beautyLevel;
    public int smoothLevel;
    public int toneLevel;
    public boolean vignetteEnabled;
    public float vignetteStrength;
    public boolean foodFilterEnabled;
    public int countdown;
    public float colorTemperature;
    public boolean tiltShiftEnabled;
    public boolean tiltShiftMaskVisible;
    public boolean radialTiltShift;
    public boolean linearTiltShift;
    public boolean noiseReductionEnabled;
    public boolean exposureFixed;

    /** The filters drawn over the preview, in order; {@link #currentFilter} is the one the filter strip sets. */
    public final FilterChain filterChain = new FilterChain();
    /**
     * The same list object as filterChain under its List type, not a copy.
     */
    public final List<NormalFilter> filterList = filterChain;
    public NormalFilter currentFilter = new NormalFilter(FilterType.NONE);
    public FilterType currentFilterType = FilterType.NONE;
    /** The picture of a downloaded (store) filter, null for a built-in one. */
    public String currentFilterPath;
    /** The sticker/face effect drawn over the preview, guarded by {@link #lock}. */
    public EffectChangeNotifier currentEffect;
    /** The face mode the effect needs (0..5). */
    public int faceMode;

    public VideoRecorder recorder;
    public RecorderPair recorderPair;
    public VideoRecorder.PathCallback recordCallback;

    /**
     * The latest preview array as delivered, kept without copying; null until the first frame and
     * after a camera switch.
     */
    private byte[] frame;
    private int frameWidth;
    private int frameHeight;

    public class FilterChain extends ArrayList<NormalFilter> {
        /** Puts filter in place of the one at index; replacing the current filter makes it current. */
        public void replace(NormalFilter filter, int index) {
            synchronized (lock) {
                // set returns the element it replaced; only when that was, by identity, the
                // current filter does the new one become current with its type recorded.
                if (set(index, filter) == currentFilter) {
                    currentFilter = filter;
                    currentFilterType = filter.type;
                }
            }
        }
    }

    public GLRender(CameraController cameraEngine) {
        this.cameraEngine = cameraEngine;
        // The current filter is in the chain from the start, so setFilter's indexOf finds it at 0.
        filterChain.add(currentFilter);
        glThread.start();
        glHandler = new Handler(glThread.getLooper());
        // The engine keeps a reference back, and the installed callback hands every preview frame
        // to onFrame.
        cameraEngine.renderer = this;
        cameraEngine.previewCallback = new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                onFrame(data);
            }
        };
    }

    void onFrame(byte[] data) {
        Camera.Size size = cameraEngine.previewSize;
        // A frame that arrives before the engine knows its preview size is dropped, since it could
        // not be decoded.
        if (data == null || size == null) {
            return;
        }
        // Array and size are stored together so takeSnapshot never pairs a frame with another
        // camera's dimensions.
        synchronized (lock) {
            frame = data;
            frameWidth = size.width;
            frameHeight = size.height;
        }
        // Set outside the lock; it only tells that at least one frame has arrived.
        previewReady = true;
    }

    public void runOnGlThread(Runnable runnable) {
        // Work runs in posting order on the renderer's own thread; posts after release are not
        // run.
        glHandler.post(runnable);
    }

    /** Called after the engine opened and started its preview. */
    public void updatePreview(Camera.Size previewSize, boolean front, boolean rear) {
        isFrontCamera = front;
        // Lets the session reread the exposure range and supported modes of the camera now open.
        if (session != null) {
            session.onCameraOpened();
        }
    }

    /** Reopens the camera the callback names (0 rear, 1 front), then runs the callback. */
    public void switchCamera(SwitchCameraCallback callback) {
        boolean front = callback.cameraIndex == 1;
        // The old camera is stopped and released before the other opens, and the stored frame is
        // cleared so a snapshot cannot return a picture from the old camera.
        cameraEngine.stopPreview();
        cameraEngine.release();
        synchronized (lock) {
            frame = null;
        }
        previewReady = false;
        cameraEngine.open(front);
        cameraEngine.startPreview();
        // All of this runs on the calling thread, so callback.run sees the new camera open with
        // its capabilities already read.
        updatePreview(cameraEngine.previewSize, front, !front);
        callback.run();
    }

    /** Holds the latest frame still while a snapshot is taken. */
    public void prepareCapture() {
        // paused stays set until takeSnapshot clears it, or the GLRender$7 runnable does.
        paused = true;
    }

    public void pause() {
        paused = true;
    }

    /** The latest preview frame as a bitmap (null before the first frame). */
    public Bitmap takeSnapshot() {
        byte[] data;
        int width;
        int height;
        // Only the reference and size are taken under the lock; the conversion runs outside it so
        // frames keep arriving.
        synchronized (lock) {
            data = frame;
            width = frameWidth;
            height = frameHeight;
        }
        // The pause set by prepareCapture ends here, whether or not a frame exists.
        paused = false;
        if (data == null) {
            return null;
        }
        // NV21: a full luma plane, then interleaved V/U for each 2x2 block (BT.601 to RGB)
        int[] pixels = new int[width * height];
        int frameSize = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Luma is offset by 16 for video range: 235 becomes 219, which times 1.164 gives
                // 254.
                int luma = Math.max(0, (data[y * width + x] & 0xff) - 16);
                // Each chroma row serves two pixel rows and holds V then U per pixel pair: on a
                // 4x4 frame, pixel (3, 3) reads V at 16 + 4 + 2 = 22 and U at 23.
                int uv = frameSize + (y >> 1) * width + (x & ~1);
                int v = (data[uv] & 0xff) - 128;
                int u = (data[uv + 1] & 0xff) - 128;
                int r = clamp((int) (1.164f * luma + 1.596f * v));
                int g = clamp((int) (1.164f * luma - 0.813f * v - 0.391f * u));
                int b = clamp((int) (1.164f * luma + 2.018f * u));
                // Opaque ARGB; with v and u at 128, r, g and b come out equal, a grey.
                pixels[y * width + x] = 0xff000000 | r << 16 | g << 8 | b;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    /** Turns a frame upright by the camera's sensor orientation, mirrored for the front camera. */
    public Bitmap applyRotation(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraEngine.cameraId, info);
        // A rear camera whose sensor is already upright needs no copy, so the same bitmap is
        // returned.
        if (info.orientation == 0 && !isFrontCamera) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(info.orientation);
        if (isFrontCamera) {
            // The mirror comes after the rotation, so it flips the upright picture left to right.
            matrix.postScale(-1, 1);
        }
        // Copies through the matrix with filtering; the input bitmap is left as it was.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Saves the upright latest frame as a JPEG in the camera folder and tells the screen to show
     * it; returns its path (null without a frame or when it cannot be written).
     */
    public String savePicture() {
        prepareCapture();
        // Without a frame, takeSnapshot gives null, applyRotation passes it on, and the save ends
        // with null.
        Bitmap picture = applyRotation(takeSnapshot());
        if (picture == null) {
            return null;
        }
        File dir = new File(StorageUtils.getImageDir());
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 95 of 100; a write failure returns null and sends no broadcast.
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            return null;
        }
        // The broadcast goes out only when the engine has an activity to get the
        // LocalBroadcastManager from.
        if (cameraEngine.activity != null) {
            LocalBroadcastManager.getInstance(cameraEngine.activity).sendBroadcast(new Intent("show_review_picture"));
        }
        return file.getAbsolutePath();
    }

    public void setBeautyLevel(Context context, int level) {
        beautyLevel = level;
    }

    public void setSmoothLevel(int level) {
        smoothLevel = level;
    }

    public void setToneLevel(int level) {
        toneLevel = level;
    }

    /** The vignette is drawn as the current filter; turned off, the plain filter takes its place. */
    public void setVignetteEnabled(boolean enabled) {
        vignetteEnabled = enabled;
        if (enabled) {
            // The factory returns a VignetteFilter for this type, so the cast holds; it takes the
            // current strength before becoming current.
            VignetteFilter vignette = (VignetteFilter) FilterFactory.create(FilterType.VIGNETTE_FILTER);
            vignette.strength = vignetteStrength;
            setFilter(vignette);
        } else if (currentFilter instanceof VignetteFilter) {
            // Only a vignette is replaced, so a filter picked after the vignette was enabled is
            // kept when the vignette is turned off.
            setFilter(FilterType.NONE);
        }
    }

    public void setFilter(FilterType type) {
        setFilter(FilterFactory.create(type));
    }

    /** A downloaded filter: its picture at path, drawn as type. */
    public void setFilter(String path, FilterType type) {
        setFilter(FilterFactory.create(type));
        // Set after setFilter(NormalFilter), which clears the path; in the other order the path
        // would be lost.
        currentFilterPath = path;
    }

    public void setFilter(NormalFilter filter) {
        // indexOf compares with equals, which NormalFilter does not override, so it finds the very
        // current filter object and the new one takes its place.
        filterChain.replace(filter, filterList.indexOf(currentFilter));
        currentFilterPath = null;
    }

    public void setFaceMode(int faceMode) {
        this.faceMode = faceMode;
    }

    public void setFoodFilterEnabled(boolean enabled) {
        foodFilterEnabled = enabled;
    }

    public void setCountdown(int seconds) {
        countdown = seconds;
    }

    public void setColorTemperature(float value) {
        colorTemperature = value;
    }

    public void clearEffects() {
        // Only the three beauty levels reset; filters, vignette and tilt-shift stay as they are.
        beautyLevel = 0;
        smoothLevel = 0;
        toneLevel = 0;
    }

    /** Starts recording the preview into a new video file of the camera folder. */
    public void startRecording() {
        // A second start while recording is ignored.
        if (recorder != null && recorder.isRecording) {
            return;
        }
        // recordCallback is read here, so it must be set before starting for this recording's path
        // to reach it.
        recorder = new VideoRecorder(cameraEngine, recordCallback);
        recorderPair = new RecorderPair(recorder);
        recorder.start();
    }

    /** Stops the recording; its path goes to recordCallback. */
    public void stopRecording() {
        if (recorder != null && recorder.isRecording) {
            recorder.stop();
        }
    }

    public void release() {
        // Recording ends before the camera is released; quitSafely then lets work already due
        // finish and drops anything posted later.
        stopRecording();
        cameraEngine.stopPreview();
        cameraEngine.release();
        glThread.quitSafely();
    }
}
