// Stand-in for ExoPlayer 2: Player, the player interface, its listener and their constants.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;
import java.util.Arrays;
import java.util.List;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    int REPEAT_MODE_OFF = 0;
    int REPEAT_MODE_ONE = 1;
    int REPEAT_MODE_ALL = 2;

    int PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST = 1;
    int DISCONTINUITY_REASON_SEEK = 1;
    int TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED = 0;
    int MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED = 3;

    int EVENT_TIMELINE_CHANGED = 0;
    int EVENT_MEDIA_ITEM_TRANSITION = 1;
    int EVENT_PLAYBACK_STATE_CHANGED = 4;
    int EVENT_PLAY_WHEN_READY_CHANGED = 5;
    int EVENT_IS_PLAYING_CHANGED = 7;
    int EVENT_REPEAT_MODE_CHANGED = 8;
    int EVENT_POSITION_DISCONTINUITY = 11;
    int EVENT_VOLUME_CHANGED = 22;

    void addListener(Listener listener);

    void removeListener(Listener listener);

    void setMediaItem(MediaItem mediaItem);

    void clearMediaItems();

    MediaItem getCurrentMediaItem();

    void prepare();

    int getPlaybackState();

    PlaybackException getPlayerError();

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    boolean isPlaying();

    void play();

    void pause();

    void stop();

    void release();

    void seekTo(long positionMs);

    long getCurrentPosition();

    long getDuration();

    void setRepeatMode(int repeatMode);

    int getRepeatMode();

    void setVolume(float volume);

    float getVolume();

    /** The playback speed (and pitch); the position then advances speed times as fast. */
    void setPlaybackParameters(PlaybackParameters playbackParameters);

    PlaybackParameters getPlaybackParameters();

    Tracks getCurrentTracks();

    TrackSelectionParameters getTrackSelectionParameters();

    void setTrackSelectionParameters(TrackSelectionParameters parameters);

    /** The commands a player accepts. */
    final class Commands {
        public static final Commands EMPTY = new Commands(new int[0]);
        private final int[] commands;

        /**
         * Duplicate commands stay in the array and count in size, unlike the library, whose
         * commands form a set.
         */
        public Commands(int[] commands) {
            this.commands = commands.clone();
        }

        public boolean contains(int command) {
            for (int c : commands) {
                if (c == command) {
                    return true;
                }
            }
            return false;
        }

        public int size() {
            return commands.length;
        }
    }

    /** The events (EVENT_ constants) that happened in one round of listener calls. */
    final class Events {
        private final int[] events;

        /**
         * Duplicates are kept, so new Events(4, 4).size() is 2. In the library the events form a
         * set, and that call gives 1.
         */
        public Events(int... events) {
            this.events = events.clone();
        }

        public boolean contains(int event) {
            return Arrays.stream(events).anyMatch(e -> e == event);
        }

        public int size() {
            return events.length;
        }

        public int get(int index) {
            return events[index];
        }
    }

    /** A position in the playlist. */
    final class PositionInfo {
        public final Object windowUid;
        public final MediaItem mediaItem;
        public final int mediaItemIndex;
        public final long positionMs;

        /**
         * Holds only the window, item, index and position, whereas the library's PositionInfo also
         * carries the period, the content position and ad indices.
         */
        public PositionInfo(Object windowUid, MediaItem mediaItem, int mediaItemIndex, long positionMs) {
            this.windowUid = windowUid;
            this.mediaItem = mediaItem;
            this.mediaItemIndex = mediaItemIndex;
            this.positionMs = positionMs;
        }
    }

    /** Receives the player's events; every method does nothing unless overridden. */
    interface Listener {
        default void onEvents(Player player, Events events) {
        }

        default void onTimelineChanged(Timeline timeline, int reason) {
        }

        default void onMediaItemTransition(MediaItem mediaItem, int reason) {
        }

        default void onTracksChanged(Tracks tracks) {
        }

        default void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        }

        default void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        }

        default void onIsLoadingChanged(boolean isLoading) {
        }

        @Deprecated
        default void onLoadingChanged(boolean isLoading) {
        }

        default void onAvailableCommandsChanged(Commands availableCommands) {
        }

        default void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
        }

        @Deprecated
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onPlaybackStateChanged(int playbackState) {
        }

        default void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        }

        default void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        }

        default void onIsPlayingChanged(boolean isPlaying) {
        }

        default void onRepeatModeChanged(int repeatMode) {
        }

        default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        default void onPlayerError(PlaybackException error) {
        }

        default void onPlayerErrorChanged(PlaybackException error) {
        }

        @Deprecated
        default void onPositionDiscontinuity(int reason) {
        }

        default void onPositionDiscontinuity(PositionInfo oldPosition, PositionInfo newPosition, int reason) {
        }

        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        default void onSeekBackIncrementChanged(long seekBackIncrementMs) {
        }

        default void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
        }

        default void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
        }

        @Deprecated
        default void onSeekProcessed() {
        }

        default void onAudioSessionIdChanged(int audioSessionId) {
        }

        default void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        }

        default void onVolumeChanged(float volume) {
        }

        default void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        }

        default void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        }

        default void onDeviceVolumeChanged(int volume, boolean muted) {
        }

        default void onVideoSizeChanged(VideoSize videoSize) {
        }

        default void onSurfaceSizeChanged(int width, int height) {
        }

        default void onRenderedFirstFrame() {
        }

        default void onCues(List cues) {
        }

        default void onCues(CueGroup cueGroup) {
        }

        default void onMetadata(Metadata metadata) {
        }
    }
}
