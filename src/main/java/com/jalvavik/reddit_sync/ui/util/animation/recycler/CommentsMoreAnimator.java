/*
 * Animates rows loaded into a comment thread over 200 ms, with staggering on. Each added row
 * starts one full width to the left and slides to zero offset, while removed rows fade out.
 * Holders are queued in the inherited pending lists and true is returned.
 */
package com.jalvavik.reddit_sync.ui.util.animation.recycler;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import holders.AnimatedViewHolder;

import androidx.core.view.ViewCompat;

import animators.BaseItemAnimator;

public class CommentsMoreAnimator extends BaseItemAnimator {

    @Override
    public boolean getStaggerAnimations() {
        return true;
    }

    @Override
    public long getStartDelay() {
        return 0;
    }

    @Override
    public long getDuration() {
        return 200;
    }

    @Override
    public ObjectAnimator getAddAnimator(AnimatedViewHolder item) {
        return ObjectAnimator.ofFloat(item.itemView, View.TRANSLATION_X, 0);
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder item) {
        super.animateAdd(item);
        // This uses the current width; a row not yet measured has width 0, so it gets no offset
        // and appears without sliding.
        ViewCompat.setTranslationX(item.itemView, -item.itemView.getWidth());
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
