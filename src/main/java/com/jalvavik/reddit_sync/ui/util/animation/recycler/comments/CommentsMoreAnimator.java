/*
 * Fades rows in and out when more comments are loaded. Added rows start at alpha 0 and rise to 1,
 * and removed rows fall to 0. Each step takes 200 ms, staggering is on, and there is no start
 * delay.
 */
package com.jalvavik.reddit_sync.ui.util.animation.recycler.comments;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import animators.BaseItemAnimator;

import holders.AnimatedViewHolder;

public class CommentsMoreAnimator extends BaseItemAnimator {

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        super.animateAdd(holder);
        // Every holder is cast to AnimatedViewHolder unchecked in both animateAdd and
        // animateRemove, so any other holder type throws ClassCastException.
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
        return 200;
    }

    @Override
    public ObjectAnimator getRemoveAnimator(AnimatedViewHolder holder) {
        return ObjectAnimator.ofFloat(holder.itemView, View.ALPHA, 0);
    }

    @Override
    public boolean getStaggerAnimations() {
        return true;
    }

    @Override
    public long getStartDelay() {
        return 0;
    }
}
