/*
 * Binds a slides-mode row for a text post, rendering its body in a TableView paired with a
 * SelftextMoreView. The constructor applies the optional card border and routes taps on links
 * inside the text to openPost and long presses to onLongPress. bind either hides the body, when
 * previews are off outside comments, or hands the post to the TableView. recycle hides the more
 * view, and onRecycled re-enables inline images before the row is reused.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts.slides;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.UiSingleton;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.BottomDialogs;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.PostMoreBottomSheetFragment;
import com.jalvavik.reddit_sync.ui.views.SelftextMoreView;
import com.jalvavik.reddit_sync.ui.views.TableView;

import app.debug.Logger;

import models.Post;

import listeners.PostListener;

public class SlideSelftextHolder extends AbstractSlidePostHolder {
    @BindView
    TableView mTableView;

    @BindView
    SelftextMoreView mMoreView;

    public SlideSelftextHolder(Context context, PostListener callback, View view, int viewMode) {
        super(context, callback, view, viewMode);

        if (SettingsSingleton.get().postsSelftextBorder) {
            mTableView.applyCardStyle();
        }

        // The view mode given to the table is the viewType kept by the base holder, set once here.
        mTableView.setViewMode(viewType);
        mTableView.setLinkListeners(
                this::openPost,
                () -> onLongPress()
        );
    }

    /**
     * Preview rows ignore long presses entirely.
     */
    private void onLongPress() {
        if (isPreview()) {
            return;
        }

        // Long press menu disabled: hand the long click to the base view
        if (!SettingsSingleton.get().postsLongPress) {
            mBase.performLongClick();
            return;
        }

        // Show the bottom sheet menu for the post
        BottomDialogs.show(
                PostMoreBottomSheetFragment.class,
                getActivity(),
                getPost()
        );
    }

    /**
     * Non-slides modes are rejected with a plain RuntimeException, unlike the
     * IllegalArgumentException thrown by the image and link holders.
     */
    public static SlideSelftextHolder create(Context context, ViewGroup parent, PostListener callback, int viewMode) {
        if (UiSingleton.isSlides(viewMode)) {
            return new SlideSelftextHolder(context, callback, LayoutInflater.from(context).inflate(R.layout.holder_slide_selftext, parent, false), viewMode);
        } else {
            throw new RuntimeException("This ViewHolder is not compatible with the current UI mode!");
        }
    }

    @Override
    public void recycle() {
        super.recycle();

        // The more view starts hidden for the next post; bind passes it to bindPost again.
        mMoreView.setVisibility(View.GONE);
    }

    @Override
    public void bind(Post post, int viewMode) {
        // An equal post returns before super.bind, so the body is not rebound or re-rendered.
        if (getPost() != null && post != null && post.equals(getPost())) {
            Logger.logDebug("BAILED SlideSelftextHolder");
            return;
        }

        super.bind(post, viewMode);

        // Images in the body are turned off for NSFW posts. This runs before the previews check,
        // so it applies even when the body ends up hidden.
        mTableView.setImagesEnabled(!post.isNsfw());

        // Hide the selftext if the setting is disabled
        if (!SettingsSingleton.get().slideSelftextPreviews && !isInComments()) {
            // The early return skips bindPost, so while hidden the TableView keeps whatever
            // content it last held.
            mTableView.setVisibility(View.GONE);
            return;
        }

        // Bind the post's selftext (the row may have shown another post's)
        mTableView.bindPost(mMoreView, getPost(), isInComments());
    }

    @Override
    public void onRecycled() {
        super.onRecycled();

        mTableView.setInlineImagesEnabled(true);
    }

    @OnClick
    public void onMoreCommentLinesClicked() {
        // Collapses the expanded body and passes the more view into the collapse animation.
        mTableView.animateCollapse(mMoreView);
    }
}
