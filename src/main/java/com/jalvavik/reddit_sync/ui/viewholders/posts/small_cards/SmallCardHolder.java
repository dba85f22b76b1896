/*
 * Presents a post as a compact card whose thumbnail sits on the left or right, following a user
 * setting that is read both when the layout is inflated and on each bind. create picks the layout.
 * bind lets the base class fill the shared card parts, then shows or hides the thumbnail and pads
 * the text column to match. The two thumbnail gesture handlers open the post or a peek dialog, and
 * both do nothing while the generic card wrapper view is disabled.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts.small_cards;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.ImagePeekDialogFragment;
import com.jalvavik.reddit_sync.ui.viewholders.posts.card.AbstractCardPostHolder;
import com.jalvavik.reddit_sync.ui.views.images.CustomImageView;

import app.helpers.DisplayUtils;

import app.debug.TextChecks;

import models.Post;

import app.comments.PostActions;

import app.debug.ColorUtils;

import app.ui.MonetColors;

import links.LinkOpener;

public class SmallCardHolder extends AbstractCardPostHolder {
    @BindView
    FrameLayout mLinkThumbnailWrapper;

    @BindView
    LinearLayout mTextWrapper;

    @BindView
    CustomImageView mLinkThumbnail;

    /**
     * Overrides the base styling hook with no steps, so this layout adds no card styling of its
     * own.
     */
    @Override
    protected void applyCardStyle() { }

    private SmallCardHolder(Context context, PostActions presenter, View v, int listStyle) {
        super(context, presenter, v, listStyle);
    }

    /**
     * The setting is read at creation, so a holder keeps the layout it was inflated with; bind
     * reads the same setting again to choose which side to pad.
     */
    public static SmallCardHolder create(Context context, ViewGroup parent, PostActions presenter, int listStyle) {
        if (SettingsSingleton.settings().smallCardsAlignThumbnailsLeft) {
            return new SmallCardHolder(context, presenter, LayoutInflater.from(context).inflate(R.layout.holder_small_card_thumbnail_left, parent, false), listStyle);
        } else {
            return new SmallCardHolder(context, presenter, LayoutInflater.from(context).inflate(R.layout.holder_small_card_thumbnail_right, parent, false), listStyle);
        }
    }

    public void applyTint() {
        // The tint is cleared before the new list is applied, so any earlier tint is dropped
        // before the current link colour, with alpha argument 63 passed to ColorUtils.withAlpha,
        // takes over.
        mLinkThumbnail.setImageTintList(null);
        mLinkThumbnail.setImageTintList(ColorStateList.valueOf(ColorUtils.withAlpha(MonetColors.getLinkColorCurrent(), 63)));
    }

    @Override
    public void bind(Post post, int position) {
        super.bind(post, position);

        // A null or empty thumbnail URL hides the wrapper. Otherwise, with thumbnails on the left
        // for example, the text gets 68dp of left padding and none elsewhere, which keeps it from
        // running under the thumbnail.
        if (!TextChecks.isNullOrEmpty(getPost().getThumbnailUrl(context))) {
            mLinkThumbnailWrapper.setVisibility(View.VISIBLE);

            // Keep the text clear of the thumbnail on the side it is shown
            if (SettingsSingleton.settings().smallCardsAlignThumbnailsLeft) {
                mTextWrapper.setPadding(DisplayUtils.dpToPx(68), 0, 0, 0);
            } else {
                mTextWrapper.setPadding(0, 0, DisplayUtils.dpToPx(68), 0);
            }

            mLinkThumbnail.loadImage(getPost().getThumbnailUrl(context), getPost().getWidth(), false);
        } else {
            // Padding is reset here because the same holder can be bound again for another post,
            // and padding from an earlier bind that had a thumbnail would otherwise stay.
            mLinkThumbnailWrapper.setVisibility(View.GONE);
            mTextWrapper.setPadding(0, 0, 0, 0);
        }
    }

    @OnClick
    protected void onPreviewClicked() {
        // While the card wrapper is disabled, a tap does nothing.
        if (!itemView.findViewById(R.id.holder_card_generic_wrapper).isEnabled()) {
            return;
        }

        // When actions are available the post opens through them with a null first argument; when
        // they are not, the post URL is opened directly with LinkOpener.
        if (getActions() != null) {
            getActions().openWithTransition(null, getPost());
        } else {
            LinkOpener.openLink(context, null, getPost().getUrl());
        }
    }

    @OnLongClick
    protected boolean onImageLongClicked() {
        // Returning false leaves the long press unconsumed while the card wrapper is disabled;
        // returning true after the peek dialog is shown marks it handled.
        if (!itemView.findViewById(R.id.holder_card_generic_wrapper).isEnabled()) {
            return false;
        }

        ImagePeekDialogFragment.show(context,getPost());
        return true;
    }
}
