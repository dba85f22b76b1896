/*
 * Lists the account's friends in a bottom sheet. Once the view is set up, it titles the header
 * "Friends", hides the more control and submits a FriendsRequest. The response's names are sorted
 * and wrapped as ValueItem entries in items. RecentsAdapter and MultiHolder draw each name as a
 * row with a value and no overflow button, and tapping a row passes the name to
 * ActivityLauncher.openUser. Each successful response rebuilds the list and sets a new adapter.
 */
package com.jalvavik.reddit_sync.ui.fragments.sidebar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSelectionDialogBottomSheet.ValueItem;
import com.jalvavik.reddit_sync.ui.fragments.RedditFragment;
import com.jalvavik.reddit_sync.ui.views.core.MaterialRow;
import com.jalvavik.reddit_sync.ui.views.core.SheetHeaderView;

import app.request.FriendsRequest;
import app.net.requests.RequestHelper;
import app.ui.StringSortList;
import app.ui.ToastUtils;

import links.ActivityLauncher;

import java.util.ArrayList;

public class RecentsAboutFragment extends RedditFragment {
    @BindView
    SheetHeaderView mHeader;
    @BindView
    RecyclerView mRecycler;

    private String subreddit;
    /**
     * Backing list for RecentsAdapter; each successful response clears and refills it.
     */
    private ArrayList<ValueItem> items = new ArrayList<>();

    private void populateRecycler() {
        mRecycler.setAdapter(new RecentsAdapter());
        mRecycler.getAdapter().notifyDataSetChanged();
    }

    private void loadRecents() {
        RequestHelper.submitRequestDefaultContext(new FriendsRequest(RedditApplication.getAppContext(), new Response.Listener<String[]>() {
            @Override
            public void onResponse(String[] response) {
                // The response can arrive after the fragment has left the screen; returning early
                // avoids touching views that are gone.
                if (!isFragmentActive()) {
                    return;
                }

                StringSortList subreddits = new StringSortList(response);
                // Sorting before rebuilding items fixes the row order independent of response
                // order.
                subreddits.sortDefault();

                // Clearing first keeps a repeated load from duplicating rows.
                items.clear();
                for (String subreddit : subreddits) {
                    items.add(new ValueItem(subreddit));
                }
                populateRecycler();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isFragmentActive()) {
                    return;
                }
                // Same guard as the success path; requireContext would throw once the fragment is
                // detached.
                ToastUtils.showToastText(requireContext(), "Error loading multireddits");
            }
        }));
    }

    @Override
    public View S1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent and binds mHeader and mRecycler, which n2 and the load
        // callback then use.
        View view = inflater.inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public int getLayoutId() {
        // Uses the same layout as MultiAboutFragment, so the header and recycler ids match its
        // binding.
        return R.layout.fragment_multi;
    }

    @Override
    public void n2(View view, Bundle savedInstanceState) {
        super.n2(view, savedInstanceState);

        // Expects arguments to be set; without them getArguments() returns null and this line
        // throws.
        subreddit = getArguments().getString("subreddit");

        mHeader.setDividerVisible(true);
        mHeader.setTitle("Friends");
        mHeader.setMoreVisible(false);

        loadRecents();
    }

    /**
     * Opens a user by passing the item's title to ActivityLauncher.openUser.
     */
    public void openSubreddit(ValueItem valueItem) {
        ActivityLauncher.openUser(getActivity(), valueItem.getTitle());
    }

    class MultiHolder extends RecyclerView.ViewHolder {
        @BindView
        MaterialRow mRow;
        @BindView
        AppCompatImageButton mIndicator;

        ValueItem item;

        public MultiHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mRow.applySheetStyle();
        }

        public void bind(ValueItem i) {
            item = i;

            mRow.showValue();
            mRow.setTitle(i.title);
            mRow.setValue(i.getValue());
            // The indicator is hidden on every row, so the row click is the way to open an entry.
            mIndicator.setVisibility(View.GONE);
        }

        public MaterialRow getRow() {
            return mRow;
        }

        @OnClick
        public void onIndicatorClicked(View view) {
            openSubreddit(item);
        }
    }

    class RecentsAdapter extends RecyclerView.Adapter<MultiHolder> {
        public RecentsAdapter() {
        }

        @Override
        public void onBindViewHolder(MultiHolder holder, final int position) {
            holder.bind(items.get(position));
            // Each bind sets a new row listener, which replaces the one from the holder's previous
            // entry.
            holder.getRow().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSubreddit(items.get(position));
                }
            });
        }

        @Override
        public MultiHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.abstract_selection_dialog_bottom_sheet_item, parent, false);
            return new MultiHolder(v);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
