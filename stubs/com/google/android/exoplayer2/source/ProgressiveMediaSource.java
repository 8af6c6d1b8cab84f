package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Stand-in for ExoPlayer 2.x's ProgressiveMediaSource: a plain media file or stream by Uri, which
 * the MediaPlayer-backed SimpleExoPlayer stand-in opens itself.
 */
public final class ProgressiveMediaSource implements MediaSource {
    private final Uri uri;

    private ProgressiveMediaSource(Uri uri) {
        this.uri = uri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    public static final class Factory {
        /**
         * The factory is ignored here, while in ExoPlayer it reads the media.
         */
        public Factory(DataSource.Factory dataSourceFactory) {
        }

        public ProgressiveMediaSource createMediaSource(Uri uri) {
            return new ProgressiveMediaSource(uri);
        }
    }
}
