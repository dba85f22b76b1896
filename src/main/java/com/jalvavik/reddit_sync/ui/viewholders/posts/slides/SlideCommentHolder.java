/*
 * Shows one comment as a row with a title, an info line, the comment body and awards. Taps go to
 * the post listener, except a title tap, which goes to the link opener. createHolder inflates the
 * row layout and builds the holder; SlideCommentHolder_ViewBinding sets its view fields. bind
 * skips all work when handed the post it already shows.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts.slides;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.views.ActiveTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.image_components.awards.AwardsTextView;
import com.jalvavik.reddit_sync.ui.views.images.DescriptionTextView;
import com.jalvavik.reddit_sync.ui.views.images.InlineImageActiveTextView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;

import com.jalvavik.reddit_sync.ui.viewholders.BaseHolder;

import listeners.PostListener;

import posts.PostText;

import app.debug.Logger;

import app.helpers.ViewPadding;

import models.Post;

import links.LinkOpener;

/**
 * A {@link BaseHolder} subclass for hosting a comment
 */
public class SlideCommentHolder extends BaseHolder {

    @BindView
    View mBase;

    @BindView
    CustomTextView mTitle;

    @BindView
    DescriptionTextView mInfo;

    @BindView
    InlineImageActiveTextView mContent;

    @BindView
    AwardsTextView mAwards;

    protected PostListener callback;

    /**
     * The info line and body listeners call callback with no null check, so a holder built with a
     * null callback must never receive those taps. In full-width mode the row gets 16 horizontal
     * padding.
     */
    public SlideCommentHolder(Context context, PostListener callback, View view, int viewType) {
        super(context, view, viewType);

        this.callback = callback;

        // Set full width padding
        if (SettingsSingleton.instance().slideFullWidth) {
            ViewPadding.setHorizontalPadding(mBase, 16);
        }

        mInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SlideCommentHolder.this.callback.onPostClicked(getPost());
            }
        });

        mContent.setListeners(new ActiveTextView.TextClickListener() {
            @Override
            public void onTextClicked() {
                SlideCommentHolder.this.callback.onPostClicked(getPost());
            }
        }, null);
    }

    /**
     * Inflates with attachToRoot false. The parent supplies the layout params, and the caller, not
     * the inflater, adds the view later.
     */
    public static SlideCommentHolder createHolder(Context context, ViewGroup parent, PostListener callback, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.holder_slide_comment, parent, false);

        SlideCommentHolder holder = new SlideCommentHolder(context, callback, view, viewType);

        return holder;
    }

    @Override
    public void bind(Post post, int position) {
        // When the new post equals the current one, returns early, skipping super.bind and all
        // text setting. A first post or a different post falls through.
        if (getPost() != null && post != null && post.equals(getPost())) {
            Logger.logDebug("BAILED SlideCommentHolder");
            return;
        }

        super.bind(post, position);

        // Bind the text
        mTitle.setText(getPost().getTitle());
        mInfo.setDescriptionText(PostText.commentInfo(context, mInfo, null, getPost(), true));
        mAwards.setAwards(post);
        mContent.setText2(getPost().getBody());
    }

    @OnClick
    protected void onCommentClicked() {
        callback.onPostClicked(getPost());
    }

    /**
     * Builds a comments path from the subreddit and id and passes it to LinkOpener. For example,
     * subreddit "android" and id "abc" give "/r/android/comments/abc".
     */
    @OnClick
    protected void onTitleClicked() {
        LinkOpener.open(context, "/r/" + getPost().getSubreddit() + "/comments/" + getPost().getId());
    }
}
