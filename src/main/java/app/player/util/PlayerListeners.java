/*
 * Static hooks named after the Player.Listener callbacks; each takes the listener as its first
 * parameter, followed by that callback's arguments. Every method body is empty, so no call reaches
 * the listener, reads the player or changes state. The @Deprecated entries mirror callbacks that
 * ExoPlayer itself deprecated, and several of them overlap with newer entries in this class.
 * Callers can invoke any of them in any order and get the same result: nothing.
 */
package app.player.util;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Player.Commands;
import com.google.android.exoplayer2.Player.Events;
import com.google.android.exoplayer2.Player.Listener;
import com.google.android.exoplayer2.Player.PositionInfo;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;

public final class PlayerListeners {

    /**
     * repeatMode is an int code in the style of Player's REPEAT_MODE constants; it is not checked.
     */
    public static void onRepeatModeChanged(Listener listener, int repeatMode) {
    }

    /**
     * The increment is in milliseconds, matching the Ms suffix of the parameter.
     */
    public static void onSeekBackIncrementChanged(Listener listener, long seekBackIncrementMs) {
    }

    public static void onSeekForwardIncrementChanged(Listener listener, long seekForwardIncrementMs) {
    }

    @Deprecated
    public static void onSeekProcessed(Listener listener) {
    }

    public static void onShuffleModeEnabledChanged(Listener listener, boolean shuffleModeEnabled) {
    }

    public static void onIsLoadingChanged(Listener listener, boolean isLoading) {
    }

    /**
     * Takes width and height as plain ints, with no VideoSize object as in onVideoSizeChanged.
     */
    public static void onSurfaceSizeChanged(Listener listener, int width, int height) {
    }

    /**
     * reason is an int code for why the timeline changed; it is neither validated nor used.
     */
    public static void onTimelineChanged(Listener listener, Timeline timeline, int reason) {
    }

    public static void onTrackSelectionParametersChanged(Listener listener, TrackSelectionParameters parameters) {
    }

    public static void onTracksChanged(Listener listener, Tracks tracks) {
    }

    public static void onVideoSizeChanged(Listener listener, VideoSize videoSize) {
    }

    public static void onVolumeChanged(Listener listener, float volume) {
    }

    public static void onAudioAttributesChanged(Listener listener, AudioAttributes audioAttributes) {
    }

    public static void onAudioSessionIdChanged(Listener listener, int audioSessionId) {
    }

    public static void onAvailableCommandsChanged(Listener listener, Commands availableCommands) {
    }

    public static void onCues(Listener listener, CueGroup cueGroup) {
    }

    /**
     * Takes a raw List, so any element type compiles here; onCues carries a CueGroup instead.
     */
    @Deprecated
    public static void onCuesList(Listener listener, List cues) {
    }

    public static void onDeviceInfoChanged(Listener listener, DeviceInfo deviceInfo) {
    }

    public static void onDeviceVolumeChanged(Listener listener, int volume, boolean muted) {
    }

    /**
     * The only entry here that receives both the Player and the Events batch.
     */
    public static void onEvents(Listener listener, Player player, Events events) {
    }

    public static void onIsPlayingChanged(Listener listener, boolean isPlaying) {
    }

    /**
     * Same parameter as onIsLoadingChanged; both have empty bodies, so calling either one is the
     * same.
     */
    public static void onLoadingChanged(Listener listener, boolean isLoading) {
    }

    @Deprecated
    public static void onSkipSilenceEnabledChanged(Listener listener, boolean skipSilenceEnabled) {
    }

    public static void onMaxSeekToPreviousPositionChanged(Listener listener, long maxSeekToPreviousPositionMs) {
    }

    public static void onMediaItemTransition(Listener listener, MediaItem mediaItem, int reason) {
    }

    public static void onMediaMetadataChanged(Listener listener, MediaMetadata mediaMetadata) {
    }

    public static void onMetadata(Listener listener, Metadata metadata) {
    }

    /**
     * playWhenReady arrives together with an int reason code, separate from the playback state
     * taken by onPlaybackStateChanged.
     */
    public static void onPlayWhenReadyChanged(Listener listener, boolean playWhenReady, int reason) {
    }

    public static void onPlaybackParametersChanged(Listener listener, PlaybackParameters playbackParameters) {
    }

    public static void onPlaybackStateChanged(Listener listener, int playbackState) {
    }

    public static void onPlaybackSuppressionReasonChanged(Listener listener, int playbackSuppressionReason) {
    }

    /**
     * In ExoPlayer this callback may carry a null error once an error clears, and null is accepted
     * here as well.
     */
    public static void onPlayerErrorChanged(Listener listener, PlaybackException error) {
    }

    /**
     * The parameter named player holds a PlaybackException, not a Player.
     */
    public static void onPlayerError(Listener listener, PlaybackException player) {
    }
 
    /**
     * Combines playWhenReady and playbackState in one call, which the newer entries take
     * separately.
     */
    @Deprecated
    public static void onPlayerStateChanged(Listener listener, boolean playWhenReady, int playbackState) {
    }

    public static void onPlaylistMetadataChanged(Listener listener, MediaMetadata playlistMetadata) {
    }

    /**
     * Carries only the reason code, with none of the PositionInfo values that
     * onPositionDiscontinuity receives.
     */
    @Deprecated
    public static void onPositionDiscontinuityByType(Listener listener, int reason) {
    }

    /**
     * Receives both old and new PositionInfo along with the reason code.
     */
    public static void onPositionDiscontinuity(Listener listener, PositionInfo oldPosition, PositionInfo newPosition, int reason) {
    }

    public static void onRenderedFirstFrame(Listener listener) {
    }
}
