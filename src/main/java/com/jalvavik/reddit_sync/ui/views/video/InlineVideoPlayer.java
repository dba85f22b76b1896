/*
 * Shows one url at a time. load always throws away the previous player and builds a new one bound
 * to the surface, muted, looping and set to play. The first time it becomes ready, ready is set
 * and the listener is told. release frees the player and resets ready, so isReady stays false
 * until the next load reaches its ready state.
 */
package com.jalvavik.reddit_sync.ui.views.video;

import android.content.Context;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;

import i5.InlineVideoListener;

/**
 * A silent, looping video played in place of a post's picture. The listener hears when it is
 * ready to be shown.
 */
public class InlineVideoPlayer extends FrameLayout {
    private final SurfaceView surfaceView;
    private ExoPlayer player;
    private InlineVideoListener listener;
    /**
     * Reset by release, so it always refers to the video started by the latest load.
     */
    private boolean ready;

    public InlineVideoPlayer(Context context) {
        super(context);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setListener(InlineVideoListener listener) {
        this.listener = listener;
    }

    /**
     * True once the current video has frames to show.
     */
    public boolean isReady() {
        return ready;
    }

    /**
     * Starts the video at url, muted and looping.
     */
    public void load(String url) {
        // Without this the old player would keep running, and ready, still true, would stop
        // onReady from firing for the new video.
        release();
        player = new ExoPlayer.Builder(getContext()).build();
        player.setVideoSurfaceView(surfaceView);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // Looping or rebuffering brings the player back to the ready state, but the !ready
                // check tells the listener only once per load.
                if (playbackState == Player.STATE_READY && !ready) {
                    ready = true;
                    if (listener != null) {
                        listener.onReady();
                    }
                }
            }
        });
        player.setVolume(0f);
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        player.setMediaItem(MediaItem.fromUri(url));
        // Set before prepare so the video starts as soon as it has frames.
        player.setPlayWhenReady(true);
        player.prepare();
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void resume() {
        if (player != null) {
            player.play();
        }
    }

    /**
     * Stops the video and frees the player.
     */
    public void release() {
        // Reset even with no player, so isReady is false after any release.
        ready = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
