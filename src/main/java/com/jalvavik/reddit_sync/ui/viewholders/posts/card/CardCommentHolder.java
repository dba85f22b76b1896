/*
 * Shows a comment as a card-style feed item with title, info line, awards and body text. The
 * constructor wires taps on the info line and body text to open the comments of whatever post is
 * bound at tap time, while the title opens the thread path through LinkOpener. bind fills the
 * views from the post after the base class's bind has run.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.UiSingleton;
import com.jalvavik.reddit_sync.ui.views.ActiveTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.image_components.awards.AwardsTextView;
import com.jalvavik.reddit_sync.ui.views.images.DescriptionTextView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;

import postholders.BasePostHolder;

import posts.PostText;

import app.helpers.DisplayUtils;

import models.Post;

import listeners.PostListener;

import links.LinkOpener;

public class CardCommentHolder extends BasePostHolder {
    protected PostListener listener;

    @BindView
    View mBase;

    @BindView
    CustomTextView mTitle;

    @BindView
    DescriptionTextView mInfo;

    @BindView
    ActiveTextView mContent;

    @BindView
    AwardsTextView mAwards;

    public CardCommentHolder(Context context, PostListener fragmentCallback, View itemView, int style) {
        super(context, itemView, style);

        listener = fragmentCallback;

        // In card styles the three text views get 16 dp, converted to pixels, as side padding;
        // only the title also gets it on top, so the stack keeps a single top inset.
        if (UiSingleton.isCards(style)) {
            int px = DisplayUtils.dpToPx(16);
            mTitle.setPadding(px, px, px, 0);
            mInfo.setPadding(px, 0, px, 0);
            mContent.setPadding(px, 0, px, 0);
        }

        mInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getPost() is read at click time, so the handler follows whichever post was most
                // recently bound.
                listener.openComments(getPost());
            }
        });

        mContent.setListeners(new ActiveTextView.TextClickListener() {
            @Override
            public void onTextClicked() {
                listener.openComments(getPost());
            }
        }, null);
    }

    public static CardCommentHolder create(Context context, ViewGroup parent, PostListener fragmentCallback, int style) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.holder_card_comment, parent, false);
        return new CardCommentHolder(context, fragmentCallback, itemView, style);
    }

    @Override
    public void bind(Post post, int style) {
        super.bind(post, style);

        mTitle.setText(getPost().getTitle());
        mInfo.setDescriptionText(PostText.commentInfo(context, mInfo, null, getPost(), true));

        mAwards.setAwards(post);

        mContent.setText2(getPost().getBody());
    }

    @OnClick
    protected void onCommentClicked() {
        listener.openComments(getPost());
    }

    @OnClick
    protected void onTitleClicked() {
        // Builds a relative thread path from the post, e.g. subreddit "pics" and id "x1" give
        // "/r/pics/comments/x1".
        LinkOpener.open(context, "/r/" + getPost().getSubreddit() + "/comments/" + getPost().getId());
    }
}
