/*
 * Animates comment rows entering and leaving a RecyclerView: added rows fade in while sliding up
 * from 100dp below, removed rows fade out while sliding back down, and footer rows only fade.
 * animateAdd and animateRemove set each view's starting state and queue holders in the base
 * class's pending lists, and getAddAnimator and getRemoveAnimator supply the animators. Timing
 * comes from the zero delay, 220 ms duration and staggering defined here. When nothing is running,
 * the optional listener is notified; endAnimations clears it first, so a forced end sends no
 * callback.
 */
package com.jalvavik.reddit_sync.ui.util.animation.recycler.comments;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavik.reddit_sync.ui.viewholders.comments.CommentFooterHolder;

import app.helpers.DisplayUtils;

import holders.AnimatedViewHolder;

import app.debug.Logger;

public class NewCommentsEnterExitAnimator extends animators.BaseItemAnimator {
    /**
     * Stays null with the no-argument constructor, in which case no completion callback is sent.
     */
    private OnFinishedListener mListener;

    public NewCommentsEnterExitAnimator() {
    }

    public NewCommentsEnterExitAnimator(OnFinishedListener listener) {
        mListener = listener;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        super.animateAdd(holder);
        if (holder instanceof CommentFooterHolder) {
            holder.itemView.setAlpha(0.0f);
            mPendingAdditions.add((AnimatedViewHolder) holder);
        } else if (holder instanceof AnimatedViewHolder) {
            // Starts the row 100dp below its final spot; the add animator brings translation back
            // to 0.
            holder.itemView.setTranslationY(DisplayUtils.dpToPx(100));
            holder.itemView.setAlpha(0.0f);
            mPendingAdditions.add((AnimatedViewHolder) holder);
        } else {
            Logger.logDebug("WAS INVALID: " + holder);
            // A holder that is not an AnimatedViewHolder cannot be queued, so its add is reported
            // finished at once and false tells RecyclerView no animation will run.
            dispatchAddFinished(holder);
            return false;
        }
        return true;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        super.animateRemove(holder);
        if (holder instanceof AnimatedViewHolder) {
            mPendingRemovals.add((AnimatedViewHolder) holder);
        } else {
            Logger.logDebug("WAS INVALID: " + holder);
            dispatchRemoveFinished(holder);
            return false;
        }

        return true;
    }

    @Override
    protected void dispatchFinishedWhenDone() {
        super.dispatchFinishedWhenDone();
        // The isRunning check makes the listener fire once all queued animations are done, not
        // after each one.
        if (!isRunning() && mListener != null) {
            mListener.onFinished();
        }
    }

    @Override
    public void endAnimations() {
        mListener = null;
        super.endAnimations();
    }

    @Override
    public ObjectAnimator getAddAnimator(AnimatedViewHolder viewHolder) {
        if (viewHolder instanceof CommentFooterHolder) {
            // The footer animator gets its own 1000 ms duration; the row animator below sets none.
            return ObjectAnimator.ofFloat(viewHolder.itemView, View.ALPHA, 1.0f).setDuration(1000);
        } else {
            return ObjectAnimator.ofPropertyValuesHolder(
                    viewHolder.itemView,
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 1));
        }

    }

    @Override
    public ObjectAnimator getRemoveAnimator(AnimatedViewHolder viewHolder) {
        if (viewHolder instanceof CommentFooterHolder) {
            return ObjectAnimator.ofFloat(viewHolder.itemView, View.ALPHA, 0.0f).setDuration(1000);
        } else {
            return ObjectAnimator.ofPropertyValuesHolder(
                    viewHolder.itemView,
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, DisplayUtils.dpToPx(100)),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0));
        }
    }

    @Override
    public long getStartDelay() {
        return 0;
    }

    @Override
    public long getDuration() {
        return 220;
    }

    /**
     * Returning true asks the base class to stagger the queued animations.
     */
    @Override
    public boolean getStaggerAnimations() {
        return true;
    }
}
