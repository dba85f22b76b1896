/*
 * Connects an ItemTouchHelper to ManageAdapter. Each step of a drag goes to onItemMove, and the
 * end of the drag calls onDragFinished, which saves the order once per drop.
 */
package com.jalvavik.reddit_sync.sections.manage.ui;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavik.reddit_sync.ui.preferences.Highlightable;

/**
 * Drag handling of the manage list: rows move up and down (no swipes), the dragged row is
 * highlighted, and the order is saved when it is dropped.
 */
public class ManageTouchCallback extends ItemTouchHelper.Callback {

    private final ManageAdapter adapter;

    public ManageTouchCallback(ManageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Rows can be dragged up or down only; the 0 leaves no swipe directions.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // getAdapterPosition is -1 for a row that is no longer bound, and onItemMove then returns
        // false, which refuses the move.
        return adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder instanceof Highlightable) {
            ((Highlightable) viewHolder).highlight();
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof Highlightable) {
            ((Highlightable) viewHolder).unhighlight();
        }
        // clearView runs once when the dragged row settles, so the order is saved once per drop
        // rather than on every step.
        adapter.onDragFinished();
    }
}
