/*
 * Holds the recorder or recorders of one recording, with the video recorder required at
 * construction and the audio recorder set afterwards.
 */
package com.camera.function.main.recorder;

import com.camera.function.main.util.VideoRecorder;

/**
 * The recorders of one recording. MediaRecorder takes the sound with the picture, so the audio
 * recorder is only set when sound is recorded apart.
 */
public class RecorderPair {
    public VideoRecorder videoRecorder;
    public VideoRecorder audioRecorder;

    public RecorderPair(VideoRecorder videoRecorder) {
        this.videoRecorder = videoRecorder;
    }
}
