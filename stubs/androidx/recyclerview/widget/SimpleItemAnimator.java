// Stand-in for androidx.recyclerview.widget.SimpleItemAnimator (AndroidX RecyclerView): an
// ItemAnimator whose subclasses animate adds, removes, moves and changes and report each one
// finished through the dispatch...Finished methods (which tell the RecyclerView).
package androidx.recyclerview.widget;

/**
 * Keeps the change-animation flag and ends each dispatch...Finished call with
 * dispatchAnimationFinished.
 */
public abstract class SimpleItemAnimator extends RecyclerView.ItemAnimator {
    boolean mSupportsChangeAnimations = true;

    public boolean getSupportsChangeAnimations() {
        return mSupportsChangeAnimations;
    }

    public void setSupportsChangeAnimations(boolean supportsChangeAnimations) {
        mSupportsChangeAnimations = supportsChangeAnimations;
    }

    @Override
    public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
        // Ignores whether the holder is invalid; AndroidX also returns true for an invalid holder
        // when change animations are on.
        return !mSupportsChangeAnimations;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 ItemHolderInfo preInfo, ItemHolderInfo postInfo) {
        // A null info becomes position 0 or no movement, and shouldIgnore is never checked;
        // AndroidX reads both infos directly.
        int fromX = preInfo == null ? 0 : preInfo.left, fromY = preInfo == null ? 0 : preInfo.top;
        int toX = postInfo == null ? fromX : postInfo.left, toY = postInfo == null ? fromY : postInfo.top;
        return animateChange(oldHolder, newHolder, fromX, fromY, toX, toY);
    }

    public abstract boolean animateRemove(RecyclerView.ViewHolder holder);

    public abstract boolean animateAdd(RecyclerView.ViewHolder holder);

    public abstract boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY);

    public abstract boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                          int fromLeft, int fromTop, int toLeft, int toTop);

    public final void dispatchRemoveFinished(RecyclerView.ViewHolder item) {
        onRemoveFinished(item);
        dispatchAnimationFinished(item);
    }

    public final void dispatchMoveFinished(RecyclerView.ViewHolder item) {
        onMoveFinished(item);
        dispatchAnimationFinished(item);
    }

    public final void dispatchAddFinished(RecyclerView.ViewHolder item) {
        onAddFinished(item);
        dispatchAnimationFinished(item);
    }

    public final void dispatchChangeFinished(RecyclerView.ViewHolder item, boolean oldItem) {
        onChangeFinished(item, oldItem);
        dispatchAnimationFinished(item);
    }

    public final void dispatchRemoveStarting(RecyclerView.ViewHolder item) {
        onRemoveStarting(item);
    }

    public final void dispatchMoveStarting(RecyclerView.ViewHolder item) {
        onMoveStarting(item);
    }

    public final void dispatchAddStarting(RecyclerView.ViewHolder item) {
        onAddStarting(item);
    }

    public final void dispatchChangeStarting(RecyclerView.ViewHolder item, boolean oldItem) {
        onChangeStarting(item, oldItem);
    }

    public void onRemoveStarting(RecyclerView.ViewHolder item) {
    }

    public void onRemoveFinished(RecyclerView.ViewHolder item) {
    }

    public void onAddStarting(RecyclerView.ViewHolder item) {
    }

    public void onAddFinished(RecyclerView.ViewHolder item) {
    }

    public void onMoveStarting(RecyclerView.ViewHolder item) {
    }

    public void onMoveFinished(RecyclerView.ViewHolder item) {
    }

    public void onChangeStarting(RecyclerView.ViewHolder item, boolean oldItem) {
    }

    public void onChangeFinished(RecyclerView.ViewHolder item, boolean oldItem) {
    }
}
