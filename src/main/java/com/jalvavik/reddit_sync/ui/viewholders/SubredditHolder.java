/*
 * Shows a subreddit as a card in a post list. It reuses PostHolder's binding and adds the
 * subreddit name plus a description with a reader count. The constructor sizes the card from the
 * column count and the full-width setting. Both the card and the description text open the
 * subreddit's page through LinkOpener.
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
import com.jalvavik.reddit_sync.ui.views.ActiveTextView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomCardView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;
import com.jalvavik.reddit_sync.ui.viewholders.posts.PostHolder;

import links.LinkOpener;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.singleton.UiSingleton;

import models.Post;

import app.debug.StringUtils2;

public class SubredditHolder extends PostHolder {
    @BindView
    LinearLayout mBaseView;

    @BindView
    CustomCardView mCardView;
    @BindView
    CustomTextView mSubTextView;
    @BindView
    ActiveTextView mDescTextView;

    private SubredditHolder(Context context, View itemView) {
        super(context, itemView, 6);
        ButterKnife.bind(this, itemView);

        boolean landscape = this.context.getResources().getBoolean(R.bool.landscape);
        // The column count depends on the holder type and the orientation. Only a single-column
        // layout can go edge to edge.
        int layout = UiSingleton.getColumnCount(getType(), landscape);

        // Remove the side padding for this layout when the setting is enabled
        if (SettingsSingleton.getInstance().cardFullWidth && layout == 1) {
            // Only the side padding is zeroed, and the top and bottom values are kept. The corners
            // are squared so the card meets the screen edges.
            mBaseView.setPadding(0, mBaseView.getPaddingTop(), 0, mBaseView.getPaddingBottom());
            mCardView.setCornerRadius(0);
        }

        mDescTextView.setListeners(new ActiveTextView.TextClickListener() {
            @Override
            public void onTextClicked() {
                // The name is read from the bound post at tap time, so a display name of "android"
                // opens "/r/android". No long-press listener is set.
                LinkOpener.open(SubredditHolder.this.context, "/r/" + getPost().getDisplayName());
            }
        }, null);
    }

    public static SubredditHolder create(Context context, ViewGroup parent) {
        return new SubredditHolder(context, LayoutInflater.from(context).inflate(R.layout.holder_subreddit, parent, false));
    }

    public void bind(Post post) {
        // The parent binding runs first, then the subreddit-specific text is filled in over it.
        super.bind(post, 0);
        mSubTextView.setText(post.getDisplayName());
        // An empty description falls back to the alternate description. Either way the reader
        // count goes on a new line, for example "Tech news\n1200 readers".
        if (StringUtils2.isEmpty(post.getDescription())) {
            mDescTextView.setText2(post.getAlternateDescription() + "\n" + post.getSubscriberCount() + " readers");
        } else {
            mDescTextView.setText2(post.getDescription() + "\n" + post.getSubscriberCount() + " readers");
        }

        // Colors are refreshed on every bind, since the card may be reused from another row.
        mCardView.refreshColors();
    }

    @OnClick
    public void onSubClicked() {
        LinkOpener.open(context, "/r/" + getPost().getDisplayName());
    }
}
