/*
 * Renders one preview post with the holder that matches the current UI mode, scaled down to 70%.
 * populate clears earlier children, chooses the holder and padding by mode, binds a preview post,
 * runs a setup step specific to the holder type and adds the view. refresh calls populate again,
 * so a mode change shows up.
 */
package com.jalvavik.reddit_sync.ui.views.onboarding;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jalvavik.reddit_sync.singleton.UiSingleton;
import com.jalvavik.reddit_sync.ui.viewholders.posts.card.CardImageHolder;
import com.jalvavik.reddit_sync.ui.viewholders.posts.compact.CompactHolder;
import com.jalvavik.reddit_sync.ui.viewholders.posts.simple.SimpleHolder;
import com.jalvavik.reddit_sync.ui.viewholders.posts.small_cards.SmallCardHolder;

import app.helpers.DisplayUtils;
import app.helpers.ViewPadding;

import app.video.Refreshable;

import holders.ItemHolder;

import models.Post;

import factories.HolderFactory;

public class OnboardingPostTypeLinearLayout extends LinearLayout implements Refreshable {

    public OnboardingPostTypeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void populate() {
        removeAllViews();

        // The loop body runs exactly once, so each populate call adds a single preview.
        for (int i = 0; i < 1; i++) {
            Post post = Post.createPreview();

            // Padding of 2 is the default. Modes 4, 3 and 2 raise all sides to 16, while modes 1
            // and 0 set only top and bottom to 16.
            ViewPadding.setAllPadding(this, 2);

            ItemHolder holder = null;

            // Mode 5 uses SimpleHolder with this layout as parent, 4 a card holder, 3 a small-card
            // holder, and 2, 1 and 0 a list holder that is given the mode number.
            if (UiSingleton.getInstance().getUiMode() == 5) {
                holder = SimpleHolder.create(getContext(), this, null);
            } else if (UiSingleton.getInstance().getUiMode() == 4) {
                int viewType = HolderFactory.getCardViewType(post.getPostType());
                holder = (ItemHolder) HolderFactory.createCardHolder(getContext(), null, null, viewType, 4);
                ViewPadding.setAllPadding(this, 16);
            } else if (UiSingleton.getInstance().getUiMode() == 3) {
                int viewType = HolderFactory.getListViewType(post.getPostType());
                holder = (ItemHolder) HolderFactory.createSmallCardHolder(getContext(), null, null, viewType);
                ViewPadding.setAllPadding(this, 16);
            } else if (UiSingleton.getInstance().getUiMode() == 2) {
                int viewType = HolderFactory.getListViewType(post.getPostType());
                holder = (ItemHolder) HolderFactory.createListHolder(getContext(), null, null, viewType, 2);
                ViewPadding.setAllPadding(this, 16);
            } else if (UiSingleton.getInstance().getUiMode() == 1) {
                int viewType = HolderFactory.getListViewType(post.getPostType());
                holder = (ItemHolder) HolderFactory.createListHolder(getContext(), null, null, viewType, 1);
                ViewPadding.setTopPadding(this, 16);
                ViewPadding.setBottomPadding(this, 16);
            } else if (UiSingleton.getInstance().getUiMode() == 0) {
                int viewType = HolderFactory.getListViewType(post.getPostType());
                holder = (ItemHolder) HolderFactory.createListHolder(getContext(), null, null, viewType, 0);
                ViewPadding.setTopPadding(this, 16);
                ViewPadding.setBottomPadding(this, 16);
            }


            // The 2 dp elevation applies to the holder's view, not to this layout. The view is
            // added before bind and finishBinding run.
            holder.itemView.setElevation(DisplayUtils.dpToPx(2));
            addView(holder.itemView);

            holder.bind(post, 0);
            holder.finishBinding();

            // The instanceof checks run in this order, so a holder that matches several types only
            // gets the first matching step.
            if (holder instanceof SimpleHolder) {
                ((SimpleHolder) holder).setupViews();
            } else if (holder instanceof CardImageHolder) {
                ((CardImageHolder) holder).setupImageStyle();
            } else if (holder instanceof CompactHolder) {
                ((CompactHolder) holder).resetForRecycle();
            } else if (holder instanceof SmallCardHolder) {
                ((SmallCardHolder) holder).applyTint();
            }

            // The scale is set on this layout rather than on the holder. The whole sample, padding
            // included, draws at 70% around its center.
            setScaleX(0.7f);
            setScaleY(0.7f);
        }
    }

    @Override
    public void refresh() {
        populate();
    }
}
