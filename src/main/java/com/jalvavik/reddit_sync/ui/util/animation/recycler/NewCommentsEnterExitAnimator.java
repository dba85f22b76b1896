/*
 * Animates comments entering and leaving over 220 ms. A CommentFooterHolder only fades, with 1000
 * ms set on its animator. Other animated holders start 100 dp down and transparent, rise while
 * fading in, and leave the reverse way. Holders that are not AnimatedViewHolder are logged and
 * reported finished at once. An optional listener is told when all animations are over, and
 * endAnimations drops it first.
 */
package com.jalvavik.reddit_sync.ui.util.animation.recycler;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvavik.reddit_sync.ui.viewholders.comments.CommentFooterHolder;

import holders.AnimatedViewHolder;

import androidx.core.view.ViewCompat;

import app.debug.Logger;

import app.helpers.DisplayUtils;

import animators.BaseItemAnimator;
import com.jalvavik.reddit_sync.ui.util.animation.recycler.comments.OnFinishedListener;

public class NewCommentsEnterExitAnimator extends BaseItemAnimator {

    /**
     * Optional: it stays null with the no-argument constructor, and endAnimations clears it so
     * later completions are not reported.
     */
    private OnFinishedListener mListener;

    public NewCommentsEnterExitAnimator() {

    }

    public NewCommentsEnterExitAnimator(OnFinishedListener listener) {
        mListener = listener;
    }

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
        return 220;
    }

    @Override
    public ObjectAnimator getAddAnimator(AnimatedViewHolder item) {
        if (item instanceof CommentFooterHolder) {
            return ObjectAnimator.ofFloat(item.itemView, View.ALPHA, 1).setDuration(1000);
        } else {
            return ObjectAnimator.ofPropertyValuesHolder(item.itemView,
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 1));
        }
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder item) {
        super.animateAdd(item);
        // The footer is checked before the general AnimatedViewHolder case, so it gets only the
        // fade start state and no translation.
        if (item instanceof CommentFooterHolder) {
            ViewCompat.setAlpha(item.itemView, 0);
            mPendingAdditions.add((AnimatedViewHolder) item);
            return true;
        } else if (item instanceof AnimatedViewHolder) {
            item.itemView.setTranslationY(DisplayUtils.dpToPx(100));
            item.itemView.setAlpha(0);
            mPendingAdditions.add((AnimatedViewHolder) item);
            return true;
        } else {
            Logger.logDebug("WAS INVALID: " + item);
            // Returning false reports that no later runPendingAnimations call is needed for this
            // holder, matching the immediate finish dispatched here.
            dispatchAddFinished(item);
            return false;
        }
    }

    @Override
    public ObjectAnimator getRemoveAnimator(AnimatedViewHolder item) {
        if (item instanceof CommentFooterHolder) {
            return ObjectAnimator.ofFloat(item.itemView, View.ALPHA, 0).setDuration(1000);
        } else {
            return ObjectAnimator.ofPropertyValuesHolder(item.itemView,
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, DisplayUtils.dpToPx(100)),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0));
        }
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder item) {
        super.animateRemove(item);
        if (item instanceof AnimatedViewHolder) {
            mPendingRemovals.add((AnimatedViewHolder) item);
        } else {
            Logger.logDebug("WAS INVALID: " + item);
            dispatchRemoveFinished(item);
            return false;
        }
        return true;
    }

    @Override
    protected void dispatchFinishedWhenDone() {
        super.dispatchFinishedWhenDone();
        // This runs after super so isRunning reflects the work just finished; the listener fires
        // only when nothing is left running.
        if (!isRunning() && mListener != null) {
            mListener.onFinished();
        }
    }

    @Override
    public void endAnimations() {
        // The listener is cleared before super.endAnimations so any completions that call
        // dispatches do not reach it.
        mListener = null;
        super.endAnimations();
    }
}
