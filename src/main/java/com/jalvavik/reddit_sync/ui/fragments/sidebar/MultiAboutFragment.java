/*
 * Shows one multireddit as a bottom-sheet list. The fragment reads the multi name from its
 * arguments, titles the header, then requests the multi's subreddits and fills a RecyclerView from
 * the shared items list once the response arrives. MultiAdapter reads items by position, and
 * MultiHolder draws each entry as a titled row with an overflow button. Tapping the row opens that
 * subreddit, the button offers Remove, and the header's more menu offers Add subreddit. Both
 * dialogs get this fragment as their target, and addItem and removeItem edit items and refresh the
 * adapter, which a finished load must already have set.
 */
package com.jalvavik.reddit_sync.ui.fragments.sidebar;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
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
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSelectionDialogBottomSheet.MenuItem2;
import com.jalvavik.reddit_sync.ui.fragments.RedditFragment;
import com.jalvavik.reddit_sync.ui.views.core.MaterialRow;
import com.jalvavik.reddit_sync.ui.views.core.SheetHeaderView;

import app.bottomsheet.FragmentLauncher;
import app.debug.Logger;
import app.dialogs2.AddSubredditDialog;
import app.dialogs2.RemoveMultiSheet;
import app.fonts.SubredditUtils;
import app.helpers.NightHelper;
import app.net.requests.RequestHelper;
import app.request.AboutRequest;
import app.request.MultiRedditRequest;
import app.ui.PopupMenuFactory;
import app.ui.StringSortList;
import app.ui.ToastUtils;

import links.ActivityLauncher;

import androidx.appcompat.widget.PopupMenu;

import java.util.ArrayList;

public class MultiAboutFragment extends RedditFragment {
    @BindView
    SheetHeaderView mHeader;
    @BindView
    RecyclerView mRecycler;

    /**
     * Raw multi name from the "subreddit" argument, set in n2 before the load starts; it may carry
     * a "multi_" prefix and a "user/m/name" form, which loadMultireddits takes apart.
     */
    private String subreddit;
    /**
     * Backing list for MultiAdapter; each successful load rebuilds it, and addItem and removeItem
     * edit it in place.
     */
    private ArrayList<MenuItem2> items = new ArrayList<>();

    /**
     * Installs a fresh adapter over items on each call, so a reload rebinds every row.
     */
    private void populateRecycler() {
        mRecycler.setAdapter(new MultiAdapter());
        mRecycler.getAdapter().notifyDataSetChanged();
    }

    private void showAddSubredditDialog() {
        // Only show the dialog if it isn't already showing
        if (getParentFragmentManager().findFragmentByTag("NewMultiInputDialogBottomSheet") == null) {
            // Create a new dialog
            final Bundle args = new Bundle();
            // The sheet receives the display-formatted multi name under the FragmentLauncher
            // subreddit key.
            args.putString(FragmentLauncher.getSubredditKey(), SubredditUtils.formatSubreddit(subreddit));
            AddSubredditDialog inputDialogBottomSheet = new AddSubredditDialog();
            inputDialogBottomSheet.setArguments(args);

            // Show the dialog
            inputDialogBottomSheet.setTargetFragment(MultiAboutFragment.this, 0);
            inputDialogBottomSheet.show(MultiAboutFragment.this.getParentFragmentManager(), "NewMultiInputDialogBottomSheet");
        }
    }

    /**
     * Splits the name into owner and multi. For "multi_someuser/m/tech", replaceFirst drops the
     * first "multi_" and gives "someuser/m/tech", and split yields user "someuser" and multi
     * "tech". For "multi_tech" there is no "/m/", so the multi "tech" is looked up under the
     * signed-in account's username.
     */
    private void loadMultireddits() {
        String multiReddit = subreddit.replaceFirst("multi_", "");
        String user = AccountSingleton.getInstance().getUsername();
        if (multiReddit.contains("/m/")) {
            String[] parts = multiReddit.split("/m/");
            multiReddit = parts[1];
            user = parts[0];

            // A multi owned by a named user hides the header's view-more control; this needs the
            // fragment's view, so the method must run after the view exists.
            requireView().findViewById(R.id.section_header_view_more).setVisibility(View.GONE);
        }

        RequestHelper.submitRequestDefaultContext(new MultiRedditRequest(RedditApplication.getAppContext(), user, multiReddit, new Response.Listener<String[]>() {
            @Override
            public void onResponse(String[] response) {
                // The response can arrive after the fragment has left the screen; returning early
                // avoids touching views or a context that are gone.
                if (!isFragmentActive()) {
                    return;
                }

                StringSortList subreddits = new StringSortList(response);
                // Sorting happens before items is rebuilt, so rows appear in
                // StringSortList.MODE_DEFAULT order rather than response order.
                subreddits.sortWithMode(StringSortList.MODE_DEFAULT);

                // Clearing first keeps a repeated load from duplicating rows.
                items.clear();
                for (String subreddit : subreddits) {
                    Logger.logDebug("MULTI ITEM: " + subreddit);
                    items.add(new MenuItem2(subreddit));

                    // Also submits an about request for each subreddit, with null for its other
                    // arguments. A multi of 5 subreddits therefore sends 6 requests in total,
                    // counting the list request.
                    RequestHelper.submitRequestDefaultContext(new AboutRequest(getActivity(), null, subreddit, null, null));
                }


                populateRecycler();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same guard as the success path; requireContext would throw once the fragment is
                // detached.
                if (!isFragmentActive()) {
                    return;
                }
                ToastUtils.showToastText(requireContext(), "Error loading multireddits");
            }
        }));
    }

    /**
     * The "subreddit" key here must match the key n2 reads.
     */
    public static MultiAboutFragment newInstance(String subreddit) {
        MultiAboutFragment multiAboutFragment = new MultiAboutFragment();
        Bundle arguments = new Bundle();
        arguments.putString("subreddit", subreddit);
        multiAboutFragment.setArguments(arguments);
        return multiAboutFragment;
    }

    public void openSubreddit(MenuItem2 menuItem) {
        ActivityLauncher.openSubreddit(getActivity(), menuItem.getTitle());
    }

    /**
     * Builds a one-entry popup anchored to the right of the tapped indicator. Remove is the only
     * entry, so any click opens the removal sheet for menuItemData within this multi.
     */
    public void showItemMenu(View view, final MenuItem2 menuItemData) {
        PopupMenu popupMenu2 = PopupMenuFactory.createPopupMenuAt(view, Gravity.RIGHT);
        popupMenu2.getMenu().add("Remove");
        popupMenu2.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Assemble the arguments
                Bundle args = RemoveMultiSheet.newInstance(SubredditUtils.formatSubreddit(subreddit), menuItemData);

                // Create the sheet and show it
                RemoveMultiSheet removeMultiSheet = new RemoveMultiSheet();
                removeMultiSheet.setArguments(args);
                removeMultiSheet.setTargetFragment(MultiAboutFragment.this, 0);
                removeMultiSheet.show(getParentFragmentManager(), "MultiredditAsyncSelectionDialogBottomSheet");

                return true;
            }
        });
        popupMenu2.show();
    }

    @Override
    public View S1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, then binds the annotated fields to this view; nothing may
        // touch mHeader or mRecycler before this bind.
        View view = inflater.inflate(getLayoutId(), null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_multi;
    }

    @Override
    public void n2(View view, Bundle savedInstanceState) {
        super.n2(view, savedInstanceState);

        // Expects the arguments that newInstance sets; without them getArguments() returns null
        // and this line throws.
        subreddit = getArguments().getString("subreddit");

        mHeader.setDragVisible(false);
        mHeader.setDividerVisible(true);
        mHeader.setTitle(SubredditUtils.formatSubreddit(subreddit));
        mHeader.setMoreVisible(true);
        mHeader.setMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu2 = PopupMenuFactory.createPopupMenuAt(view, Gravity.BOTTOM);
                final MenuItem addItem = popupMenu2.getMenu().add("Add subreddit");
                popupMenu2.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Compares against the stored entry, so only Add subreddit opens the
                        // dialog.
                        if (item.equals(addItem)) {
                            showAddSubredditDialog();
                        }
                        return true;
                    }
                });
                popupMenu2.show();
            }
        });

        // The load starts last, after subreddit is set and the header is configured.
        loadMultireddits();
    }

    /**
     * Appends a non-null item and refreshes the list; a null item throws. An adapter set by
     * populateRecycler must already exist, because getAdapter() returns null before the first
     * successful load.
     */
    public final void addItem(MenuItem2 MultiredditData) {
        if (MultiredditData != null) {
            items.add(MultiredditData);
        } else {
            throw new RuntimeException("Null item");
        }
        mRecycler.getAdapter().notifyDataSetChanged();
    }

    /**
     * Removes the first element equal to the given item, as ArrayList.remove(Object) does. If none
     * matches, the list is unchanged but still refreshed. A null item throws, and the same adapter
     * precondition as addItem applies.
     */
    public final void removeItem(MenuItem2 MultiredditData) {
        if (MultiredditData != null) {
            items.remove(MultiredditData);
        } else {
            throw new RuntimeException("Null item");
        }
        mRecycler.getAdapter().notifyDataSetChanged();
    }

    /**
     * Row holder; its binding class fills mRow and mIndicator and routes indicator taps to
     * onIndicatorClicked.
     */
    class MultiHolder extends RecyclerView.ViewHolder {
        @BindView
        MaterialRow mRow;
        @BindView
        AppCompatImageButton mIndicator;

        /**
         * Entry last bound here, so after recycling the indicator menu acts on the row's current
         * entry.
         */
        MenuItem2 item;

        public MultiHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mRow.applySheetStyle();
        }

        public void bind(MenuItem2 i) {
            item = i;

            mRow.showSummary();
            mRow.setTitle(i.title);
            mRow.setSummary(i.getSummary());
            // Visibility and enabled state are set on each bind because holders are reused for
            // different entries.
            mIndicator.setVisibility(View.VISIBLE);
            // Tints the overflow icon opaque dark grey in night mode and a lighter grey otherwise.
            mIndicator.setImageTintList(ColorStateList.valueOf(NightHelper.isNightModeOn() ? 0xFF777777 : 0xFF9A9A9A));
            mIndicator.setImageResource(R.drawable.ic_more_vert_white_24dp);
            mIndicator.setEnabled(true);
        }

        public MaterialRow getRow() {
            return mRow;
        }

        @OnClick
        public void onIndicatorClicked(View view) {
            showItemMenu(view, item);
        }
    }

    class MultiAdapter extends RecyclerView.Adapter<MultiHolder> {
        public MultiAdapter() {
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
            // Inflates with attachToRoot false, so the RecyclerView attaches the row itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.abstract_selection_dialog_bottom_sheet_item, parent, false);
            return new MultiHolder(v);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
