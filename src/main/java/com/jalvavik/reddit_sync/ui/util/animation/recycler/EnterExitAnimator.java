/*
 * Drives RecyclerView add and remove animations for AnimatedViewHolder items on top of
 * BaseItemAnimator. animateAdd and animateRemove set each holder's starting look and queue it in
 * the inherited pending lists, and getAddAnimator and getRemoveAnimator later build the matching
 * animators. Comment footers only fade, while other items also slide. Runs are staggered, use 220
 * ms and have no start delay. An optional OnFinishedListener is told once nothing is running,
 * until endAnimations drops it.
 */
package com.jalvavik.reddit_sync.ui.util.animation.recycler;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import animators.BaseItemAnimator;
import com.jalvavik.reddit_sync.ui.util.animation.recycler.comments.OnFinishedListener;
import com.jalvavik.reddit_sync.ui.viewholders.comments.CommentFooterHolder;

import app.helpers.DisplayUtils;
import app.debug.Logger;
import interpolators.SmoothInterpolator;

import holders.AnimatedViewHolder;

public class EnterExitAnimator extends BaseItemAnimator {

    /**
     * Null when built with the no-argument constructor, and set back to null by endAnimations; it
     * is never reassigned after that.
     */
    private OnFinishedListener mListener;

    public EnterExitAnimator() {
        super();
    }

    public EnterExitAnimator(OnFinishedListener listener) {
        super();
        mListener = listener;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        super.animateAdd(holder);
        // The footer test must come first because the footer is also cast to AnimatedViewHolder,
        // so it would match the next branch and get the slide instead of the plain fade.
        if (holder instanceof CommentFooterHolder) {
            ViewCompat.setAlpha(holder.itemView, 0);
            mPendingAdditions.add((AnimatedViewHolder) holder);
            return true;
        } else if (holder instanceof AnimatedViewHolder) {
            // Starts the row 50 dp below its place and fully transparent; getAddAnimator brings
            // translation back to 0 and alpha to 1.
            holder.itemView.setTranslationY(DisplayUtils.dpToPixels(50));
            holder.itemView.setAlpha(0);
            mPendingAdditions.add((AnimatedViewHolder) holder);
            return true;
        } else {
            Logger.logDebug("WAS INVALID: " + holder);
            // Holders this class cannot animate are reported finished at once and false is
            // returned, so nothing waits on them; the same holds in animateRemove.
            dispatchAddFinished(holder);
            return false;
        }

    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        super.animateRemove(holder);
        if (holder instanceof AnimatedViewHolder) {
            mPendingRemovals.add((AnimatedViewHolder) holder);
            return true;
        } else {
            Logger.logDebug("WAS INVALID: " + holder);
            dispatchRemoveFinished(holder);
            return false;
        }
    }

    @Override
    protected void dispatchFinishedWhenDone() {
        super.dispatchFinishedWhenDone();

        // Checked after super and only when nothing is running, so the listener hears once at the
        // end of the whole run, not after each item.
        if (!isRunning() && mListener != null) {
            mListener.onFinished();
        }
    }

    @Override
    public void endAnimations() {
        // Dropped before super.endAnimations(), so after a forced end this animator never calls
        // the listener again.
        mListener = null;
        super.endAnimations();
    }

    @Override
    public ObjectAnimator getAddAnimator(AnimatedViewHolder holder) {
        if (holder instanceof CommentFooterHolder) {
            // The footer fade carries its own 1000 ms duration instead of the 220 ms from
            // getDuration.
            return ObjectAnimator.ofFloat(holder.itemView, View.ALPHA, 1f)
                    .setDuration(1000);
        } else {
            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(holder.itemView,
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 1f)
            );

            objectAnimator.setInterpolator(new SmoothInterpolator());

            return objectAnimator;
        }
    }

    @Override
    public long getDuration() {
        return 220;
    }

    @Override
    public ObjectAnimator getRemoveAnimator(AnimatedViewHolder holder) {
        if (holder instanceof CommentFooterHolder) {
            return ObjectAnimator.ofFloat(holder.itemView, View.ALPHA, 0f)
                    .setDuration(1000);
        } else {
            // The exit mirrors the entry at a smaller distance: the row drifts down 25 dp while
            // fading out.
            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(holder.itemView,
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, DisplayUtils.dpToPixels(25)),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 0f)
            );

            objectAnimator.setInterpolator(new SmoothInterpolator());

            return objectAnimator;
        }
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
