package app.drawer;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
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
        // The header sets itself up when it is made; its image is the one picked in the general
        // settings (a copied file, or the default drawable's resource link).
        Glide.with(holder.itemView.getContext()).load(SettingsSingleton.settings().drawerHeader)
                .into((ImageView) holder.itemView.findViewById(R.id.legacy_drawer_header_image));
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
