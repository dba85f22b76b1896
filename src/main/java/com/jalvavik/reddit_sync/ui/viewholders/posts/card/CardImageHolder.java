/*
 * Shows a post as a card with a large preview image, a URL label, an indicator and a selftext
 * preview. The constructor may move the image wrapper below mExtraWrapper, depending on a setting.
 * bind fills the views for each post. A click on the wrapper opens the post with transition pairs,
 * and a long click opens a peek dialog. An inline player can be put inside the wrapper by
 * addMediaView and found again by getMediaView. reset and recycle mark the preview and selftext as
 * recycled.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts.card;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.singleton.UiSingleton;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.ImagePeekDialogFragment;
import com.jalvavik.reddit_sync.ui.views.posts.cards.AltUrlView;
import com.jalvavik.reddit_sync.ui.views.posts.cards.CardPostPreviewHelper;
import com.jalvavik.reddit_sync.ui.views.posts.cards.CardSelftextPreviewTextView;
import com.jalvavik.reddit_sync.ui.views.posts.simple.IndicatorView;

import app.helpers.DisplayUtils;
import app.helpers.TransitionHelper;
import app.helpers.ViewPadding;

import app.player.InlineExoPlayerView;

import models.Post;

import links.DomainUtils;

import app.comments.PostActions;

import androidx.core.graphics.ColorUtils;

import org.apache.commons.lang3.StringUtils;

import app.ui.MonetColors;

public class CardImageHolder extends AbstractCardPostHolder {
    /**
     * Preview that gets the post in bind and is sized and tinted in setupImageStyle; the player's
     * playback position is copied onto it before the post opens.
     */
    @BindView
    CardPostPreviewHelper mImageView;
    /**
     * Holds the preview and, once addMediaView has run, the inline player; it is the click and
     * long-click target and the view moved by the constructor.
     */
    @BindView
    ViewGroup mImageWrapper;
    @BindView
    CardSelftextPreviewTextView mSelftext;
    @BindView
    AltUrlView mUrlLabel;
    @BindView
    IndicatorView mIndicatorImage;

    private CardImageHolder(Context context,
                            PostActions fragment,
                            View inflate, int uiMode) {
        super(context, fragment, inflate, uiMode);

        // The wrapper is placed right after mExtraWrapper in the same parent, so both must share
        // that parent; the casts below also require it to be a LinearLayout.
        if (!SettingsSingleton.settings().cardImageAbove) {
            // The view is removed before it is added again, because Android throws if a view that
            // still has a parent is added. The old bottom margin then becomes the top margin. For
            // example, top 0 and bottom 8 become top 8 and bottom 0, so the gap stays on the side
            // that now faces other content.
            ViewGroup parent = (ViewGroup) mImageWrapper.getParent();

            parent.removeView(mImageWrapper);

            // Move the image below the extrawrapper
            parent.addView(mImageWrapper, parent.indexOfChild(mExtraWrapper) + 1);

            // Apply the margin
            ((LinearLayout.LayoutParams) mImageWrapper.getLayoutParams()).topMargin =
                    ((LinearLayout.LayoutParams) mImageWrapper.getLayoutParams()).bottomMargin;
            ((LinearLayout.LayoutParams) mImageWrapper.getLayoutParams()).bottomMargin = 0;

            // With the image no longer first, the title gets top padding of 12 instead.
            ViewPadding.setTopPadding(mTitle, 12);
        }
    }

    /**
     * Inflated with attachToRoot false, so the parent supplies layout params but the view is not
     * added to it. Unlike the link and selftext cards, no UI mode check is made here.
     */
    public static CardImageHolder create(Context context, ViewGroup parent,
                                         PostActions fragment, int uiMode) {
        return new CardImageHolder(
                context,
                fragment,
                LayoutInflater.from(context).inflate(R.layout.holder_card_image, parent, false), uiMode);
    }

    @Override
    protected void applyCardStyle() {
        // The base style is applied first, and then both text views get 16 of padding on each
        // side.
        super.applyCardStyle();

        ViewPadding.setHorizontalPadding(mUrlLabel, 16, 16);
        ViewPadding.setHorizontalPadding(mSelftext, 16, 16);
    }

    /**
     * reset runs first, so the preview is marked recycled and the wrapper disabled before
     * restyling. The tint uses alpha 85 of 255, so the link color is applied at about one third
     * opacity.
     */
    public void setupImageStyle() {
        reset();

        // Height
        mImageView.getLayoutParams().height = DisplayUtils.dpToPx(180);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageView.setImageTintList(ColorStateList.valueOf(ColorUtils.setAlphaComponent(MonetColors.getLinkColorCurrent(), 85)));
    }

    @Override
    public void hideOptionalViews() {
        super.hideOptionalViews();

        // All three are hidden here, so bind only has to make visible the ones the current post
        // needs.
        mIndicatorImage.setVisibility(View.GONE);
        mUrlLabel.setVisibility(View.GONE);
        mSelftext.setVisibility(View.GONE);
    }

    /**
     * Optional views are only made visible here; ItemHolder.bind hid them first. Since && binds
     * tighter than ||, type 9 posts always show the label, and type 1 posts only show it for an
     * image domain. Null or empty selftext leaves the selftext view hidden.
     */
    @Override
    public void bind(Post post, int position) {
        super.bind(post, position);

        mImageView.setPost(post);

        // Show the URL label for type 9 posts and for links to matching domains
        if (getPost().getPostType() == 9
                || getPost().getPostType() == 1
                && DomainUtils.isImageDomain(getPost().getDomain())) {
            mUrlLabel.setVisibility(View.VISIBLE);
            mUrlLabel.setPost(getPost());
        }

        // The indicator is updated for every post, whatever its type.
        mIndicatorImage.updateIndicator(getPost(), getMode());

        // isNotEmpty is false for both null and "", so such posts keep the selftext view hidden.
        if (StringUtils.isNotEmpty(getPost().getSelftext())) {
            // Show the selftext
            mSelftext.setVisibility(View.VISIBLE);
            mSelftext.bindText(getPost(), isExpanded());
        }
    }

    @Override
    public boolean canAutoplay() {
        // Any layout with more than one column, for example 2, returns false before the preview is
        // asked.
        if (UiSingleton.getPostColumns(getMode()) > 1) {
            return false;
        }

        return mImageView.canAutoplay(context);
    }

    @Override
    public InlineExoPlayerView getMediaView() {
        // Scans the wrapper's children and returns the first player found; it returns null until
        // addMediaView has put one there.
        for (int i = 0; i < mImageWrapper.getChildCount(); i++) {
            if (mImageWrapper.getChildAt(i) instanceof InlineExoPlayerView) {
                return (InlineExoPlayerView) mImageWrapper.getChildAt(i);
            }
        }

        return null;
    }

    @OnClick
    protected void onImageClicked() {
        // The player's current position is stored on the preview; when no player is attached, the
        // stored position is left unchanged.
        if (getMediaView() != null) {
            mImageView.setPlaybackPosition(getMediaView().getCurrentPosition());
        }

        // The player passed here is null when none is attached.
        androidx.core.util.Pair<View, String>[] transitionPairs = TransitionHelper.createTransitionPairs(context, mImageView, getMediaView());

        getActions().openWithTransition(transitionPairs, getPost());
    }

    @OnLongClick
    protected boolean onImageLongClicked() {
        // Returning true consumes the long press, so no click is delivered after it.
        ImagePeekDialogFragment.show(context, getPost());
        return true;
    }

    @Override
    public void recycle() {
        // The preview is released after the base class has recycled.
        super.recycle();
        mImageView.release();
        mSelftext.setRecycled(true);
    }

    @Override
    public void reset() {
        super.reset();

        mImageView.setRecycled(true);
        // The wrapper, which is the click target, stays disabled until something enables it again.
        mImageWrapper.setEnabled(false);
        mSelftext.setRecycled(true);
    }

    @Override
    public void addMediaView(InlineExoPlayerView playerView) {
        // If the player is already inside this wrapper, nothing happens. Otherwise it is detached
        // from its old parent first, because a view can have only one parent, then added as the
        // last child and started for the current post.
        if (!playerView.isParentView(mImageWrapper)) {
            playerView.detach();
            mImageWrapper.addView(playerView);

            playerView.play(getPost());
        }
    }
}
