package drag;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag-to-reorder for a RecyclerView: a long press picks a row up, and it can be dragged in any
 * direction (rows in a grid); rows can't be swiped away. Each step of a drag is reported to the
 * listener with the stable ids of the dragged row and of the row it was dropped on.
 */
public class ItemMoveCallback extends ItemTouchHelper.Callback {

    /**
     * Told each time a dragged row passes over another; the adapter moves its item and notifies.
     */
    public interface MoveListener {
        void onItemMove(int fromPosition, int toPosition);
    }

    private final MoveListener listener;

    public ItemMoveCallback(MoveListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        listener.onItemMove((int) viewHolder.getItemId(), (int) target.getItemId());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
