/*
 * Animates a comment expansion in 180 ms steps with no stagger. Added rows start transparent and
 * fade in, while removed rows are pushed down by the inherited mAdditionsHeight.
 */
package com.jalvavik.reddit_sync.ui.util.animation.recycler.comments;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import animators.BaseItemAnimator;

import holders.AnimatedViewHolder;

public class CommentsExpandAnimator extends BaseItemAnimator {

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        super.animateAdd(holder);
        // Alpha is zeroed before queuing so the row does not show at full opacity before
        // getAddAnimator's fade begins.
        ViewCompat.setAlpha(holder.itemView, 0);
        mPendingAdditions.add((AnimatedViewHolder) holder);
        return true;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        super.animateRemove(holder);
        mPendingRemovals.add((AnimatedViewHolder) holder);
        return true;
    }

    @Override
    public ObjectAnimator getAddAnimator(AnimatedViewHolder holder) {
        return ObjectAnimator.ofFloat(holder.itemView, View.ALPHA, 1f);
    }

    @Override
    public long getDuration() {
        return 180;
    }

    @Override
    public ObjectAnimator getRemoveAnimator(AnimatedViewHolder holder) {
        // Only translationY changes here and alpha is left as is, so a removed row moves down by
        // mAdditionsHeight instead of fading.
        return ObjectAnimator.ofFloat(holder.itemView, View.TRANSLATION_Y, mAdditionsHeight);
    }

    @Override
    public boolean getStaggerAnimations() {
        return false;
    }

    @Override
    public long getStartDelay() {
        return 0;
    }
}
