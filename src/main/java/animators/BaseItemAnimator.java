package animators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

import holders.AnimatedViewHolder;

/**
 * Item animator that runs one ObjectAnimator per added or removed row. Subclasses queue the rows
 * they animate in mPendingAdditions and mPendingRemovals from animateAdd and animateRemove, and
 * give the animators; removals start first, additions after them. Moves slide the row from its
 * old place; changes happen at once.
 */
public abstract class BaseItemAnimator extends SimpleItemAnimator {
    /**
     * The duration an ObjectAnimator has when nobody set one.
     */
    private static final long UNSET_DURATION = new ObjectAnimator().getDuration();

    /**
     * Delay between rows when animations are staggered.
     */
    private static final long STAGGER_STEP = 30;

    protected final List<AnimatedViewHolder> mPendingAdditions = new ArrayList<>();
    protected final List<AnimatedViewHolder> mPendingRemovals = new ArrayList<>();
    private final List<MoveInfo> mPendingMoves = new ArrayList<>();

    private final List<Animator> mRunning = new ArrayList<>();

    /**
     * Layout position of the first removed row in the current batch, and the total height of the
     * removed rows; rows below the removals slide up by that height.
     */
    protected int mRemovalFirstPosition = Integer.MAX_VALUE;
    protected int mRemovalHeight;

    /**
     * Total height of the added rows in the current batch.
     */
    protected int mAdditionsHeight;

    public abstract ObjectAnimator getAddAnimator(AnimatedViewHolder holder);

    public abstract ObjectAnimator getRemoveAnimator(AnimatedViewHolder holder);

    /**
     * Duration of each row's animation, unless its animator sets its own.
     */
    public abstract long getDuration();

    /**
     * Whether each row starts a little after the one before it.
     */
    public abstract boolean getStaggerAnimations();

    /**
     * Delay before the first row starts.
     */
    public abstract long getStartDelay();

    /**
     * Stops whatever still runs on the row. Subclasses queue the row themselves.
     */
    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        if (holder instanceof AnimatedViewHolder) {
            ((AnimatedViewHolder) holder).cancelAnimation();
        }
        return false;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        if (holder instanceof AnimatedViewHolder) {
            ((AnimatedViewHolder) holder).cancelAnimation();
        }
        return false;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        if (holder instanceof AnimatedViewHolder) {
            ((AnimatedViewHolder) holder).cancelAnimation();
        }
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        // The row is already laid out at its new place: start it where it was.
        view.setTranslationX(-deltaX);
        view.setTranslationY(-deltaY);
        mPendingMoves.add(new MoveInfo(holder));
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromLeft, int fromTop, int toLeft, int toTop) {
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null && newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
        if (mPendingAdditions.isEmpty() && mPendingRemovals.isEmpty() && mPendingMoves.isEmpty()) {
            return;
        }

        mRemovalFirstPosition = Integer.MAX_VALUE;
        mRemovalHeight = 0;
        for (AnimatedViewHolder holder : mPendingRemovals) {
            mRemovalFirstPosition = Math.min(mRemovalFirstPosition, holder.getLayoutPosition());
            mRemovalHeight += holder.itemView.getHeight();
        }
        mAdditionsHeight = 0;
        for (AnimatedViewHolder holder : mPendingAdditions) {
            mAdditionsHeight += holder.itemView.getHeight();
        }

        List<AnimatedViewHolder> removals = new ArrayList<>(mPendingRemovals);
        List<MoveInfo> moves = new ArrayList<>(mPendingMoves);
        List<AnimatedViewHolder> additions = new ArrayList<>(mPendingAdditions);
        mPendingRemovals.clear();
        mPendingMoves.clear();
        mPendingAdditions.clear();

        int index = 0;
        for (AnimatedViewHolder holder : removals) {
            start(holder, getRemoveAnimator(holder), index++, true);
        }
        for (MoveInfo move : moves) {
            startMove(move.holder);
        }
        for (AnimatedViewHolder holder : additions) {
            start(holder, getAddAnimator(holder), index++, false);
        }
    }

    private void start(final AnimatedViewHolder holder, ObjectAnimator animator, int index, final boolean removal) {
        if (animator.getDuration() == UNSET_DURATION) {
            animator.setDuration(getDuration());
        }
        long delay = animator.getStartDelay() + getStartDelay();
        if (getStaggerAnimations()) {
            delay += index * STAGGER_STEP;
        }
        animator.setStartDelay(delay);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (removal) {
                    dispatchRemoveStarting(holder);
                } else {
                    dispatchAddStarting(holder);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeListener(this);
                mRunning.remove(animation);
                holder.setAnimator(null);
                if (removal) {
                    // The row goes back to the pool: undo what the animation changed.
                    resetView(holder.itemView);
                    dispatchRemoveFinished(holder);
                } else {
                    dispatchAddFinished(holder);
                }
                dispatchFinishedWhenDone();
            }
        });
        mRunning.add(animator);
        holder.setAnimator(animator);
        animator.start();
    }

    private void startMove(final RecyclerView.ViewHolder holder) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(holder.itemView,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0));
        animator.setDuration(getDuration());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                dispatchMoveStarting(holder);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeListener(this);
                mRunning.remove(animation);
                holder.itemView.setTranslationX(0);
                holder.itemView.setTranslationY(0);
                if (holder instanceof AnimatedViewHolder) {
                    ((AnimatedViewHolder) holder).setAnimator(null);
                }
                dispatchMoveFinished(holder);
                dispatchFinishedWhenDone();
            }
        });
        mRunning.add(animator);
        if (holder instanceof AnimatedViewHolder) {
            ((AnimatedViewHolder) holder).setAnimator(animator);
        }
        animator.start();
    }

    private static void resetView(View view) {
        view.setAlpha(1f);
        view.setTranslationX(0);
        view.setTranslationY(0);
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        if (mPendingRemovals.remove(holder)) {
            resetView(holder.itemView);
            dispatchRemoveFinished(holder);
        }
        if (mPendingAdditions.remove(holder)) {
            resetView(holder.itemView);
            dispatchAddFinished(holder);
        }
        for (int i = mPendingMoves.size() - 1; i >= 0; i--) {
            if (mPendingMoves.get(i).holder == holder) {
                mPendingMoves.remove(i);
                resetView(holder.itemView);
                dispatchMoveFinished(holder);
            }
        }
        if (holder instanceof AnimatedViewHolder) {
            ((AnimatedViewHolder) holder).cancelAnimation();
        }
        dispatchFinishedWhenDone();
    }

    @Override
    public void endAnimations() {
        for (AnimatedViewHolder holder : new ArrayList<>(mPendingRemovals)) {
            resetView(holder.itemView);
            dispatchRemoveFinished(holder);
        }
        mPendingRemovals.clear();
        for (AnimatedViewHolder holder : new ArrayList<>(mPendingAdditions)) {
            resetView(holder.itemView);
            dispatchAddFinished(holder);
        }
        mPendingAdditions.clear();
        for (MoveInfo move : new ArrayList<>(mPendingMoves)) {
            resetView(move.holder.itemView);
            dispatchMoveFinished(move.holder);
        }
        mPendingMoves.clear();
        // Ending an animator runs its end listener, which dispatches and drops it from the list.
        for (Animator animator : new ArrayList<>(mRunning)) {
            animator.end();
        }
        mRunning.clear();
        dispatchFinishedWhenDone();
    }

    @Override
    public boolean isRunning() {
        return !mPendingAdditions.isEmpty() || !mPendingRemovals.isEmpty() || !mPendingMoves.isEmpty()
                || !mRunning.isEmpty();
    }

    /**
     * Tells the RecyclerView once nothing is left to run.
     */
    protected void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    private static final class MoveInfo {
        final RecyclerView.ViewHolder holder;

        MoveInfo(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }
    }
}
