/*
 * Shows a card for a subreddit-type post with its name, description and reader count, and opens
 * that subreddit when the card or description is tapped. create inflates the layout. The private
 * constructor binds views, adjusts the card for full-width single-column mode and wires the
 * description click. bindSubreddit then fills the text from a Post.
 */
package com.jalvavik.reddit_sync.ui.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.viewholders.posts.PostHolder;
import com.jalvavik.reddit_sync.ui.views.ActiveTextView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomCardView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;

import models.Post;

import links.LinkOpener;

import org.apache.commons.lang3.StringUtils;

import com.jalvavik.reddit_sync.singleton.UiSingleton;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

public class SubredditInfoHolder extends PostHolder {
    @BindView
    LinearLayout mBaseView;
    @BindView
    CustomCardView mCardView;
    @BindView
    ActiveTextView mDescTextView;
    @BindView
    CustomTextView mSubTextView;

    private SubredditInfoHolder(Context context, View view) {
        super(context, view, 0);
        ButterKnife.bind(this, view);
        boolean landscape = this.context.getResources().getBoolean(R.bool.landscape);
        int column = UiSingleton.getColumnCount(getType(), landscape);
        // With full-width cards and a single column, horizontal padding drops to 0 while top and
        // bottom padding stay. The card also loses its corner radius so it reaches the screen
        // edges.
        if (SettingsSingleton.getInstance().cardFullWidth && column == 1) {
            LinearLayout baseView = this.mBaseView;
            baseView.setPadding(0, baseView.getPaddingTop(), 0, this.mBaseView.getPaddingBottom());
            this.mCardView.setRadius(0.0f);
        }
        // Tapping the description opens the same /r/ path as tapping the card; the second listener
        // argument is null.
        this.mDescTextView.setListeners(new ActiveTextView.TextClickListener() {
            @Override
            public void onTextClicked() {
                LinkOpener.open(SubredditInfoHolder.this.context, "/r/" + SubredditInfoHolder.this.getPost().getSubreddit());
            }
        }, null);
    }

    public static SubredditInfoHolder create(Context context, ViewGroup viewGroup) {
        return new SubredditInfoHolder(context, LayoutInflater.from(context).inflate(R.layout.holder_subreddit_info, viewGroup, false));
    }

    public void bindSubreddit(Post post) {
        super.bind(post, 0);
        this.mSubTextView.setText(post.getSubreddit());
        // isEmpty treats null and empty alike, so a post without a description falls back to its
        // title: title "Cats" with 1200 subscribers gives "Cats\n1200 readers".
        if (StringUtils.isEmpty(post.getDescription())) {
            this.mDescTextView.setText(post.getTitle() + "\n" + post.getSubscriberCount() + " readers");
        } else {
            this.mDescTextView.setText(post.getDescription() + "\n" + post.getSubscriberCount() + " readers");
        }
        this.mCardView.refreshColors();
    }

    @OnClick
    public void onSubClicked() {
        LinkOpener.open(this.context, "/r/" + getPost().getSubreddit());
    }
}
