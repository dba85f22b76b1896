/*
 * Supplies an optional single row of search buttons for a concatenated list, present only while
 * showOptions is true. Its holder reads the current subreddit query when bound and wires the two
 * buttons to post either a subreddit search or a search-all event on the app bus.
 */
package com.jalvavik.reddit_sync.ui.sections.concat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.debug.TextChecks;
import app.helpers.FragmentHelper;
import app.model.Holder;
import app.model.SearchAllEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.monet.buttons.MonetActionButtons;

import bus.BusProvider;

public class SearchOptionsSection extends RecyclerView.Adapter<SearchOptionsSection.SearchOptionsHolder> {

    boolean showOptions;

    public SearchOptionsSection() {
        // Stable ids are on, and the lone row always reports id 14, so it keeps its identity
        // across updates.
        setHasStableIds(true);
    }

    @Override
    public SearchOptionsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return SearchOptionsHolder.create(parent.getContext(), parent);
    }

    @Override
    public void onBindViewHolder(SearchOptionsHolder holder, int position) {
        holder.bind();
    }

    @Override
    public int getItemViewType(int position) {
        return 100;
    }

    @Override
    public int getItemCount() {
        // 0 or 1 row depending on showOptions.
        return showOptions ? 1 : 0;
    }

    public void setShowOptions(boolean showOptions) {
        // Only sets the flag; nothing here notifies the adapter, so the list reflects the change
        // once a notify call or rebind follows.
        this.showOptions = showOptions;
    }

    @Override
    public long getItemId(int position) {
        return 14;
    }

    static class SearchOptionsHolder extends RecyclerView.ViewHolder {

        @BindView
        MonetActionButtons mMonetActionButtons;

        public SearchOptionsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * parent may be null, as when DrawerFooterCalculator builds a holder only to measure it.
         */
        public static SearchOptionsHolder create(Context context, ViewGroup parent) {
            // The explicit layout params below are needed because inflating with a null parent
            // leaves the root view without any.
            final View view = LayoutInflater.from(context)
                    .inflate(R.layout.holder_search_options, parent, false);

            // Fill the width and wrap the height
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

            // Instantiate the holder
            return new SearchOptionsHolder(view);
        }

        public static void onSearchAllClick(View view) {
            postSearchAllEvent(view);
        }

        public static void onSearchClick(String q, View view) {
            postSearchEvent(q, view);
        }

        // Post specific subreddit search
        private static void postSearchEvent(String subredditQuery, View view) {
            // Wraps the query in a Holder; bus subscribers act on it.
            BusProvider.get().post(new Holder(subredditQuery));
        }

        // Post search all
        private static void postSearchAllEvent(View view) {
            BusProvider.get().post(new SearchAllEvent());
        }

        public void bind() {
            // Read once per bind and captured by the click lambdas, so the buttons use the query
            // that was current at bind time.
            final String subredditQuery = FragmentHelper.getCurrentSubredditQuery(itemView.getContext());

            // With no query only a Search all label is set; otherwise the positive button names
            // the subreddit and the negative one searches all.
            if (TextChecks.isNullOrEmpty(subredditQuery)){
                mMonetActionButtons.setButtonTexts("Search all", null, null);
            } else {
                mMonetActionButtons.setPositiveAndNegativeText("Search " + subredditQuery, "Search all");
            }

            // Set the click listener
            mMonetActionButtons.setPositiveAndNegativeListeners(v -> onSearchClick(subredditQuery, v), v -> onSearchAllClick(v));
        }
    }
}
