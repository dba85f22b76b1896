// Stand-in for androidx.recyclerview.widget.ConcatAdapter (AndroidX RecyclerView): shows the items
// of several adapters one after another in one RecyclerView, passing their notify calls on with
// shifted positions. Isolated view types (and stable ids) keep those of the children apart.
package androidx.recyclerview.widget;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ConcatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Config mConfig;
    private final List<RecyclerView.Adapter<RecyclerView.ViewHolder>> mAdapters = new ArrayList<>();
    private final Map<RecyclerView.Adapter<?>, RecyclerView.AdapterDataObserver> mObservers = new HashMap<>();
    /** Global view type -> {adapter index in mTypeOwners, local type}. */
    private final List<Object[]> mTypes = new ArrayList<>();
    private final Map<String, Long> mIds = new HashMap<>();

    @SafeVarargs
    public ConcatAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder>... adapters) {
        this(Config.DEFAULT, Arrays.asList(adapters));
    }

    @SafeVarargs
    public ConcatAdapter(Config config, RecyclerView.Adapter<? extends RecyclerView.ViewHolder>... adapters) {
        this(config, Arrays.asList(adapters));
    }

    public ConcatAdapter(List<? extends RecyclerView.Adapter<? extends RecyclerView.ViewHolder>> adapters) {
        this(Config.DEFAULT, adapters);
    }

    public ConcatAdapter(Config config, List<? extends RecyclerView.Adapter<? extends RecyclerView.ViewHolder>> adapters) {
        mConfig = config;
        if (config.stableIdMode != Config.StableIdMode.NO_STABLE_IDS) {
            super.setHasStableIds(true);
        }
        for (RecyclerView.Adapter<? extends RecyclerView.ViewHolder> a : adapters) {
            addAdapter(a);
        }
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        throw new UnsupportedOperationException("Calling setHasStableIds is not allowed on the ConcatAdapter. Use the Config object passed in the constructor to control this behavior");
    }

    @SuppressWarnings("unchecked")
    public boolean addAdapter(int index, RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        if (mAdapters.contains(adapter)) {
            return false;
        }
        if (mConfig.stableIdMode != Config.StableIdMode.NO_STABLE_IDS && !adapter.hasStableIds()) {
            throw new IllegalArgumentException("All sub adapters must have stable ids when stable id mode is ISOLATED_STABLE_IDS or SHARED_STABLE_IDS");
        }
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
        // When an adapter is added while the ConcatAdapter is attached, AndroidX calls the new
        // adapter's onAttachedToRecyclerView for each RecyclerView it is attached to. This stub
        // keeps no list of those views and makes no such call.
        mAdapters.add(index, a);
        RecyclerView.AdapterDataObserver o = new ChildObserver(a);
        mObservers.put(a, o);
        a.registerAdapterDataObserver(o);
        int count = a.getItemCount();
        if (count > 0) {
            notifyItemRangeInserted(offsetOf(a), count);
        }
        return true;
    }

    public boolean addAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        return addAdapter(mAdapters.size(), adapter);
    }

    public boolean removeAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        int index = mAdapters.indexOf(adapter);
        if (index < 0) {
            return false;
        }
        int start = offsetOf(mAdapters.get(index));
        int count = adapter.getItemCount();
        // AndroidX also calls onDetachedFromRecyclerView on the removed adapter for each
        // RecyclerView it is attached to. This stub does not.
        mAdapters.remove(index);
        adapter.unregisterAdapterDataObserver(mObservers.remove(adapter));
        if (count > 0) {
            notifyItemRangeRemoved(start, count);
        }
        return true;
    }

    public List<? extends RecyclerView.Adapter<? extends RecyclerView.ViewHolder>> getAdapters() {
        return Collections.unmodifiableList(new ArrayList<>(mAdapters));
    }

    private int offsetOf(RecyclerView.Adapter<?> adapter) {
        int offset = 0;
        for (RecyclerView.Adapter<?> a : mAdapters) {
            if (a == adapter) {
                return offset;
            }
            offset += a.getItemCount();
        }
        return offset;
    }

    /** {adapter index, local position} of a global position. */
    private int[] locate(int position) {
        int offset = 0;
        for (int i = 0; i < mAdapters.size(); i++) {
            int c = mAdapters.get(i).getItemCount();
            if (position < offset + c) {
                return new int[]{i, position - offset};
            }
            offset += c;
        }
        throw new IllegalArgumentException("Cannot find wrapper for " + position);
    }

    int localPosition(int globalPosition) {
        return globalPosition < 0 || globalPosition >= getItemCount() ? RecyclerView.NO_POSITION : locate(globalPosition)[1];
    }

    public Pair<RecyclerView.Adapter<? extends RecyclerView.ViewHolder>, Integer> getWrappedAdapterAndPosition(int globalPosition) {
        int[] at = locate(globalPosition);
        return new Pair<>(mAdapters.get(at[0]), at[1]);
    }

    /** A pair of values (androidx.core.util.Pair's shape, kept here to spare a dependency). */
    public static final class Pair<F, S> {
        public final F first;
        public final S second;

        Pair(F first, S second) {
            this.first = first;
            this.second = second;
        }
    }

    @Override
    public int getItemCount() {
        int n = 0;
        // AndroidX sums item counts that each child last reported through its observer callbacks.
        // This stub asks every child for its live count, so a change a child has not yet notified
        // shows up here at once, and the same holds for offsetOf and locate.
        for (RecyclerView.Adapter<?> a : mAdapters) {
            n += a.getItemCount();
        }
        return n;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        RecyclerView.Adapter<?> a = mAdapters.get(at[0]);
        int local = a.getItemViewType(at[1]);
        int found = -1;
        for (int t = 0; t < mTypes.size() && found < 0; t++) {
            if (mTypes.get(t)[0] == a && (Integer) mTypes.get(t)[1] == local) {
                found = t;
            }
        }
        if (found < 0) {
            mTypes.add(new Object[]{a, local});
            found = mTypes.size() - 1;
        }
        return mConfig.isolateViewTypes ? found : local;
    }

    @Override
    public long getItemId(int position) {
        int[] at = locate(position);
        RecyclerView.Adapter<?> a = mAdapters.get(at[0]);
        long local = a.getItemId(at[1]);
        if (mConfig.stableIdMode != Config.StableIdMode.ISOLATED_STABLE_IDS) {
            return local;
        }
        String key = System.identityHashCode(a) + ":" + local;
        Long id = mIds.get(key);
        if (id == null) {
            id = (long) mIds.size();
            mIds.put(key, id);
        }
        return id;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mConfig.isolateViewTypes) {
            Object[] t = mTypes.get(viewType);
            RecyclerView.Adapter<?> a = (RecyclerView.Adapter<?>) t[0];
            return a.onCreateViewHolder(parent, (Integer) t[1]);
        }
        // In shared view type mode, AndroidX lets the first adapter that registered a type create
        // its holders. This loop runs from the end, so the last adapter to register that type
        // creates them.
        for (int i = mTypes.size() - 1; i >= 0; i--) {
            if ((Integer) mTypes.get(i)[1] == viewType) {
                return ((RecyclerView.Adapter<?>) mTypes.get(i)[0]).onCreateViewHolder(parent, viewType);
            }
        }
        throw new IllegalArgumentException("Cannot find the wrapper for global view type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        int[] at = locate(position);
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = mAdapters.get(at[0]);
        holder.mBindingAdapter = a;
        a.onBindViewHolder(holder, at[1], payloads);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // AndroidX throws IllegalStateException for a holder this adapter never bound. This stub
        // skips such a holder silently.
        if (holder.mBindingAdapter != null && holder.mBindingAdapter != this) {
            holder.mBindingAdapter.onViewRecycled(holder);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder.mBindingAdapter != null && holder.mBindingAdapter != this) {
            holder.mBindingAdapter.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder.mBindingAdapter != null && holder.mBindingAdapter != this) {
            holder.mBindingAdapter.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        for (RecyclerView.Adapter<?> a : mAdapters) {
            a.onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        for (RecyclerView.Adapter<?> a : mAdapters) {
            a.onDetachedFromRecyclerView(recyclerView);
        }
    }

    private class ChildObserver extends RecyclerView.AdapterDataObserver {
        private final RecyclerView.Adapter<?> mChild;

        ChildObserver(RecyclerView.Adapter<?> child) {
            mChild = child;
        }

        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(offsetOf(mChild) + positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(offsetOf(mChild) + positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(offsetOf(mChild) + positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            int offset = offsetOf(mChild);
            notifyItemMoved(offset + fromPosition, offset + toPosition);
        }
    }

    /** How a ConcatAdapter treats the view types and stable ids of its children. */
    public static final class Config {
        public static final Config DEFAULT = new Config(true, StableIdMode.NO_STABLE_IDS);
        public final boolean isolateViewTypes;
        public final StableIdMode stableIdMode;

        Config(boolean isolateViewTypes, StableIdMode stableIdMode) {
            this.isolateViewTypes = isolateViewTypes;
            this.stableIdMode = stableIdMode;
        }

        public enum StableIdMode {
            NO_STABLE_IDS, ISOLATED_STABLE_IDS, SHARED_STABLE_IDS
        }

        public static final class Builder {
            private boolean mIsolateViewTypes = DEFAULT.isolateViewTypes;
            private StableIdMode mStableIdMode = DEFAULT.stableIdMode;

            public Builder setIsolateViewTypes(boolean isolateViewTypes) {
                mIsolateViewTypes = isolateViewTypes;
                return this;
            }

            public Builder setStableIdMode(StableIdMode stableIdMode) {
                mStableIdMode = stableIdMode;
                return this;
            }

            public Config build() {
                return new Config(mIsolateViewTypes, mStableIdMode);
            }
        }
    }
}
