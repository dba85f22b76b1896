// Stand-in for androidx.recyclerview.widget.DefaultItemAnimator (AndroidX RecyclerView): fades
// added items in and removed items out when the RecyclerView runs its pending animations; moves
// and changes finish at once.
package androidx.recyclerview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds and removals in this stub start fading together when the pending animations run. AndroidX's
 * DefaultItemAnimator instead holds adds back until removals, moves and changes have had time to
 * play. It also animates moves by translation and changes by a cross-fade rather than ending them
 * at once.
 */
public class DefaultItemAnimator extends SimpleItemAnimator {
    private final List<RecyclerView.ViewHolder> mPendingAdds = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> mPendingRemoves = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> mRunning = new ArrayList<>();

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        mPendingRemoves.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        holder.itemView.setAlpha(0f);
        mPendingAdds.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        dispatchMoveFinished(holder);
        return false;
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
        for (RecyclerView.ViewHolder h : new ArrayList<>(mPendingRemoves)) {
            dispatchRemoveStarting(h);
            run(h, 0f, getRemoveDuration(), true);
        }
        mPendingRemoves.clear();
        for (RecyclerView.ViewHolder h : new ArrayList<>(mPendingAdds)) {
            dispatchAddStarting(h);
            run(h, 1f, getAddDuration(), false);
        }
        mPendingAdds.clear();
    }

    private void run(final RecyclerView.ViewHolder h, float alpha, long duration, final boolean remove) {
        mRunning.add(h);
        final View v = h.itemView;
        v.animate().alpha(alpha).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                v.animate().setListener(null);
                finish(h, remove);
            }
        }).start();
    }

    private void finish(RecyclerView.ViewHolder h, boolean remove) {
        if (!mRunning.remove(h)) {
            return;
        }
        h.itemView.setAlpha(1f);
        if (remove) {
            dispatchRemoveFinished(h);
        } else {
            dispatchAddFinished(h);
        }
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        boolean pendingRemove = mPendingRemoves.remove(item);
        boolean pendingAdd = mPendingAdds.remove(item);
        item.itemView.animate().cancel();
        if (pendingRemove || pendingAdd) {
            mRunning.add(item);
            finish(item, pendingRemove);
        } else if (mRunning.contains(item)) {
            finish(item, item.mRemoved);
        }
    }

    @Override
    public void endAnimations() {
        List<RecyclerView.ViewHolder> all = new ArrayList<>(mPendingRemoves);
        all.addAll(mPendingAdds);
        all.addAll(mRunning);
        for (RecyclerView.ViewHolder h : all) {
            endAnimation(h);
        }
    }

    @Override
    public boolean isRunning() {
        return !mPendingAdds.isEmpty() || !mPendingRemoves.isEmpty() || !mRunning.isEmpty();
    }
}
