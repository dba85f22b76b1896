/*
 * Shows one post's media in a pager page as a zoomable still preview, a video player, or an
 * overlay indicator that hands the link elsewhere. bindPost shows the preview, makes taps post
 * ChromeToggleEvent on the bus, and sets the indicator and zoom through updateOverlayIndicator. A
 * tap on the indicator then calls loadMedia, which routes by post type and URL checks to
 * playVideo, LinkOpener or a chrome toggle. ChromeVisibilityEvent from the bus fades the text and
 * button overlays and enables or disables the buttons, while stopVideo, e2 and T1 halt the player
 * and restore the preview or release the views.
 */
package com.jalvavik.reddit_sync.ui.fragments.posts.pager;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import video.VideoPlayer;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.views.image_progressbar.ImageProgressBar;
import com.jalvavik.reddit_sync.ui.views.video.CustomExoPlayerView;

import app.debug.Logger;
import app.debug.TextChecks;
import app.helpers.ConnectivityHelper;

import models.Post;

import links.DomainUtils;
import links.LinkOpener;

import app.ui.ToastUtils;

import events.ChromeToggleEvent;
import events.ChromeVisibilityEvent;

import bus.EventBus;

import java.util.Locale;

/**
 * Inherits post storage and the shared overlay views (text wrapper, button wrapper, vote, save,
 * comment, download and more buttons) from the base class, and animates and toggles them here.
 */
public class PagerImageFragment extends AbstractPagerFragment {

    @BindView
    ImageProgressBar mImageProgressBar;

    @BindView
    ImageView mIndicator;

    /**
     * Bound as optional, so it is null when the layout has no player view; getVideoView then
     * throws, which makes playVideo, stopVideo and T1 depend on it being present.
     */
    @BindView
    CustomExoPlayerView mVideoView;

    @BindView
    SubsamplingScaleImageView mImagePreview;

    public PagerImageFragment() {
        // Required empty public constructor
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_swipe_image;
    }

    @Override
    public void stopPlayback() {
        stopVideo();
    }

    /**
     * Runs the base setup first, then applies the deep zoom tile dpi setting; a value of -1 skips
     * the call and leaves the image view's own default tile dpi in place.
     */
    @Override
    public void n2(View view, Bundle savedInstanceState) {
        super.n2(view, savedInstanceState);

        // Apply the tile dpi preference
        if (SettingsSingleton.settings().deepzoomDpi != -1) {
            mImagePreview.setMinimumTileDpi(SettingsSingleton.settings().deepzoomDpi);
        }
    }

    @OnClick
    public void onIndicatorClicked() {
        // A manual call, so the autoplay settings are not consulted and the branches that open the
        // link are allowed.
        loadMedia(false);
    }

    @OnClick
    public void onDownloadClicked() {
        // Check for write permission
        androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Acts only for request code 100 with a non-empty permissions array, reading grantResults[0]
     * as the result for the first permission. A grant shows a toast and runs onDownloadClicked
     * again; a denial shows a different toast.
     */
    @Override
    public void i2(int requestCode, String permissions[], int[] grantResults) {
        super.i2(requestCode, permissions, grantResults);

        // Check if our permission results have been provided
        if (permissions.length > 0 && requestCode == 100) {
            // Check if permission was granted
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Show toast
                ToastUtils.showToastText(getActivity(), "Permission granted!");
                onDownloadClicked();
            } else {
                // Show toast
                ToastUtils.showToastText(getActivity(), "Permission not granted!");
            }
        }
    }

    /**
     * Fades the text and button overlays to fully visible or fully hidden over 200 ms, following
     * the event's visible flag.
     */
    @com.squareup.otto.Subscribe
    public void onChromeChanged(ChromeVisibilityEvent e) {
        if (e.visible) {
            mTextWrapper.animate()
                    .alpha(1.0f)
                    .setDuration(200).start();
            mButtonsWrapper.animate()
                    .alpha(1.0f)
                    .setDuration(200).start();
        } else {
            mTextWrapper.animate()
                    .alpha(0.0f)
                    .setDuration(200).start();
            mButtonsWrapper.animate()
                    .alpha(0.0f)
                    .setDuration(200).start();
        }

        // Buttons are disabled while the chrome is hidden, so taps on the faded overlay do not
        // trigger them.
        mButtonUpvote.setEnabled(e.visible);
        mButtonDownvote.setEnabled(e.visible);
        mButtonSave.setEnabled(e.visible);
        mButtonComment.setEnabled(e.visible);

        mButtonDownload.setEnabled(e.visible);
        mButtonMore.setEnabled(e.visible);

        // Records the state in the fragment arguments under CHROME_VISIBLE, so it is kept with the
        // arguments and not only in the views.
        getArguments().putBoolean("CHROME_VISIBLE", e.visible);
    }

    /**
     * Hides the progress bar and shows the indicator again when its drawable is a BitmapDrawable,
     * which is what setImageBitmap in updateOverlayIndicator installs; stopVideo calls this before
     * stopping the player.
     */
    public void updateIndicator() {
        mImageProgressBar.setVisibility(View.GONE);
        if (mIndicator.getDrawable() instanceof BitmapDrawable) {
            mIndicator.setVisibility(View.VISIBLE);
        }
    }

    private void showImageUrl(String url) {

    }

    /**
     * Does nothing unless the fragment is active. Otherwise it switches the page to video:
     * progress bar, preview and indicator are hidden and the player is shown, then the URL is set
     * as the source with the mute setting and playback starts.
     */
    void playVideo(String url) {
        if (!isFragmentActive()) {
            return;
        }

        mImageProgressBar.setVisibility(View.GONE);
        mImagePreview.setVisibility(View.GONE);
        getVideoView().setVisibility(View.VISIBLE);
        mIndicator.setVisibility(View.GONE);
        ((VideoPlayer) getVideoView()).setSource(url, false, SettingsSingleton.settings().videoMute);

        ((VideoPlayer) getVideoView()).start();
    }

    /**
     * Makes the still preview visible; bindPost calls this when a post is bound and stopVideo
     * after hiding the player.
     */
    void showPreview(String url) {
        if (mImagePreview != null) {
            mImagePreview.setVisibility(View.VISIBLE);
        }

        mImagePreview.hasImage();
    }

    /**
     * Returns the bound player typed as both a View and a VideoPlayer, so callers get view and
     * player methods on one reference; throws a RuntimeException when the optional binding left
     * mVideoView null.
     */
    @SuppressWarnings("unchecked")
    private <T extends View & VideoPlayer> T getVideoView() {
        if (mVideoView != null) {
            return (T) mVideoView;
        } else {
            throw new RuntimeException("There we no video players found");
        }
    }

    private void showLinkImage(String url) {

    }

    private void showGifImage(String url) {

    }

    /**
     * For an autoplay attempt the autoplay setting is checked first: 2 returns at once and 1
     * returns unless Wi-Fi is connected; any other value, or a manual call, goes on to routing.
     */
    public void loadMedia(boolean autoplayAttempt) {
        if (autoplayAttempt) {
            if (SettingsSingleton.settings().autoplay == 2) {
                return;
            }

            // Autoplay settings for when data only connection
            if (SettingsSingleton.settings().autoplay == 1 && !ConnectivityHelper.isWifiConnected()) {
                return;
            }
        }

        mIndicator.getVisibility();

        // Routing order: type 7 posts first, then any video link, then the chain below, where the
        // first match wins. Within type 7 the .gif test is case sensitive, so a URL ending in
        // '.GIF' goes to showImageUrl.
        if (getPost().getType() == 7) {
            if (getPost().getUrl().endsWith(".gif")) {
                showGifImage(getPost().getUrl());
            } else {
                showImageUrl(getPost().getUrl());
            }
        } else if (DomainUtils.isVideoLink(getPost().getUrl())) {
            // Load the video
            playVideo(getPost().getUrl());
        } else {
            // Open links that can't be shown here, otherwise toggle the chrome
            if ((getPost().getType() == 1) && (DomainUtils.isMediaPageLink(getPost().getUrl())) && (!autoplayAttempt)) {
                // Every branch in this chain that calls LinkOpener requires a manual call, so
                // autoplay never calls it; the image page branch is the only one also taken during
                // autoplay. Example: a type 4 post opens through LinkOpener on a tap, but on
                // autoplay falls through to the final else and nothing happens.
                LinkOpener.open(getActivity(), null, getPost());
            } else if ((getPost().getType() == 1) && (getPost().getUrl().contains("mediadownloads.mlb.com")) && (!autoplayAttempt)) {
                LinkOpener.open(getActivity(), null, getPost());
            } else if ((getPost().getType() == 4) && (!autoplayAttempt)) {
                LinkOpener.open(getActivity(), null, getPost());
            } else if ((getPost().getType() == 1) && (DomainUtils.isImagePageLink(getPost().getUrl()))) {
                showLinkImage(getPost().getUrl());
            } else if ((getPost().getType() == 1) && (DomainUtils.isClipLink(getPost().getUrl())) && (!autoplayAttempt)) {
                LinkOpener.open(getActivity(), null, getPost());
            } else if ((getPost().getType() == 1) && (DomainUtils.isStreamLink(getPost().getUrl())) && (!autoplayAttempt)) {
                LinkOpener.open(getActivity(), null, getPost());
            } else if ((getPost().getType() == 7) && (!autoplayAttempt)) {
                LinkOpener.open(getActivity(), null, getPost());
            } else if ((getPost().getType() == 10) && (!autoplayAttempt)) {
                LinkOpener.open(getActivity(), null, getPost());
            } else if ((getPost().getType() == 3 || getPost().getType() == 9) && (!autoplayAttempt)) {
                LinkOpener.open(getActivity(), null, getPost());
            } else {
                // A manual tap on media with no handler toggles the chrome instead, the same event
                // a tap on the preview posts; autoplay leaves the page unchanged.
                if (!autoplayAttempt) {
                    EventBus.getInstance().post(new ChromeToggleEvent());
                }
            }
        }
    }

    public void onResetMedia() {
    }

    /**
     * Picks the overlay indicator bitmap from the first matching check, testing video links before
     * any post type. Example: a type 1 post whose URL is a video link gets the video indicator
     * even if it is also a media page link. Showing any indicator also turns off zoom on the
     * preview.
     */
    public void updateOverlayIndicator() {
        if ((getPost() != null) && (!TextChecks.isNullOrEmpty(getPost().getUrl()))) {
            if (DomainUtils.isVideoLink(getPost().getUrl())) {
                // Handle video
                mIndicator.setImageBitmap(RedditApplication.videoIndicator);
                mIndicator.setVisibility(View.VISIBLE);

                mImagePreview.setZoomEnabled(false);
            } else if ((getPost().getType() == 1) && (DomainUtils.isMediaPageLink(getPost().getUrl()))) {
                mIndicator.setImageBitmap(RedditApplication.mediaPageIndicator);
                mIndicator.setVisibility(View.VISIBLE);

                mImagePreview.setZoomEnabled(false);
            } else if (getPost().getType() == 4) {
                mIndicator.setImageBitmap(RedditApplication.playIndicator);
                mIndicator.setVisibility(View.VISIBLE);

                mImagePreview.setZoomEnabled(false);
            } else if ((getPost().getType() == 1) && (DomainUtils.isImagePageLink(getPost().getUrl()))) {
                mIndicator.setImageBitmap(RedditApplication.imagePageIndicator);
                mIndicator.setVisibility(View.VISIBLE);

                mImagePreview.setZoomEnabled(false);
            } else if ((getPost().getType() == 1) && (getPost().getUrl().contains("mediadownloads.mlb.com"))) {
                mIndicator.setImageBitmap(RedditApplication.playIndicator);
                mIndicator.setVisibility(View.VISIBLE);

                mImagePreview.setZoomEnabled(false);
            } else if ((getPost().getType() == 1) && (DomainUtils.isClipLink(getPost().getUrl()))) {
                mIndicator.setImageBitmap(RedditApplication.clipIndicator);
                mIndicator.setVisibility(View.VISIBLE);

                mImagePreview.setZoomEnabled(false);
            } else if (getPost().getType() == 7) {
                mIndicator.setImageBitmap(RedditApplication.imageIndicator);
                mIndicator.setVisibility(View.VISIBLE);

                mImagePreview.setZoomEnabled(false);
            } else if (getPost().getType() == 10) {
                mIndicator.setImageBitmap(RedditApplication.embedIndicator);
                mIndicator.setVisibility(View.VISIBLE);

                mImagePreview.setZoomEnabled(false);
            } else if ((getPost().getType() == 3) || (getPost().getType() == 9)) {
                mIndicator.setImageBitmap(RedditApplication.externalIndicator);
                mIndicator.setVisibility(View.VISIBLE);

                mImagePreview.setZoomEnabled(false);
            } else {
                // No match hides the indicator and lets the preview zoom, which is also what
                // happens below when there is no post or its URL is null or empty.
                mIndicator.setVisibility(View.GONE);

                mImagePreview.setZoomEnabled(true);
            }
        } else {
            mIndicator.setVisibility(View.GONE);

            mImagePreview.setZoomEnabled(true);
        }
    }

    /**
     * The indicator is updated before the playing check, so it is reset even when nothing was
     * playing. Only a playing video is stopped, hidden and replaced by the preview.
     */
    void stopVideo() {
        // Update the indicator
        updateIndicator();

        // Stop the player
        if (((VideoPlayer) getVideoView()).isVideoPlaying()) {
            ((VideoPlayer) getVideoView()).onStop();
            getVideoView().setVisibility(View.GONE);

            // Reshow the image preview
            showPreview(getDisplayUrl());
        }
    }

    /**
     * Chooses the URL for the still preview after logging the post's title, URLs and type at debug
     * level. For types 1 and 7 with a preview URL, links that are not a plain image (video, media
     * page, image page, preview, stream, clip, video or mp4 hosts, .gif or .mp4 files) use the
     * preview, and the rest return the post URL. Other types use the preview when present,
     * otherwise getImageUrl.
     */
    String getDisplayUrl() {
        Logger.logDebug("Title: " + getPost().getTitle());
        Logger.logDebug("URL: " + getPost().getUrl());
        Logger.logDebug("PREVIEW URL: " + getPost().getPreviewUrl());
        Logger.logDebug("TYPE: " + getPost().getType());

        // Example: a type 1 post whose URL ends in '.GIF' and that has a preview passes the host
        // checks, matches the lowercased '.gif' test and returns the preview; with an empty
        // preview the same post returns its raw URL.
        if ((getPost().getType() == 1) || (getPost().getType() == 7)) {
            // Links that can't be shown as a still image fall back to their preview
            if (!TextChecks.isNullOrEmpty(getPost().getPreviewUrl())) {
                if (DomainUtils.isVideoLink(getPost().getUrl())) {
                    return getPost().getPreviewUrl();
                } else if (DomainUtils.isMediaPageLink(getPost().getUrl())) {
                    return getPost().getPreviewUrl();
                } else if (DomainUtils.isImagePageLink(getPost().getUrl())) {
                    return getPost().getPreviewUrl();
                } else if (DomainUtils.isPreviewLink(getPost().getUrl())) {
                    return getPost().getPreviewUrl();
                } else if (DomainUtils.isStreamLink(getPost().getUrl())) {
                    return getPost().getPreviewUrl();
                }  else if (DomainUtils.isClipLink(getPost().getUrl())) {
                    return getPost().getPreviewUrl();
                } else if (DomainUtils.isVideoHostLink(getPost().getUrl())
                        && (getPost().getUrl().contains(".mp4") || getPost().getUrl().contains(".webm"))) {
                    // Video hosts need .mp4 or .webm in the URL and mp4 hosts need .mp4; these
                    // tests are case sensitive, unlike the lowercased .gif and .mp4 tests further
                    // down.
                    return getPost().getPreviewUrl();
                } else if (DomainUtils.isMp4HostLink(getPost().getUrl()) && getPost().getUrl().contains(".mp4")) {
                    return getPost().getPreviewUrl();
                } else if ((getPost().getUrl().contains("redditmedia.com")) && (getPost().getUrl().contains("fm=mp4"))) {
                    return getPost().getPreviewUrl();
                } else if (getPost().getUrl().contains("mediadownloads.mlb.com")) {
                    // The one case in this method that yields null rather than a URL.
                    return null;
                } else if (getPost().getUrl().toLowerCase(Locale.ENGLISH).contains(".gif")) {
                    return getPost().getPreviewUrl();
                } else if (getPost().getUrl().toLowerCase(Locale.ENGLISH).contains(".mp4")) {
                    return getPost().getPreviewUrl();
                }
            }
            return getPost().getUrl();
        } else {
            if (!TextChecks.isNullOrEmpty(getPost().getPreviewUrl())) {
                return getPost().getPreviewUrl();
            } else {
                return getPost().getImageUrl(getActivity());
            }
        }
    }

    /**
     * Recycles the preview, then stops, destroys and hides the player before the base class step
     * runs; it needs the video view, since getVideoView throws without it.
     */
    @Override
    public void T1() {
        mImagePreview.recycle();

        ((VideoPlayer) getVideoView()).onStop();
        ((VideoPlayer) getVideoView()).onDestroy();
        getVideoView().setVisibility(View.GONE);

        super.T1();
    }

    /**
     * Stops any playing video before the base class step runs.
     */
    @Override
    public void e2() {
        stopVideo();

        super.e2();
    }

    /**
     * The base bindPost runs first; everything after it reads the post through getPost().
     */
    @Override
    public void bindPost(Post post) {
        super.bindPost(post);

        // If the image is a download-able image, show the download button
        if (getPost().getType() == 1 || getPost().getType() == 7) {
            // The download button is shown for types 1 and 7.
            mButtonDownload.setVisibility(View.VISIBLE);
        }

        // Load the thumbnail immediately
        showPreview(getDisplayUrl());

        // Tapping the still preview posts ChromeToggleEvent on the bus, the same event loadMedia
        // posts for unhandled media.
        mImagePreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getInstance().post(new ChromeToggleEvent());
            }
        });

        // Tapping the video toggles the chrome
        if (mVideoView != null) {
            // Attached only when the optional player view exists; taps outside the photo are
            // ignored.
            mVideoView.setOnPhotoTapListener(new uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    EventBus.getInstance().post(new ChromeToggleEvent());
                }

                @Override
                public void onOutsidePhotoTap() {

                }
            });
        }

        // Update the overlay indicator
        updateOverlayIndicator();
    }
}
