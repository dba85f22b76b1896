// Stand-in for androidx.preference.PreferenceGroupAdapter (AndroidX Preference): the RecyclerView
// adapter that shows a preference tree as a flat list of rows (a category's header row, then its
// children). D = onCreateViewHolder and B = onBindViewHolder under their short names.
package androidx.preference;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PreferenceGroupAdapter extends RecyclerView.Adapter<PreferenceViewHolder> {
    private final PreferenceGroup mGroup;
    private List<Preference> mVisible = new ArrayList<>();
    /** One entry per kind of row (class, layout, widget layout); the index is the view type. */
    private final List<Preference> mRowKinds = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** Set while a row is being bound: changes made then are shown by a later, posted rebind. */
    private boolean mBinding;

    /**
     * AndroidX turns on stable ids here and gives each row its preference's id. This stub never
     * calls setHasStableIds, so its rows carry no ids.
     */
    public PreferenceGroupAdapter(PreferenceGroup group) {
        mGroup = group;
        if (group.mPreferenceManager != null) group.mPreferenceManager.mAdapter = this;
        mVisible = flatten(group);
    }

    private static List<Preference> flatten(PreferenceGroup group) {
        List<Preference> rows = new ArrayList<>();
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference p = group.getPreference(i);
            if (!p.isVisible()) continue;
            rows.add(p);
            // AndroidX flattens any group whose children share its screen, and it can fold rows
            // past initialExpandedChildrenCount behind an expand button. This stub inlines only
            // PreferenceCategory children and shows every visible row.
            if (p instanceof PreferenceCategory) rows.addAll(flatten((PreferenceGroup) p));
        }
        return rows;
    }

    void onPreferenceChange(Preference preference) {
        if (mBinding) {
            mHandler.post(() -> onPreferenceChange(preference));
            return;
        }
        int index = mVisible.indexOf(preference);
        if (index >= 0) notifyItemChanged(index);
    }

    void onPreferenceHierarchyChange() {
        if (mBinding) {
            mHandler.post(this::onPreferenceHierarchyChange);
            return;
        }
        mVisible = flatten(mGroup);
        notifyDataSetChanged();
    }

    public Preference getItem(int position) {
        return position < 0 || position >= mVisible.size() ? null : mVisible.get(position);
    }

    public int getPreferenceAdapterPosition(String key) {
        for (int i = 0; i < mVisible.size(); i++) {
            if (key.equals(mVisible.get(i).getKey())) return i;
        }
        return RecyclerView.NO_POSITION;
    }

    @Override
    public int getItemCount() {
        return mVisible.size();
    }

    @Override
    public int getItemViewType(int position) {
        Preference p = mVisible.get(position);
        for (int i = 0; i < mRowKinds.size(); i++) {
            Preference kind = mRowKinds.get(i);
            if (kind.getClass() == p.getClass() && kind.getLayoutResource() == p.getLayoutResource()
                    && kind.getWidgetLayoutResource() == p.getWidgetLayoutResource()) {
                return i;
            }
        }
        mRowKinds.add(p);
        return mRowKinds.size() - 1;
    }

    @Override
    public PreferenceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return D(parent, viewType);
    }

    public PreferenceViewHolder D(ViewGroup parent, int viewType) {
        View row = mRowKinds.get(viewType).createRowView(parent);
        return new PreferenceViewHolder(row);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder, int position) {
        B(holder, position);
    }

    public void B(PreferenceViewHolder holder, int position) {
        mBinding = true;
        try {
            mVisible.get(position).onBindViewHolder(holder);
        } finally {
            mBinding = false;
        }
    }
}
