package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer 2.x's ExoPlaybackException (the 2.10-2.13 API the app calls is served by
 * no registry here): the error a SimpleExoPlayer stand-in reports when its MediaPlayer fails.
 */
public final class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message) {
        super(message);
    }
}
