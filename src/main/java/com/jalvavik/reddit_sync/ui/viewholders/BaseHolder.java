package com.jalvavik.reddit_sync.ui.viewholders;

import butterknife.ButterKnife;

import android.content.Context;
import android.view.View;

import com.jalvavik.reddit_sync.ui.activities.CommentsActivity;

import app.helpers.FragmentHelper;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import datasaving.DataSavingUtils;

import postholders.BasePostHolder;

import models.Post;

/**
 * Base of the slide and post-info rows: keeps the bound post and the view type the row was built
 * for, and whether taps are ignored (as in the settings preview).
 */
public abstract class BaseHolder extends BasePostHolder {
    /**
     * The post set by bind.
     */
    protected Post item;

    protected final int viewType;

    private boolean interactionDisabled;

    public BaseHolder(Context context, View itemView) {
        this(context, itemView, 0);
    }

    public BaseHolder(Context context, View itemView, int viewType) {
        super(context, itemView, viewType);
        this.viewType = viewType;
        // Like ItemHolder: the slide rows use their bound views right after this constructor
        ButterKnife.bind(this, itemView);
    }

    /**
     * Keeps the post; subclasses call this first and then fill their views.
     */
    public void bind(Post post, int position) {
        this.item = post;
    }

    public Post getPost() {
        return item;
    }

    /**
     * True when the row is shown on a comments screen, where it heads the thread.
     */
    public boolean isCommentsView() {
        return FragmentHelper.getBaseActivity(context) instanceof CommentsActivity;
    }

    public boolean isInComments() {
        return isCommentsView();
    }

    /**
     * Makes taps and long presses do nothing, for rows shown as a preview.
     */
    public void disableInteraction() {
        interactionDisabled = true;
    }

    public boolean isInteractionDisabled() {
        return interactionDisabled;
    }

    /**
     * A row with interaction disabled is a preview (the settings sample).
     */
    public boolean isPreview() {
        return interactionDisabled;
    }

    /**
     * The view the post menu opens from.
     */
    protected View getMenuAnchor() {
        return itemView;
    }

    // Hooks for subclasses.

    /**
     * Called when the row is bound.
     */
    public void onBind() {
    }

    public void hideControls() {
    }

    public void onRecycled() {
    }

    public void recycle() {
    }

    public void refreshText() {
    }

    /**
     * Called when the screen pauses: rows playing media pause it.
     */
    public void pause() {
    }

    public void onStop() {
    }

    /**
     * Starts the row's inline video when it may play by itself.
     */
    public void autoplayInline() {
    }

    /**
     * An NSFW post's image is hidden (blurred) while the NSFW setting is off.
     */
    protected boolean isNsfwHidden(Post post) {
        return post != null && post.isNsfw() && SettingsSingleton.getInstance().hideNsfw;
    }

    /**
     * Videos do not start by themselves while data saving is on.
     */
    protected boolean isAutoplayDisabled() {
        return DataSavingUtils.isDataSavingActive();
    }
}
