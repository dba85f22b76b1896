/*
 * Binds an image or video post into a slides-mode list row: it sizes the image area from the
 * post's aspect ratio or a fixed crop height, loads the preview, shows at most one type label, and
 * may start an inline video player. bind sets the order: updateImageSize, then updateIndicators
 * when no inline player view is found, then loadImage, then autoplayInline. The inlineVideo field
 * is the shared state. autoplayInline creates it lazily inside mImageWrapper, pause and resume
 * forward to it, updateIndicators leaves the labels alone while it exists, and recycle releases
 * and clears it. canAutoplay feeds both the sizing decision and the autoplay gate.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts.slides;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.UiSingleton;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.ImagePeekDialogFragment;
import com.jalvavik.reddit_sync.ui.views.IndicatorView;
import com.jalvavik.reddit_sync.ui.views.NewCustomImageView;
import com.jalvavik.reddit_sync.ui.views.SlideImageWrapper;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;
import com.jalvavik.reddit_sync.ui.views.video.InlineVideoPlayer;

import androidx.core.util.Pair;

import i5.InlineVideoListener;

import java.net.URL;

import datasaving.DataSavingUtils;
import app.debug.Logger;

import org.apache.commons.lang3.StringUtils;

import app.helpers.DisplayUtils;
import app.helpers.ConnectivityHelper;
import app.helpers.TransitionHelper;
import app.helpers.ViewPadding;

import models.Post;

import listeners.PostListener;

import links.LinkUtils;

import com.jalvavik.reddit_sync.singleton.UiSingleton;

public class SlideImageHolder extends AbstractSlidePostHolder {
    @BindView
    SlideImageWrapper mImageWrapper;
    @BindView
    NewCustomImageView mImageView;
    @BindView
    ImageView mIndicatorImage;
    @BindView
    IndicatorView mIndicator;
    @BindView
    IndicatorView mSecondIndicator;
    @BindView
    CustomTextView mImageLabelUrl;
    /**
     * Null until autoplayInline first creates a player for this row; recycle releases it and sets
     * it back to null, and pause, resume and updateIndicators all check for null before using it.
     */
    InlineVideoPlayer inlineVideo;

    // Total width for the image
    int availableWidth;

    // Screen height
    int screenHeight;

    /**
     * Fixed pixel height of the image area whenever the aspect-ratio height is not used; it is
     * read from resources once, in the constructor.
     */
    int cardImageSize;

    /**
     * Settings read here are sampled once per holder, so a holder keeps the arrangement and widths
     * it was created with even if those settings change later.
     */
    private SlideImageHolder(Context context, PostListener callback, View view, int viewMode) {
        super(context, callback, view, viewMode);

        // Move the image viewer if needed
        if (!SettingsSingleton.get().slideImageAbove) {
            // When the image goes below the text, it is reinserted directly after mExtraWrapper.
            // Its old bottom margin becomes its top margin, which keeps the gap between the image
            // and the content now above it.
            mBase.removeView(mImageWrapper);
            mBase.addView(mImageWrapper, mBase.indexOfChild(mExtraWrapper) + 1);
            ((LinearLayout.LayoutParams) mImageWrapper.getLayoutParams()).topMargin = ((LinearLayout.LayoutParams) mImageWrapper.getLayoutParams()).bottomMargin;
            ((LinearLayout.LayoutParams) mImageWrapper.getLayoutParams()).bottomMargin = 0;
        }

        if (SettingsSingleton.get().slideFullWidth) {
            applyFullWidth();
        }

        availableWidth = (int) computeImageWidth();
        screenHeight = DisplayUtils.getDisplayHeight();
        cardImageSize = context.getResources().getDimensionPixelSize(R.dimen.new_card_image_size);
    }

    /**
     * Subtracts 32dp of side margins from the display width, or nothing in full-width mode. For
     * example, a 1080px display at a density where 32dp is 96px gives 984, or 1080 with full
     * width.
     */
    private float computeImageWidth() {
        int totalHorizontalMargins = DisplayUtils.dpToPx(32);
        if (SettingsSingleton.get().slideFullWidth) {
            totalHorizontalMargins = 0;
        }

        return DisplayUtils.getDisplayWidth() - totalHorizontalMargins;
    }

    /**
     * True when the post gives no usable aspect ratio: a zero width or height (which also keeps
     * updateImageSize from dividing by a zero width), an NSFW post hidden outside comments, or a
     * forced crop.
     */
    private boolean isAspectUnknown() {
        return getPost().getImageHeight() == 0 || getPost().getImageWidth() == 0 || (isNsfwHidden(item) && !isInComments()) || getPost().isCropForced();
    }

    /**
     * Only slides view modes are accepted; any other mode throws IllegalArgumentException before
     * anything is inflated.
     */
    public static SlideImageHolder create(Context context, ViewGroup parent, PostListener callback, int viewMode) {
        if (UiSingleton.isSlides(viewMode)) {
            Logger.logDebug("CREATING NEW");
            return new SlideImageHolder(context, callback, LayoutInflater.from(context).inflate(R.layout.holder_slide_image, parent, false), viewMode);
        } else {
            throw new IllegalArgumentException("This ViewHolder is not compatible with the current UI mode!");
        }
    }

    /**
     * Chooses between an aspect-correct height with FIT_CENTER and the fixed cardImageSize with
     * CENTER_CROP. The aspect path needs a known aspect, fullHeight false, a type other than 9 or
     * 4, and no video URL that canAutoplay rejects.
     */
    private void updateImageSize() {
        boolean fullHeight;

        // A fullHeight value of true actually selects the fixed cropped height. In comments,
        // either compact media setting sets it; in the feed it is the inverse of
        // slideImageFullHeight.
        if (isInComments()) {
            fullHeight = SettingsSingleton.get().commentMediaThumbnail || SettingsSingleton.get().commentMediaCropped;
        } else {
            fullHeight = !SettingsSingleton.get().slideImageFullHeight;
        }

        if (!isAspectUnknown() && !fullHeight && getPost().getType() != 9 && getPost().getType() != 4 && !(StringUtils.isNotEmpty(getPost().getVideoUrl()) && !canAutoplay())) {
            // Scales the image height to the available width. For example, availableWidth 1080 and
            // a 2000x1500 image give 1080 / 2000 * 1500 = 810px.
            int height = (int) ((float) availableWidth / getPost().getImageWidth() * getPost().getImageHeight());
            ViewGroup.LayoutParams params = mImageWrapper.getLayoutParams();
            if (params.height != height) {
                params.height = height;
            }
            mImageWrapper.requestLayout();
            // The scale type is set again on every bind because a reused holder may switch between
            // the cropped path and the aspect path.
            mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            ViewGroup.LayoutParams params = mImageWrapper.getLayoutParams();
            if (params.height != cardImageSize) {
                params.height = cardImageSize;
            }
            mImageWrapper.requestLayout();
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    /**
     * Gives the text, button and URL label rows 16 of horizontal padding on each side once the
     * image runs edge to edge, then has the wrapper set up its divider paint.
     */
    private void applyFullWidth() {
        ViewPadding.setHorizontalPadding(mTitle, 16, 16);
        ViewPadding.setHorizontalPadding(mDescription, 16, 16);
        ViewPadding.setHorizontalPadding(mExtraWrapper, 16, 16);
        ViewPadding.setHorizontalPadding(mButtonsWrapper, 16, 16);
        ViewPadding.setHorizontalPadding(mImageLabelUrl, 16, 16);

        mImageWrapper.initDividerPaint();
    }

    /**
     * Releases the player before removing it from the wrapper and clearing the field, so a reused
     * row never keeps another post's video and the next autoplay builds a new player.
     */
    @Override
    public void recycle() {
        super.recycle();

        if (inlineVideo != null) {
            Logger.logDebugWithTag("Inline", "Recycling view and stopping exoplayer");
            inlineVideo.release();
            mImageWrapper.removeView(inlineVideo);
            inlineVideo = null;
        }
    }

    @Override
    public void bind(Post post, int viewMode) {
        // An equal post returns before super.bind, so none of the sizing, labels, image or
        // autoplay steps run again for it.
        if (getPost() != null && post != null && post.equals(getPost())) {
            Logger.logDebug("BAILED SlideImageHolder");
            return;
        }

        super.bind(post, viewMode);

        updateImageSize();

        // Labels are skipped when a view with the inline player id already exists under the row,
        // leaving whatever it currently shows.
        if (!hasInlinePlayer()) {
            updateIndicators();
        }

        loadImage();

        // This checks the viewType kept by the base holder, not the viewMode argument.
        if (UiSingleton.isSlides(viewType)) {
            autoplayInline();
        }
    }

    @Override
    public void pause() {
        // pause and resume do nothing until autoplayInline has created a player.
        if (inlineVideo != null) {
            Logger.logDebugWithTag("Inline", "Pausing!");
            inlineVideo.pause();
        }
    }

    @Override
    public void resume() {
        if (inlineVideo != null) {
            inlineVideo.resume();
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRecycled() {
        super.onRecycled();
        mImageView.setSpoiler(true);
    }

    @Override
    public void disableInteraction() {
        super.disableInteraction();
        mImageView.setSpoiler(true);
        // Disabling the wrapper stops it from delivering the click and long click bound to it, in
        // addition to re-arming the spoiler state.
        mImageWrapper.setEnabled(false);
    }

    /**
     * Undoes the padding set by applyFullWidth, except that the URL label keeps 8 on each side,
     * then calls initStyle on the wrapper.
     */
    @Override
    public void hideControls() {
        super.hideControls();
        ViewPadding.setHorizontalPadding(mTitle, 0, 0);
        ViewPadding.setHorizontalPadding(mDescription, 0, 0);
        ViewPadding.setHorizontalPadding(mExtraWrapper, 0, 0);
        ViewPadding.setHorizontalPadding(mButtonsWrapper, 0, 0);
        ViewPadding.setHorizontalPadding(mImageLabelUrl, 8, 8);

        mImageWrapper.initStyle();
    }

    @Override
    protected void openPost() {
        // Pauses any inline video before handing off to the base behavior, so playback does not
        // keep running behind the opened post.
        pause();
        super.openPost();
    }

    /**
     * Returns at the first failing gate and only then creates or reuses the player. In comments,
     * the attachment and screen-position checks are skipped.
     */
    @Override
    public void autoplayInline() {
        if (!canAutoplay()) {
            return;
        }

        // Don't autoplay in settings
        if (isPreview()) {
            Logger.logDebugWithTag("Inline", "In settings!");
            return;
        }

        // Don't autoplay on spoilers
        if (getPost() != null && getPost().isSpoiler()) {
            Logger.logDebugWithTag("Inline", "Spoiler!");
            return;
        }

        // Don't load videos if they're too far down on the screen
        if (!isInComments()) {
            if (!itemView.isAttachedToWindow()) {
                Logger.logDebugWithTag("Inline", "Not attached");
                return;
            }
            if (!mImageView.isAttachedToWindow()) {
                Logger.logDebugWithTag("Inline", "Not attached");
                return;
            }
            if (!mImageView.isShown()) {
                Logger.logDebugWithTag("Inline", "Not shown");
                return;
            }
            // Only rows whose top lies in the upper half of the display start playing. For
            // example, on a 2000px display a row with its top at 1100 is skipped, because 1100 >
            // 1000.
            if (itemView.getTop() > DisplayUtils.getDisplayHeight() / 2) {
                Logger.logDebugWithTag("Inline", "Not in top region");
                return;
            }
        }

        // Don't autoplay on some settings
        if (SettingsSingleton.get().autoplay == 2) {
            Logger.logDebugWithTag("Inline", "Autoplay not enabled");
            return;
        }

        if (SettingsSingleton.get().autoplay == 1 && !ConnectivityHelper.isWifiConnected()) {
            Logger.logDebugWithTag("Inline", "Not on WiFi");
            return;
        }

        // Create the view if it doesn't exist yet
        if (inlineVideo == null) {
            Logger.logDebugWithTag("Inline", "Creating view!");
            inlineVideo = new InlineVideoPlayer(context);
            inlineVideo.setAlpha(0f);

            // The player is inserted at child index 2 of the wrapper and starts fully transparent,
            // so the still image stays visible until the ready callback fades the player in.
            mImageWrapper.addView(inlineVideo, 2);
        }

        // Start the video unless it's ready, otherwise just hide the indicators
        if (!inlineVideo.isReady()) {
            // Every call made while the player is still loading installs a fresh listener and
            // calls load again with item's video URL. onReady hides both labels and fades the
            // player in over 220 ms.
            inlineVideo.setListener(new InlineVideoListener() {
                @Override
                public void onReady() {
                    mIndicatorImage.setVisibility(View.GONE);
                    mIndicator.setVisibility(View.GONE);
                    inlineVideo.animate().setDuration(220L).alpha(1f);
                }
            });
            inlineVideo.load(item.getVideoUrl());
            Logger.logDebugWithTag("Inline", "Starting video");
        } else {
            mIndicatorImage.setVisibility(View.GONE);
            mIndicator.setVisibility(View.GONE);
        }
    }

    public void loadImage() {
        // While data saving is active nothing loads, and this method does not retry.
        if (DataSavingUtils.isDataSavingActive()) {
            return;
        }

        // The preview URL is loaded with two separate flags: the post's own NSFW marking and
        // whether this holder hides NSFW content.
        mImageView.loadImage(getPost().getPreviewUrl(), getPost().isNsfw(), isNsfwHidden(item));
    }

    /**
     * Besides the autoplay setting and isAutoplayDisabled, a post needs a video URL. In comments,
     * neither compact media setting may be on; in the feed, slideImageFullHeight must be on and
     * NSFW must not be hidden. updateImageSize also calls this, so a video post that fails here
     * gets the cropped fixed height.
     */
    public boolean canAutoplay() {
        // Don't autoplay when the setting is disabled
        if (SettingsSingleton.get().autoplay == 2) {
            return false;
        }

        // Don't autoplay off WiFi when limited to WiFi
        if (SettingsSingleton.get().autoplay == 1 && !ConnectivityHelper.isWifiConnected()) {
            return false;
        }

        if (isAutoplayDisabled()) {
            return false;
        }

        if (isInComments()) {
            return !SettingsSingleton.get().commentMediaCropped && !SettingsSingleton.get().commentMediaThumbnail && !StringUtils.isEmpty(getPost().getVideoUrl());
        } else {
            return !StringUtils.isEmpty(getPost().getVideoUrl()) && SettingsSingleton.get().slideImageFullHeight && !isNsfwHidden(item);
        }
    }

    @OnClick
    protected void onImageClicked() {
        // Transition pairs are built from the image view and the inline player, which is still
        // null when no autoplay has happened.
        Pair<View, String>[] transitionViews = TransitionHelper.createTransitionPairs(context, mImageView, inlineVideo);
        callback.onPostClicked(transitionViews, getPost());
    }

    @OnLongClick
    protected boolean onImageLongClicked() {
        // The peek dialog is sized to the image view's current dimensions. Returning true consumes
        // the long press, so no click follows it.
        ImagePeekDialogFragment.showSized(context, getPost(), mImageView.getWidth(), mImageView.getHeight());
        return true;
    }

    public boolean hasInlinePlayer() {
        // Looks for the inline_exoplayer id anywhere under itemView rather than checking the
        // inlineVideo field.
        return itemView.findViewById(R.id.inline_exoplayer) != null;
    }

    /**
     * Hides all four label views, then shows at most one label, from the first branch that
     * matches. Branch order sets precedence: hidden NSFW beats every type, and the spoiler label
     * appears only when no type matched. slideTextLabels chooses a text label over a bitmap badge.
     */
    public void updateIndicators() {
        if (inlineVideo != null) {
            return;
        }

        mIndicator.setVisibility(View.GONE);
        mSecondIndicator.setVisibility(View.GONE);
        mIndicatorImage.setVisibility(View.GONE);
        mImageLabelUrl.setVisibility(View.GONE);

        boolean showAsTextLabels = SettingsSingleton.get().slideTextLabels;

        if (isNsfwHidden(item)) {
            if (showAsTextLabels) {
                mIndicator.setText("NSFW");
                mIndicator.setVisibility(View.VISIBLE);
            } else {
                mIndicatorImage.setImageBitmap(RedditApplication.nsfwBitmap);
                mIndicatorImage.setVisibility(View.VISIBLE);
            }
        } else if (getPost().getType() == 1 && LinkUtils.isStreamable(getPost().getUrl())) {
            if (showAsTextLabels) {
                mIndicator.setText("Streamable");
                mIndicator.setVisibility(View.VISIBLE);
            } else {
                mIndicatorImage.setImageBitmap(RedditApplication.streamableBitmap);
                mIndicatorImage.setVisibility(View.VISIBLE);
            }
        } else if (getPost().getType() == 4) {
            if (showAsTextLabels) {
                mIndicator.setText("Video");
                mIndicator.setVisibility(View.VISIBLE);
            } else {
                mIndicatorImage.setImageBitmap(RedditApplication.videoBitmap);
                mIndicatorImage.setVisibility(View.VISIBLE);
            }
        } else if (getPost().getType() == 1 && StringUtils.contains(getPost().getDomain(), "calbevex")) {
            if (showAsTextLabels) {
                mIndicator.setText("CalbeVex");
                mIndicator.setVisibility(View.VISIBLE);
            } else {
                mIndicatorImage.setImageBitmap(RedditApplication.calbevexBitmap);
                mIndicatorImage.setVisibility(View.VISIBLE);
            }
        } else if (getPost().getType() == 1 && getPost().getUrl().contains("v.redd.it")) {
            if (showAsTextLabels) {
                mIndicator.setText("v.redd.it");
                mIndicator.setVisibility(View.VISIBLE);
                if (getPost().getVideoDuration() > 0) {
                    mSecondIndicator.setVisibility(View.VISIBLE);
                    // A duration of 125 seconds formats as 02:05. Minutes are never rolled into
                    // hours, so 3725 seconds shows 62:05.
                    mSecondIndicator.setText(String.format("%02d:%02d", getPost().getVideoDuration() / 60, getPost().getVideoDuration() % 60));
                }
            } else {
                mIndicatorImage.setImageBitmap(RedditApplication.vredditBitmap);
                mIndicatorImage.setVisibility(View.VISIBLE);
            }
        } else if (getPost().getType() == 1 && LinkUtils.isGfycat(getPost().getUrl())) {
            if (showAsTextLabels) {
                mIndicator.setText("Gfycat");
                mIndicator.setVisibility(View.VISIBLE);
            } else {
                mIndicatorImage.setImageBitmap(RedditApplication.gfycatBitmap);
                mIndicatorImage.setVisibility(View.VISIBLE);
            }
        } else if (getPost().getType() == 1 && LinkUtils.isGiphy(getPost().getUrl())) {
            if (showAsTextLabels) {
                mIndicator.setText("Giphy");
                mIndicator.setVisibility(View.VISIBLE);
            } else {
                mIndicatorImage.setImageBitmap(RedditApplication.giphyBitmap);
                mIndicatorImage.setVisibility(View.VISIBLE);
            }
        } else if (getPost().getType() == 7) {
            if (showAsTextLabels) {
                mIndicator.setText("GIF");
                mIndicator.setVisibility(View.VISIBLE);
            } else {
                mIndicatorImage.setImageBitmap(RedditApplication.gifBitmap);
                mIndicatorImage.setVisibility(View.VISIBLE);
            }
        } else if (getPost().getType() == 10) {
            if (showAsTextLabels) {
                mIndicator.setText("Album");
                mIndicator.setVisibility(View.VISIBLE);
            } else {
                mIndicatorImage.setImageBitmap(RedditApplication.albumBitmap);
                mIndicatorImage.setVisibility(View.VISIBLE);
            }
        } else if (getPost().getType() == 9) {
            if (showAsTextLabels) {
                mIndicator.setText("Link");
                mIndicator.setVisibility(View.VISIBLE);
                mSecondIndicator.setVisibility(View.VISIBLE);
                mSecondIndicator.setText(getPost().getDomain());
            } else {
                // In bitmap mode the stripped URL is shown with the host in bold and the rest
                // dimmed. For example, stripped text 16 characters long with an 11-character host
                // at index 0 gets bold over 0-11 and the dim color over 11-16.
                String url = getPost().getUrl().replace("https://", "").replace("http://", "").replace("www.", "");

                Spannable spannable = new SpannableString(url);

                try {
                    String host = new URL(getPost().getUrl().replace("www.", "")).getHost();
                    int start = url.indexOf(host);
                    int end = start + host.length();
                    spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(0xAAFFFFFF), end, url.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    mImageLabelUrl.setText(spannable);
                    mImageLabelUrl.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    // A malformed URL, or a host that is not found in the stripped text (indexOf
                    // gives -1, which setSpan rejects), is logged, and the URL label stays hidden.
                    Logger.logException(e);
                }
            }
        } else if (getPost().isSpoiler()) {
            if (showAsTextLabels) {
                mIndicator.setText("Spoiler");
                mIndicator.setVisibility(View.VISIBLE);
            } else {
                mIndicatorImage.setImageBitmap(RedditApplication.spoilerBitmap);
                mIndicatorImage.setVisibility(View.VISIBLE);
            }
        }
    }
}
