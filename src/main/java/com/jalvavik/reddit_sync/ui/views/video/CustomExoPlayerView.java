/*
 * Plays one video source through the VideoPlayer interface. setSource builds the player on first
 * use, with looping, the stored speed and one shared listener, then loads and prepares each new
 * source on that same player. The listener turns player events into the host's callbacks: the
 * first ready state fires the start listener, a failure fires the error listener, state changes
 * become update text, track changes set hasAudio and size changes resize the surface. The controls
 * check for a player, so calls before setSource or after onDestroy do nothing, and onDestroy
 * leaves the view ready to build a new player.
 */
package com.jalvavik.reddit_sync.ui.views.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.video.VideoSize;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.views.CustomSurfaceView;

import org.apache.commons.lang3.StringUtils;

import app.debug.Logger;
import app.media.PlayerFactory;
import app.network.callbacks.PlayerStartListener;
import app.network.callbacks.RequestCallback;
import app.network.callbacks.StringCallback;
import uk.co.senab.photoview.PhotoViewAttacher;
import video.VideoPlayer;

/**
 * The full-screen video player of the image viewer, the peek dialog and the swipe pager: one
 * ExoPlayer drawing into a surface centred in this frame, looping. The player is made on the
 * first setSource and freed by onDestroy.
 */
public class CustomExoPlayerView extends FrameLayout implements VideoPlayer {
    /** The error code reported when playback fails. */
    private static final int PLAYBACK_ERROR = 14;

    private final CustomSurfaceView surfaceView;
    /**
     * Null until the first setSource and again after onDestroy; a later setSource builds a fresh
     * one.
     */
    private ExoPlayer player;
    private String source;
    /**
     * Read only by shouldDisplayHdLogo.
     */
    private boolean streaming;
    /**
     * Cleared on each setSource and set again by onTracksChanged once the new tracks are read.
     */
    private boolean hasAudio;
    /**
     * Applied when the player is built, so setSpeed(2f) before setSource still starts at double
     * speed.
     */
    private float speed = 1f;
    private PhotoViewAttacher attacher;

    /**
     * The start and error listeners are one-shot; the update listener hears every message until
     * onDestroy.
     */
    private PlayerStartListener startListener;
    private RequestCallback errorListener;
    private StringCallback updateListener;

    public CustomExoPlayerView(Context context) {
        this(context, null);
    }

    public CustomExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new CustomSurfaceView(context, null);
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            // Only while frames are advancing; pausing, buffering or an error lets the screen
            // sleep.
            setKeepScreenOn(isPlaying);
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            update("Playback state " + playbackState);
            // The start listener is told once, the first time the video is ready; the image
            // viewer calls start() from it, after its enter animation.
            if (playbackState == Player.STATE_READY && startListener != null) {
                // The field is cleared before the call, so a listener that registers again inside
                // onStart survives and is told at the next ready state.
                PlayerStartListener listener = startListener;
                startListener = null;
                listener.onStart();
            }
        }

        @Override
        public void onTracksChanged(Tracks tracks) {
            // Worked out again from scratch on each change: any track whose sample MIME type
            // starts with "audio" counts, and tracks with no MIME type are skipped.
            hasAudio = false;
            for (Tracks.Group group : tracks.getGroups()) {
                for (int i = 0; i < group.length; i++) {
                    String mimeType = group.getTrackFormat(i).sampleMimeType;
                    if (mimeType != null && mimeType.startsWith("audio")) {
                        hasAudio = true;
                    }
                }
            }
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            // Fits the video inside the frame, keeping its aspect ratio.
            if (videoSize.width == 0 || videoSize.height == 0 || getWidth() == 0 || getHeight() == 0) {
                return;
            }
            // For a 1080x1920 frame and a 1920x1080 video the scale is min(0.5625, 1.78) = 0.5625,
            // giving a 1080x607 surface.
            float scale = Math.min((float) getWidth() / videoSize.width, (float) getHeight() / videoSize.height);
            ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
            params.width = (int) (videoSize.width * scale);
            params.height = (int) (videoSize.height * scale);
            // The centre gravity set in the constructor keeps the smaller surface in the middle of
            // the frame.
            surfaceView.setLayoutParams(params);
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            // Every error is logged, but only the first one after setOnErrorListener reaches the
            // host, with the PLAYBACK_ERROR code.
            Logger.logException(error);
            if (errorListener != null) {
                RequestCallback listener = errorListener;
                errorListener = null;
                listener.onStatus(PLAYBACK_ERROR);
            }
        }
    };

    private void update(String text) {
        if (updateListener != null) {
            updateListener.onText(text);
        }
    }

    @Override
    public void setSource(String source, boolean streaming, boolean muted) {
        this.source = source;
        this.streaming = streaming;
        hasAudio = false;
        if (player == null) {
            player = PlayerFactory.createPlayer(getContext());
            player.setVideoSurfaceView(surfaceView);
            player.setRepeatMode(Player.REPEAT_MODE_ALL);
            player.addListener(playerListener);
            player.setPlaybackParameters(new PlaybackParameters(speed));
        }
        update("Loading " + source);
        // The new source replaces the old one. playWhenReady is not touched here, so a newly built
        // player waits for start(), while a reused one keeps its earlier play state.
        player.setMediaSource(PlayerFactory.createMediaSource(source));
        player.prepare();
        // Set on every call, so a reused player takes the mute state of the new source.
        player.setVolume(muted ? 0f : 1f);
    }

    @Override
    public void setOnStartListener(PlayerStartListener listener) {
        startListener = listener;
    }

    @Override
    public void setOnErrorListener(RequestCallback listener) {
        errorListener = listener;
    }

    @Override
    public void setOnUpdateListener(StringCallback listener) {
        updateListener = listener;
    }

    @Override
    public void start() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void seekTo(int position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    @Override
    public void restart() {
        // Only the position changes; a paused video stays paused.
        seekTo(0);
    }

    @Override
    public boolean isVideoPlaying() {
        // False while buffering or paused, even when playback has been asked for.
        return player != null && player.isPlaying();
    }

    @Override
    public void mute() {
        if (player != null) {
            player.setVolume(0f);
        }
    }

    @Override
    public void unmute() {
        if (player != null) {
            player.setVolume(1f);
        }
    }

    @Override
    public void resume() {
        start();
    }

    @Override
    public long onStop() {
        if (player == null) {
            return 0;
        }
        // The position is read before pausing so the caller can store it and seek back later; with
        // no player it is 0.
        long position = player.getCurrentPosition();
        pause();
        return position;
    }

    @Override
    public void onResume(boolean play) {
        if (player == null) {
            return;
        }
        // A stopped player is prepared again from where it was.
        if (player.getPlaybackState() == Player.STATE_IDLE) {
            player.prepare();
        }
        // With play false the player is prepared but stays paused.
        player.setPlayWhenReady(play);
    }

    @Override
    public int getProgress() {
        // The position in milliseconds, narrowed to int.
        return player != null ? (int) player.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        // Before the duration is known the player reports C.TIME_UNSET; 0 is returned instead of
        // narrowing that marker.
        if (player == null || player.getDuration() == C.TIME_UNSET) {
            return 0;
        }
        return (int) player.getDuration();
    }

    @Override
    public String getSource() {
        return source;
    }

    /**
     * A hosted video played below the best quality can be switched to it.
     */
    @Override
    public boolean shouldDisplayHdLogo() {
        // StringUtils.contains gives false for a null source, so a view with no source never shows
        // the logo.
        return !streaming && StringUtils.contains(source, "v.redd.it")
                && SettingsSingleton.getInstance().redditVideoQuality != 0;
    }

    @Override
    public boolean hasPathSet() {
        return source != null;
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            // The listener is removed before release so that no late callback reaches the view or
            // a cleared listener.
            player.removeListener(playerListener);
            player.release();
            player = null;
        }
        // Cleared here because the removed listener can no longer hear the player stop.
        setKeepScreenOn(false);
        startListener = null;
        errorListener = null;
        updateListener = null;
    }

    /** Whether the video has a sound track, known once its tracks are read. */
    public boolean hasAudio() {
        return hasAudio;
    }

    /** Taps on the video go to listener, through a photo view attacher (no zoom). */
    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        if (attacher == null) {
            // Made once; later calls only swap the tap listener.
            attacher = new PhotoViewAttacher(this, false);
        }
        attacher.setOnPhotoTapListener(listener);
    }

    /** The playback speed, 1 being normal; kept on the view for a player made later. */
    public void setSpeed(float speed) {
        this.speed = speed;
        // A live player takes the new speed at once; otherwise setSource applies it when it builds
        // the player.
        if (player != null) {
            player.setPlaybackParameters(new PlaybackParameters(speed));
        }
    }
}
