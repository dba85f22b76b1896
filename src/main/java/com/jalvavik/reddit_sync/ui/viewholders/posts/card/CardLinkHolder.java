/*
 * Shows a link post as a card with a thumbnail and an optional selftext preview. create refuses UI
 * modes that are not card modes. A click on the thumbnail opens the post without transition pairs,
 * and a long click opens the peek dialog. reset and recycle mark the selftext as recycled.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.UiSingleton;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.ImagePeekDialogFragment;
import com.jalvavik.reddit_sync.ui.views.posts.cards.CardSelftextPreviewTextView;
import com.jalvavik.reddit_sync.ui.views.posts.simple.PostThumbnailView;

import app.helpers.DisplayUtils;
import app.helpers.ViewPadding;

import models.Post;

import app.comments.PostActions;

import org.apache.commons.lang3.StringUtils;

public class CardLinkHolder extends AbstractCardPostHolder {
    @BindView
    PostThumbnailView thumbnail;
    @BindView
    CardSelftextPreviewTextView mSelftext;

    private CardLinkHolder(Context context,
                           PostActions fragment,
                           View inflate, int uiMode) {
        super(context, fragment, inflate, uiMode);
    }

    public static CardLinkHolder create(Context context, ViewGroup parent,
                                        PostActions fragment, int uiMode) {
        // The check runs before inflation, so nothing is inflated for a UI mode that is not a card
        // mode.
        if (!UiSingleton.isCards(uiMode)) {
            throw new IllegalArgumentException("This ViewHolder is not compatible with the current UI mode!");
        }

        View view = LayoutInflater.from(context).inflate(R.layout.holder_card_link, parent, false);
        return new CardLinkHolder(context, fragment, view, uiMode);
    }

    @Override
    protected void applyCardStyle() {
        // Gives the thumbnail 16 dp of margin on each side, converted to pixels; the cast requires
        // the thumbnail's parent to be a RelativeLayout.
        super.applyCardStyle();
        ((RelativeLayout.LayoutParams) thumbnail.getLayoutParams()).leftMargin = DisplayUtils.dpToPx(16);
        ((RelativeLayout.LayoutParams) thumbnail.getLayoutParams()).rightMargin = DisplayUtils.dpToPx(16);
        ViewPadding.setHorizontalPadding(mSelftext, 16, 16);
    }

    @Override
    public void hideOptionalViews() {
        super.hideOptionalViews();

        // bind does not itself set the thumbnail back to visible.
        thumbnail.setVisibility(View.GONE);
        mSelftext.setVisibility(View.GONE);
    }

    @Override
    public void bind(Post post, int position) {
        super.bind(post, position);

        thumbnail.loadThumbnail(post);

        // Null or empty selftext leaves the view hidden from hideOptionalViews.
        if (StringUtils.isNotEmpty(getPost().getSelftext())) {
            // Show the selftext
            mSelftext.setVisibility(View.VISIBLE);
            mSelftext.bindText(getPost(), isExpanded());
        }
    }

    @OnLongClick
    protected boolean onImageLongClicked() {
        ImagePeekDialogFragment.show(context, getPost());
        return true;
    }

    @OnClick
    protected void onLinkClicked() {
        // Passing null instead of transition pairs opens the post with no shared views.
        getActions().openWithTransition(null, getPost());
    }

    @Override
    public void recycle() {
        super.recycle();

        // Only the selftext is marked recycled here; the thumbnail is left unchanged.
        mSelftext.setRecycled(true);
    }

    @Override
    public void reset() {
        super.reset();

        // Disables the thumbnail, which is the click and long-click target.
        thumbnail.setEnabled(false);
        mSelftext.setRecycled(true);
    }
}
