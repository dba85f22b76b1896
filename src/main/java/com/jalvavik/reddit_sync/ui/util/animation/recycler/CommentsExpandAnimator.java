/*
 * Animates expanding a comment subtree over 180 ms, with no delay or staggering. Added rows are
 * made transparent in animateAdd and then fade to full opacity. Removed rows instead slide down by
 * mAdditionsHeight, a value kept by the base class. Both animate methods queue the holder and
 * return true.
 */
package com.jalvavik.reddit_sync.ui.util.animation.recycler;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import holders.AnimatedViewHolder;

import androidx.core.view.ViewCompat;

import animators.BaseItemAnimator;

public class CommentsExpandAnimator extends BaseItemAnimator {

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
        return ObjectAnimator.ofFloat(item.itemView, View.ALPHA, 1);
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
        // Removed rows keep their opacity and move down by the height held in mAdditionsHeight.
        return ObjectAnimator.ofFloat(item.itemView, View.TRANSLATION_Y, mAdditionsHeight);
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder item) {
        super.animateRemove(item);
        mPendingRemovals.add((AnimatedViewHolder) item);
        return true;
    }
}
