/*
 * Animates collapsing a comment subtree over 180 ms: removed rows fade out, and each added row
 * starts transparent. The add animator depends on where the row sits relative to the first removed
 * position held by the base class. Rows above it fade in after one full duration, while rows below
 * are shown at once and slide up from mRemovalHeight.
 */
package com.jalvavik.reddit_sync.ui.util.animation.recycler;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import holders.AnimatedViewHolder;

import androidx.core.view.ViewCompat;

import animators.BaseItemAnimator;

public class CommentsCollapseAnimator extends BaseItemAnimator {


    @Override
    public boolean getStaggerAnimations() {
        return false;
    }

    @Override
    public long getStartDelay() {
        return 0;
    }

    @Override
    public long getDuration() {
        return 180;
    }

    @Override
    public ObjectAnimator getAddAnimator(AnimatedViewHolder item) {
        // Items above the collapsed block fade back in after the removals finish;
        // items below slide up into the freed space
        if (item.getLayoutPosition() < mRemovalFirstPosition) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(item.itemView, View.ALPHA, 1);
            // The delay equals the 180 ms duration, so the fade-in starts as the removal fade
            // ends.
            objectAnimator.setStartDelay(getDuration());
            return objectAnimator;
        } else {
            // This overrides the zero alpha set in animateAdd, because this branch only animates
            // translation.
            item.itemView.setAlpha(1f);
            item.itemView.setTranslationY(mRemovalHeight);
            return ObjectAnimator.ofFloat(item.itemView, View.TRANSLATION_Y, 0);
        }
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder item) {
        super.animateAdd(item);
        ViewCompat.setAlpha(item.itemView, 0);
        mPendingAdditions.add((AnimatedViewHolder) item);
        return true;
    }

    @Override
    public ObjectAnimator getRemoveAnimator(AnimatedViewHolder item) {
        return ObjectAnimator.ofFloat(item.itemView, View.ALPHA, 0);
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder item) {
        super.animateRemove(item);
        mPendingRemovals.add((AnimatedViewHolder) item);
        return true;
    }
}
