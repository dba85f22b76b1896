/*
 * Shows a comment as a compact or small-card feed item with title, info line, awards and
 * inline-image body text. create picks the layout from the style and the constructor colours the
 * matching background, so style values outside 0 to 2 are rejected before any holder exists. Taps
 * on the body text or row open the comments for the post bound at tap time, while the title opens
 * the thread path.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts.compact;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.ThemeColors;
import com.jalvavik.reddit_sync.ui.views.ActiveTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.image_components.awards.AwardsTextView;
import com.jalvavik.reddit_sync.ui.views.images.DescriptionTextView;
import com.jalvavik.reddit_sync.ui.views.images.InlineImageActiveTextView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;

import postholders.BasePostHolder;

import posts.PostText;

import models.Post;

import listeners.PostListener;

import links.LinkOpener;

public class CompactCommentHolder extends BasePostHolder {
    protected PostListener listener;

    @BindView
    CustomTextView mTitle;

    @BindView
    DescriptionTextView mInfo;

    @BindView
    InlineImageActiveTextView mContent;

    @BindView
    AwardsTextView mAwards;

    public CompactCommentHolder(Context context, PostListener fragmentCallback, View itemView, int style) {
        super(context, itemView, style);

        listener = fragmentCallback;

        mContent.setListeners(new ActiveTextView.TextClickListener() {
            @Override
            public void onTextClicked() {
                listener.openComments(getPost());
            }
        }, new ActiveTextView.LongClickListener() {
            @Override
            public void onLongClicked() {
            }
        });

        // Style 2 uses the small-card layout, whose comment_row_base is cast to CardView to tint
        // it; other styles paint the whole item view instead.
        if (style == 2) {
            ((CardView) itemView.findViewById(R.id.comment_row_base)).setCardBackgroundColor(ThemeColors.getCardColor());
        } else {
            itemView.setBackgroundColor(ThemeColors.getCardColor());
        }
    }

    public static CompactCommentHolder create(Context context, ViewGroup parent, PostListener fragmentCallback, int style) {
        View itemView;

        // Styles 0 and 1 share one layout; e.g. style 2 inflates the smaller card layout, and
        // style 3 throws before the constructor runs.
        switch (style) {
            case 0:
            case 1:
                itemView = LayoutInflater.from(context).inflate(R.layout.holder_compact_comment, parent, false);
                break;
            case 2:
                itemView = LayoutInflater.from(context).inflate(R.layout.holder_smaller_card_comment, parent, false);
                break;
            default:
                throw new RuntimeException("Unsupported mode");
        }

        return new CompactCommentHolder(context, fragmentCallback, itemView, style);
    }

    @Override
    public void bind(Post post, int style) {
        super.bind(post, style);

        // Unlike the card holder, fields are read from the post argument rather than getPost().
        mTitle.setText(post.getTitle());
        mInfo.setDescriptionText(PostText.commentInfo(context, mInfo, null, post, true));

        mAwards.setAwards(post);

        mContent.setText2(post.getBody());
    }

    @OnClick
    protected void onCommentClicked() {
        listener.openComments(getPost());
    }

    @OnClick
    protected void onTitleClicked() {
        // Same path shape as the card holder: "/r/" + subreddit + "/comments/" + id.
        LinkOpener.open(context, "/r/" + getPost().getSubreddit() + "/comments/" + getPost().getId());
    }
}
