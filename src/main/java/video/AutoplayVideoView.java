/*
 * Image view that shows a post's preview, sized for the feed or for an expanded comment, and
 * decides whether the post's video may autoplay. setPost and expand both end in updateLayout,
 * which picks a height and scale type from the post's dimensions, its nsfw, crop and domain flags,
 * the user settings and the screen layout, then loads the preview at that size and records the
 * height. checkAutoplay runs a chain of guards over the same post and view state and logs the
 * first that fails. Subclasses must supply isFullHeight and getDefaultWidth, as the base versions
 * throw.
 */
package video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.activities.PreferencesActivity;
import com.jalvavik.reddit_sync.ui.views.images.CustomImageView;

import app.video.VideoHolder;
import app.debug.Logger;
import app.helpers.ConnectivityHelper;
import app.helpers.DisplayUtils;
import models.Post;
import app.ui.MonetColors;
import app.ui.TabletUtils;
import links.DomainUtils;

import org.apache.commons.lang3.StringUtils;

public abstract class AutoplayVideoView extends CustomImageView {

    boolean expanded; // Are we expanding the image in a comment
    /**
     * Set by markShared and never reset here; once true, checkAutoplay refuses this view.
     */
    boolean wasShared;
    /**
     * The pixel height last applied by updateLayout, read back through getCroppedHeight.
     */
    int croppedHeight;
    int playbackPosition;

    Post post;

    /**
     * Width used for layout and image loading; read from getDefaultWidth when the view is built
     * and again on expand.
     */
    int viewWidth = getDefaultWidth();

    private Post getPost() {
        return post;
    }

    public AutoplayVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected boolean isFullHeight() {
        throw new RuntimeException("TODO");
    }

    /**
     * Picks the view's height, either a fixed crop height or the post's aspect ratio scaled to
     * viewWidth; e.g. viewWidth 1080 on a 1920x1080 post gives 607.5, rounded up to 608 px.
     */
    private void updateLayout() {
        ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
        int h = 0;

        boolean fullHeight = false;
        // With either dimension unknown (zero), fullHeight stays false and the cropped branch is
        // taken, so the ratio below is never computed from a zero width.
        if (post.getHeight() != 0 && post.getWidth() != 0) {
            if (post.isNsfw() && !expanded) { // If NSFW and not expanded
                fullHeight = false;
            } else if (post.isCropForced()) {
                fullHeight = false;
            } else if (DomainUtils.isCroppedDomain(post.getDomain())) {
                fullHeight = false;
            } else {
                fullHeight = isFullHeight();
            }
        }

        float height;
        // Cropped to a fixed height when an expanded view has comment media cropping on, when the
        // post is not full height, or when its type is 9; wide layouts use 260 dp on tablets and
        // 300 dp otherwise, and other layouts use the fallback height.
        if ((expanded && SettingsSingleton.settings().commentMediaCropped) || !fullHeight || post.getType() == 9) {
            if (isWideLayout()) {
                if (isTablet()) {
                    height = DisplayUtils.dpToPx(260);
                } else {
                    height = DisplayUtils.dpToPx(300);
                }
            } else {
                height = getFallbackHeight();
            }

            scaleType = ImageView.ScaleType.CENTER_CROP;
        } else {
            height = ((float) viewWidth / post.getWidth()) * post.getHeight();

            // With fixed height on, tall type 7 and type 4 posts are capped at 350 dp and
            // center-cropped; other types keep their full computed height.
            if (SettingsSingleton.settings().fixedHeightVideo) {
                if (post.getType() == 7 && height > DisplayUtils.dpToPx(350)) {
                    // An super tall gif
                    scaleType = ImageView.ScaleType.CENTER_CROP;
                    height = DisplayUtils.dpToPx(350);
                } else if (post.getType() == 4 && height > DisplayUtils.dpToPx(350)) {
                    // An super tall video
                    scaleType = ImageView.ScaleType.CENTER_CROP;
                    height = DisplayUtils.dpToPx(350);
                }
            }
        }

        setScaleType(scaleType);

        Logger.logDebug("Calculated: " + height);

        // A fractional height is rounded up
        if (height % 1.0f != 0.0f) {
            height = (float) Math.ceil(height);
        }

        // Truncation loses nothing here because the value is already whole.
        h = (int) height;
        Logger.logDebug("Calculated 2: " + h);

        // Writes straight into the existing layout params, so the view must already have them;
        // applyLayout then loads the preview at this same size.
        getLayoutParams().height = h;
        applyLayout(
                post.getPreviewUrl(),
                post.getPreviewSource(),
                post.isNsfw() && !expanded,
                viewWidth,
                h,
                scaleType,
                true
        );

        croppedHeight = h;
    }

    public boolean canAutoplay(Context context) {
        return checkAutoplay(context, true);
    }

    /**
     * Returns false at the first failing guard, logging which one; true needs every guard to pass
     * and a non-empty video URL. canAutoplay always passes shouldCheckHolder as true.
     */
    public boolean checkAutoplay(Context context, boolean shouldCheckHolder) {
        if(post == null) {
            Logger.logInfo("no posts");
            return false;
        }

        if (getPost().getType() == 7 || getPost().getType() == 4) {
        } else {
            Logger.logInfo("not a video");
            return false;
        }

        // An autoplay setting of 2 turns autoplay off and 1 allows it only on Wi-Fi; any other
        // value passes.
        if (SettingsSingleton.settings().autoplay == 2) {
            Logger.logInfo("autoplay settings wrong");
            return false;
        }

        if (SettingsSingleton.settings().autoplay == 1 && !ConnectivityHelper.isWifiConnected()) {
            Logger.logInfo("autoplay settings wrong");
            return false;
        }

        if (!isFullHeight()) {
            Logger.logInfo("not full height");
            return false;
        }

        if (getPost().isNsfw()) {
            Logger.logInfo("nsfw");
            return false;
        }
        if (getPost().isSpoiler()) {
            Logger.logInfo("was spoiler");
            return false;
        }

        if (wasShared()) {
            Logger.logInfo("was sharing");
            return false;
        }
        if (!isAttachedToWindow()) {
            Logger.logInfo("wasnt attached to window");
            return false;
        }

        // An expanded view skips the on-screen check and the video holder check.
        if (!isExpanded()) {
            if (!isShown()) {
                Logger.logInfo("wasnt shown");
                return false;
            } else {
                // With shouldCheckHolder false, a visible view is not checked against the holder.
                if(shouldCheckHolder) {
                    // We're in a video activity, except we're expanding an embedded video
                    if (context instanceof VideoHolder) {
                        // Inside a video holder, only the view that holds (or takes) its slot may autoplay.
                        if (!((VideoHolder) context).getVideoView().canPlay(this)) {
                            return false;
                        }
                    }
                }
            }
        }

        // StringUtils.isNotEmpty treats a null URL like an empty one, so either yields false.
        return StringUtils.isNotEmpty(getPost().getVideoUrl());
    }

    protected int getDefaultWidth() {
        throw new RuntimeException("TODO");
    }

    protected int getFallbackHeight() {
        return DisplayUtils.dpToPx(220);
    }

    public int getCroppedHeight() {
        return croppedHeight;
    }

    protected boolean isExpanded() {
        return expanded;
    }

    protected boolean isLargeScreen() {
        return TabletUtils.isLargeScreen();
    }

    protected boolean isTablet() {
        return TabletUtils.isTablet();
    }

    protected boolean isInPreferences() {
        return getContext() instanceof PreferencesActivity;
    }

    protected boolean wasShared() {
        return wasShared;
    }

    protected boolean isWideLayout() {
        return TabletUtils.isWideLayout();
    }

    /**
     * Shows the post's preview at the given size: its preview image (or else the source image),
     * blurred while nsfw and not expanded; keepCurrent leaves the old picture up until it loads.
     */
    protected void applyLayout(String previewUrl, String previewSource, boolean blurred, int width, int height,
            ImageView.ScaleType scaleType, boolean keepCurrent) {
        setScaleType(scaleType);
        loadImage(StringUtils.isNotEmpty(previewUrl) ? previewUrl : previewSource, blurred, isViewed(), width, height,
                null, keepCurrent);
    }

    /** An expanded view shows an nsfw picture unblurred. */
    protected void setExpandedState(boolean expanded) {
        setViewedAndNsfw(isViewed(), post != null && post.isNsfw() && !expanded);
    }

    /** Lays the post out again at the current width. */
    protected void refreshImage() {
        if (post != null) {
            updateLayout();
        }
    }

    /**
     * expanded is set before refreshImage so that updateLayout sees it: the preview loads
     * unblurred and the comment crop setting applies.
     */
    public void expand() {
        expanded = true;
        setExpandedState(true);

        viewWidth = getDefaultWidth();
        refreshImage();
    }

    /**
     * updateLayout reads the post without a null check, so post must be non-null here.
     */
    public void setPost(Post post) {
        this.post = post;
        updateLayout();
    }

    /**
     * Blocks autoplay for this view from then on.
     */
    public void markShared() {
        wasShared = true;
    }

    protected boolean isSplitLayout() {
        return TabletUtils.isSplitLayout();
    }

    /** Where the post's video was playing, so the screen opened from this view starts there. */
    public void setPlaybackPosition(int playbackPosition) {
        this.playbackPosition = playbackPosition;
    }

    public int getPlaybackPosition() {
        return playbackPosition;
    }

    /** While no picture is up, the view shows the overlay colour in its place. */
    public void setPlaceholderVisible(boolean visible) {
        setBackgroundColor(visible ? MonetColors.getOverlayColorCurrent() : Color.TRANSPARENT);
    }
}
