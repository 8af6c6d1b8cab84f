package com.camera.function.main.recorder;

import com.camera.function.main.util.VideoRecorder;

/** Pauses and resumes the recording that runs now. */
public class VideoRecordHelper {
    /**
     * Both calls act on the static VideoRecorder.current and do nothing when it is null, so they
     * can be called when no recording runs.
     */
    public static void pauseRecording() {
        if (VideoRecorder.current != null) {
            VideoRecorder.current.pause();
        }
    }

    public static void resumeRecording() {
        if (VideoRecorder.current != null) {
            VideoRecorder.current.resume();
        }
    }
}
