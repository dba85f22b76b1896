/*
 * Animates a comment collapse in 180 ms steps with no stagger. Removed rows fade out, while added
 * rows either fade in late or slide up, depending on their position relative to the inherited
 * mRemovalFirstPosition.
 */
package com.jalvavik.reddit_sync.ui.util.animation.recycler.comments;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import animators.BaseItemAnimator;

import holders.AnimatedViewHolder;

public class CommentsCollapseAnimator extends BaseItemAnimator {

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        super.animateAdd(holder);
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
        // Rows above the first removed position wait one duration (180 ms), so they fade in after
        // the removals have faded; for example, with mRemovalFirstPosition 5, a row at 3 fades in
        // late.
        if (holder.getLayoutPosition() < mRemovalFirstPosition) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(holder.itemView, View.ALPHA, 1f);
            objectAnimator.setStartDelay(getDuration());
            return objectAnimator;
        } else {
            // Rows at or below it, say at 7, are made opaque at once, undoing the alpha 0 set in
            // animateAdd, and slide up from mRemovalHeight to 0 to fill the gap.
            holder.itemView.setAlpha(1);
            holder.itemView.setTranslationY(mRemovalHeight);
            return ObjectAnimator.ofFloat(holder.itemView, View.TRANSLATION_Y, 0);
        }
    }

    @Override
    public long getDuration() {
        return 180;
    }

    @Override
    public ObjectAnimator getRemoveAnimator(AnimatedViewHolder holder) {
		return ObjectAnimator.ofFloat(holder.itemView, View.ALPHA, 0);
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
