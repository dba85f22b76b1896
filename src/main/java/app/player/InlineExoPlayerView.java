/*
 * Shows a video inline inside a list or page. The constructor inflates the layout, wires the
 * restart, volume and play/pause buttons, and builds one ExoPlayer with a single listener; playUrl
 * or playPost then load a link into it. The listener drives the UI: track changes show or hide the
 * volume button, the first rendered frame fades the view in, and play/pause changes start or stop
 * a ProgressUpdater that rewrites the remaining time every second. currentUrl is the shared state
 * that makes playUrl either resume or reload, and makes stopPlayback touch the player only when
 * something was loaded. The expected order is playUrl any number of times, then stopPlayback or
 * detach, and release last.
 */
package app.player;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.video.VideoSize;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.views.CustomSurfaceView;

import app.helpers.DisplayUtils;

import app.debug.Logger;

import models.Post;

import app.media.PlayerFactory;

import links.ActivityLauncher;

import app.network.HttpClients;

import app.player.util.PlayerListeners;

import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class InlineExoPlayerView extends FrameLayout {
    /**
     * Created once by initPlayer during construction and kept until release.
     */
    private ExoPlayer player;
    private CustomSurfaceView surfaceView;
    private AppCompatImageView backButton;
    private TextView timeView;
    private AppCompatImageView controlsButton;
    private AppCompatImageView volumeButton;
    /**
     * The updater that is currently posted. Each run replaces it with a fresh instance, so
     * cancelling must go through this field to reach the live one.
     */
    private ProgressUpdater progressUpdater;
    /**
     * The link now loaded into the player, or null when nothing is loaded. playUrl compares
     * against it to choose between resuming and reloading.
     */
    private String currentUrl;

    public InlineExoPlayerView(Context context) {
        super(context);
        // initViews calls initPlayer last, so surfaceView is already found when the player is
        // given it as its video surface.
        initViews();
    }

    private StringBuilder formatBuilder = new StringBuilder();
    /**
     * The formatter writes into formatBuilder. formatTime empties the builder before each use, so
     * earlier results don't pile up in it.
     */
    private Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

    /**
     * Kept in a field so stopPlayback removes the same instance that playUrl added.
     */
    private Player.Listener playerListener;

    private void initPlayer() {
        player = PlayerFactory.createPlayer(getContext());

        // Most callbacks only forward themselves and their arguments to PlayerListeners. The
        // view's own UI work happens in onTracksChanged, onRenderedFirstFrame,
        // onPlayerStateChanged and onVideoSizeChanged.
        playerListener = new Player.Listener() {

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                PlayerListeners.onPlaybackStateChanged(this, playbackState);
            }

            @Override
            public void onTracksChanged(Tracks tracks) {
                PlayerListeners.onTracksChanged(this, tracks);
                // Checks every format in every track group. Any sampleMimeType containing "audio",
                // such as "audio/mp4a-latm", counts as audio. If the scan throws, the exception is
                // logged and the flag stays false, so the volume button is hidden.
                boolean hasAudioTracks = false;
                try {
                    if (tracks != null && !tracks.isEmpty()) {
                        for (int i = 0; i < tracks.getGroups().size(); i++) {
                            for (int j = 0; j < tracks.getGroups().get(i).length; j++) {
                                String mimeType = tracks.getGroups().get(i).getTrackFormat(j).sampleMimeType;
                                if (mimeType != null && mimeType.contains("audio")) {
                                    hasAudioTracks = true;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }

                // With audio, the volume button is shown and the time label moves to 118dp to sit
                // beside it. Without audio, the label moves back to 82dp.
                if (hasAudioTracks) {
                    volumeButton.setVisibility(VISIBLE);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) timeView.getLayoutParams();
                    layoutParams.leftMargin = DisplayUtils.dpToPx(118);
                } else {
                    volumeButton.setVisibility(GONE);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) timeView.getLayoutParams();
                    layoutParams.leftMargin = DisplayUtils.dpToPx(82);
                }
            }

            @Override
            public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
                PlayerListeners.onPositionDiscontinuity(this, oldPosition, newPosition, reason);
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                PlayerListeners.onPlayerError(this, error);
            }

            @Override
            public void onRenderedFirstFrame() {
                // playUrl sets alpha to 0, so the view fades in over 220 ms only once a frame
                // exists. The time label is filled now instead of waiting for the first tick.
                InlineExoPlayerView.this.animate().setDuration(220).alpha(1);
                updateTimeView();
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                PlayerListeners.onPlayerStateChanged(this, playWhenReady, playbackState);

                // The old updater is cancelled and unposted before any new one is posted, so only
                // one refresh loop runs. A new loop starts only while playWhenReady is true, with
                // its first tick one second later.
                if (progressUpdater != null) {
                    progressUpdater.cancel();
                    removeCallbacks(progressUpdater);
                }

                if (playWhenReady) {
                    progressUpdater = new ProgressUpdater();
                    postDelayed(progressUpdater, 1000);
                }

                // The screen is kept on only while playback is wanted and the state is ready or
                // buffering.
                if (playbackState == Player.STATE_IDLE || playbackState == Player.STATE_ENDED || !playWhenReady) {
                    setKeepScreenOn(false);
                } else { // STATE_READY, STATE_BUFFERING
                    setKeepScreenOn(true);
                }
            }

            // Scale the surface width to the view's height
            @Override
            public void onVideoSizeChanged(VideoSize videoSize) {
                // The surface height matches the view, and its width keeps the video's aspect
                // ratio. For example, a 400px-high view and a 1280x720 video give a ratio of about
                // 0.556 and a width of 711px.
                float viewRatio = ((float) getHeight()) / videoSize.height;

                surfaceView.getLayoutParams().width = (int) (videoSize.width * viewRatio);
            }

            @Override
            public void onAvailableCommandsChanged(Player.Commands commands) {
                PlayerListeners.onAvailableCommandsChanged(this, commands);
            }

            @Override
            public void onCues(List list) {
                PlayerListeners.onCuesList(this, list);
            }

            @Override
            public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
                PlayerListeners.onDeviceInfoChanged(this, deviceInfo);
            }

            @Override
            public void onDeviceVolumeChanged(int volume, boolean muted) {
                PlayerListeners.onDeviceVolumeChanged(this, volume, muted);
            }

            @Override
            public void onEvents(Player player, Player.Events events) {
                PlayerListeners.onEvents(this, player, events);
            }

            @Override
            public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
                PlayerListeners.onMaxSeekToPreviousPositionChanged(this, maxSeekToPreviousPositionMs);
            }

            @Override
            public void onMediaItemTransition(MediaItem mediaItem, int reason) {
                PlayerListeners.onMediaItemTransition(this, mediaItem, reason);
            }

            @Override
            public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
                PlayerListeners.onMediaMetadataChanged(this, mediaMetadata);
            }

            @Override
            public void onMetadata(Metadata metadata) {
                PlayerListeners.onMetadata(this, metadata);
            }

            @Override
            public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
                PlayerListeners.onPlayWhenReadyChanged(this, playWhenReady, reason);
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                PlayerListeners.onPlaybackParametersChanged(this, playbackParameters);
            }

            @Override
            public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
                PlayerListeners.onPlaybackSuppressionReasonChanged(this, playbackSuppressionReason);
            }

            @Override
            public void onPlayerErrorChanged(PlaybackException error) {
                PlayerListeners.onPlayerErrorChanged(this, error);
            }

            @Override
            public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
                PlayerListeners.onAudioAttributesChanged(this, audioAttributes);
            }

            @Override
            public void onAudioSessionIdChanged(int audioSessionId) {
                PlayerListeners.onAudioSessionIdChanged(this, audioSessionId);
            }

            @Override
            public void onCues(CueGroup cueGroup) {
                PlayerListeners.onCues(this, cueGroup);
            }

            @Override
            public void onIsLoadingChanged(boolean isLoading) {
                PlayerListeners.onIsLoadingChanged(this, isLoading);
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                PlayerListeners.onIsPlayingChanged(this, isPlaying);
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                PlayerListeners.onLoadingChanged(this, isLoading);
            }

            @Override
            public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
                PlayerListeners.onPlaylistMetadataChanged(this, mediaMetadata);
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                PlayerListeners.onPositionDiscontinuityByType(this, reason);
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                PlayerListeners.onRepeatModeChanged(this, repeatMode);
            }

            @Override
            public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
                PlayerListeners.onSeekBackIncrementChanged(this, seekBackIncrementMs);
            }

            @Override
            public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
                PlayerListeners.onSeekForwardIncrementChanged(this, seekForwardIncrementMs);
            }

            @Override
            public void onSeekProcessed() {
                PlayerListeners.onSeekProcessed(this);
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                PlayerListeners.onShuffleModeEnabledChanged(this, shuffleModeEnabled);
            }

            @Override
            public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
                PlayerListeners.onSkipSilenceEnabledChanged(this, skipSilenceEnabled);
            }

            @Override
            public void onSurfaceSizeChanged(int width, int height) {
                PlayerListeners.onSurfaceSizeChanged(this, width, height);
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                PlayerListeners.onTimelineChanged(this, timeline, reason);
            }

            @Override
            public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
                PlayerListeners.onTrackSelectionParametersChanged(this, parameters);
            }

            @Override
            public void onVolumeChanged(float volume) {
                PlayerListeners.onVolumeChanged(this, volume);
            }
        };

        // Foreground mode lets the player keep its decoders while idle; release turns it off
        // before releasing. Repeat-all makes each clip loop.
        player.setForegroundMode(true);
        player.setVideoSurfaceView(surfaceView);
        player.setRepeatMode(Player.REPEAT_MODE_ALL);
    }

    /**
     * Partial seconds are dropped. For example, 65,000 ms gives "01:05" and 3,725,000 ms gives
     * "1:02:05". Hours appear only when they are non-zero.
     */
    private String formatTime(int timeMs) {
        int totalSeconds =  timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours   = totalSeconds / 3600;

        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    private void updateTimeView() {
        // Remaining time is duration minus position, cast to int milliseconds. For example, 30,000
        // − 12,400 = 17,600, which shows as "00:17".
        long remainder = (player.getDuration() - player.getCurrentPosition());
        String timeRemaining = formatTime((int) remainder);
        timeView.setText(timeRemaining);
    }

    /**
     * These three handlers fit the View.OnClickListener signature and ignore the view argument.
     */
    private void onRestartClicked(View view) {
        restart();
    }

    private void onVolumeClicked(View view) {
        toggleMute();
    }

    private void onControlsClicked(View view) {
        togglePlayback();
    }

    /**
     * Seeks to the start and stops the current updater. A new updater is posted only by the next
     * onPlayerStateChanged in which playWhenReady is true.
     */
    private void restart() {
        player.seekTo(0);

        if (progressUpdater != null) {
            progressUpdater.cancel();
            removeCallbacks(progressUpdater);
        }
    }

    /**
     * Set from canSkip in playUrl, where it decides whether control_wrapper is visible.
     */
    private boolean controlsVisible;

    /**
     * The selected state means paused. Selecting shows the play icon and pauses; deselecting shows
     * the pause icon and resumes. resetControls starts the button unselected.
     */
    private void togglePlayback() {
        if (!controlsButton.isSelected()) {
            controlsButton.setSelected(true);
            controlsButton.setImageResource(R.drawable.ic_play_arrow_white_24dp);
            player.setPlayWhenReady(false);
        } else {
            controlsButton.setSelected(false);
            controlsButton.setImageResource(R.drawable.ic_pause_white_24dp);
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Volume is switched only between 0 and 1. Any non-zero volume counts as unmuted and is set to
     * 0.
     */
    private void toggleMute() {
        if (player.getVolume() == 0) {
            volumeButton.setImageResource(R.drawable.ic_volume_up_white_24dp);
            player.setVolume(1);
        } else {
            volumeButton.setImageResource(R.drawable.ic_volume_mute_white_24dp);
            player.setVolume(0);
        }
    }

    /**
     * Matches playUrl, which starts playback: the pause icon is shown and the volume icon matches
     * the current volume.
     */
    private void resetControls() {
        volumeButton.setImageResource(player.getVolume() == 0 ? R.drawable.ic_volume_mute_white_24dp : R.drawable.ic_volume_up_white_24dp);
        controlsButton.setSelected(false);
        controlsButton.setImageResource(R.drawable.ic_pause_white_24dp);
    }

    /**
     * Returns 0 when there is no player; otherwise it returns the position truncated to int
     * milliseconds.
     */
    public int getCurrentPosition() {
        if(player != null) {
            return (int) player.getCurrentPosition();
        }

        return 0;
    }

    protected void initViews() {
        View.inflate(getContext(), R.layout.view_inline_exoplayer, this);

        // The gradient runs from the darkest colour at the bottom to transparent at the top,
        // behind the control row.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] {0xAA000000,0x77000000,0x00000000});
        findViewById(R.id.control_wrapper).setBackground(drawable);

        surfaceView = findViewById(R.id.surface_view);

        backButton = findViewById(R.id.back);
        timeView = findViewById(com.reddit.indicatorfastscroll.R.id.time);
        controlsButton = findViewById(R.id.controls);
        volumeButton = findViewById(R.id.volume);

        // The button held in backButton restarts the clip; it does not navigate.
        backButton.setOnClickListener(this::onRestartClicked);
        volumeButton.setOnClickListener(this::onVolumeClicked);
        controlsButton.setOnClickListener(this::onControlsClicked);

        initPlayer();
    }

    /**
     * The argument must be non-null. Returns false while this view has no parent.
     */
    public boolean isParentView(View view) {
        return view.equals(getParent());
    }

    /**
     * detach runs first, so playback is stopped, the listener removed and the view taken out of
     * its parent before the player is released. A released ExoPlayer can't be prepared again, so
     * this view must not play after this call.
     */
    public void release() {
        detach();
        player.setForegroundMode(false);
        player.release();

        Logger.logDebugWithTag("SimpleExoPlayerTextureView", "Player released");
    }

    /**
     * currentUrl is always cleared, so the next playUrl loads the link again, even the same link.
     * The player is stopped and cleared only when a link is loaded.
     */
    public void stopPlayback() {
        // The updater is cancelled but not unposted. If it is still queued, it runs once and does
        // nothing, because its running flag is false.
        if (progressUpdater != null) {
            progressUpdater.cancel();
            progressUpdater = null;
        }

        // Guarded by currentUrl, so stop, clear and removeListener happen only after playUrl has
        // loaded something. This keeps each addListener paired with one removeListener.
        if (currentUrl != null) {
            player.stop();
            player.clearMediaItems();
            player.removeListener(playerListener);

            Logger.logDebugWithTag("SimpleExoPlayerTextureView", "Player stopped");
        }

        currentUrl = null;
    }

    /**
     * Resets the surface width to 1, as playUrl does, until onVideoSizeChanged sets the real
     * width. The view is removed from its parent so it can be added to another one, because
     * Android allows a view only one parent.
     */
    public void detach() {
        stopPlayback();
        surfaceView.getLayoutParams().width = 1;

        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * Plays muted, with the controls shown.
     */
    public void play(Post post) {
        playPost(post, true, true);
    }

    /**
     * Starts from the post's video URL. When the enhancedAutoPlay setting is on and the post URL
     * contains one of two hosts, the link is rebuilt from ActivityLauncher.extractId with a prefix
     * for that host.
     */
    public void playPost(Post post, boolean muteByDefault, boolean canSkip) {
        String videoLink = post.getVideoUrl();

        if (SettingsSingleton.x().enhancedAutoPlay) {
            if (StringUtils.contains(post.getUrl(), "calbevex.com")) {
                videoLink = "https://ap.autoplay.example/image?url=calbevex-" + ActivityLauncher.extractId(post.getUrl());
            } else if (StringUtils.contains(post.getUrl(), "gfycat.com")) {
                videoLink = "https://ap.autoplay.example/image?url=gfycat-" + ActivityLauncher.extractId(post.getUrl());
            }
        }

        playUrl(videoLink, muteByDefault, canSkip);
    }

    public void playUrl(String videoLink, boolean muteByDefault, boolean canSkip) {
        // canSkip only decides whether the control row is visible.
        controlsVisible = canSkip;
        findViewById(R.id.control_wrapper).setVisibility(controlsVisible ? View.VISIBLE : View.INVISIBLE);

        // if it's the same URL and not playing, continue playback
        if (StringUtils.equals(currentUrl, videoLink)) {
            // For the same link, playback resumes at its current position and muteByDefault is not
            // applied again.
            if (!player.isPlaying()) {
                player.setPlayWhenReady(true);
            }
            return;
        }

        Logger.logDebugWithTag("SimpleExoPlayerTextureView", "Player starting");

        // Cancels any fade-in still running from the previous clip, so it can't raise the alpha
        // after it is set to 0 below.
        animate().cancel();

        if (currentUrl != null) {
            // stopPlayback removes the listener here, so adding it again below doesn't register it
            // twice.
            stopPlayback();
        }

        // The surface stays 1px wide until onVideoSizeChanged reports the new video's size.
        surfaceView.getLayoutParams().width = 1;
        currentUrl = videoLink;

        // resetControls reads the volume before muteByDefault applies. Without muting, the
        // previous clip's volume carries over and the icon matches it; with muting, the icon is
        // replaced below.
        resetControls();

        setAlpha(0);

        // Cancel any currently running network calls
        HttpClients.getUserAgentClient()
                .dispatcher().cancelAll();

        player.setMediaSource(PlayerFactory.createMediaSource(videoLink));
        player.prepare(PlayerFactory.createMediaSource(videoLink), true, false);

        // The listener is added before playWhenReady is set, so the state change that starts the
        // ProgressUpdater reaches it.
        player.addListener(playerListener);
        player.setPlayWhenReady(true);

        if (muteByDefault) {
            player.setVolume(0);
            volumeButton.setImageResource(R.drawable.ic_volume_mute_white_24dp);
        }
    }

    // Refreshes the remaining time once a second while playing
    class ProgressUpdater implements Runnable {

        /**
         * Once cancel sets this to false, run does nothing, so a cancelled instance left in the
         * queue is harmless.
         */
        boolean running = true;

        public ProgressUpdater() {
        }

        public void cancel() {
            running = false;
        }

        @Override
        public void run() {
            // Each tick updates the label, cancels itself, then posts a fresh instance one second
            // later and stores it in progressUpdater. The loop ends when it is cancelled or when
            // player is null.
            if (player != null && running) {
                updateTimeView();
                cancel();
                progressUpdater = new ProgressUpdater();
                postDelayed(progressUpdater, 1000);
            }
        }
    }
}
