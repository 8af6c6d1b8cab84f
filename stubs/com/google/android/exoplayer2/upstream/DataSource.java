package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer 2.x's DataSource: only its Factory type, which the app hands to
 * ProgressiveMediaSource.Factory; android.media.MediaPlayer reads the data in this stand-in.
 */
public interface DataSource {
    interface Factory {
    }
}
