package adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One section of a SectionedAdapter: its own rows, an optional header row before them (at
 * position -1 of the section), and whether it is shown at all. Changes are passed to the adapter
 * it belongs to with notifySectionChanged().
 */
public abstract class AdapterSection {
    private boolean visible = true;
    private SectionedAdapter adapter;

    void attach(SectionedAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The number of item rows (the header not counted).
     */
    public abstract int getItemCount();

    /**
     * Whether the section starts with a header row.
     */
    public boolean hasHeader() {
        return false;
    }

    /**
     * The view type of a row; position is -1 for the header. Types must be below 1000.
     */
    public int getItemViewType(int position) {
        return position < 0 ? 1 : 0;
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * Binds the row at position within the section, -1 being the header.
     */
    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * Rows shown: none when hidden or empty, else the items and the header if any.
     */
    public int getRowCount() {
        if (!visible || getItemCount() == 0) {
            return 0;
        }
        return getItemCount() + (hasHeader() ? 1 : 0);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            notifySectionChanged();
        }
    }

    /**
     * Tells the adapter to show the section's new content.
     */
    public void notifySectionChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
