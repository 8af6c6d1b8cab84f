/*
 * Reports whether any regular encoder on the device handles H.264 video or AAC audio, returning 1
 * or 0. Both checks scan the full codec list on every call and cache nothing.
 */
package com.camera.function.main.mode;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/** What the device can encode for recording: 1 when it has an H.264 video / AAC audio encoder. */
public class EncoderSupport {
    public static int getVideoSupport() {
        return hasEncoder("video/avc") ? 1 : 0;
    }

    public static int getAudioSupport() {
        return hasEncoder("audio/mp4a-latm") ? 1 : 0;
    }

    private static boolean hasEncoder(String mime) {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                // MIME types are compared without case, so a codec listing its type in any case
                // still matches.
                if (type.equalsIgnoreCase(mime)) {
                    return true;
                }
            }
        }
        return false;
    }
}
