/*
 * Connects a SimpleSwipeHolder to its layout with ButterKnife. Each required view is found by id
 * and cast into the holder's field. All six bottom-row buttons get a debounced click listener that
 * forwards the tapped view to onBottomButtonPressed, so that one handler serves every button by
 * switching on its id. unbind reverses this once, nulling the holder's fields and removing the six
 * listeners; calling it again throws.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts.simple_swipe;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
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

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SimpleSwipeHolder_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here marks the bindings as already released.
     */
    private SimpleSwipeHolder target;

    /**
     * The six buttons that got listeners, kept so unbind can remove those listeners after the
     * holder fields are nulled.
     */
    private View viewUpvote;
    private View viewDownvote;
    private View viewSave;
    private View viewComment;
    private View viewDownload;
    private View viewMore;

    public SimpleSwipeHolder_ViewBinding(final SimpleSwipeHolder target, View source) {
        this.target = target;

        // Any missing id or mismatched widget type throws IllegalStateException while the holder
        // is being built. The exception names the field from the description string.
        target.subView = Utils.findRequiredViewAsType(source, R.id.subview, "field 'subView'", SubView.class);
        // The content wrapper is looked up under R.id.contet_wrapper, so the layout must carry
        // exactly that id.
        target.contentWrapper = Utils.findRequiredViewAsType(source, R.id.contet_wrapper, "field 'contentWrapper'", LinearLayoutCompat.class);
        target.title = Utils.findRequiredViewAsType(source, com.reddit.indicatorfastscroll.R.id.title, "field 'title'", PostTitleTextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", PostDescriptionTextView.class);
        target.buttonWrapper = Utils.findRequiredViewAsType(source, R.id.button_wrapper, "field 'buttonWrapper'", InsetLinearLayout.class);
        View view;
        // The button fields keep their concrete types, but each listener passes the raw View v.
        // That lets onBottomButtonPressed compare v.getId() with R.id.upvote, R.id.downvote,
        // R.id.save, R.id.comment, R.id.download and R.id.more.
        view = Utils.findRequiredView(source, R.id.upvote, "field 'buttonUpvote' and method 'onBottomButtonPressed'");
        target.buttonUpvote = Utils.castView(view, R.id.upvote, "field 'buttonUpvote'", UpvoteButton.class);
        viewUpvote = view;
        // Debouncing ignores a click that arrives immediately after another, so a quick double tap
        // runs the button's action once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBottomButtonPressed(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.downvote, "field 'buttonDownvote' and method 'onBottomButtonPressed'");
        target.buttonDownvote = Utils.castView(view, R.id.downvote, "field 'buttonDownvote'", DownvoteButton.class);
        viewDownvote = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBottomButtonPressed(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.save, "field 'buttonSave' and method 'onBottomButtonPressed'");
        target.buttonSave = Utils.castView(view, R.id.save, "field 'buttonSave'", SaveButton.class);
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBottomButtonPressed(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.comment, "field 'buttonComment' and method 'onBottomButtonPressed'");
        target.buttonComment = Utils.castView(view, R.id.comment, "field 'buttonComment'", CommentButton.class);
        viewComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBottomButtonPressed(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.download, "field 'buttonDownload' and method 'onBottomButtonPressed'");
        target.buttonDownload = Utils.castView(view, R.id.download, "field 'buttonDownload'", DownloadButton.class);
        viewDownload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBottomButtonPressed(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.more, "field 'buttonMore' and method 'onBottomButtonPressed'");
        target.buttonMore = Utils.castView(view, R.id.more, "field 'buttonMore'", MoreButton.class);
        viewMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBottomButtonPressed(v);
            }
        });
        // The media, video container and selftext views carry no listener, so no View reference is
        // kept for them.
        target.mediaView = Utils.findRequiredViewAsType(source, R.id.mediaview, "field 'mediaView'", SmartMediaView.class);
        target.videoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'videoContainer'", SimpleSwipeVideoContainer.class);
        target.htmlView = Utils.findRequiredViewAsType(source, R.id.html, "field 'htmlView'", HtmlTextView.class);
    }

    @Override
    public void unbind() {
        // Copying target to a local and nulling the field before any other work makes a repeated
        // unbind fail fast with IllegalStateException.
        SimpleSwipeHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.subView = null;
        target.contentWrapper = null;
        target.title = null;
        target.description = null;
        target.buttonWrapper = null;
        target.buttonUpvote = null;
        target.buttonDownvote = null;
        target.buttonSave = null;
        target.buttonComment = null;
        target.buttonDownload = null;
        target.buttonMore = null;
        target.mediaView = null;
        target.videoContainer = null;
        target.htmlView = null;

        // Each listener captures the holder, so removing them keeps the button views from holding
        // on to the holder after unbinding.
        viewUpvote.setOnClickListener(null);
        viewUpvote = null;
        viewDownvote.setOnClickListener(null);
        viewDownvote = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
        viewComment.setOnClickListener(null);
        viewComment = null;
        viewDownload.setOnClickListener(null);
        viewDownload = null;
        viewMore.setOnClickListener(null);
        viewMore = null;
    }
}
