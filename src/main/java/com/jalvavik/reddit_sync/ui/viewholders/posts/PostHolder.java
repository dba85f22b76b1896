package com.jalvavik.reddit_sync.ui.viewholders.posts;

import android.content.Context;
import android.view.View;

import com.jalvavik.reddit_sync.ui.viewholders.BaseHolder;

import models.Post;

/**
 * Base of the comment and subreddit rows: keeps the context and the bound post under the names
 * those rows read them by, and the view type the row was built for.
 */
public abstract class PostHolder extends BaseHolder {
    protected final Context mContext;

    /**
     * The bound post, set by bind (the same as getPost()).
     */
    protected Post mPost;

    public PostHolder(Context context, View itemView, int viewType) {
        super(context, itemView, viewType);
        this.mContext = context;
    }

    @Override
    public void bind(Post post, int position) {
        super.bind(post, position);
        this.mPost = post;
    }

    /**
     * Binds a post shown on its own, at no list position.
     */
    public void bind(Post post) {
        bind(post, 0);
    }

    /**
     * The view type (ui mode) the row was built for.
     */
    public int getType() {
        return viewType;
    }
}
