// Stand-in for ExoPlayer 2's player implementation (what ExoPlayer.Builder builds). Nothing is
// decoded or rendered here: the player keeps a player's state (media item or source, prepared,
// playWhenReady, playback state, position, repeat mode, volume, speed, listeners, track selection) and
// calls its listeners on its looper as a player would: prepare goes BUFFERING then READY (ENDED
// with no media), play/pause change playWhenReady and isPlaying, stop goes IDLE, release stops
// for good. The position advances with the clock while playing; the duration is unknown.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

final class StateOnlyPlayer implements ExoPlayer {
    private final Context context;
    private final Handler handler;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final List<AudioOffloadListener> offloadListeners = new ArrayList<>();

    private MediaItem mediaItem;
    private MediaSource mediaSource;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private boolean released;
    private boolean foregroundMode;
    private int repeatMode = REPEAT_MODE_OFF;
    private float volume = 1f;
    private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;
    private long basePositionMs;
    private long playingSinceMs = -1;
    private SurfaceView surfaceView;
    private TrackSelectionParameters trackSelectionParameters = TrackSelectionParameters.DEFAULT_WITHOUT_CONTEXT;

    StateOnlyPlayer(Context context, Looper looper) {
        this.context = context;
        this.handler = new Handler(looper);
    }

    private void post(Consumer<Listener> event, int... events) {
        List<Listener> targets = new ArrayList<>(listeners);
        handler.post(() -> {
            for (Listener l : targets) {
                if (listeners.contains(l)) {
                    event.accept(l);
                }
            }
            for (Listener l : targets) {
                if (listeners.contains(l)) {
                    l.onEvents(this, new Events(events));
                }
            }
        });
    }

    private void checkNotReleased() {
        if (released) {
            throw new IllegalStateException("Player is released");
        }
    }

    @Override
    public boolean isPlaying() {
        return playbackState == STATE_READY && playWhenReady;
    }

    private void updatePlayingClock(boolean wasPlaying) {
        boolean now = isPlaying();
        if (wasPlaying && !now) {
            basePositionMs = getCurrentPosition();
            playingSinceMs = -1;
        } else if (!wasPlaying && now) {
            playingSinceMs = SystemClock.elapsedRealtime();
        }
        if (wasPlaying != now) {
            post(l -> l.onIsPlayingChanged(now), EVENT_IS_PLAYING_CHANGED);
        }
    }

    private void setState(int state) {
        if (state == playbackState) {
            return;
        }
        boolean wasPlaying = isPlaying();
        if (wasPlaying) {
            basePositionMs = getCurrentPosition();
            playingSinceMs = -1;
        }
        playbackState = state;
        boolean pwr = playWhenReady;
        post(l -> {
            l.onPlaybackStateChanged(state);
            l.onPlayerStateChanged(pwr, state);
        }, EVENT_PLAYBACK_STATE_CHANGED);
        updatePlayingClock(wasPlaying);
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setMediaItem(MediaItem item) {
        checkNotReleased();
        this.mediaItem = item;
        this.mediaSource = null;
        basePositionMs = 0;
        if (playingSinceMs >= 0) {
            playingSinceMs = SystemClock.elapsedRealtime();
        }
        post(l -> {
            l.onTimelineChanged(item == null ? Timeline.EMPTY : Timeline.single(), TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED);
            l.onMediaItemTransition(item, MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED);
        }, EVENT_TIMELINE_CHANGED, EVENT_MEDIA_ITEM_TRANSITION);
    }

    @Override
    public void setMediaSource(MediaSource source) {
        setMediaItem(source == null ? null : source.getMediaItem());
        this.mediaSource = source;
    }

    public MediaSource getMediaSource() {
        return mediaSource;
    }

    @Override
    public void clearMediaItems() {
        setMediaItem(null);
        if (playbackState != STATE_IDLE) {
            setState(STATE_ENDED);
        }
    }

    @Override
    public MediaItem getCurrentMediaItem() {
        return mediaItem;
    }

    @Override
    public void prepare() {
        checkNotReleased();
        if (playbackState != STATE_IDLE) {
            return;
        }
        if (mediaItem == null) {
            setState(STATE_ENDED);
            return;
        }
        setState(STATE_BUFFERING);
        // Nothing is loaded or decoded, so the media is "ready" as soon as the looper comes round.
        handler.post(() -> {
            if (!released && playbackState == STATE_BUFFERING) {
                setState(STATE_READY);
            }
        });
    }

    @Override
    public void prepare(MediaSource source, boolean resetPosition, boolean resetState) {
        checkNotReleased();
        long keep = resetPosition ? 0 : getCurrentPosition();
        setMediaSource(source);
        basePositionMs = keep;
        if (resetState || playbackState == STATE_ENDED) {
            setState(STATE_IDLE);
        }
        prepare();
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public PlaybackException getPlayerError() {
        // Always null here, since nothing can fail; the library returns the error that last sent
        // the player to IDLE.
        return null;
    }

    @Override
    public void setPlayWhenReady(boolean value) {
        checkNotReleased();
        if (value == playWhenReady) {
            return;
        }
        boolean wasPlaying = isPlaying();
        if (wasPlaying) {
            basePositionMs = getCurrentPosition();
            playingSinceMs = -1;
        }
        playWhenReady = value;
        int state = playbackState;
        post(l -> {
            l.onPlayWhenReadyChanged(value, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
            l.onPlayerStateChanged(value, state);
        }, EVENT_PLAY_WHEN_READY_CHANGED);
        updatePlayingClock(wasPlaying);
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void play() {
        setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        setPlayWhenReady(false);
    }

    @Override
    public void stop() {
        if (released) {
            return;
        }
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        if (released) {
            return;
        }
        boolean wasPlaying = isPlaying();
        if (wasPlaying) {
            basePositionMs = getCurrentPosition();
        }
        playbackState = STATE_IDLE;
        playingSinceMs = -1;
        released = true;
        listeners.clear();
        surfaceView = null;
    }

    public boolean isReleased() {
        return released;
    }

    @Override
    public void seekTo(long positionMs) {
        checkNotReleased();
        PositionInfo old = new PositionInfo(mediaItem, mediaItem, 0, getCurrentPosition());
        basePositionMs = Math.max(0, positionMs);
        if (playingSinceMs >= 0) {
            playingSinceMs = SystemClock.elapsedRealtime();
        }
        PositionInfo now = new PositionInfo(mediaItem, mediaItem, 0, basePositionMs);
        post(l -> {
            l.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
            l.onPositionDiscontinuity(old, now, DISCONTINUITY_REASON_SEEK);
        }, EVENT_POSITION_DISCONTINUITY);
    }

    @Override
    public long getCurrentPosition() {
        if (playingSinceMs >= 0) {
            return basePositionMs + (long) ((SystemClock.elapsedRealtime() - playingSinceMs) * playbackParameters.speed);
        }
        return basePositionMs;
    }

    @Override
    public long getDuration() {
        // Always C.TIME_UNSET here; the library returns the media's duration once it is known.
        return C.TIME_UNSET;
    }

    @Override
    public void setRepeatMode(int mode) {
        if (mode == repeatMode) {
            return;
        }
        repeatMode = mode;
        post(l -> l.onRepeatModeChanged(mode), EVENT_REPEAT_MODE_CHANGED);
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    @Override
    public void setVolume(float value) {
        float v = Math.max(0f, Math.min(1f, value));
        if (v == volume) {
            return;
        }
        volume = v;
        post(l -> l.onVolumeChanged(v), EVENT_VOLUME_CHANGED);
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters parameters) {
        PlaybackParameters value = parameters == null ? PlaybackParameters.DEFAULT : parameters;
        // The time played so far counts at the old speed.
        if (playingSinceMs >= 0) {
            basePositionMs = getCurrentPosition();
            playingSinceMs = SystemClock.elapsedRealtime();
        }
        playbackParameters = value;
        post(l -> l.onPlaybackParametersChanged(value));
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    @Override
    public Tracks getCurrentTracks() {
        // Always empty here; the library lists the track groups of the current media once it is
        // prepared.
        return Tracks.EMPTY;
    }

    @Override
    public TrackSelectionParameters getTrackSelectionParameters() {
        return trackSelectionParameters;
    }

    @Override
    public void setTrackSelectionParameters(TrackSelectionParameters parameters) {
        trackSelectionParameters = parameters;
        post(l -> l.onTrackSelectionParametersChanged(parameters));
    }

    @Override
    public void setForegroundMode(boolean value) {
        // Only stored here; in the library this decides whether the player keeps its resources
        // while it is idle.
        foregroundMode = value;
    }

    public boolean getForegroundMode() {
        return foregroundMode;
    }

    @Override
    public void setVideoSurfaceView(SurfaceView view) {
        // Only stored here: no surface is attached or drawn to, unlike the library, which follows
        // the view's surface holder.
        surfaceView = view;
    }

    @Override
    public void clearVideoSurface() {
        surfaceView = null;
    }

    public SurfaceView getVideoSurfaceView() {
        return surfaceView;
    }

    @Override
    public void addAudioOffloadListener(AudioOffloadListener listener) {
        // Kept but never called here, unlike the library, which reports changes in the offload
        // state to these listeners.
        offloadListeners.add(listener);
    }

    @Override
    public void removeAudioOffloadListener(AudioOffloadListener listener) {
        offloadListeners.remove(listener);
    }
}
