/*
 * Slides list rows vertically over 100 ms, without delay or staggering. animateAdd pushes an added
 * row 48 dp down and queues it in the inherited pending list, and its add animator then returns it
 * to zero offset. A removed row slides 48 dp down. Both animate methods return true so the queued
 * work runs later.
 */
package com.jalvavik.reddit_sync.ui.util.animation.recycler;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import holders.AnimatedViewHolder;

import androidx.core.view.ViewCompat;

import app.helpers.DisplayUtils;

import animators.BaseItemAnimator;

public class ActionsAnimator extends BaseItemAnimator {
    @Override
    public long getDuration() {
        return 100;
    }

    @Override
    public long getStartDelay() {
        return 0;
    }

    @Override
    public boolean getStaggerAnimations() {
        return false;
    }

    @Override
    public ObjectAnimator getAddAnimator(AnimatedViewHolder item) {
        return ObjectAnimator.ofFloat(item.itemView, View.TRANSLATION_Y, 0);
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder item) {
        super.animateAdd(item);
        ViewCompat.setTranslationY(item.itemView, DisplayUtils.dpToPx(48));
        // The cast assumes every holder given to this animator is an AnimatedViewHolder.
        mPendingAdditions.add((AnimatedViewHolder) item);
        return true;
    }

    @Override
    public ObjectAnimator getRemoveAnimator(AnimatedViewHolder item) {
        return ObjectAnimator.ofFloat(item.itemView, View.TRANSLATION_Y, DisplayUtils.dpToPx(48));
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder item) {
        super.animateRemove(item);
        mPendingRemovals.add((AnimatedViewHolder) item);
        return true;
    }
}
