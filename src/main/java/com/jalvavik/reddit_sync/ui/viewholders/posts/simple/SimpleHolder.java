/*
 * Binds one post into a card-style list row and sends the row's clicks to a PostActions object.
 * The constructor shapes the layout once from settings: full width, vote position, thumbnail size,
 * image on top, and which buttons are present. Each bind then picks exactly one preview: a Twitter
 * embed, an image, a selftext table or preview, or a thumbnail. The choice comes from the post
 * type, adjusted by data-saving and preview settings. recycle and reset hide previews and restore
 * margins, so the next bind only has to switch on what it chooses. A bind of an equal, unchanged
 * post outside the comments returns early.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts.simple;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Outline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.activities.OnboardingActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.ImagePeekDialogFragment;
import com.jalvavik.reddit_sync.ui.views.core.SubView;
import com.jalvavik.reddit_sync.ui.views.posts.simple.CommentChip;
import com.jalvavik.reddit_sync.ui.views.posts.simple.ImageFrameLayout;
import com.jalvavik.reddit_sync.ui.views.posts.simple.IndicatorView;
import com.jalvavik.reddit_sync.ui.views.posts.simple.PostThumbnailView;
import com.jalvavik.reddit_sync.ui.views.posts.simple.SaveButton;
import com.jalvavik.reddit_sync.ui.views.posts.simple.SimpleButton;
import com.jalvavik.reddit_sync.ui.views.posts.simple.SimpleLinearLayout;
import com.jalvavik.reddit_sync.ui.views.posts.simple.SimplePostPreviewHelper;
import com.jalvavik.reddit_sync.ui.views.posts.simple.SimpleSelftextPreviewTextView;
import com.jalvavik.reddit_sync.ui.views.posts.simple.TwitterEmbedded;
import com.jalvavik.reddit_sync.ui.views.posts.simple.UrlView;
import com.jalvavik.reddit_sync.ui.views.posts.simple.VotingChip;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.HtmlTableView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.image_components.awards.AwardsTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.image_components.flair.PostFlairTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.posts.PostDescriptionTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.posts.PostTitleTextView;

import app.helpers.DisplayUtils;
import app.helpers.FragmentHelper;
import app.helpers.TransitionHelper;
import app.helpers.ViewPadding;

import app.comments.PostActions;

import app.debug.Logger;

import app.fonts.MarkdownFormatter;

import app.ui.MonetColors;
import app.ui.ToastUtils;

import app.player.InlineExoPlayerView;

import datasaving.DataSavingUtils;

import holders.ItemHolder;

import models.Post;

import links.ActivityLauncher;
import links.DomainUtils;

import androidx.core.graphics.ColorUtils;

import types.PostTypes;

import androidx.core.util.Pair;

import events.CommentsEvent;

import bus.BusProvider;

import org.apache.commons.lang3.StringUtils;

/**
 * Card-style post holder. Its fields are bound views from holder_simple, plus a selftext table
 * created lazily the first time a self post is bound inside the comments.
 */
public class SimpleHolder extends ItemHolder {

    /**
     * Root card layout. It receives a corner radius from the layout position on every bind, and
     * reset removes its foreground.
     */
    @BindView
    SimpleLinearLayout root;
    @BindView
    ViewGroup titleThumbnailWrapper;

    // Subview
    @BindView
    SubView subview;

    // Post title
    @BindView
    LinearLayout titleInnerWrapper;
    @BindView
    PostTitleTextView title;

    // Post image
    @BindView
    ImageFrameLayout imageWrapper;
    /**
     * Image preview helper. setupViews fixes its height at 200dp and tints it, and reset and
     * hideButtons release it.
     */
    @BindView
    SimplePostPreviewHelper image;
    /**
     * Square thumbnail whose side is set in the constructor from the thumbnail size setting.
     */
    @BindView
    PostThumbnailView thumbnail;

    // Twitter widget
    @BindView
    TwitterEmbedded twitterEmbedded;

    // Selftext
    @BindView
    SimpleSelftextPreviewTextView selftext;

    // Selftext shown in the comments, created on demand
    HtmlTableView htmlTable;

    // Awards, flair and media labels
    @BindView
    ViewGroup awardFlairWrapper;
    @BindView
    AwardsTextView awards;
    @BindView
    UrlView urlLabel;
    @BindView
    IndicatorView indicator;

    // Post flair
    @BindView
    PostFlairTextView flair;

    // Post description
    @BindView
    ViewGroup descriptionWrapper;
    @BindView
    PostDescriptionTextView description;

    // Buttons
    @BindView
    ViewGroup buttonsWrapper;
    /**
     * Left half of the button row, where voting sits unless moveVotingToRight moves it.
     */
    @BindView
    ViewGroup buttonsWrapperLeft;
    @BindView
    ViewGroup buttonsWrapperRight;
    @BindView
    VotingChip voting;
    @BindView
    CommentChip comments;
    @BindView
    SimpleButton more;
    @BindView
    SimpleButton mod;
    @BindView
    SimpleButton hide;
    @BindView
    SimpleButton share;
    @BindView
    SaveButton save;

    /**
     * Layout settings are read here once per holder, so an existing holder keeps its shape. Only
     * the hide-all-buttons choice is read again, in reset.
     */
    public SimpleHolder(final Context context, PostActions actions, View view) {
        super(context, view);

        // Actions are stored before any click handler can run, because every handler goes through
        // getActions.
        setPostActions(actions);

        if (SettingsSingleton.getSettings().slideFullWidth) {
            applyFullWidthLayout();
        }
        if (SettingsSingleton.getSettings().slide_button_vote_right) {
            moveVotingToRight();
        }

        // getThumbnailSizePx throws for an unknown size value, so construction fails for a setting
        // outside 0 to 2.
        thumbnail.getLayoutParams().width = getThumbnailSizePx();
        thumbnail.getLayoutParams().height = getThumbnailSizePx();

        if (SettingsSingleton.getSettings().slide_hide_all_buttons) {
            buttonsWrapper.setVisibility(View.GONE);
            // With the button row gone, the root gets bottom padding of its own.
            ViewPadding.setBottomPadding(root, 16);
        }

        if (SettingsSingleton.getSettings().slideImageTop) {
            // The wrapper is removed before being re-added at index 0, because a view with a
            // parent cannot be added again. It then draws above the title block.
            root.removeView(imageWrapper);
            root.addView(imageWrapper, 0);
            ((LinearLayoutCompat.LayoutParams) imageWrapper.getLayoutParams()).topMargin = 0;

            // Outside full-width mode, a 16dp bottom margin separates the top image from the title
            // that now follows it.
            if (!SettingsSingleton.getSettings().slideFullWidth) {
                ((LinearLayoutCompat.LayoutParams) imageWrapper.getLayoutParams()).bottomMargin = DisplayUtils.dpToPx(16);
            }
        }

        // These three buttons follow their own settings here. hideButtons can still hide all of
        // them later.
        hide.setVisibility(SettingsSingleton.getSettings().slide_buttons_hide ? View.VISIBLE : View.GONE);
        save.setVisibility(SettingsSingleton.getSettings().slide_buttons_save ? View.VISIBLE : View.GONE);
        share.setVisibility(SettingsSingleton.getSettings().slide_buttons_share ? View.VISIBLE : View.GONE);
    }

    /**
     * Drops the root padding and the image shape so the image reaches the card edges. It then adds
     * 16 back around each text and button block so only the media is edge to edge.
     */
    private void applyFullWidthLayout() {
        ViewPadding.setAllPadding(root, 0);
        imageWrapper.clearShape();

        // Add padding around the other components
        ViewPadding.setLeftRightBottomPadding(descriptionWrapper, 16, 16, 16);
        ViewPadding.setHorizontalPadding(titleThumbnailWrapper, 16, 16);
        ((LinearLayoutCompat.LayoutParams) twitterEmbedded.getLayoutParams()).rightMargin = DisplayUtils.dpToPx(16);
        ((LinearLayoutCompat.LayoutParams) twitterEmbedded.getLayoutParams()).leftMargin = DisplayUtils.dpToPx(16);
        selftext.setHorizontalMargins();
        ViewPadding.setLeftRightBottomPadding(buttonsWrapper, 16, 16, 16);
    }

    /**
     * Maps the setting to a side length: 0 gives 80dp, 1 gives 60dp and 2 gives 40dp. Any other
     * value throws RuntimeException.
     */
    private int getThumbnailSizePx() {
        if (SettingsSingleton.getSettings().slideThumbnailSize == 0) {
            return DisplayUtils.dpToPx(80);
        } else if (SettingsSingleton.getSettings().slideThumbnailSize == 1) {
            return DisplayUtils.dpToPx(60);
        } else if (SettingsSingleton.getSettings().slideThumbnailSize == 2) {
            return DisplayUtils.dpToPx(40);
        } else {
            throw new RuntimeException("Unsupported thumbnail size");
        }
    }

    /**
     * The visibility check makes the margin changes run only on a real toggle. The description
     * loses its 36dp left indent and the wrapper's bottom margin drops from 8dp to 4dp.
     */
    private void hideSubview() {
        if (subview.getVisibility() == View.VISIBLE) {
            subview.setVisibility(View.GONE);
            ((FrameLayout.LayoutParams) description.getLayoutParams()).leftMargin = 0;
            ((LinearLayoutCompat.LayoutParams) descriptionWrapper.getLayoutParams()).bottomMargin = DisplayUtils.dpToPx(4);
        }
    }

    /**
     * Also clears the right margin that adjustTitleMargin reserved, so the title can use the full
     * width again.
     */
    private void hideThumbnail() {
        thumbnail.setVisibility(View.GONE);
        ((FrameLayout.LayoutParams) titleInnerWrapper.getLayoutParams()).rightMargin = 0;
    }

    /**
     * Inflates with the parent only for layout params; the view is not attached, and whoever holds
     * the holder attaches it.
     */
    public static SimpleHolder create(Context context, ViewGroup parent, PostActions actions) {
        return new SimpleHolder(context, actions, LayoutInflater.from(context).inflate(R.layout.holder_simple, parent, false));
    }

    /**
     * Shared by root, description and comment-chip clicks. Without a post, or inside the comments,
     * it does nothing; otherwise it passes the post to the actions' onHide.
     */
    private void openPost() {
        if (!hasPost()) {
            return;
        }

        if (isInComments()) {
            return;
        }

        getActions().onHide(getPost());
    }

    /**
     * Inserts before the right wrapper's last child, so that child stays last. With three children
     * the index is 2; with none it is -1, which appends.
     */
    private void moveVotingToRight() {
        buttonsWrapperLeft.removeView(voting);
        buttonsWrapperRight.addView(voting, buttonsWrapperRight.getChildCount() - 1);
    }

    /**
     * Used by the more button and by root long press. It passes the bound post to the actions'
     * onFavorite and does nothing when no post is bound.
     */
    private void openComments() {
        if (!hasPost()) {
            return;
        }

        getActions().onFavorite(getPost());
    }

    /**
     * Mirror of hideSubview: it indents the description 36dp so it clears the subview and raises
     * the wrapper's bottom margin to 8dp.
     */
    private void showSubview() {
        if (subview.getVisibility() == View.GONE) {
            subview.setVisibility(View.VISIBLE);
            ((FrameLayout.LayoutParams) description.getLayoutParams()).leftMargin = DisplayUtils.dpToPx(36);
            ((LinearLayoutCompat.LayoutParams) descriptionWrapper.getLayoutParams()).bottomMargin = DisplayUtils.dpToPx(8);
        }
    }

    /**
     * Reserves the thumbnail width plus 16dp on the title's right. For example, size setting 1
     * gives 60 + 16 = 76dp, so the title does not run under the thumbnail.
     */
    private void adjustTitleMargin() {
        ((FrameLayout.LayoutParams) titleInnerWrapper.getLayoutParams()).rightMargin = getThumbnailSizePx() + DisplayUtils.dpToPx(16);
    }

    /**
     * True when the hosting base activity is OnboardingActivity. It forces the subview on and
     * feeds the description flags.
     */
    public boolean isInOnboarding() {
        return FragmentHelper.getBaseActivity(getContext()) instanceof OnboardingActivity;
    }

    /**
     * Starts by disabling every control, then sizes the image to 200dp with center crop.
     */
    public void setupViews() {
        disableButtons();

        subview.enableCircleOutline();

        // Set image height
        image.getLayoutParams().height = DisplayUtils.dpToPx(200);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);

        int color = MonetColors.getLinkColorCurrent();
        // An alpha of 85 out of 255 makes the link-color tint about one third opaque over the
        // image.
        int alphaValue = 85;

        image.setImageTintList(ColorStateList.valueOf(ColorUtils.setAlphaComponent(color, alphaValue)));

        // The outline is recomputed from the view's current size each time it is requested. With
        // clipToOutline, all card content is cut to 12dp rounded corners.
        itemView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int left = 0;
                int top = 0;
                int right = view.getWidth();
                int bottom = view.getHeight();
                float cornerRadius = DisplayUtils.dpToPx(12);
                outline.setRoundRect(left, top, right, bottom, cornerRadius);
            }
        });
        itemView.setClipToOutline(true);
    }

    /**
     * Hides every preview container and the thumbnail, so a recycled row shows no media until bind
     * turns one back on.
     */
    @Override
    public void recycle() {
        super.recycle();
        Logger.logDebug("Recycle SimpleHolder");

        imageWrapper.setVisibility(View.GONE);
        indicator.setVisibility(View.GONE);
        urlLabel.setVisibility(View.GONE);
        selftext.setVisibility(View.GONE);
        twitterEmbedded.setVisibility(View.GONE);

        hideThumbnail();
    }

    @Override
    public void bind(Post post, int position) {
        // Runs before the early return, so the corner radius follows the current position even
        // when the content is left unchanged.
        root.setCornerRadius(getLayoutPosition());

        // Skips rebinding only when both posts are non-null, equal, have the same content, and the
        // row is outside the comments. Inside the comments it always rebinds.
        if (getPost() != null && post != null && post.equals(getPost()) && post.hasSameContent(getPost()) && !isInComments()) {
            Logger.logDebug("BAILED SimpleHolder");
            // Already bound to the same post outside the comments
            return;
        }

        // The base bind runs only after the early-return check, so a skipped bind leaves the
        // stored post untouched.
        super.bind(post, position);

        if (shouldShowSubview()) {
            showSubview();
            subview.setSubredditFromModel(post);
        } else {
            hideSubview();
        }

        voting.bindPost(post);
        comments.updateChipText(getActions(), post);
        title.setPostTitle(post);

        // The third flag uses the base class's shouldShowSubview, not this class's override, ORed
        // with single view and onboarding.
        description.setPost(post, 5, super.shouldShowSubview() || isSingleView() || isInOnboarding(), isInComments(), false);

        save.setPost(post);

        // The mod button needs both the setting and the bound post's moderator flag.
        mod.setVisibility(SettingsSingleton.getSettings().slide_buttons_mod && getPost().isModerator() ? View.VISIBLE : View.GONE);

        flair.bindPost(getPost());
        awards.bindAwards(getPost(), isInComments());

        // Must come after both binds, because the wrapper is shown only when flair or awards made
        // itself visible.
        awardFlairWrapper.setVisibility(flair.getVisibility() == View.VISIBLE || awards.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);

        // Figure out the type of preview to display
        int postType = getPost().getPostType();

        // Override the type if needed

        // Always display a thumbnail if data savings is active
        if (DataSavingUtils.isDataSavingAlwaysOn() && PostTypes.isImageType(postType)) {
            // The value 3 sends image types to the thumbnail branch below. With data saving always
            // on, an image post gets a thumbnail instead of the image wrapper.
            postType = 3;
        }

        // Always show thumbnail if we're in the comments, and the setting is enabled
        if (isInComments() && (SettingsSingleton.getSettings().commentMediaThumbnail && PostTypes.isImageType(postType))) {
            // The same downgrade, inside the comments, when the comment media thumbnail setting is
            // on.
            postType = 3;
        }

        // Always display a thumbnail if the image preview setting is off
        if (!SettingsSingleton.getSettings().slideImagePreviews && PostTypes.isImageType(postType)) {
            // The same downgrade whenever image previews are turned off.
            postType = 3;
        }

        // Special twitter preview
        if (StringUtils.isNotEmpty(post.getTitle()) && post.getUrl() != null && post.getUrl().contains("twitter.com") && SettingsSingleton.getSettings().slideTwitterPreviews) {
            twitterEmbedded.bindPost(post);
            twitterEmbedded.setVisibility(View.VISIBLE);
        } else if (PostTypes.isImageType(postType)) {
            imageWrapper.setVisibility(View.VISIBLE);
            image.setPost(getPost());
            indicator.updateIndicator(getPost(), getBoundPosition());

            // Display the URL label
            if (postType == 9 || (post.getPostType() == 1 && DomainUtils.isImageUrl(post.getUrl()))) {
                urlLabel.setVisibility(View.VISIBLE);
                urlLabel.bindPost(getPost());
            }
        }
        // Selftext: a table view in the comments, a preview elsewhere
        else if (postType == 2) {

            if (isInComments()) {
                // The table is created once per holder and inserted at selftext's index in the
                // same parent, just before it. Border and padding settings apply only at creation.
                if (htmlTable == null) {
                    ViewGroup container = (ViewGroup) selftext.getParent();
                    int index = container.indexOfChild(selftext);
                    container.addView(htmlTable = new HtmlTableView(context, "slide_selftext"), index);
                    ((LinearLayoutCompat.LayoutParams) htmlTable.getLayoutParams()).topMargin = DisplayUtils.dpToPx(16);

                    if (SettingsSingleton.getSettings().slideSelftextBorder) {
                        htmlTable.applyBackground();
                    }

                    if (SettingsSingleton.getSettings().slideFullWidth) {
                        htmlTable.applySelftextPadding();
                    }
                }

                htmlTable.bindPost(getPost());
                // The long-press listener is set again on each bind while the setting is on.
                if (SettingsSingleton.getSettings().postsLongPress) {
                    htmlTable.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // The copy dialog shows the selftext HTML converted to display text,
                            // so the selection indexes refer to that plain text.
                            final View m_view = View.inflate(context, R.layout.dialog_copy, null);
                            final TextView textView = (TextView) m_view.findViewById(R.id.select);
                            textView.setText(MarkdownFormatter.toDisplayText(getPost().getSelftextHtml()).toString());
                            new AlertDialog.Builder(context)
                                    .setTitle("Select text...")
                                    .setView(m_view)
                                    .setPositiveButton("Copy", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Min and max allow a selection made backwards. Start
                                            // 10 and end 4 copy substring(4, 10); equal bounds
                                            // mean nothing was selected.
                                            int start = Math.min(textView.getSelectionStart(), textView.getSelectionEnd());
                                            int end = Math.max(textView.getSelectionStart(), textView.getSelectionEnd());
                                            if (start != end) {
                                                String selection = textView.getText().toString().substring(start, end);
                                                MarkdownFormatter.copyText(context, selection, false);
                                                ToastUtils.showToastText(context, "Text copied: " + selection);
                                            } else {
                                                ToastUtils.showToastText(context, "No text copied");
                                            }
                                        }
                                    })
                                    .create().show();
                            return true;
                        }
                    });
                }
            } else if (SettingsSingleton.getSettings().slideSelftextPreviews && getPost().getSelftextHtml() != null) {
                selftext.setVisibility(View.VISIBLE);
                selftext.bindPost(getPost());
                // A thumbnail is loaded next to the preview only when isThumbnailMissing reports
                // true for this post.
                if (thumbnail.isThumbnailMissing(getPost())) {
                    // Adjust title margin to make room for a thumbnail if we're using it
                    adjustTitleMargin();
                    thumbnail.loadThumbnail(post);
                }
            }
        } else if (postType == 3 || postType == 6) {
            adjustTitleMargin();
            thumbnail.loadThumbnail(post);
        }

        // Fallback for every type: if neither the preview nor the table ended up visible but the
        // post has raw selftext, the expanded form is shown.
        if (selftext.getVisibility() == View.GONE && (htmlTable == null || htmlTable.getVisibility() == View.GONE) && StringUtils.isNotEmpty(getPost().getSelftext())) {
            selftext.setVisibility(View.VISIBLE);
            selftext.bindPostExpanded(getPost(), isInComments());
        }
    }

    @Override
    public boolean isImageVisible() {
        // Delegates to the image helper; the wrapper's visibility is not consulted.
        return image.isImageShown();
    }

    @Override
    protected boolean shouldShowSubview() {
        // Single view and onboarding always show the subview. Otherwise both the base decision and
        // the subreddit thumbnail setting must allow it.
        if (isSingleView()) {
            return true;
        }
        if (isInOnboarding()) {
            return true;
        }
        return super.shouldShowSubview() && SettingsSingleton.getSettings().slideSubredditThumbnail;
    }

    @Override
    public InlineExoPlayerView getMediaView() {
        // Returns the first direct child of the image wrapper that is a player, or null when none
        // was added through addMediaView.
        for (int i = 0; i < imageWrapper.getChildCount(); i++) {
            if (imageWrapper.getChildAt(i) instanceof InlineExoPlayerView) {
                return (InlineExoPlayerView) imageWrapper.getChildAt(i);
            }
        }
        return null;
    }

    @OnClick
    public void onCommentsClicked() {
        // Inside the comments it posts a CommentsEvent on the bus; elsewhere it goes through
        // openPost.
        if (isInComments()) {
            // Already in the comments, post an event instead
            BusProvider.getInstance().post(new CommentsEvent());
        } else {
            openPost();
        }
    }

    @OnClick
    public void onDescriptionClicked() {
        openPost();
    }

    /**
     * Passes the bound post to the actions' onUnfavorite; it does nothing without a post.
     */
    @OnClick
    public void onHideClicked() {
        if (!hasPost()) {
            return;
        }

        getActions().onUnfavorite(getPost());
    }

    @OnClick
    public void onImageClicked() {
        if (!hasPost()) {
            return;
        }

        // Update the position of the image view if needed
        if (getMediaView() != null) {
            image.setPlaybackPosition(getMediaView().getCurrentPosition());
        }

        // Build the transition pairs
        Pair<View, String>[] transitionPairs = TransitionHelper.createTransitionPairs(context, image);

        getActions().openWithTransition(transitionPairs, getPost());
    }

    @OnLongClick
    public boolean onImageLongClicked() {
        if (!hasPost()) {
            return true;
        }

        getActions().loadThumbnail(getPost(), image);
        return true;
    }

    /**
     * Passes the bound post to the actions' onUnhide.
     */
    @OnClick
    public void onModMenuClicked() {
        if (!hasPost()) {
            return;
        }

        getActions().onUnhide(getPost());
    }

    @OnClick
    public void onMoreClicked() {
        openComments();
    }

    @OnClick
    public void onRootClicked() {
        openPost();
    }

    /**
     * Guards only on actions being present. Depending on the new-activity setting it calls onReply
     * or openComments.
     */
    @OnLongClick
    public boolean onRootLongClicked() {
        if (getActions() != null) {
            if (SettingsSingleton.getSettings().postsCommentsNewActivity) {
                getActions().onReply(getPost());
            } else {
                openComments();
            }
        }
        return true;
    }

    /**
     * A click shares with true and a long press shares with false.
     */
    @OnClick
    public void onShareClicked() {
        if (!hasPost()) {
            return;
        }

        getPost().share(getActivity(), true);
    }

    @OnLongClick
    public boolean onShareLongClicked() {
        if (!hasPost()) {
            return true;
        }

        getPost().share(getActivity(), false);
        return true;
    }

    /**
     * Opens the bound post's subreddit through ActivityLauncher.
     */
    @OnClick
    public void onSubviewClicked() {
        if (!hasPost()) {
            return;
        }

        ActivityLauncher.openSubreddit(context, getPost().getSubreddit());
    }

    @OnClick
    public void onThumbnailClicked() {
        if (!hasPost()) {
            return;
        }

        // Build the transition pairs
        Pair<View, String>[] transitionPairs = TransitionHelper.createTransitionPairs(context, thumbnail);

        getActions().openWithTransition(transitionPairs, getPost());
    }

    /**
     * Shows a peek dialog only if the post has a video or image URL, sized from the image helper's
     * current width and height.
     */
    @OnLongClick
    public boolean onThumbnailLongClicked() {
        if (StringUtils.isNotEmpty(getPost().getVideoUrl()) || StringUtils.isNotEmpty(getPost().getImageUrl())) {
            ImagePeekDialogFragment.showSized(context, getPost(), image.getWidth(), image.getHeight());
        }
        return true;
    }

    /**
     * Restores subview margins, drops the foreground, marks title and selftext as recycled,
     * releases the image, clears the thumbnail and expands the Twitter text.
     */
    @Override
    public void reset() {
        super.reset();
        hideSubview();
        root.removeForeground();
        title.setRecycled(true);
        selftext.setRecycled(true);
        image.release();
        thumbnail.clearThumbnail();
        twitterEmbedded.expandTwitterText();
        // Restores the button row to match the hide-all-buttons setting for the next bind.
        buttonsWrapper.setVisibility(SettingsSingleton.getSettings().slide_hide_all_buttons ? View.GONE : View.VISIBLE);
    }

    /**
     * setupViews calls this first, so every control starts disabled.
     */
    @Override
    public void disableButtons() {
        super.disableButtons();
        title.setRecycled(true);
        selftext.setRecycled(true);
        root.setEnabled(false);
        voting.setEnabled(false);
        comments.setEnabled(false);
        share.setEnabled(false);
        mod.setEnabled(false);
        hide.setEnabled(false);
        save.setEnabled(false);
        more.setEnabled(false);
    }

    /**
     * Hides the optional buttons and releases the image with its placeholder shown. Voting and the
     * comment chip keep their visibility.
     */
    @Override
    public void hideButtons() {
        super.hideButtons();

        title.setRecycled(true);
        image.setPlaceholderVisible(true);
        image.release();

        share.setVisibility(View.GONE);
        hide.setVisibility(View.GONE);
        mod.setVisibility(View.GONE);
        save.setVisibility(View.GONE);
        more.setVisibility(View.GONE);
    }

    @Override
    public void addMediaView(InlineExoPlayerView inlineExoPlayerView) {
        // Does nothing if the player already sits in this wrapper. Otherwise it is detached from
        // its old parent before being appended, since a view can have only one parent, and then
        // plays the bound post.
        if (!inlineExoPlayerView.isParentView(imageWrapper)) {
            inlineExoPlayerView.detach();
            imageWrapper.addView(inlineExoPlayerView);
            inlineExoPlayerView.play(getPost());
        }
    }
}
