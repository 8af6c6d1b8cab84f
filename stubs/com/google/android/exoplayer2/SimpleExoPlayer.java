package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for ExoPlayer 2.x's SimpleExoPlayer (no registry serves the 2.10-2.13 API the app
 * calls): hands the calls on to android.media.MediaPlayer and reports READY, ENDED and errors to
 * the Player.EventListeners as ExoPlayer does.
 */
public class SimpleExoPlayer implements Player {
    private final Context context;
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private boolean playWhenReady;

    SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public void prepare(MediaSource mediaSource) {
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (playWhenReady) {
                    mp.start();
                }
                notifyState(STATE_READY);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                notifyState(STATE_ENDED);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                notifyError(new ExoPlaybackException("MediaPlayer error " + what + "/" + extra));
                return true;
            }
        });
        try {
            Uri uri = mediaSource.getUri();
            if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
                mediaPlayer.setDataSource(uri.getPath());
            } else {
                mediaPlayer.setDataSource(context, uri);
            }
            notifyState(STATE_BUFFERING);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            notifyError(new ExoPlaybackException(String.valueOf(e.getMessage())));
        }
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    /**
     * A surface given before prepare is dropped, and prepare builds a new MediaPlayer without it.
     * ExoPlayer keeps the surface across prepare, so call this after prepare here.
     */
    public void setVideoSurface(Surface surface) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    /**
     * Ignored until the MediaPlayer reports prepared, while ExoPlayer keeps an earlier seek and
     * applies it.
     */
    public void seekTo(long positionMs) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo((int) positionMs);
        }
    }

    /**
     * Listeners are not told of this change here, while ExoPlayer reports it through
     * onPlayerStateChanged.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (mediaPlayer != null && prepared) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    private void notifyState(int state) {
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private void notifyError(ExoPlaybackException error) {
        for (EventListener listener : listeners) {
            listener.onPlayerError(error);
        }
    }
}
