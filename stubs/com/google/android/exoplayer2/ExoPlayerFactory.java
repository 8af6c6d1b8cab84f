package com.google.android.exoplayer2;

import android.content.Context;

/**
 * Stand-in for ExoPlayer 2.x's ExoPlayerFactory: builds the MediaPlayer-backed SimpleExoPlayer.
 */
public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context) {
        return new SimpleExoPlayer(context);
    }
}
