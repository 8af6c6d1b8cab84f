package com.google.android.exoplayer2.source;

import android.net.Uri;

/**
 * Stand-in for ExoPlayer 2.x's MediaSource: here only the Uri that the MediaPlayer-backed
 * SimpleExoPlayer stand-in plays.
 */
public interface MediaSource {
    Uri getUri();
}
