package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer 2.x's Player interface: the playback states and the listener the app
 * implements. SimpleExoPlayer (stand-in over android.media.MediaPlayer) reports through it.
 */
public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    interface EventListener {
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onPlayerError(ExoPlaybackException error) {
        }
    }
}
