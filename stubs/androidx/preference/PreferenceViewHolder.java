// Stand-in for androidx.preference.PreferenceViewHolder (AndroidX Preference): the RecyclerView
// holder of one preference row; finds the row's views by id.
package androidx.preference;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PreferenceViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mCachedViews = new SparseArray<>();

    PreferenceViewHolder(View itemView) {
        super(itemView);
    }

    /** Finds a view in the row, remembering it for later binds. */
    public View findViewById(int id) {
        View view = mCachedViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            if (view != null) mCachedViews.put(id, view);
        }
        return view;
    }

}
