package com.google.android.exoplayer2.upstream;

import android.content.Context;

/**
 * Stand-in for ExoPlayer 2.x's DefaultDataSourceFactory: android.media.MediaPlayer opens the data
 * in this stand-in, so the factory only stands for the app's choice of source.
 */
public final class DefaultDataSourceFactory implements DataSource.Factory {
    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
