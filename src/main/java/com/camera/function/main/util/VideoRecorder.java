/*
 * start unlocks the controller's camera, configures a MediaRecorder in the order the platform
 * requires and starts it. stop, or a failed start, goes through finish, which releases the
 * recorder, reconnects the camera, deletes an unsaved file and reports to the callback. The static
 * current points at the running recorder so the screen can pause and resume it. Each object runs
 * one recording at a time: mediaRecorder and isRecording are set by start and cleared by finish.
 */
package com.camera.function.main.util;

import android.hardware.Camera;
import android.media.MediaRecorder;

import com.camera.function.main.camera.CameraController;
import com.camera.function.main.ui.CameraMainActivity;

import java.io.File;
import java.io.IOException;

/**
 * Records the camera (picture and sound) with MediaRecorder into a new MP4 in the camera folder,
 * at the chosen speed, with pause and resume; the saved path goes to the PathCallback when it stops.
 */
public class VideoRecorder {
    /** The recorder that runs now (for pause and resume from the screen). */
    public static VideoRecorder current;

    public interface PathCallback {
        void onVideoSaved(String path);
    }

    private final CameraController controller;
    private final PathCallback callback;
    private MediaRecorder mediaRecorder;
    public String path;
    public boolean isRecording;

    public VideoRecorder(CameraController controller, PathCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    public void start() {
        // With no open camera nothing happens, and the callback is not called.
        Camera camera = controller.camera;
        if (camera == null) {
            return;
        }
        File dir = new File(StorageUtils.getImageDir());
        dir.mkdirs();
        // A millisecond timestamp in the name gives recordings started in different milliseconds
        // different files.
        path = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(controller.cameraId, info);
        // unlock hands the camera to MediaRecorder; finish reconnects it so the app can use it
        // again after recording.
        camera.unlock();
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setCamera(camera);
        // the speed chosen on the camera screen: slow (0.5x) and fast (2x) take frames at another
        // rate than they play, and no sound
        boolean normalSpeed = CameraMainActivity.normalSpeedSelected;
        // Sources have to be set before the output format and encoders after it, which is why the
        // audio steps are split around setOutputFormat.
        if (normalSpeed) {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        }
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        if (normalSpeed) {
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        } else {
            // Played back at 30 frames a second, 15 captured frames per second give 2x speed and
            // 60 give 0.5x.
            mediaRecorder.setCaptureRate(CameraMainActivity.fastSpeedSelected ? 15 : 60);
        }
        if (controller.previewSize != null) {
            mediaRecorder.setVideoSize(controller.previewSize.width, controller.previewSize.height);
        }
        mediaRecorder.setVideoFrameRate(30);
        mediaRecorder.setVideoEncodingBitRate(10000000);
        mediaRecorder.setOrientationHint(info.orientation);
        mediaRecorder.setOutputFile(path);
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            // A failed prepare or start also goes through finish: the recorder is released, the
            // camera reconnected, the file deleted and the callback given null.
            finish(false);
            return;
        }
        isRecording = true;
        current = this;
    }

    public void pause() {
        if (isRecording) {
            mediaRecorder.pause();
        }
    }

    public void resume() {
        if (isRecording) {
            mediaRecorder.resume();
        }
    }

    /** Stops and saves; a recording that cannot be finished reports a null path. */
    public void stop() {
        if (!isRecording) {
            return;
        }
        boolean saved = true;
        try {
            // MediaRecorder.stop throws when no valid data was recorded, such as a stop right
            // after start; that counts as not saved.
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            saved = false;
        }
        finish(saved);
    }

    private void finish(boolean saved) {
        isRecording = false;
        // Another recorder may have taken current since, so it is cleared only while it still
        // points here.
        if (current == this) {
            current = null;
        }
        mediaRecorder.release();
        mediaRecorder = null;
        try {
            // A failed reconnect is swallowed so that the file cleanup and the callback still run.
            controller.camera.reconnect();
        } catch (IOException | RuntimeException ignored) {
        }
        if (!saved) {
            new File(path).delete();
        }
        if (callback != null) {
            callback.onVideoSaved(saved ? path : null);
        }
    }
}
