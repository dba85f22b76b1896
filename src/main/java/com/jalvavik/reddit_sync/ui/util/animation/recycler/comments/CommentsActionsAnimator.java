/*
 * Slides comment action rows in and out vertically. An added row starts 48 dp below its place and
 * moves up to 0, and a removed row moves down 48 dp. Alpha is never changed, each step takes 100
 * ms, and there is no stagger.
 */
package com.jalvavik.reddit_sync.ui.util.animation.recycler.comments;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.helpers.DisplayUtils;

import animators.BaseItemAnimator;

import holders.AnimatedViewHolder;

public class CommentsActionsAnimator extends BaseItemAnimator {

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        super.animateAdd(holder);
        ViewCompat.setTranslationY(holder.itemView, DisplayUtils.dpToPixels(48));
        // Every holder is cast without a check, so any holder that is not an AnimatedViewHolder
        // throws ClassCastException here and in animateRemove.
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
        return ObjectAnimator.ofFloat(holder.itemView, View.TRANSLATION_Y, 0);
    }

    @Override
    public long getDuration() {
        return 100;
    }

    @Override
    public ObjectAnimator getRemoveAnimator(AnimatedViewHolder holder) {
        return ObjectAnimator.ofFloat(holder.itemView, View.TRANSLATION_Y, DisplayUtils.dpToPixels(48));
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
