package app.drawer;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvavik.reddit_sync.ui.viewholders.drawer.DrawerHeaderHolder;

/**
 * The drawer list's first row: the header with the account, its sections and the search box.
 */
public class DrawerHeaderAdapter extends RecyclerView.Adapter<DrawerHeaderHolder> {

    public DrawerHeaderAdapter() {
        setHasStableIds(true);
    }

    @Override
    public DrawerHeaderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return DrawerHeaderHolder.create(parent.getContext(), parent);
    }

    @Override
    public void onBindViewHolder(DrawerHeaderHolder holder, int position) {
        // The header sets itself up when it is made.
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
