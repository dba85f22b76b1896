/*
 * Displays one post as a swipe-style card: title, subreddit, description, a media preview with an
 * optional inline video player, a selftext block, and a row of vote, save, comment, download and
 * more buttons. create inflates R.layout.holder_simple_swipe, and the companion binding class
 * fills the annotated fields from that layout. bind styles and fills the views from a Post, and
 * recycle resets the media and selftext views for reuse. attachVideoView and getVideoView move a
 * shared InlineExoPlayerView into the video container and find it there. Button taps arrive at
 * onBottomButtonPressed, which dispatches on the tapped view's id.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts.simple_swipe;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import app.comments.InboxPresenter;
import app.comments.PostActions;
import app.debug.Logger;
import app.debug.RippleUtils;
import app.helpers.ConnectivityHelper;
import app.helpers.FragmentHelper;
import app.helpers.PostMoreSheetHelper;
import app.player.InlineExoPlayerView;
import app.ui.MonetColors;
import app.ui.ToastUtils;

import com.jalvavik.reddit_sync.jobs.media.DownloadMediaJob;
import com.jalvavik.reddit_sync.jobs.DownloadRedditVideoJob;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.util.animation.recycler.helper.AnimationHelper;
import com.jalvavik.reddit_sync.ui.views.buttons.CommentButton;
import com.jalvavik.reddit_sync.ui.views.buttons.DownloadButton;
import com.jalvavik.reddit_sync.ui.views.buttons.DownvoteButton;
import com.jalvavik.reddit_sync.ui.views.buttons.MoreButton;
import com.jalvavik.reddit_sync.ui.views.buttons.SaveButton;
import com.jalvavik.reddit_sync.ui.views.buttons.UpvoteButton;
import com.jalvavik.reddit_sync.ui.views.core.SubView;
import com.jalvavik.reddit_sync.ui.views.insetted.InsetLinearLayout;
import com.jalvavik.reddit_sync.ui.views.media.SmartMediaView;
import com.jalvavik.reddit_sync.ui.views.posts.simple_swipe.SimpleSwipeVideoContainer;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.HtmlTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.posts.PostDescriptionTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.posts.PostTitleTextView;

import holders.ItemHolder;

import models.Post;

import links.DomainUtils;

import app.debug.ColorUtils;

import org.apache.commons.lang3.StringUtils;

public class SimpleSwipeHolder extends ItemHolder {

    @BindView
    LinearLayoutCompat contentWrapper;

    @BindView
    PostTitleTextView title;

    @BindView
    SubView subView;

    @BindView
    PostDescriptionTextView description;

    @BindView
    InsetLinearLayout buttonWrapper;

    @BindView
    CommentButton buttonComment;

    @BindView
    DownloadButton buttonDownload;

    @BindView
    DownvoteButton buttonDownvote;

    @BindView
    MoreButton buttonMore;

    @BindView
    SaveButton buttonSave;

    @BindView
    UpvoteButton buttonUpvote;

    @BindView
    SmartMediaView mediaView;

    @BindView
    SimpleSwipeVideoContainer videoContainer;

    @BindView
    HtmlTextView htmlView;

    /**
     * The constructor is private, so instances come only from create, which also inflates the
     * layout. bind casts the stored callback to InboxPresenter, so the object passed must also be
     * an InboxPresenter or bind throws ClassCastException.
     */
    private SimpleSwipeHolder(Context context, PostActions callback, View view, int colorMode) {
        super(context, view, colorMode);
        setCallback(callback);
    }

    Rect rect = new Rect();

    public static SimpleSwipeHolder create(Context context, ViewGroup parent, PostActions callback, int colorMode) {
        View view = LayoutInflater.from(context).inflate(R.layout.holder_simple_swipe, parent, false);
        return new SimpleSwipeHolder(context, callback, view, colorMode);
    }

    @Override
    public boolean canAutoplay() {
        // Delegates the autoplay decision wholly to the video container.
        return videoContainer.shouldAutoplay();
    }

    @Override
    public InlineExoPlayerView getVideoView() {
        // Searches only the direct children of videoContainer and returns the first
        // InlineExoPlayerView. Null means no player is currently attached to this card.
        for(int i=0; i < videoContainer.getChildCount(); i++) {
            if(videoContainer.getChildAt(i) instanceof InlineExoPlayerView) {
                return ((InlineExoPlayerView) videoContainer.getChildAt(i));
            }
        }
        return null;
    }

    @Override
    public void recycle() {
        // super.recycle runs first, then the media image is released and the selftext view hidden.
        // bind only ever makes htmlView visible, so this is where a reused card drops the previous
        // post's selftext.
        super.recycle();
        mediaView.recycleImage();
        htmlView.setVisibility(View.GONE);
    }

    @Override
    public void bind(Post post, int swipeCount) {
        // The alpha is computed before the same-post check, so overlay changes still apply when
        // the rest of bind is skipped. Example: with the overlay hidden, a post with a media URL
        // and a type other than 2 gets 0f and both panels vanish; the same post with an empty
        // media URL gets 1.0f.
        float newAlpha = ((InboxPresenter) getCallback()).isOverlayShown() ? 1.0f : 0f;
        // Posts without media, and self posts, are always fully shown
        newAlpha = StringUtils.isEmpty(post.getMediaUrl()) || post.getPostType() == 2 ? 1.0f : newAlpha;
        contentWrapper.setAlpha(newAlpha);
        buttonWrapper.setAlpha(newAlpha);

        // If we're binding the same post, don't try and change anything unnecessary
        if (getPost() != null && post.equals(getPost()) && post.hasSameContent(getPost())) {
            Logger.logDebug("BAILED SimpleSwipeHolder: " + post.equals(getPost()));
            return;
        }

        super.bind(post, swipeCount);

        // Set the view background colors and ripple backgrounds
        contentWrapper.setBackgroundColor(ColorUtils.withAlpha(MonetColors.getPanelColorCurrent(), 230));
        buttonWrapper.setBackgroundColor(ColorUtils.withAlpha(MonetColors.getPanelColorCurrent(), 230));

        buttonUpvote.setBackground(RippleUtils.getSelectableBackground());
        buttonDownvote.setBackground(RippleUtils.getSelectableBackground());
        buttonSave.setBackground(RippleUtils.getSelectableBackground());
        buttonComment.setBackground(RippleUtils.getSelectableBackground());
        buttonDownload.setBackground(RippleUtils.getSelectableBackground());
        buttonMore.setBackground(RippleUtils.getSelectableBackground());

        // Set the view visibilities
        // Set the subreddit text, hiding it if not needed
        if (showSubreddit()) {
            subView.setVisibility(View.VISIBLE);
            subView.setSubreddit(post.getSubreddit());
        } else {
            subView.setVisibility(View.GONE);
        }

        title.setPostTitle(post);
        description.setPost(getPost(), getSource(), showSubreddit(), false, true);

        // Start the preview loading for any media
        mediaView.setCallback((InboxPresenter) getCallback());
        mediaView.bindPost(post);
        videoContainer.setPostAndResize(post);
        buttonUpvote.setUpvoted(post.isUpvoted());
        buttonDownvote.setDownvoted(post.isDownvoted());
        buttonSave.setSaved(post.isSaved());

        // Selftext is shown only for type 2 posts with non-empty selftext. Otherwise htmlView
        // keeps its previous visibility, which is GONE after recycle.
        if (post.getPostType() == 2 && StringUtils.isNotEmpty(post.getSelftext())) {
            htmlView.setVisibility(View.VISIBLE);
            htmlView.setPlainText(post.getSelftext());
        }
    }

    @OnClick
    protected void onBottomButtonPressed(View view) {
        // Upvote, downvote and save each require connectivity. Offline they only show a toast;
        // online they pass the post to AnimationHelper.performAction with 0, 1 or 2 respectively.
        if (view.getId() == R.id.upvote) {
            if (!ConnectivityHelper.isOnline(context)) {
                ToastUtils.showToastText(context, "You must be online to perform post actions");
            } else {
                AnimationHelper.performAction(context, getPost(), 0);
            }
        } else if (view.getId() == R.id.downvote) {
            if (!ConnectivityHelper.isOnline(context)) {
                ToastUtils.showToastText(context, "You must be online to perform post actions");
            } else {
                AnimationHelper.performAction(context, getPost(), 1);
            }
        } else if (view.getId() == R.id.save) {
            if (!ConnectivityHelper.isOnline(context)) {
                ToastUtils.showToastText(context, "You must be online to perform post actions");
            } else {
                AnimationHelper.performAction(context, getPost(), 2);
            }
        } else if (view.getId() == R.id.comment) {
            // The comment button reports the current post to the callback's onHide.
            getCallback().onHide(getPost());
        } else if (view.getId() == R.id.download) {
            FragmentManager fm = FragmentHelper.getFragmentManager(context);

            // The download source is chosen in order. A reddit video URL is scheduled as a
            // DownloadRedditVideoJob, a direct media URL is downloaded as is, and otherwise the
            // separate media URL is used if it is non-empty. Example: a post whose url is a web
            // page but whose mediaUrl is set downloads the mediaUrl; with neither, only a toast
            // appears.
            if (DomainUtils.isRedditVideo(getPost().getUrl())) {
                DownloadRedditVideoJob.schedule(context, getPost().getSubreddit(), getPost().getTitle(), getPost().getUrl(), false);
            } else if (DomainUtils.isDirectMedia(getPost().getUrl())) {
                DownloadMediaJob.download(fm, getPost().getTitle(), getPost().getSubreddit(), getPost().getUrl(), 1);
            } else if (StringUtils.isNotEmpty(getPost().getMediaUrl())) {
                DownloadMediaJob.download(fm, getPost().getTitle(), getPost().getSubreddit(), getPost().getMediaUrl(), 1);
            } else {
                ToastUtils.showLoggedToast("This post has no media to download");
            }
        } else if (view.getId() == R.id.more) {
            PostMoreSheetHelper.showPostMoreSheet(context, getSource(), getPost());
        }
    }

    @Override
    public void attachVideoView(InlineExoPlayerView inlineExoPlayerView) {
        // If the player already sits in this container nothing happens, so playback does not
        // restart. Otherwise it is detached from its old parent first, because Android refuses to
        // add a view that still has a parent, and is then added and started on this post.
        if (!inlineExoPlayerView.isParentView(videoContainer)) {
            inlineExoPlayerView.detach();
            videoContainer.addView(inlineExoPlayerView);
            inlineExoPlayerView.playPost(getPost(), false, false);
        }
    }
}
