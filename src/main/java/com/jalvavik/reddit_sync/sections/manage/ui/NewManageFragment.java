/*
 * Hosts the screen for editing the subreddit list: a RecyclerView backed by ManageAdapter whose
 * rows can be reordered by dragging, and a toolbar menu whose items open dialogs that call the
 * adapter's sort, refresh and add operations. onCreateView inflates and binds the views.
 * onViewCreated then builds the toolbar, the adapter and the ItemTouchHelper, so the adapter
 * exists before any menu click or drag can reach it. The adapter is given this fragment, and drag
 * requests reach the ItemTouchHelper through startDrag. Subreddits added through the bus arrive as
 * a SubredditAddedEvent in onSubredditAdded.
 */
package com.jalvavik.reddit_sync.sections.manage.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.AddSubredditDialog;
import com.jalvavik.reddit_sync.ui.fragments.BaseFragment;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomToolbar;

import dd.SubredditAddedEvent;

import app.bottomsheet.FragmentLauncher;
import app.dialogs2.NewMultiredditDialog;
import app.helpers.ConnectivityHelper;
import df.WindowUtils;

import ep.DragStartListener;

import app.ui.StringSortList;
import app.ui.ToastUtils;

import com.squareup.otto.Subscribe;

import com.jalvavik.reddit_sync.singleton.AccountSingleton;

public class NewManageFragment extends BaseFragment implements DragStartListener {
    @BindView(R.id.manage_padding)
    View mManagePadding;
    @BindView(R.id.manage_recycler)
    RecyclerView mManageRecycler;

    /**
     * Set in onViewCreated with findViewById rather than by ButterKnife.
     */
    CustomToolbar toolbar;
    ManageAdapter adapter;
    /**
     * Built in onViewCreated; startDrag relies on it being set by then.
     */
    ItemTouchHelper itemTouchHelper;

    /**
     * Empty public constructor, which the framework needs to recreate the fragment; callers use
     * newInstance.
     */
    public NewManageFragment() {
    }

    public static NewManageFragment newInstance() {
        return new NewManageFragment();
    }

    /**
     * Maps the three radio buttons of dialog_sort to a StringSortList mode, checked in the order
     * mix, subs-then-multis, multis-then-subs; the first checked one wins. If none is checked it
     * throws.
     */
    protected int getSortMode(RadioButton modeMix, RadioButton modeSubsMulti, RadioButton modeMultiSubs) {
        if (modeMix.isChecked()) return StringSortList.MODE_DEFAULT;
        if (modeSubsMulti.isChecked()) return StringSortList.MODE_MULTI_LAST;
        if (modeMultiSubs.isChecked()) return StringSortList.MODE_MULTI_FIRST;

        throw new RuntimeException("One button should always be checked...");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and bound with ButterKnife here, so both bound fields are set
        // before onViewCreated uses them.
        View view = inflater.inflate(getLayoutResId(), null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Initialize the toolbar
        toolbar = (CustomToolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setTitle("Edit");

        toolbar.inflateMenu(R.menu.manage);
        toolbar.refreshColor();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v().finish();
            }
        });
        // Tapping the toolbar itself jumps the list back to the first row.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mManageRecycler.scrollToPosition(0);
            }
        });
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final MenuItem menuItem) {
                // Each sort item inflates a fresh dialog_sort view, so checkbox and radio states
                // are not carried between dialogs. The final views are read only when Sort is
                // pressed.
                if (menuItem.getItemId() == R.id.menu_sort_alpha) {
                    View dialogView = View.inflate(v(), R.layout.dialog_sort, null);

                    // Initialize views
                    final CheckBox addDefaults = (CheckBox) dialogView.findViewById(R.id.dialog_sort_add_defaults);
                    final RadioButton modeMix = (RadioButton) dialogView.findViewById(R.id.mode_mix);
                    final RadioButton modeSubsMulti = (RadioButton) dialogView.findViewById(R.id.mode_subs_multis);
                    final RadioButton modeMultiSubs = (RadioButton) dialogView.findViewById(R.id.mode_multis_subs);

                    // Show the dialog
                    new AlertDialog.Builder(v())
                            .setTitle(R.string.manage_sort_az_title)
                            .setView(dialogView)
                            .setPositiveButton("Sort", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The dialog is dismissed first, then the adapter sorts using
                                    // the defaults checkbox and the chosen mode. Cancel passes a
                                    // null listener and leaves the list untouched.
                                    dialog.dismiss();

                                    adapter.sortAlphabetically(addDefaults.isChecked(), getSortMode(modeMix, modeSubsMulti, modeMultiSubs));
                                }
                            })
                            .setNegativeButton("Cancel", null)
                            .create()
                            .show();

                    return true;
                }

                // Same dialog as the A-Z item, differing only in title and in calling
                // sortReverseAlphabetically.
                if (menuItem.getItemId() == R.id.menu_sort_alpha_reverse) {
                    // Inflate the dialog view
                    View dialogView = View.inflate(v(), R.layout.dialog_sort, null);

                    // Initialize views
                    final CheckBox addDefaults = (CheckBox) dialogView.findViewById(R.id.dialog_sort_add_defaults);
                    final RadioButton modeMix = (RadioButton) dialogView.findViewById(R.id.mode_mix);
                    final RadioButton modeSubsMulti = (RadioButton) dialogView.findViewById(R.id.mode_subs_multis);
                    final RadioButton modeMultiSubs = (RadioButton) dialogView.findViewById(R.id.mode_multis_subs);

                    // Show the dialog
                    new AlertDialog.Builder(v())
                            .setTitle(R.string.manage_sort_za_title)
                            .setView(dialogView)
                            .setPositiveButton("Sort", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    adapter.sortReverseAlphabetically(addDefaults.isChecked(), getSortMode(modeMix, modeSubsMulti, modeMultiSubs));
                                }
                            })
                            .setNegativeButton("Cancel", null)
                            .create()
                            .show();

                    return true;
                }

                if (menuItem.getItemId() == R.id.menu_sort_viewed) {
                    View dialogView = View.inflate(v(), R.layout.dialog_sort, null);

                    // Initialize views
                    final CheckBox addDefaults = (CheckBox) dialogView.findViewById(R.id.dialog_sort_add_defaults);
                    // Sorting by views has no mode choice, so the radio group is hidden and
                    // getSortMode is never called here.
                    dialogView.findViewById(R.id.mode_wrapper).setVisibility(View.GONE);

                    // Show the dialog
                    new AlertDialog.Builder(v())
                            .setTitle(R.string.manage_sort_viewed_title)
                            .setView(dialogView)
                            .setPositiveButton("Sort", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    adapter.sortByViewed(addDefaults.isChecked());
                                }
                            })
                            .setNegativeButton("Cancel", null)
                            .create()
                            .show();

                    return true;
                }

                if (menuItem.getItemId() == R.id.menu_add_subreddit) {
                    AddSubredditDialog.create().show(v().getSupportFragmentManager(), AddSubredditDialog.TAG);
                    return true;
                }

                if (menuItem.getItemId() == R.id.menu_new_multireddit) {
                    FragmentLauncher.startFragmentWithoutArgs(NewMultiredditDialog.class, v().getSupportFragmentManager());
                    return true;
                }
                if (menuItem.getItemId() == R.id.menu_refresh_subs) {
                    // Refreshing needs an account and a connection. Either failure shows the same
                    // toast string and returns false without opening the dialog.
                    if (!AccountSingleton.getInstance().isLoggedIn()) {
                        ToastUtils.showToast(v(), R.string.common_generic_error_logged_out);
                        return false;
                    }

                    if (!ConnectivityHelper.isOnline(v())) {
                        ToastUtils.showToast(v(), R.string.common_generic_error_logged_out);
                        return false;
                    }

                    View dialogView = View.inflate(v(), R.layout.dialog_refresh, null);

                    // Initialize views
                    final CheckBox addDefaults = (CheckBox) dialogView.findViewById(R.id.dialog_refresh_add_defaults);
                    // Both choices are read only when Refresh is pressed and are passed straight
                    // to refreshSubscriptions.
                    final CheckBox keepOrder = (CheckBox) dialogView.findViewById(R.id.dialog_refresh_keep_order);

                    // Show the dialog
                    new AlertDialog.Builder(v())
                            .setTitle("Refresh subscriptions")
                            .setView(dialogView)
                            .setPositiveButton("Refresh", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    adapter.refreshSubscriptions(addDefaults.isChecked(), keepOrder.isChecked());
                                }
                            })
                            .setNegativeButton("Cancel", null)
                            .create()
                            .show();

                    return true;
                }
                // Moderated refresh has the same login and connectivity checks but no dialog;
                // afterwards it falls through to the final return.
                if (menuItem.getItemId() == R.id.menu_refresh_mod) {
                    if (!AccountSingleton.getInstance().isLoggedIn()) {
                        ToastUtils.showToast(v(), R.string.common_generic_error_logged_out);
                        return false;
                    }

                    if (!ConnectivityHelper.isOnline(v())) {
                        ToastUtils.showToast(v(), R.string.common_generic_error_logged_out);
                        return false;
                    }
                    adapter.refreshModerated();
                }
                // Unmatched items are also reported as handled.
                return true;
            }
        });

        // Set up the adapter
        adapter = new ManageAdapter(v(), this);

        // Set up the recyclerview
        mManagePadding.getLayoutParams().height = WindowUtils.getPaddingHeight(v());
        mManageRecycler.setAdapter(adapter);
        // Tells the RecyclerView that adapter changes do not alter its own size, letting it skip a
        // layout pass.
        mManageRecycler.setHasFixedSize(true);
        mManageRecycler.setLayoutManager(new LinearLayoutManager(v()));

        // Set up the drag handler
        ManageTouchCallback manageTouchCallback = new ManageTouchCallback(adapter);
        // ManageTouchCallback receives the adapter that backs the list. Attaching the helper
        // enables its gestures on mManageRecycler.
        itemTouchHelper = new ItemTouchHelper(manageTouchCallback);
        itemTouchHelper.attachToRecyclerView(mManageRecycler);
    }

    @Override
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        // Called with the row to drag, and hands that holder to the ItemTouchHelper set up in
        // onViewCreated.
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_manage;
    }

    @Subscribe
    public void onSubredditAdded(SubredditAddedEvent event) {
        // Otto calls this for each SubredditAddedEvent posted while the fragment is registered on
        // the bus.
        adapter.addSubreddit(event.subreddit);
    }
}
