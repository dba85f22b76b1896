/*
 * Animates comment rows in a RecyclerView: added comments slide in from the left while fading in,
 * and removed ones slide out to the right while fading out, all with one fixed duration and start
 * delay and no staggering. Other holder types are not animated and are reported finished at once.
 * Comment adds and removes go into the pending lists inherited from QueuedItemAnimator, and
 * getAddAnimator and getRemoveAnimator supply each holder's animation. An optional listener is
 * told when a run ends.
 */
package com.jalvavik.reddit_sync.ui.util.animation.recycler;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import animation.QueuedItemAnimator;

import com.jalvavik.reddit_sync.ui.viewholders.CommentViewHolder;

public class CommentsEnterExitAnimator extends QueuedItemAnimator {

    public CommentsEnterExitAnimator() {
        super();
    }

    /**
     * Optional; it stays null with the no-argument constructor, and then no completion callback is
     * made.
     */
    private OnFinishedListener mListener;

    public CommentsEnterExitAnimator(OnFinishedListener listener) {
        super();
        mListener = listener;
    }

    @Override
    protected void dispatchFinishedWhenDone() {
        super.dispatchFinishedWhenDone();
        // Fires only once nothing is still running, so the listener hears the end of the whole
        // batch rather than of each item.
        if (!isRunning() && mListener != null) {
            mListener.onFinished();
        }
    }

    @Override
    public void endAnimations() {
        // Cleared first so a forced end never reports completion. It is restored afterwards.
        OnFinishedListener listener = mListener;
        mListener = null;
        super.endAnimations();
        mListener = listener;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder viewHolder) {
        super.animateRemove(viewHolder);

        if (viewHolder instanceof CommentViewHolder) {
            // Returning true tells RecyclerView that this removal is animated and will be run
            // later with the rest of the queue.
            mPendingRemovals.add((CommentViewHolder) viewHolder);
            return true;
        } else {
            // Non-comment holders are finished immediately and false is returned, so nothing is
            // queued for them.
            dispatchRemoveFinished(viewHolder);
            return false;
        }
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder viewHolder) {
        super.animateAdd(viewHolder);

        if (viewHolder instanceof CommentViewHolder) {
            View view = viewHolder.itemView;

            // Set the initial states
            view.setTranslationX(-viewHolder.itemView.getWidth());
            view.setAlpha(0);

            // Add it
            mPendingAdditions.add((CommentViewHolder) viewHolder);
            return true;
        } else {
            dispatchAddFinished(viewHolder);
            return false;
        }
    }

    @Override
    public Animator getRemoveAnimator(CommentViewHolder holder) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Both properties run together: translationX moves toward +width (1080 for a 1080 px row),
        // pushing the row out to the right, while alpha drops to 0.
        animatorSet.playTogether(ObjectAnimator.ofFloat(holder.itemView, View.TRANSLATION_X, holder.itemView.getWidth()), ObjectAnimator.ofFloat(holder.itemView, View.ALPHA, 0));
        return animatorSet;
    }

    @Override
    public Animator getAddAnimator(CommentViewHolder holder) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(holder.itemView, View.TRANSLATION_X, 0), ObjectAnimator.ofFloat(holder.itemView, View.ALPHA, 1));
        return animatorSet;
    }

    @Override
    public long getDuration() {
        return 220;
    }

    @Override
    public long getStartDelay() {
        return 40;
    }

    @Override
    public boolean getStaggerAnimations() {
        return false;
    }
}
