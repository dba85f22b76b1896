package adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A single empty row of a fixed height, put before a list's rows to keep them clear of something
 * floating over the top of the list (a search bar).
 */
public class PaddingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int height;

    /**
     * height in pixels.
     */
    public PaddingAdapter(int height) {
        this.height = height;
        // The lists that put it first join their adapters with isolated stable ids.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = new View(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
