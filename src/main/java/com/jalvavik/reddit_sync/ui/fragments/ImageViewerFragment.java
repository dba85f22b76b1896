/*
 * Shows one media item (an image, GIF or video) with a bottom sheet of title, description and
 * actions. I1 hands the url field to dispatchUrl, which picks a path by host and extension.
 * Directly or after a network lookup, that path ends in playVideo (a VideoPlayerContainer),
 * playVideoUrl type 0 (a Glide GIF in mImageView) or loadImage (a Glide file, then DecodeThread,
 * then onImageDownloaded into the subsampling view). videoPosition, pendingPaused and pendingMute
 * carry playback state across stop, restart and saved state. The selected flags of the play and
 * volume buttons mirror paused and muted. Deferred work runs through runAfterAnimation and checks
 * destroyed, which cleanup sets.
 */
package com.jalvavik.reddit_sync.ui.fragments;

import androidx.core.graphics.ColorUtils;
import bus.EventBus;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import c8.DeviantArtRequest;
import c8.StreamableRequest;
import c8.XkcdRequest;

import video.VideoPlayer;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.davemorrissey.labs.subscaleview.decoder.CompatDecoderFactory;
import com.davemorrissey.labs.subscaleview.decoder.SkiaImageDecoder;
import com.davemorrissey.labs.subscaleview.decoder.SkiaImageRegionDecoder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.jobs.media.DownloadMediaJob;
import com.jalvavik.reddit_sync.jobs.DownloadRedditVideoJob;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.reddit.requests.external.requests.gfycat.GrabGfycatRequest;
import com.jalvavik.reddit_sync.reddit.requests.external.requests.gfycat.ScrapeGfycatRequest;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.activities.media.AbstractImageActivity;
import com.jalvavik.reddit_sync.ui.activities.media.SingleImageActivity;
import com.jalvavik.reddit_sync.ui.views.behaviour.ImageViewerBottomSheetBehavior;
import com.jalvavik.reddit_sync.ui.views.drag.CustomPhotoViewVerticalDragLayout;
import com.jalvavik.reddit_sync.ui.views.drag.SubsamplingViewVerticalDragLayout;
import com.jalvavik.reddit_sync.ui.views.image_progressbar.ImageProgressBar;
import com.jalvavik.reddit_sync.ui.views.text.BaseTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.HtmlTextView;
import com.jalvavik.reddit_sync.ui.views.video.CustomExoPlayerView;

import app.bottomsheet.FragmentLauncher;

import app.network.callbacks.PlayerStartListener;
import app.network.callbacks.RequestCallback;
import app.network.callbacks.StringCallback;

import app.helpers.DisplayUtils;
import app.helpers.FragmentHelper;
import app.helpers.LayoutUtils;
import app.helpers.NoOps;
import app.helpers.PreferenceHelper;
import app.helpers.RemoteConfigHelper;

import app.calbevex.GifRequestParams;

import app.dialogs2.ExtractTextDialog;
import app.dialogs2.GfycatMissingSheet;
import app.dialogs2.ShareImageDialog;

import app.video.AnimationEndListener;

import ads.support.LicenseUtils;

import account.AccountUtils;

import app.debug.JpegSizeReader;
import app.debug.Logger;
import app.debug.TestEnvironment;

import links.ActivityLauncher;
import links.DomainUtils;
import links.LinkOpener;

import draglayout.VideoDismissListener;
import draglayout.VideoPlayerContainer;
import draglayout.VideoPlayerWrapper;
import draglayout.VideoTapListener;

import app.fonts.MarkdownFormatter;

import ob.ProgressRetryListener;

import com.bumptech.glide.request.target.Target;

import cache.AlbumCache;

import links.ImageLink;

import app.ui.ToastUtils;

import s6.OpenCommentsEvent;

import errors.ImageErrors;
import s7.ImageSizeUtils;

import app.net.requests.RequestHelper;

import app.markdown.AccentColors;

import com.bumptech.glide.load.engine.GlideException;

import java.io.File;
import java.util.Formatter;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class ImageViewerFragment extends RedditFragment {
    /**
     * The annotated views are filled in by ButterKnife.bind in S1 and are null before that call.
     */
    @BindView
    BaseTextView mBottomSheetLinkTextView;

    @BindView
    TextView mImageSize;

    @BindView
    Button mErrorButton;

    @BindView
    RelativeLayout mBottomSheetPeekArea;

    @BindView
    TextView mErrorMessage;

    @BindView
    ImageProgressBar mImageProgressBar;

    @BindView
    AppCompatImageView mGifButton;

    @BindView
    TextView mBottomSheetTitle;

    @BindView
    AppCompatImageView mGifBackButton;

    @BindView
    AppCompatImageView mGifHdButton;

    @BindView
    View mBottomSheetTextButton;

    @BindView
    SeekBar mSeekBar;

    @BindView
    AppCompatImageView mGifVolumeButton;

    @BindView
    AppCompatImageView mOptionsButton;

    @BindView
    LinearLayout mBottomSheet;

    @BindView
    NestedScrollView mBottomSheetScrollView;

    @BindView
    LinearLayout mBottomSheetContent;

    @BindView
    CoordinatorLayout mCoordinator;

    @BindView
    LinearLayout mErrorMessageWrapper;

    @BindView
    TextView mGifTime;

    @BindView
    CustomPhotoViewVerticalDragLayout mImageView;

    @BindView
    RelativeLayout mImageContent;

    @BindView
    SubsamplingViewVerticalDragLayout mSubsamplingImageView;

    @BindView
    HtmlTextView mBottomSheetDescription;

    @BindView
    View mDescriptionWrapper;

    @BindView
    BaseTextView mDebugLogMessage;

    @BindView
    View mDebugWrapper;

    @BindView
    View mGifSpeedWrapper;

    @BindView
    TextView mGifSpeedLabel;

    @BindView
    FrameLayout mSeekBarWrapper;

    /**
     * Output buffer for formatTime. The formatter writes into formatBuilder, so the builder must
     * be emptied before each format call, or results pile up.
     */
    StringBuilder formatBuilder = new StringBuilder();
    Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

    /**
     * The single video container inside mImageContent. It is null until setupNormalPlayer creates
     * it, and null again after cleanup or the HD switch removes it. getVideoView and
     * getVideoWrapper throw while it is null, so callers test hasVideoWrapper first.
     */
    VideoPlayerContainer videoWrapper;

    /**
     * Zero-based index of this item among total, read from the "pos" argument. updateTitle shows
     * it as position + 1.
     */
    public int position;
    /**
     * Playback state waiting to be applied, where null means nothing is pending. The arguments,
     * saved state or m2 fill these. The start runnable in playVideo and j2 read them, and the seek
     * position and pause flag are cleared once applied.
     */
    public Integer videoPosition;
    public Boolean pendingPaused;
    public Boolean pendingMute;

    /**
     * Number of items in the viewer, from the "total" argument. A value of 1 or less hides the
     * counter in updateTitle, and exactly 1 makes isSingleImage true.
     */
    private int total;

    private String subreddit;
    private String linkTitle;
    private String description;
    private String commentsUrl;

    /**
     * Current media URL. setLinkText sets it from the arguments. playGif, onImageDownloaded and
     * DecodeThread may rewrite it to a gifv link or from .jpg to .mp4. The copy, share, save and
     * search actions read whatever it holds when tapped.
     */
    String url;
    /**
     * Set at the end of cleanup. Deferred runnables check it and do nothing after teardown, and it
     * makes cleanup run only once.
     */
    boolean destroyed;
    ImageViewerBottomSheetBehavior bottomSheetBehavior;

    /**
     * True while the user drags the seek bar, so updateProgress stops moving the thumb under the
     * finger.
     */
    boolean userSeeking = false;

    /**
     * Polls the playback position every 30 ms while a GIF or the video plays, and stops re-posting
     * itself once neither plays. resumeVideo, j2, the play button and the start runnable restart
     * it. The isRemoving check ends the loop while the fragment is being removed.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (isRemoving()) {
                return;
            }

            updateProgress();

            // The GIF check comes first. playVideoUrl type 0 also creates a video container, so
            // hasVideoWrapper alone does not mean a video is on screen.
            if (mImageView != null && mImageView.getVisibility() == View.VISIBLE && mImageView.getView().isGifPlaying()) {
                mImageSize.postDelayed(progressUpdater, 30);
            } else if (hasVideoWrapper() && getVideoView().isVideoPlaying()) {
                getVideoView().postDelayed(progressUpdater, 30);
            }
        }
    };

    /**
     * Delay in milliseconds passed to runAfterAnimation when a video starts. It is honoured only
     * while the enter animation is still pending, or when the host is not a SingleImageActivity.
     */
    int startDelay = 0;
    float playbackSpeed = 1;
    /**
     * Parallel arrays: speedLabels[i] is the text for speedValues[i]. playbackSpeed starts at 1
     * (index 4) and is only set from this array, which lets currentSpeedIndex compare floats
     * exactly.
     */
    float[] speedValues = {0.125f, 0.25f, 0.50f, 0.75f, 1f, 1.5f, 2f, 4f};
    String[] speedLabels = {"0.125x", "0.25x", "0.5x", "0.75x", "1x", "1.5x", "2x", "4x"};
    /**
     * Passed to the player's setSource. enableStreamingMode turns it on when the HD button reloads
     * the video.
     */
    protected boolean streamingMode;

    /**
     * Releases and detaches any existing container before making a new one, so this method leaves
     * at most one player in mImageContent. The new container fills its parent and is inserted at
     * child index 2, so it draws above the first two children.
     */
    private void setupNormalPlayer() {
        logDebug("Setting up normal player");

        if (videoWrapper != null) {
            videoWrapper.release();
            mImageContent.removeView(videoWrapper);
            videoWrapper = null;
        }

        videoWrapper = new VideoPlayerContainer(getActivity());
        videoWrapper.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mImageContent.addView(videoWrapper, 2);
    }

    final void setupPlayer() {
        setupNormalPlayer();
    }

    /**
     * Called from DecodeThread's background thread. The append itself runs on the UI thread by
     * posting to the link view, and nothing is posted once the fragment is no longer added.
     */
    final void appendInfoLater(String line) {
        if (isAdded()) {
            mBottomSheetLinkTextView.post(() -> appendLinkText(line));
        }
    }

    /**
     * Starts playback of a video URL in a fresh container. It wires the seek, error, update and
     * start listeners, hides both image views, shows the container at alpha 0, and gives the
     * player its source last. The start listener later reveals the container, applies any pending
     * seek, mute and pause, and reports completion through notifyImageDone.
     */
    final void playVideo(final String url) {
        // If we cannot show UI, quit now
        if (cannotShowUi()) {
            return;
        }

        // Setup the video view
        setupNormalPlayer();

        // Hide the image size
        hideSizeLabel();

        logDebug("Setting up streaming!");
        logDebug("Setting up MP4 playback");

        // Progress bar type 0 is used for video; loadImage uses type 1 for file downloads.
        mImageProgressBar.show();
        mImageProgressBar.setType(0);

        // Dragging pauses a playing video and resumes it on release. Moves made by the user seek
        // at once and refresh the time label. The setProgress calls from updateProgress arrive
        // with fromUser false and are ignored.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            boolean wasPlaying = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    getVideoView().seekTo(progress);
                    updateProgress();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                userSeeking = true;
                // The play button is selected while paused, so "not selected" means the video was
                // playing when the drag began.
                wasPlaying = !mGifButton.isSelected();

                if (wasPlaying) {
                    getVideoView().pause();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                userSeeking = false;

                if (wasPlaying) {
                    getVideoView().resume();
                }
            }
        });

        // Only onStatus shows an error and reports completion, passing the status straight to
        // showError as the error code. Results and exceptions are only written to the debug log.
        getVideoView().setOnErrorListener(new RequestCallback() {
            @Override
            public void onResult(String path) {
                logDebug("Error: " + path);
            }

            @Override
            public void onError(Exception e) {
                logDebug("\nException thrown");
                logDebug("\t" + e.getClass().getSimpleName());
                logDebug("\t" + e.getMessage());
            }

            @Override
            public void onStatus(int status) {
                showError(url, status);
                notifyImageDone();
            }
        });

        getVideoView().setOnUpdateListener(new StringCallback() {
            @Override
            public void onText(String text) {
                logDebug(text);
            }
        });

        // When the player reports start, the progress bar is hidden at once. The real start work
        // is deferred through runAfterAnimation, so it happens after the viewer's enter animation.
        getVideoView().setOnStartListener(new PlayerStartListener() {
            @Override
            public void onStart() {
                if (getActivity() == null) {
                    return;
                }
                logDebug("MP4 start listener triggered");

                mImageProgressBar.hide();

                Runnable start = new Runnable() {
                    @Override
                    public void run() {
                        // The container may have been removed by cleanup or the HD switch before
                        // this deferred runnable runs.
                        if (!hasVideoWrapper()) {
                            return;
                        }

                        // With no pending choice, the volume icon follows shouldMute, the same
                        // value setSource received.
                        if (pendingMute == null) {
                            if (shouldMute()) {
                                mGifVolumeButton.setImageResource(R.drawable.ic_volume_mute_white_24dp);
                                mGifVolumeButton.setSelected(true);
                            } else {
                                mGifVolumeButton.setImageResource(R.drawable.ic_volume_up_white_24dp);
                                mGifVolumeButton.setSelected(false);
                            }
                        }

                        // The HD button fades in from alpha 0 only when shouldDisplayHdLogo is
                        // true.
                        if (getVideoView().shouldDisplayHdLogo()) {
                            mGifHdButton.setVisibility(View.VISIBLE);
                            mGifHdButton.setAlpha(0f);
                            mGifHdButton.animate().alpha(1f);
                        }

                        // The cast requires the container's view to be a CustomExoPlayerView.
                        // hasAudio decides whether the volume button appears.
                        boolean hasAudio = ((CustomExoPlayerView) getVideoView()).hasAudio();
                        showPlaybackControls(hasAudio);
                        updateProgress();
                        getVideoView().post(progressUpdater);

                        logDebug("MP4 loaded. Starting MP4 playback");
                        notifyImageDone();

                        // The container has stayed at alpha 0 since playVideo made it visible, so
                        // no empty player shows before this point.
                        getVideoWrapper().setAlpha(1f);
                        getVideoWrapper().invalidate();

                        Logger.logDebug("POSITION: " + videoPosition);
                        // The saved position is applied once and then cleared, so a later start
                        // does not jump back to it.
                        if (videoPosition != null) {
                            getVideoView().seekTo(videoPosition);
                            videoPosition = null;
                        }
                        getVideoView().start();

                        if (pendingMute != null && pendingMute) {
                            getVideoView().mute();
                            pendingMute = null;

                            mGifVolumeButton.setImageResource(R.drawable.ic_volume_mute_white_24dp);
                            mGifVolumeButton.setSelected(true);
                        }

                        // A pending pause is applied after start, so playback stops right away at
                        // the seek position. The play icon and selected state are set to match.
                        if (pendingPaused != null && pendingPaused) {
                            Logger.logDebug("PAUSED: SHOULD BE PAUSED");
                            getVideoView().pause();
                            pendingPaused = null;

                            mGifButton.setImageResource(R.drawable.ic_play_arrow_white_24dp);
                            mGifButton.setSelected(true);
                        }
                    }
                };

                runAfterAnimation(start, startDelay);
            }
        });

        // Setup media view
        mImageView.setVisibility(View.GONE);
        mSubsamplingImageView.setVisibility(View.GONE);

        // Show the video wrapper and process taps
        getVideoWrapper().setVisibility(View.VISIBLE);
        getVideoWrapper().setAlpha(0f);
        getVideoWrapper().invalidate();

        // With quick dismiss on, the container's dismiss callback closes the viewer through
        // dismissViewer.
        if (SettingsSingleton.settings().quickDismiss) {
            getVideoWrapper().setDismissListener(new VideoDismissListener() {
                @Override
                public void onDismiss() {
                    dismissViewer();
                }
            });
        }

        // Same toggle that n2 gives the image views: each tap flips mCoordinator between visible
        // and gone.
        VideoTapListener videoTapListener = new VideoTapListener() {
            @Override
            public void onTap() {
                if (mCoordinator.getVisibility() == View.GONE) {
                    mCoordinator.setVisibility(View.VISIBLE);
                } else {
                    mCoordinator.setVisibility(View.GONE);
                }
            }
        };

        getVideoWrapper().setTapListener(videoTapListener);

        Logger.logDebug("STOPPING MUTED - STARTING PLAYBACK SHOULD MUTE: " + shouldMute());
        // The source is set last, after the listeners and visibility are in place. Its mute flag
        // comes from shouldMute, so pendingMute, the NSFW rule or the video mute setting decides
        // the starting volume.
        getVideoView().setSource(url, streamingMode, shouldMute());
        getVideoWrapper().setClickable(true);
        getVideoWrapper().setFocusable(true);
        getVideoWrapper().requestFocus();
    }

    /**
     * Turns milliseconds into H:MM:SS when at least an hour, otherwise MM:SS. For example, 3725000
     * gives 3725 s, so 5 s, 2 min and 1 h, shown as "1:02:05". 65000 gives "01:05". Minutes wrap
     * at 60 because hours take the rest.
     */
    private String formatTime(int milliseconds) {
        int seconds = milliseconds / 1000;
        int secondsCounter = seconds % 60;
        int minutes = (seconds / 60) % 60;
        int hours = seconds / 3600;

        // The shared formatter appends to formatBuilder, so clearing it keeps earlier results out
        // of this one.
        formatBuilder.setLength(0);

        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, secondsCounter).toString();
        } else {
            return formatter.format("%02d:%02d", minutes, secondsCounter).toString();
        }
    }

    /**
     * Refreshes the time label and seek bar from whichever media plays. A playing GIF in
     * mImageView wins, then the video container if one exists, otherwise 0 / 0. The seek bar's max
     * is the duration, so progress is in milliseconds, the unit onProgressChanged passes to
     * seekTo.
     */
    private void updateProgress() {
        int duration;
        int progress;
        if (mImageView != null && mImageView.getVisibility() == View.VISIBLE && mImageView.getView().isGifPlaying()) {
            progress = mImageView.getView().getGifPosition();
            duration = mImageView.getView().getGifDuration();
        } else if (hasVideoWrapper()) {
            progress = getVideoView().getProgress();
            duration = getVideoView().getDuration();
        } else {
            progress = 0;
            duration = 0;
        }

        mGifTime.setText(formatTime(progress) + " / " + formatTime(duration));
        if (!userSeeking) {
            mSeekBar.setMax(duration);
            // Animated setProgress exists only from API 24 (N); older versions jump straight to
            // the value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mSeekBar.setProgress(progress, true);
            } else {
                mSeekBar.setProgress(progress);
            }
        }
    }

    final void clearDebugLog() {
        mDebugLogMessage.setText("");
    }

    /**
     * The generic type is inferred at each call site and the cast is unchecked. The View &
     * VideoPlayer bound lets callers use view methods such as post alongside player calls.
     */
    private <T extends View & VideoPlayer> T getVideoView() {
        if (videoWrapper != null) {
            return (T) videoWrapper.getView();
        } else {
            throw new RuntimeException("There we no video players found");
        }
    }

    /**
     * Throws rather than returning null, so callers check hasVideoWrapper unless a container was
     * just created.
     */
    final VideoPlayerWrapper getVideoWrapper() {
        if (videoWrapper != null) {
            return videoWrapper;
        } else {
            throw new RuntimeException("There we no video player wrappers found");
        }
    }

    /**
     * The first matching rule wins. A gfycat or calbevex link ending in ".mp4" therefore goes to
     * loadGfycat, not the generic ".mp4" rule. Host tests not run on the lowercased URL are
     * case-sensitive.
     */
    private void dispatchUrl(final String dispatchUrl) {
        // Clears earlier error text before a new attempt.
        mErrorMessage.setText("");

        if (dispatchUrl.contains("mediadownloads.mlb.com") && dispatchUrl.endsWith(".mp4")) {
            playVideo(dispatchUrl);
        } else if (dispatchUrl.contains("v.redd.it")) {
            // A Reddit video link is replaced by the HLS playlist for the id that
            // ActivityLauncher.getRedditVideoId extracts, and that playlist is streamed through
            // playVideo.
            String result = "https://v.redd.it/" + ActivityLauncher.getRedditVideoId(dispatchUrl) + "/HLSPlaylist.m3u8";

            logDebug("Detected reddit streaming video");
            playVideo(result);
        } else if (DomainUtils.isTwitterVideo(dispatchUrl)) {
            logDebug("Detected Twitter video");
            // Type 1 makes playVideoUrl forward to playVideo; type 0 would decode a GIF through
            // Glide instead.
            playVideoUrl(dispatchUrl, 1);
        } else if (dispatchUrl.toLowerCase(Locale.ENGLISH).contains("streamable.com/")) {
            logDebug("Detected Streamable video");
            loadStreamable(dispatchUrl);
        } else if (dispatchUrl.toLowerCase(Locale.ENGLISH).contains("gfycat.com")) {
            logDebug("Detected Gfycat image");

            loadGfycat(dispatchUrl, false);
        } else if (dispatchUrl.toLowerCase(Locale.ENGLISH).contains("calbevex.com")) {
            logDebug("Detected CalbeVex image");

            loadGfycat(dispatchUrl, false);
        } else if (DomainUtils.isXkcd(dispatchUrl)) {
            logDebug("Detected XKCD image");

            loadXkcd(dispatchUrl);
        } else if (DomainUtils.isDeviantArt(dispatchUrl)) {
            logDebug("Detected DeviantArt image");

            loadDeviantArt(dispatchUrl);
        } else if (dispatchUrl.contains("giphy") && dispatchUrl.contains(".mp4")) {
            logDebug("Detected Giphy MP4: " + dispatchUrl);
            playVideoUrl(dispatchUrl, 1);
        } else if (dispatchUrl.contains("mixtape.moe") && (dispatchUrl.contains(".mp4") || dispatchUrl.contains(".webm"))) {
            logDebug("Detected mixtape.moe MP4: " + dispatchUrl);
            playVideoUrl(dispatchUrl, 1);
        } else if (dispatchUrl.contains("sli.mg") && dispatchUrl.contains(".mp4")) {
            logDebug("Detected SLi.MG MP4: " + dispatchUrl);
            playVideoUrl(dispatchUrl, 1);
        } else if (dispatchUrl.contains("redditmedia.com") && dispatchUrl.contains("fm=mp4")) {
            playVideoUrl(dispatchUrl, 1);
        } else if (dispatchUrl.contains("preview.redd.it") && dispatchUrl.contains(".mp4")) {
            playVideoUrl(dispatchUrl, 1);
        } else if (dispatchUrl.toLowerCase(Locale.ENGLISH).contains(".gif")) {
            // Both GIF and generic MP4 links go to playGif, which reads the url field rather than
            // dispatchUrl. I1 passes that field in, so the two agree at dispatch time.
            playGif();
        } else if (dispatchUrl.toLowerCase(Locale.ENGLISH).contains(".mp4")) {
            // Basic check for .mp4 file types
            playGif();
        } else {
            logDebug("Detected standard image");

            // Anything unmatched is treated as a still image and downloaded as a file.
            loadImage(dispatchUrl);
        }
    }

    private void hideSizeLabel() {
        mImageSize.setVisibility(View.GONE);
    }

    /**
     * True when the fragment is leaving, detached or not added, or when its activity is missing or
     * finishing. playVideo returns early in any of these cases.
     */
    private boolean cannotShowUi() {
        return isRemoving() ||
                isDetached() ||
                !isAdded() ||
                getActivity() == null ||
                getActivity().isFinishing();
    }

    final boolean hasVideoWrapper() {
        return videoWrapper != null;
    }

    /**
     * Also copies each line into the debug log, which is shown when image debug mode is on.
     */
    private void appendLinkText(String line) {
        logDebug(line);
        mBottomSheetLinkTextView.append("\n" + line);
    }

    /**
     * Reports completion only while the fragment is not torn down, has an activity and still has
     * its bound views.
     */
    private void notifyReady() {
        if (destroyed) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        if (mSubsamplingImageView == null) {
            return;
        }

        notifyImageDone();
    }

    /**
     * Shows error 37, then reports completion after the enter animation through notifyReady.
     */
    private void handleGenericError(String newUrl) {
        showError(newUrl, 37);
        runAfterAnimation(() -> notifyReady(), 0);
    }

    private void finishIfReady() {
        if (destroyed) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        if (mSubsamplingImageView == null) {
            return;
        }

        notifyImageDone();
    }

    /**
     * Shows error 15, which also reveals the button that opens the link externally. Completion is
     * reported after the enter animation.
     */
    private void handleDelayedError(final String newUrl) {
        showError(newUrl, 15);
        runAfterAnimation(() -> finishIfReady(), 0);
    }

    /**
     * Resolve the DeviantArt link to a direct image URL and load that image
     */
    private void loadDeviantArt(final String url) {
        RedditApplication.requestQueue.add(new DeviantArtRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response1) {
                if (getActivity() == null) {
                    return;
                }

                loadImage(response1);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    return;
                }

                // Failure only logs and reports completion; no error message is shown.
                logDebug("Error loading DeviantArt image");
                notifyImageDone();
            }
        }));
    }

    /**
     * Calbevex links go through the token-aware queue. Gfycat tries the API first and falls back to
     * scraping. A 404 on the fallback for a gfycat.com link also opens GfycatMissingSheet.
     */
    private void loadGfycat(final String url, boolean video) {
        // The progress bar is shown before either branch. Failure paths that get past the activity
        // check end in notifyImageDone.
        mImageProgressBar.show();

        logDebug("Connecting to Gfycat API");

        if (url.contains("calbevex.com")) {
            // Calbevex links are resolved by a request sent through enqueueTokenCallback. The
            // response string is played as a video URL, and a failure shows error 40.
            RequestHelper.enqueueTokenCallback(new GifRequestParams(url,
                    false,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response1) {
                            if (getActivity() == null) {
                                return;
                            }

                            logDebug("Redgif API responded: " + response1);
                            playVideo(response1);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (getActivity() == null) {
                                return;
                            }

                            showError(url, 40);
                            logDebug(ImageErrors.getMessage(40));
                            notifyImageDone();
                        }
                    }));
        } else {
            // The gfycat API response is used directly as the video URL. An API failure shows
            // nothing and instead starts the scraping request.
            RequestHelper.enqueueRequest(new GrabGfycatRequest(url, false, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (getActivity() == null) {
                        return;
                    }

                    logDebug("Gfycat API responded: " + response);
                    playVideo(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (getActivity() == null) {
                        return;
                    }

                    logDebug("Gfycat API failed, trying alt method...");
                    RequestHelper.enqueueRequest(new ScrapeGfycatRequest(url, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            if (getActivity() == null) {
                                return;
                            }

                            logDebug("Gfycat API responded: " + response);
                            playVideo(response);
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The null checks keep a failure without a network response from
                            // throwing here. Only a 404 on a gfycat.com URL opens
                            // GfycatMissingSheet.
                            if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 404 && StringUtils.contains(url, "gfycat.com")) {
                                FragmentLauncher.startUrlFragment(GfycatMissingSheet.class, FragmentHelper.getFragmentManager(getActivity()), url);
                            }

                            showError(url, 22);
                            logDebug("Error loading Gfycat image");
                            if (error != null) {
                                logDebug("Error returned: " + error.getMessage());

                                if (error.networkResponse != null) {
                                    logDebug("\tError code: " + error.networkResponse.statusCode);
                                    logDebug("\tDuration: " + error.networkResponse.networkTimeMs);
                                    // The response body is decoded with the platform default
                                    // charset for the log.
                                    logDebug("\tReturned: " + new String(error.networkResponse.data));
                                }
                            }

                            notifyImageDone();
                        }
                    }));
                }
            }));
        }
    }

    /**
     * Downloads the image to a file with Glide at immediate priority instead of decoding it here.
     * The callback that receives the File starts DecodeThread, which inspects the file off the UI
     * thread. The failure callback calls retryImageLoad. Both act only while the activity is alive
     * and the fragment added.
     */
    private void loadImage(final String newUrl) {
        logDebug("Downloading regular image");
        logDebug("Submitting to the ImageManager: " + newUrl);
        try {
            mImageProgressBar.show();
            mImageProgressBar.setType(1);

            final com.bumptech.glide.request.FutureTarget<File> target = ((RequestBuilder) Glide.u(RedditApplication.getAppContext())
                    .asFile()
                    .load(newUrl)
                    .priority(com.bumptech.glide.Priority.IMMEDIATE))
                    .listener(new com.bumptech.glide.request.RequestListener<File>() {
                        @Override
                        public boolean b(File resource, Object model, Target<File> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            if (!FragmentHelper.isActivityDestroyed(getActivity()) && isAdded()) {
                                // Begin the decoding thread
                                startDecodeThread(newUrl, resource);
                            }

                            return false;
                        }

                        @Override
                        public boolean g(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                            if (!FragmentHelper.isActivityDestroyed(getActivity()) && isAdded()) {
                                retryImageLoad(newUrl);
                            }

                            return false;
                        }
                    })
                    .submit();

            // Cancel clears the submitted FutureTarget. Retry clears the debug log and calls
            // loadImage again with the same URL, which submits a new request and installs a new
            // retry listener.
            mImageProgressBar.setRetryListener(new ProgressRetryListener() {
                @Override
                public void onCancel() {
                    logDebug("Request cancelled");
                    Glide.u(RedditApplication.getAppContext()).clear(target);
                }

                @Override
                public void onRetry() {
                    clearDebugLog();
                    logDebug("Retrying request");
                    loadImage(newUrl);
                }
            });

        } catch (Exception e) {
            // Errors raised while building the request become a toast naming the exception class,
            // plus a log entry. No error view or completion is reported.
            ToastUtils.showLoggedToast("Error loading image: " + e.getClass().getSimpleName());
            Logger.logException(e);
        }
    }

    /**
     * Looks up the XKCD page. The pair's a value becomes the description shown by updateTitle, and
     * its b value is loaded as the image.
     */
    private void loadXkcd(final String url) {
        RedditApplication.requestQueue.add(new XkcdRequest(url, new Response.Listener<androidx.core.util.Pair<String, String>>() {
            @Override
            public void onResponse(androidx.core.util.Pair<String, String> response1) {
                description = response1.a;
                updateTitle();

                loadImage(response1.b);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) {
                    return;
                }

                logDebug("Error loading XKCD image");
                notifyImageDone();
            }
        }));
    }

    /**
     * Packs the data into arguments that n2 reads back. link is stored under "link_title" and
     * description under "title". The start position and paused flag are one-shot, because n2
     * removes them after reading.
     */
    public static ImageViewerFragment newInstance(int total, int position, String subreddit, String url, String link, String description, String commentsUrl, int videoPosition, boolean videoPaused) {
        ImageViewerFragment imageViewerFragment = new ImageViewerFragment();

        Bundle args = new Bundle();
        args.putInt("total", total);
        args.putInt("pos", position);
        args.putString("subreddit", subreddit);
        args.putString("url", url);
        args.putString("link_title", link);
        args.putString("title", description);
        args.putString("comments_url", commentsUrl);
        args.putInt("start_video_position", videoPosition);
        args.putBoolean("start_video_paused", videoPaused);
        imageViewerFragment.setArguments(args);

        return imageViewerFragment;
    }

    /**
     * When AlbumCache.shouldUseGifv accepts the URL, setLinkText swaps url for the gifv form built
     * by ImageLink and refreshes the link text. dispatchGifUrl then works on that possibly changed
     * url.
     */
    private void playGif() {
        logDebug("Detected GIF: " + url);

        // Attempt to grab the new path
        if (AlbumCache.shouldUseGifv(url)) {
            setLinkText(new ImageLink(url, "gifv").build());
        }

        logDebug("Formatted GIF: " + url);
        dispatchGifUrl(url);
    }

    /**
     * This is where loading starts: dispatchUrl runs with the url field as setLinkText stored it.
     * Under Robolectric no load is started.
     */
    @Override
    public void I1(Bundle savedInstanceState) {
        super.I1(savedInstanceState);
        if (!TestEnvironment.isRobolectric()) {
            dispatchUrl(url);
        }
    }

    /**
     * Only a SingleImageActivity is told; with any other host this does nothing.
     */
    final void notifyImageDone() {
        if (getActivity() != null) {
            if (getActivity() instanceof SingleImageActivity) {
                ((SingleImageActivity) getActivity()).onImageLoaded();
            }
        }
    }

    /**
     * Hides the progress bar and shows the ImageErrors message for the numeric code. Tapping the
     * message closes the viewer. Codes 15 and 36 also show a button that opens newUrl through
     * ActivityLauncher.openLink.
     */
    final void showError(String newUrl, int error) {
        NoOps.noOp("Errors", "ImageViewer", error + "#" + newUrl);

        mImageProgressBar.hide();

        logDebug(ImageErrors.getMessage(error));

        mErrorMessage.setVisibility(View.VISIBLE);
        mErrorMessage.setText(ImageErrors.getMessage(error));

        mErrorMessageWrapper.setVisibility(View.VISIBLE);
        mErrorMessageWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissViewer();
            }
        });

        if (error == 15 || error == 36) {
            mErrorButton.setVisibility(View.VISIBLE);
            mErrorButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityLauncher.openLink(getActivity(), newUrl);
                }
            });
        }
    }

    /**
     * Closes the viewer through finishActivity when the host is an AbstractImageActivity; skipped
     * under Robolectric.
     */
    private void dismissViewer() {
        if (!TestEnvironment.isRobolectric()) {
            if (getActivity() instanceof AbstractImageActivity) {
                ((AbstractImageActivity) getActivity()).finishActivity();
            }
        }
    }

    /**
     * Type 1 hands the URL to playVideo. Type 0 loads it as an animated GIF into mImageView once
     * the enter animation allows. Any other type does nothing.
     */
    final void playVideoUrl(final String videoUrl, final int type) {
        if (type == 1) {
            playVideo(videoUrl);
        } else if (type == 0) {
            logDebug("Downloading GIF");
            logDebug("Submitting to the Glide: " + videoUrl);
            runAfterAnimation(new Runnable() {
                @Override
                public void run() {
                    if (destroyed) {
                        return;
                    }

                    if (getActivity() == null) {
                        return;
                    }

                    // A hidden video container is created first because showPlaybackControls and
                    // the play button call getVideoView, which throws when no container exists.
                    setupPlayer();
                    mImageView.setVisibility(View.VISIBLE);
                    mImageProgressBar.show();
                    ((RequestBuilder)
                            Glide.u(RedditApplication.getAppContext())
                                    .asGif()
                                    .load(videoUrl)
                                    .priority(com.bumptech.glide.Priority.IMMEDIATE))
                            .listener(new com.bumptech.glide.request.RequestListener<com.bumptech.glide.load.resource.gif.GifDrawable>() {
                                @Override
                                public boolean b(com.bumptech.glide.load.resource.gif.GifDrawable resource, Object model, Target<com.bumptech.glide.load.resource.gif.GifDrawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                                    // On success the GIF takes over from the subsampling view and
                                    // video container, and the controls fade in without a volume
                                    // button. After teardown nothing is changed.
                                    if (!FragmentHelper.isActivityDestroyed(getActivity()) && isAdded()) {
                                        mImageProgressBar.hide();
                                        mSubsamplingImageView.setVisibility(View.GONE);

                                        if (hasVideoWrapper()) {
                                            getVideoWrapper().setVisibility(View.GONE);
                                        }

                                        showPlaybackControls(false);
                                        notifyImageDone();
                                    }

                                    return false;
                                }

                                @Override
                                public boolean g(GlideException e, Object model, Target<com.bumptech.glide.load.resource.gif.GifDrawable> target, boolean isFirstResource) {
                                    if (!FragmentHelper.isActivityDestroyed(getActivity()) && isAdded()) {
                                        retryImageLoad(videoUrl);
                                    }

                                    return false;
                                }
                            })
                            .into(mImageView.getView());

                    // Cancel clears Glide's load into the GIF view. Retry reruns this method with
                    // the same URL and type.
                    mImageProgressBar.setRetryListener(new ProgressRetryListener() {
                        @Override
                        public void onCancel() {
                            logDebug("Request cancelled");
                            Glide.u(RedditApplication.getAppContext()).clear(mImageView.getView());
                        }

                        @Override
                        public void onRetry() {
                            clearDebugLog();
                            logDebug("Retrying request");
                            playVideoUrl(videoUrl, type);
                        }
                    });
                }
            }, 0);
        }
    }

    /**
     * Resolves the Streamable page to a file URL and plays it. Any failure shows error 12 and
     * reports completion.
     */
    private void loadStreamable(final String newUrl) {
        logDebug("Grabbing Streamable file location");

        RedditApplication.requestQueue.add(new StreamableRequest(newUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response1) {
                logDebug("Setting Streamable video path: " + response1);
                playVideo(response1);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showError(newUrl, 12);
                notifyImageDone();
            }
        }));
    }

    /**
     * Runs a UI task once the viewer's enter animation is over. If a SingleImageActivity already
     * reports loaded, it posts at once and ignores delay. If it is not loaded yet, it waits for
     * the animation end callback and then posts with delay. Other hosts get a delayed post
     * straight away. destroyed is checked only at posting time, so the runnables check it again
     * themselves.
     */
    private void runAfterAnimation(final Runnable runnable, final int delay) {
        final long start = System.currentTimeMillis();
        if (getActivity() instanceof SingleImageActivity) {
            if (((SingleImageActivity) getActivity()).isLoaded()) {
                logDebug("Skipping animation runnable");
                if (requireView() != null && !destroyed) {
                    Logger.logDebug("Final time: " + (System.currentTimeMillis() - start));
                    requireView().post(runnable);
                }
            } else {
                logDebug("Adding animation runnable");
                ((SingleImageActivity) getActivity()).setAnimationEndListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        if (requireView() != null && !destroyed) {
                            Logger.logDebug("Final time pre: " + (System.currentTimeMillis() - start));
                            requireView().postDelayed(runnable, delay);
                        }
                    }
                });
            }
        } else {
            if (requireView() != null && !destroyed) {
                Logger.logDebug("Final time after: " + (System.currentTimeMillis() - start));
                requireView().postDelayed(runnable, delay);
            }
        }
    }

    final void logDebug(String log) {
        // A newline goes only between entries, so the first entry has no leading blank line.
        if (mDebugLogMessage.getText().length() > 0) {
            mDebugLogMessage.append("\n");
        }
        mDebugLogMessage.append(log);
        Logger.logDebug(log);
    }

    /**
     * Stores newUrl in the url field and shows the domain above the full URL, with the domain
     * i.imgur.com shown as "Imgur.com". Tapping copies the url field as it is at tap time, so a
     * later rewrite is what gets copied.
     */
    private void setLinkText(final String newUrl) {
        url = newUrl;
        final String domain = DomainUtils.getDomain(url);
        String result = domain;

        if ("i.imgur.com".equalsIgnoreCase(domain)) {
            result = "Imgur.com";
        }

        mBottomSheetLinkTextView.setText(result + "\n" + url);
        mBottomSheetLinkTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarkdownFormatter.copyToClipboard(getActivity(), url);
            }
        });
    }

    public void updateTitle() {
        StringBuilder labelBuilder = new StringBuilder();

        // Text line 1
        if (total > 1) {
            // One-based counter shown only with more than one item; for example, position 2 of 5
            // shows "3 / 5". Otherwise the title view is hidden.
            labelBuilder.append((position + 1) + " / " + total);
        }
        mBottomSheetTitle.setText(labelBuilder);
        if (TextUtils.isEmpty(labelBuilder.toString())) {
            mBottomSheetTitle.setVisibility(View.GONE);
        }

        // Text line 2
        if (TextUtils.isEmpty(description)) {
            mBottomSheetTextButton.setVisibility(View.GONE);
        } else {
            mDescriptionWrapper.setVisibility(View.VISIBLE);
            mBottomSheetTextButton.setVisibility(View.VISIBLE);
            mBottomSheetDescription.setSpannableText(AccentColors.getAccentColor(), MarkdownFormatter.format(null, description));
        }
    }

    /**
     * Pauses only a playing video and sets the play icon and selected flag to match. It collapses
     * the bottom sheet whether or not anything was playing.
     */
    public void pauseVideo() {
        if (hasVideoWrapper() && getVideoView().isVideoPlaying()) {
            getVideoView().pause();
            mGifButton.setImageResource(R.drawable.ic_play_arrow_white_24dp);
            mGifButton.setSelected(true);
        }

        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * Resumes only a video whose player has a source set, and restarts the 30 ms progress loop.
     */
    public void resumeVideo() {
        if (hasVideoWrapper() && getVideoView().hasPathSet()) {
            getVideoView().resume();
            updateProgress();
            mImageSize.postDelayed(progressUpdater, 30);
            mGifButton.setImageResource(R.drawable.ic_pause_white_24dp);
            mGifButton.setSelected(false);
        }
    }

    /**
     * Precedence: a pending mute choice first, then muting NSFW posts when that setting is on,
     * then the general video mute setting.
     */
    boolean shouldMute() {
        if (pendingMute != null) {
            return pendingMute;
        } else {
            if (getActivity() instanceof AbstractImageActivity) {
                final boolean nsfw = ((AbstractImageActivity) getActivity()).isNsfw();
                if (SettingsSingleton.settings().nsfwMute && nsfw) {
                    return true;
                }
            }

            return SettingsSingleton.settings().videoMute;
        }
    }

    /**
     * Fades in the back and play buttons if they are hidden, and the time label only for videos
     * longer than a second. The seek bar appears when seeking is enabled, the visible video runs
     * over a second and no GIF longer than a second is showing. The speed row appears without a
     * fade, and the volume button only when hasAudio is true. getVideoView is called, so a
     * container must exist.
     */
    void showPlaybackControls(boolean hasAudio) {
        if (mGifBackButton.getVisibility() == View.GONE) {
            mGifBackButton.setVisibility(View.VISIBLE);
            mGifBackButton.setAlpha(0f);
            mGifBackButton.animate().alpha(1f);
        }

        if (mGifButton.getVisibility() == View.GONE) {
            mGifButton.setVisibility(View.VISIBLE);
            mGifButton.setAlpha(0f);
            mGifButton.animate().alpha(1f);
        }

        if (mGifTime.getVisibility() == View.GONE && getVideoView().getDuration() > 1000) {
            mGifTime.setVisibility(View.VISIBLE);
            mGifTime.setAlpha(0f);
            mGifTime.animate().alpha(1f);
        }

        if (SettingsSingleton.settings().gifSeek
                && (mImageView == null || mImageView.getVisibility() != View.VISIBLE || mImageView.getView().getGifDuration() <= 1000)
                && getVideoWrapper().getVisibility() == View.VISIBLE
                && getVideoView().getDuration() > 1000) {
            mSeekBarWrapper.setVisibility(View.VISIBLE);
            mSeekBarWrapper.setAlpha(0f);
            mSeekBarWrapper.animate().alpha(1f);
        }

        if (SettingsSingleton.settings().gifSpeed) {
            mGifSpeedWrapper.setVisibility(View.VISIBLE);
        }

        if (hasAudio) {
            mGifVolumeButton.setVisibility(View.VISIBLE);
            mGifVolumeButton.setAlpha(0f);
            mGifVolumeButton.animate().alpha(1f);
        }
    }

    /**
     * Posts handleGenericError (error 37) to the UI thread. loadImage and playVideoUrl call it
     * from their Glide failure callbacks.
     */
    public void retryImageLoad(String u) {
        mSubsamplingImageView.post(() -> handleGenericError(u));
    }

    /**
     * DecodeThread calls this from its background thread, so the error handling is posted to the
     * UI thread.
     */
    public void retrySubsampled(String u) {
        mSubsamplingImageView.post(() -> handleDelayedError(u));
    }

    /**
     * Picks the GIF playback path, with case-sensitive matching where the first match wins.
     * Preview MP4s and imgur, eroshare, giphy and sli.mg MP4 links play as video. An imgur ".gifv"
     * is first rewritten to ".mp4", so ".../abc.gifv" becomes ".../abc.mp4". Everything else is
     * decoded by Glide as an animated GIF (type 0).
     */
    public void dispatchGifUrl(final String newUrl) {
        if (newUrl.contains("preview.redd.it") && newUrl.contains("format=mp4")) {
            logDebug("Detected reddit mp4: " + newUrl);
            playVideoUrl(newUrl, 1);
        } else if (newUrl.contains("imgur") && newUrl.contains(".gifv")) {
            final String u = newUrl.replace(".gifv", ".mp4");
            logDebug("Detected Imgur GIFV: " + u);
            playVideoUrl(u, 1);
        } else if (newUrl.contains("imgur") && newUrl.contains(".mp4")) {
            playVideoUrl(newUrl, 1);
        } else if (newUrl.contains("eroshare") && newUrl.contains(".mp4")) {
            playVideoUrl(newUrl, 1);
        } else if (newUrl.contains("giphy") && newUrl.contains(".mp4")) {
            logDebug("Detected Giphy MP4: " + newUrl);
            playVideoUrl(newUrl, 1);
        } else if (newUrl.contains("sli.mg") && newUrl.contains(".mp4")) {
            logDebug("Detected SLi.MG MP4: " + newUrl);
            playVideoUrl(newUrl, 1);
        } else {
            playVideoUrl(newUrl, 0);
        }
    }

    /**
     * Inflates without a parent and binds the annotated views. The seek bar gets 16 dp of padding
     * on both sides.
     */
    @Override
    public View S1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        mSeekBar.setPadding(DisplayUtils.dpToPx(16), 0, DisplayUtils.dpToPx(16), 0);
        return view;
    }

    /**
     * Media is released through cleanup before the superclass call; cleanup returns at once if it
     * already ran.
     */
    @Override
    public void T1() {
        cleanup();

        super.T1();
    }

    /**
     * Finds playbackSpeed in speedValues by exact float comparison and throws if it is absent.
     * This works because playbackSpeed only takes values from that array.
     */
    protected int currentSpeedIndex() {
        for (int i = 0; i < speedValues.length; i++) {
            if (speedValues[i] == playbackSpeed) {
                return i;
            }
        }
        throw new RuntimeException("Unsupported speed");
    }

    boolean isSingleImage() {
        return total == 1;
    }

    /**
     * Hiding the fragment also hides mCoordinator, and showing it brings mCoordinator back.
     */
    @Override
    public void f2(boolean hidden) {
        super.f2(hidden);

        if (hidden) {
            mCoordinator.setVisibility(View.GONE);
        } else {
            mCoordinator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each call starts a new DecodeThread for the downloaded file. The thread reports back through
     * appendInfoLater, onImageDownloaded, playVideo, playVideoUrl or retrySubsampled.
     */
    public void startDecodeThread(final String newUrl, File resource) {
        new DecodeThread(this, resource, newUrl).start();
    }

    /**
     * Restarts a stopped video only if its container is visible, has a source and is not playing,
     * and not under Robolectric. It reapplies the mute flag and seeks to any saved position. With
     * a pending pause flag it either resumes or stays paused with matching button state, clears
     * both values, then restarts the progress loop.
     */
    @Override
    public void j2() {
        super.j2();

        // Resume paused video if required
        if (hasVideoWrapper() &&
                getVideoWrapper().getVisibility() == View.VISIBLE &&
                getVideoView().hasPathSet() &&
                !getVideoView().isVideoPlaying() &&
                !TestEnvironment.isRobolectric()) {
            getVideoView().setMuted(shouldMute());
            getVideoView().onResume(true);

            if (videoPosition != null) {
                getVideoView().seekTo(videoPosition);

                if (pendingPaused != null) {
                    if (!pendingPaused) {
                        getVideoView().resume();
                        mGifButton.setImageResource(R.drawable.ic_pause_white_24dp);
                        mGifButton.setSelected(false);
                    } else {
                        mGifButton.setImageResource(R.drawable.ic_play_arrow_white_24dp);
                        mGifButton.setSelected(true);
                    }
                    pendingPaused = null;
                }
                ToastUtils.logMessage("SEEKING TO: " + videoPosition);
                videoPosition = null;
            }

            updateProgress();
            mImageSize.postDelayed(progressUpdater, 30);

            Logger.logDebug("FRAGENT SGIYKD STARGT");
        }
    }

    /**
     * Saves pending playback values only when a container exists. Null values are left out, so n2
     * restores only what was captured.
     */
    @Override
    public void k2(Bundle outState) {
        if (hasVideoWrapper()) {
            if (videoPosition != null) {
                outState.putInt("position", videoPosition);
            }

            if (pendingPaused != null) {
                outState.putBoolean("paused", pendingPaused);
            }

            if (pendingMute != null) {
                outState.putBoolean("muted", pendingMute);
            }
        }
        super.k2(outState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_image;
    }

    /**
     * Tears down once. It clears the animation end listener that runAfterAnimation may have set,
     * then releases the photo view, the video container and the subsampling view. The container is
     * also removed from the layout.
     */
    public void cleanup() {
        if (destroyed) {
            return;
        }

        Logger.logDebug("Manual cleanup called: " + position);

        if (getActivity() instanceof SingleImageActivity) {
            ((SingleImageActivity) getActivity()).setAnimationEndListener(null);
        }

        if (mImageView != null) {
            mImageView.release();
        }

        if (hasVideoWrapper()) {
            getVideoWrapper().release();
        }

        // Cleanup all media
        if (videoWrapper != null) {
            videoWrapper.release();
            mImageContent.removeView(videoWrapper);
            videoWrapper = null;
        }

        if (mSubsamplingImageView != null) {
            mSubsamplingImageView.release();
        }

        destroyed = true;
    }

    /**
     * Captures the video's stop position, and reads paused and muted from the selected state of
     * the play and volume buttons. j2, k2 and the next start use these to restore playback.
     */
    @Override
    public void m2() {
        if (hasVideoWrapper()) {
            // onStop returns the position, which is narrowed to int here.
            videoPosition = (int) getVideoView().onStop();
            pendingPaused = mGifButton.isSelected();
            pendingMute = mGifVolumeButton.isSelected();
            Logger.logDebug("STOPPING MUTED: " + pendingMute);
        }
        super.m2();
    }

    /**
     * Reads one-shot start values from the arguments and then from saved state, so saved values
     * win when both exist. Each key is removed once read, so a later pass does not apply it again.
     */
    @Override
    public void n2(View view, Bundle savedInstanceState) {
        super.n2(view, savedInstanceState);

        // Check if a start position exists
        if (getArguments().containsKey("start_video_position")) {
            videoPosition = getArguments().getInt("start_video_position", 0);
            getArguments().remove("start_video_position");
        }

        // Check if the video should be paused
        if (getArguments().containsKey("start_video_paused")) {
            pendingPaused = getArguments().getBoolean("start_video_paused");
            getArguments().remove("start_video_paused");
        }

        Logger.logDebug("PAUSED: " + pendingPaused);

        if (savedInstanceState != null && savedInstanceState.containsKey("position")) {
            videoPosition = savedInstanceState.getInt("position");
            savedInstanceState.remove("position");
        }

        if (savedInstanceState != null && savedInstanceState.containsKey("paused")) {
            pendingPaused = savedInstanceState.getBoolean("paused");
            savedInstanceState.remove("paused");
        }

        if (savedInstanceState != null && savedInstanceState.containsKey("muted")) {
            pendingMute = savedInstanceState.getBoolean("muted");
            savedInstanceState.remove("muted");
        }

        // With viewerShowSave on, the alternate download button replaces the save action.
        if (SettingsSingleton.settings().viewerShowSave) {
            view.findViewById(R.id.image_options_alt_download_button).setVisibility(View.VISIBLE);
            view.findViewById(R.id.image_action_save).setVisibility(View.GONE);
        }

        // Debug mode
        if (SettingsSingleton.settings().imageDebug) {
            mDebugWrapper.setVisibility(View.VISIBLE);
        }

        // With quick dismiss on, dismissing either image view or tapping the progress bar closes
        // the viewer.
        if (SettingsSingleton.settings().quickDismiss) {
            final VideoDismissListener videoDismissListener = new VideoDismissListener() {
                @Override
                public void onDismiss() {
                    dismissViewer();
                }
            };

            mSubsamplingImageView.setDismissListener(videoDismissListener);
            mImageView.setDismissListener(videoDismissListener);
            mImageProgressBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissViewer();
                }
            });
        }

        // One tap handler shared by both image views. Each tap flips mCoordinator, as the video
        // container's tap does.
        final VideoTapListener videoTapListener = new VideoTapListener() {
            @Override
            public void onTap() {
                if (mCoordinator.getVisibility() == View.GONE) {
                    mCoordinator.setVisibility(View.VISIBLE);
                } else {
                    mCoordinator.setVisibility(View.GONE);
                }
            }
        };

        // Apply fragment padding
        view.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                // The subsampling view gets extra top and bottom space equal to the system window
                // insets. The insets are returned unchanged, so other views still receive them.
                final int windowPaddingTop = insets.getSystemWindowInsetTop();
                mSubsamplingImageView.getView().setExtraSpaceTop(windowPaddingTop);

                final int windowPaddingBottom = insets.getSystemWindowInsetBottom();
                mSubsamplingImageView.getView().setExtraSpaceBottom(windowPaddingBottom);

                return insets;
            }
        });

        // Both whole-image and tile decoding use Skia decoders producing ARGB_8888 bitmaps.
        mSubsamplingImageView.getView().setBitmapDecoderFactory(new CompatDecoderFactory<>(SkiaImageDecoder.class, Bitmap.Config.ARGB_8888));
        mSubsamplingImageView.getView().setRegionDecoderFactory(new CompatDecoderFactory<>(SkiaImageRegionDecoder.class, Bitmap.Config.ARGB_8888));

        // Setup subsampled touch events
        mSubsamplingImageView.setTapListener(videoTapListener);
        mImageView.setTapListener(videoTapListener);

        // Read the arguments
        total = getArguments().getInt("total");
        position = getArguments().getInt("pos");
        subreddit = getArguments().getString("subreddit");
        // setLinkText both stores the url field and fills the link text.
        setLinkText(getArguments().getString("url"));
        linkTitle = getArguments().getString("link_title");
        description = getArguments().getString("title");
        commentsUrl = getArguments().getString("comments_url");

        Logger.logDebugWithTag("ImageViewerFragment", "Deepzoom DPI: " + SettingsSingleton.settings().deepzoomDpi);
        // A deepzoomDpi of -1 keeps the view's default tile DPI, and the override is never applied
        // in a single-image viewer.
        if (!isSingleImage() && SettingsSingleton.settings().deepzoomDpi != -1) {
            mSubsamplingImageView.getView().setMinimumTileDpi(SettingsSingleton.settings().deepzoomDpi);
        }

        if (TextUtils.isEmpty(commentsUrl)) {
            view.findViewById(R.id.image_action_comments).setVisibility(View.GONE);
        }

        // The scrim starts as the color from getDomColor at alpha 0 and darkens as the sheet
        // opens. The cast requires an AbstractImageActivity host.
        final ColorDrawable scrim = new ColorDrawable(((AbstractImageActivity) getActivity()).getDomColor());
        scrim.setAlpha(0);

        // Setup drawable
        mBottomSheetContent.setBackgroundDrawable(scrim);

        // Bottom sheet
        bottomSheetBehavior = ImageViewerBottomSheetBehavior.from(mBottomSheet);
        bottomSheetBehavior.setPeekHeight(LayoutUtils.getPeekHeight(requireContext()));
        bottomSheetBehavior.setFitToContents(true);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void b(View bottomSheet, float slideOffset) {
                // Alpha is the float argument times 255, clamped to 0..220. For example, 0.5 gives
                // 127, 1.0 gives 255 capped to 220, and a negative value gives 0. The text button
                // fades out as the value rises.
                scrim.setAlpha(Math.max(0, Math.min((int) (255f * slideOffset), 220)));
                mBottomSheetTextButton.setAlpha(1 - slideOffset);

                try {
                    // The view with id bottom gets the same color and alpha. Any failure there is
                    // only logged.
                    int color = ColorUtils.setAlphaComponent(((AbstractImageActivity) getActivity()).getDomColor(), scrim.getAlpha());
                    view.findViewById(com.reddit.indicatorfastscroll.R.id.bottom).setBackgroundColor(color);
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }

            @Override
            public void c(View bottomSheet, int newState) {
                // The options icon is the overflow icon when collapsed and a close icon in every
                // other state.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    mOptionsButton.setImageResource(R.drawable.ic_more_vert_white_24dp);
                } else {
                    mOptionsButton.setImageResource(R.drawable.ic_close_white_24dp);
                }
            }
        });

        updateTitle();


        // The root view takes focus in touch mode so it receives the key events handled below.
        requireView().setFocusableInTouchMode(true);
        requireView().requestFocus();
        // Back on key up collapses an expanded sheet and consumes the event. Otherwise back is
        // left to the activity.
        requireView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        return true;
                    }
                }
                return false;
            }
        });

        mBottomSheet.setAlpha(0);
        mBottomSheet.animate().alpha(1).start();

        // Text extraction shows only when AccountUtils.isAvailable is true. If the remote license
        // check is also enabled, the stored license string must be non-empty and contain ".AO-",
        // ignoring case.
        boolean extractEnabled = false;

        if (AccountUtils.isAvailable()) {
            extractEnabled = true;
            if (RemoteConfigHelper.isLicenseCheckEnabled()) {
                final String licenseString = PreferenceHelper.getDefaultPreferences().getString(LicenseUtils.getLicenseKey(), null);
                if (StringUtils.isEmpty(licenseString) || !StringUtils.containsIgnoreCase(licenseString, ".AO-")) {
                    extractEnabled = false;
                }
            }
        }

        requireView().findViewById(R.id.image_options_extract_text).setVisibility(extractEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Sheet actions collapse the bottom sheet after acting on the current url.
     */
    @OnClick
    public void onCopyUrl() {
        MarkdownFormatter.copyToClipboard(getActivity(), url);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * The extract dialog opens in the child fragment manager with the current url.
     */
    @OnClick
    public void onExtractClicked() {
        FragmentLauncher.startUrlFragment(ExtractTextDialog.class, getChildFragmentManager(), url);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Restarts whichever media is visible: the GIF view if it is shown, otherwise the video.
     */
    @OnClick
    public void onGifBackButtonClicked() {
        if (mImageView.getVisibility() == View.VISIBLE) {
            mImageView.getView().restartGif();
        } else {
            getVideoView().restart();
        }
    }

    /**
     * Not selected means playing, so the tap pauses and selects the button. Selected means paused,
     * so the tap resumes, deselects and restarts the progress loop through the video view.
     */
    @OnClick
    public void onGifButtonClicked(View v) {
        if (!v.isSelected()) {
            if (mImageView.getVisibility() == View.VISIBLE) {
                mImageView.getView().pauseGif();
            } else {
                getVideoView().pause();
            }
            ((AppCompatImageView) v).setImageResource(R.drawable.ic_play_arrow_white_24dp);
            v.setSelected(true);
        } else {
            if (mImageView.getVisibility() == View.VISIBLE) {
                mImageView.getView().resumeGif();
            } else {
                getVideoView().resume();
            }
            ((AppCompatImageView) v).setImageResource(R.drawable.ic_pause_white_24dp);
            v.setSelected(false);
            getVideoView().post(progressUpdater);
        }
    }

    /**
     * Reloads the current video in streaming mode. It keeps the source, stops and removes the old
     * container, enables streamingMode and calls playVideo again. Controls are hidden because the
     * new start runnable shows them again. The first time, a dialog asks whether HD should be the
     * default: Yes stores quality "0" and marks the question asked, No only marks it asked. Later
     * taps show a toast instead.
     */
    @OnClick
    public void onGifHdButtonClicked() {
        if (hasVideoWrapper()) {
            mGifHdButton.setVisibility(View.GONE);
            // The source must be read before the container is released below.
            final String pathCopy = getVideoView().getSource();

            // Clean up old videos
            if (videoWrapper != null) {
                getVideoView().onStop();
                videoWrapper.release();
                mImageContent.removeView(videoWrapper);
                videoWrapper = null;
            }

            enableStreamingMode();

            // Play the video again
            playVideo(pathCopy);

            mGifBackButton.setVisibility(View.GONE);
            mGifButton.setVisibility(View.GONE);
            mGifTime.setVisibility(View.GONE);
            mSeekBarWrapper.setVisibility(View.GONE);
            mGifSpeedWrapper.setVisibility(View.GONE);
            mGifVolumeButton.setVisibility(View.GONE);

            if (!SettingsSingleton.settings().redditVideoQualityCheck) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("HD playback enabled")
                        .setMessage("Default all playback to HD?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SettingsSingleton.prefs().putString("reddit_video_quality", "0");
                                SettingsSingleton.settings().redditVideoQuality = 0;
                                SettingsSingleton.prefs().putBoolean("reddit_video_quality_check", true);
                                SettingsSingleton.settings().redditVideoQualityCheck = true;
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SettingsSingleton.prefs().putBoolean("reddit_video_quality_check", true);
                                SettingsSingleton.settings().redditVideoQualityCheck = true;
                            }
                        })
                        .create().show();
            } else {
                ToastUtils.showToastText(getActivity(), "Enabling HD playback");
            }
        }
    }

    /**
     * Opens the comments, posts OpenCommentsEvent when the SingleImageActivity has transitions
     * enabled, then finishes the activity.
     */
    @OnClick
    public void onOpenComments() {
        LinkOpener.open(getActivity(), commentsUrl);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        if (getActivity() instanceof SingleImageActivity) {
            if (((SingleImageActivity) getActivity()).isTransitionEnabled()) {
                EventBus.getInstance().post(new OpenCommentsEvent());
            }
        }
        getActivity().finish();
    }

    @OnClick
    public void onOpenExternally() {
        ActivityLauncher.openExternal(getActivity(), url);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @OnClick
    public void onPeekAreaClicked() {
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @OnClick
    public void onSaveImage() {
        // Imgur GIF, GIFV and MP4 links are saved as MP4, Reddit videos use the dedicated job, and
        // anything else is downloaded as is. ".gifv" is replaced before ".gif"; otherwise "a.gifv"
        // would turn into "a.mp4v".
        if ((url.endsWith(".mp4") || url.endsWith(".gifv") || url.endsWith(".gif")) && url.contains("imgur.com")) {
            // Imgur serves these as MP4 files
            String videoUrl = url.replace(".gifv", ".mp4").replace(".gif", ".mp4");
            DownloadMediaJob.start(getParentFragmentManager(), linkTitle, subreddit, videoUrl, 1);
        } else {
            if (DomainUtils.isRedditVideo(url)) {
                DownloadRedditVideoJob.schedule(requireContext(), subreddit, linkTitle, url, false);
            } else {
                DownloadMediaJob.start(getParentFragmentManager(), linkTitle, subreddit, url, 1);
            }
        }
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @OnClick
    public void onSearchCliced() {
        // The current url is URL-encoded into a Google reverse image search query.
        ActivityLauncher.openExternal(getActivity(), "https://images.google.com/searchbyimage?image_url=" + Uri.encode(url));
    }

    /**
     * The share dialog receives the link title, subreddit and current url.
     */
    @OnClick
    public void onShareUrl() {
        FragmentLauncher.startFragment(ShareImageDialog.class, getParentFragmentManager(), ShareImageDialog.createShareArguments(linkTitle, subreddit, url));

        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Steps one slot down the speed list and stops at 0.125x; for example, 1x (index 4) goes to
     * 0.75x. The video view must be a CustomExoPlayerView.
     */
    @OnClick
    public void onSpeedMinusClicked() {
        int speedIndex = currentSpeedIndex();
        if (speedIndex == 0) {
            return;
        }
        speedIndex--;

        playbackSpeed = speedValues[speedIndex];
        mGifSpeedLabel.setText(speedLabels[speedIndex]);
        ((CustomExoPlayerView) getVideoView()).setSpeed(playbackSpeed);

    }

    /**
     * Steps one slot up and stops at 4x; for example, 1x goes to 1.5x.
     */
    @OnClick
    public void onSpeedPlusClicked() {
        int speedIndex = currentSpeedIndex();
        if (speedIndex == speedValues.length - 1) {
            return;
        }
        speedIndex++;

        playbackSpeed = speedValues[speedIndex];
        mGifSpeedLabel.setText(speedLabels[speedIndex]);
        ((CustomExoPlayerView) getVideoView()).setSpeed(playbackSpeed);
    }

    /**
     * Selected means muted: the tap unmutes and deselects, otherwise it mutes and selects, keeping
     * the icon in step.
     */
    @OnClick
    public void onVolumeButtonClicked(View v) {
        if (v.isSelected()) {
            getVideoView().unmute();
            ((AppCompatImageView) v).setImageResource(R.drawable.ic_volume_up_white_24dp);
            v.setSelected(false);
        } else {
            getVideoView().mute();
            ((AppCompatImageView) v).setImageResource(R.drawable.ic_volume_mute_white_24dp);
            v.setSelected(true);
        }
    }

    /**
     * Takes effect on the next setSource call, made when playVideo runs again.
     */
    protected void enableStreamingMode() {
        streamingMode = true;
    }

    /**
     * Receives the downloaded file on the UI thread from DecodeThread. An imgur ".jpg" whose JPEG
     * info text contains "Lavc" is switched to ".mp4" and sent through playGif instead. Read
     * failures are logged, and the file is then shown as an image.
     */
    public void onImageDownloaded(File resource) {
        if (url.contains("imgur.com") && url.contains(".jpg")) {
            try {
                JpegSizeReader.JpegInfo jpegInfo = JpegSizeReader.readJpegInfo(resource);
                if (jpegInfo != null && StringUtils.containsIgnoreCase(jpegInfo.toString(), "Lavc")) {
                    logDebug("Detected a disguised GIF");
                    // url is changed first because playGif reads the field, not a parameter.
                    url = url.replace(".jpg", ".mp4");
                    playGif();
                    return;
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }

        mImageView.setVisibility(View.GONE);
        if (hasVideoWrapper()) {
            getVideoWrapper().setVisibility(View.GONE);
        }
        mSubsamplingImageView.setVisibility(View.GONE);

        // Sets zoom limits and reveals the view once the image is ready. Image and tile errors
        // show codes 17 and 38, while preview errors are only logged.
        mSubsamplingImageView.getView().setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
            @Override
            public void onReady() {
                logDebug("Deepzoom image loaded");
                mImageProgressBar.hide();

                if (mSubsamplingImageView != null) {
                    mSubsamplingImageView.getView().setDoubleTapZoomDuration(220);

                    Logger.logDebugWithTag("ImageViewerFragment", "Deepzoom scale: " + SettingsSingleton.settings().deepzoomMax);
                    // Max zoom and double-tap zoom are relative to the fitted scale. With a fitted
                    // scale of 0.5 and deepzoomMax 4, max scale is 2.0 and double tap zooms to
                    // 1.0.
                    mSubsamplingImageView.getView().setMaxScale(mSubsamplingImageView.getView().getScale() * SettingsSingleton.settings().deepzoomMax);
                    mSubsamplingImageView.getView().setDoubleTapZoomScale(mSubsamplingImageView.getView().getScale() * 2);
                    mSubsamplingImageView.getView().resetScaleAndCenter();
                }

                // The view stays at alpha 0 until after the enter animation, then is shown and
                // completion is reported, unless the fragment was torn down meanwhile.
                runAfterAnimation(new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed) {
                            return;
                        }

                        if (getActivity() == null) {
                            return;
                        }

                        if (mSubsamplingImageView == null) {
                            return;
                        }

                        mSubsamplingImageView.setAlpha(1f);
                        mSubsamplingImageView.invalidate();

                        notifyImageDone();
                    }
                }, 0);

                // Zoom tall images to fill the screen width
                if (SettingsSingleton.settings().zoomTall && ImageSizeUtils.isTall(mSubsamplingImageView.getView().getSWidth(), mSubsamplingImageView.getView().getSHeight())) {
                    // Scale that makes the image fill the display width; a 540 px wide image on a
                    // 1080 px display gives 2.0. Dragging is turned off and the view animates
                    // toward source point (0, 0).
                    final float scale = ((float) DisplayUtils.getDisplayWidth()) / ((float) mSubsamplingImageView.getView().getSWidth());
                    mSubsamplingImageView.setDragEnabled(false);
                    mSubsamplingImageView.getView().animateScaleAndCenter(scale, new PointF(0, 0)).start();
                }
            }

            @Override
            public void onImageLoaded() {
            }

            @Override
            public void onPreviewLoadError(Exception e) {
                Logger.logException(e);
            }

            @Override
            public void onImageLoadError(Exception e) {
                Logger.logInfo("Error here");
                Logger.logException(e);
                showError(url, 17);
            }

            @Override
            public void onTileLoadError(Exception e) {
                Logger.logException(e);
                showError(url, 38);
            }

            @Override
            public void onPreviewReleased() {
            }
        });

        // Finally set the actual data
        mImageView.setVisibility(View.GONE);
        mSubsamplingImageView.setVisibility(View.VISIBLE);
        mSubsamplingImageView.setAlpha(0f);
        mSubsamplingImageView.getView().setTileBackgroundColor(Color.WHITE);
        logDebug("Deepzoom resampling enabled and skipping preview");
        mSubsamplingImageView.getView().setImage(ImageSource.uri(Uri.fromFile(resource)));
    }
}
