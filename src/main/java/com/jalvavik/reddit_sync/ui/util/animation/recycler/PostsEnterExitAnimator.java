/*
 * Animates posts entering and leaving the list over 220 ms, with staggering on and a 40 ms start
 * delay. Added animated holders start 200 dp down and transparent, then rise while fading in.
 * Removed ones sink 200 dp while fading out. Other holders are logged and finished at once. An
 * optional listener is told when no animations remain, unless endAnimations has cleared it.
 */
package com.jalvavik.reddit_sync.ui.util.animation.recycler;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import holders.AnimatedViewHolder;

import app.debug.Logger;

import app.helpers.DisplayUtils;

import animators.BaseItemAnimator;
import com.jalvavik.reddit_sync.ui.util.animation.recycler.comments.OnFinishedListener;

public class PostsEnterExitAnimator extends BaseItemAnimator {

    /**
     * Null unless passed to the constructor; endAnimations sets it back to null, and nothing here
     * sets it again.
     */
    private OnFinishedListener mListener;

    public PostsEnterExitAnimator() {

    }

    public PostsEnterExitAnimator(OnFinishedListener listener) {
        mListener = listener;
    }

    @Override
    public boolean getStaggerAnimations() {
        return true;
    }

    @Override
    public long getStartDelay() {
        return 40;
    }

    @Override
    public long getDuration() {
        return 220;
    }

    @Override
    public ObjectAnimator getAddAnimator(AnimatedViewHolder item) {
        return ObjectAnimator.ofPropertyValuesHolder(item.itemView,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1));
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder item) {
        super.animateAdd(item);
        if (item instanceof AnimatedViewHolder) {
            item.itemView.setTranslationY(DisplayUtils.dpToPx(200));
            item.itemView.setAlpha(0);
            mPendingAdditions.add((AnimatedViewHolder) item);
            return true;
        } else {
            Logger.logDebug("WAS INVALID: " + item);
            // This finishes the holder right away and returns false, so nothing is queued for
            // runPendingAnimations.
            dispatchAddFinished(item);
            return false;
        }
    }

    @Override
    public ObjectAnimator getRemoveAnimator(AnimatedViewHolder item) {
        return ObjectAnimator.ofPropertyValuesHolder(item.itemView,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, DisplayUtils.dpToPx(200)),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0));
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
        // This is checked after super has done its own dispatching; onFinished is called only once
        // isRunning reports nothing active.
        if (!isRunning() && mListener != null) {
            mListener.onFinished();
        }
    }

    @Override
    public void endAnimations() {
        // Dropping the listener first keeps a forced end from being reported as a normal finish.
        mListener = null;
        super.endAnimations();
    }
}
