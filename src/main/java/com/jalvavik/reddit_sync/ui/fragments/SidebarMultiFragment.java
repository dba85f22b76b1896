/*
 * Shows the subreddits of one multireddit in a sidebar. It lets the user add or remove subreddits
 * in their own multis, or copy another user's multi. The "multi" argument is parsed once in
 * onViewCreated into multiName and isUserMulti, and every request, title and button choice depends
 * on them. d sends a MultiRedditRequest whose reply is merged into the sorted subreddits list that
 * the adapter reads. Adding or removing a subreddit first updates that list and then submits a
 * request that answers with a toast. Copying only sends a request.
 */
package com.jalvavik.reddit_sync.ui.fragments;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.ui.views.buttons.AddMultiButton;
import com.jalvavik.reddit_sync.ui.views.buttons.CopyButton;
import com.jalvavik.reddit_sync.ui.views.buttons.HideButton;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;
import com.jalvavik.reddit_sync.pro.R;

import df.WindowUtils;
import df.ThemeUtils;

import links.LinkOpener;

import app.net.requests.RequestHelper;

import com.jalvavik.reddit_sync.singleton.AccountSingleton;

import app.request.MultiAddSubredditRequest;
import eg.CopyMultiRequest;
import app.request.MultiRedditRequest;
import app.request.MultiRemoveSubredditRequest;

import app.ui.StringSortList;
import app.ui.ToastUtils;

import java.util.Collections;

public class SidebarMultiFragment extends BaseFragment implements Response.ErrorListener, Response.Listener<String[]> {

    @BindView
    ListView mListView;

    @BindView
    RelativeLayout mSidebarTop;

    @BindView
    AddMultiButton mAddButton;

    @BindView
    CopyButton mCopyButton;

    @BindView
    CustomTextView mTitleView;

    SubredditAdapter adapter;

    /**
     * Source for the adapter. Server results are merged with addArrayIfAbsent and sorted with
     * sortDefault. Manual adds use Collections.sort instead.
     */
    StringSortList subreddits = new StringSortList();

    String multiName;
    /**
     * True when the name contains "/", which is taken to mean another user's multi. It is fixed
     * for the fragment's life, so recycled rows stay consistent.
     */
    boolean isUserMulti;

    public static SidebarMultiFragment newInstance(String multi) {
        SidebarMultiFragment fragment = new SidebarMultiFragment();
        Bundle b = new Bundle();
        b.putString("multi", multi);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public int getLayout() {
        return com.jalvavik.reddit_sync.pro.R.layout.fragment_multi_sidebar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(getLayout(), null);
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set the top color
        mSidebarTop.setBackgroundDrawable(new ColorDrawable(ThemeUtils.isDarkTheme() ? -14606047 : -12303292));

        // Update the spacer
        view.findViewById(R.id.spacer).getLayoutParams().height = WindowUtils.getStatusBarHeight(t());
        view.findViewById(R.id.spacer).setBackgroundDrawable(new ColorDrawable(!ThemeUtils.isDarkTheme() ? -12303292 : -14606047));

        // Find the name of the multi
        multiName = getArguments().getString("multi").replace("multi_", "");
        isUserMulti = multiName.contains("/");

        // Set the title
        if (isUserMulti) {
            // A user multi must have at least three slash-separated segments, because the title
            // and the request read index 2.
            mTitleView.setText(multiName.split("/")[2]);
        } else {
            mTitleView.setText(multiName);
        }

        // Other users' multis hide the add button, and their rows hide the remove button. Own
        // multis hide the copy button.
        if (isUserMulti) {
            mAddButton.setVisibility(View.GONE);
        } else {
            mCopyButton.setVisibility(View.GONE);
        }

        adapter = new SubredditAdapter();
        mListView.setAdapter(adapter);
        mListView.setDividerHeight(0);
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);

        // For a user multi, segment 0 is sent as the owner and segment 2 as the name. Otherwise
        // the current account's username is sent with the full multiName. The reply goes to
        // onResponse or onErrorResponse.
        RequestHelper.submitRequest(v(), new MultiRedditRequest(v(), isUserMulti ? multiName.split("/")[0] : AccountSingleton.getInstance().getUsername(),
                isUserMulti ? multiName.split("/")[2] : multiName, this, this));
    }

    public void updateSubreddits(String[] subredditList) {
        // Save the new subreddits
        subreddits.addArrayIfAbsent(subredditList);
        subreddits.sortDefault();

        // Notify the adapter of the new dataset
        adapter.notifyDataSetChanged();
    }

    /**
     * getItem returns null and getItemId returns 0 because rows read from subreddits directly by
     * position.
     */
    class SubredditAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return subreddits.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, so each listener is reassigned to match the current
            // position.
            if (convertView == null) {
                convertView = View.inflate(v(), com.jalvavik.reddit_sync.pro.R.layout.fragment_multi_sidebar_row, null);
            }

            // Click anywhere on the row to open the subreddit
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LinkOpener.open(v(), "/r/" + subreddits.get(position));
                }
            });

            // Get the currently selected subreddit
            final String s = subreddits.get(position);

            // Display the subreddit
            CustomTextView text = (CustomTextView) convertView.findViewById(com.jalvavik.reddit_sync.pro.R.id.fragment_multi_sidebar_row_text);
            text.setText("/r/" + s);

            // Set up the remove button
            HideButton removeButton = (HideButton) convertView.findViewById(com.jalvavik.reddit_sync.pro.R.id.fragment_multi_sidebar_row_hide);

            // Hide the remove button for user multis
            if (isUserMulti) {
                removeButton.setVisibility(View.GONE);
            }

            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new androidx.appcompat.app.AlertDialog.Builder(v())
                            .setTitle("Remove " + s + "?").setPositiveButton("Remove", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Remove the subreddit
                            subreddits.remove(s);
                            SubredditAdapter.this.notifyDataSetChanged();

                            // Send the API request
                            RequestHelper.submitRequest(v(),
                                    new MultiRemoveSubredditRequest(v(), multiName, s,
                                            new Response.Listener() {
                                                public void onSuccess(Void _response)
                                                {
                                                    ToastUtils.showToastText(v(), "Removed: " + s);
                                                }

                                                @Override
                                                public void onResponse(Object response) {
                                                    // The raw listener forwards any response to
                                                    // onSuccess, which ignores the value and only toasts
                                                    // the removed name.
                                                    onSuccess((Void) response);
                                                }
                                            },
                                            new Response.ErrorListener()
                                            {
                                                @Override
                                                public void onErrorResponse(VolleyError error)
                                                {
                                                    ToastUtils.showToastText(v(), "Error removing: " + s);
                                                }
                                            }));
                        }
                    }).setNegativeButton("Cancel", null).create().show();
                }
            });

            return convertView;
        }
    }

    /**
     * A failed load is ignored, leaving the list as it was.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // Ignore
    }

    @Override
    public void onResponse(String[] response) {
        updateSubreddits(response);
    }

    @OnClick
    public void onAddSub() {
        View v = View.inflate(v(), com.jalvavik.reddit_sync.pro.R.layout.dialog_add_multi, null);
        final EditText input = (EditText) v.findViewById(R.id.add);

        new androidx.appcompat.app.AlertDialog.Builder(v())
                .setTitle("Add subreddit to multireddit").setView(v)
                .setPositiveButton("Add", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        final String s = input.getText().toString();

                        // Empty input is ignored. The dialog has no Cancel button, so backing out
                        // is the only other way to close it.
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }

                        // Add to the ui UI
                        subreddits.add(s);
                        // Collections.sort uses natural String order, which is case-sensitive, so
                        // "Pics" sorts before "aww" because 'P' is 80 and 'a' is 97. No duplicate
                        // check is made here, unlike the server merge.
                        Collections.sort(subreddits);
                        adapter.notifyDataSetChanged();

                        // Send the API request
                        RequestHelper.submitRequest(v(),
                                new MultiAddSubredditRequest(v(), multiName, s,
                                        new Response.Listener() {
                                            public void onSuccess(Void _response)
                                            {
                                                ToastUtils.showToastText(v(), "Added: " + s);
                                            }

                                            @Override
                                            public void onResponse(Object response) {
                                                onSuccess((Void) response);
                                            }
                                        },
                                        new Response.ErrorListener()
                                        {
                                            @Override
                                            public void onErrorResponse(VolleyError error)
                                            {
                                                ToastUtils.showToastText(v(), "Error adding: " + s);
                                            }
                                        }));
                    }
                }).create().show();
    }

    /**
     * Sends a CopyMultiRequest with the current multiName and the name typed as the copy's name.
     * The local list is not changed.
     */
    @OnClick
    public void copySubreddit() {
        View v = View.inflate(v(), com.jalvavik.reddit_sync.pro.R.layout.dialog_add_multi, null);
        final EditText input = (EditText) v.findViewById(R.id.add);
        // Reuses the add-subreddit layout and relabels its input through the hint.
        input.setHint("name");

        new androidx.appcompat.app.AlertDialog.Builder(v())
                .setTitle("Copy multireddit").setView(v).setNegativeButton("Cancel", null)
                .setPositiveButton("Copy", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        final String s = input.getText().toString();

                        if (TextUtils.isEmpty(s)) {
                            return;
                        }

                        // Send the API request
                        RequestHelper.submitRequest(v(),
                                new CopyMultiRequest(v(), multiName, s,
                                        new Response.Listener() {
                                            public void onSuccess(Void _response)
                                            {
                                                ToastUtils.showToastText(v(), "Multireddit copied!");
                                            }

                                            @Override
                                            public void onResponse(Object response) {
                                                onSuccess((Void) response);
                                            }
                                        },
                                        new Response.ErrorListener()
                                        {
                                            @Override
                                            public void onErrorResponse(VolleyError error)
                                            {
                                                // Copy failures only show a toast; nothing else
                                                // changes.
                                                ToastUtils.showToastText(v(), "Error copying multireddit");
                                            }
                                        }));
                    }
                }).create().show();
    }
}
