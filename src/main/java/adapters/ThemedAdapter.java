package adapters;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose rows take a tint from the bar they sit in (black or white, whichever reads on
 * the bar's colour); the tint is kept for rows bound later.
 */
public abstract class ThemedAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private int tint;

    public int getTint() {
        return tint;
    }

    /**
     * Sets the tint and rebinds the rows.
     */
    public void applyTint(int tint) {
        this.tint = tint;
        notifyDataSetChanged();
    }
}
