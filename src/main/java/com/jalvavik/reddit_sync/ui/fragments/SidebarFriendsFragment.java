/*
 * Shows a sidebar list of friend usernames and lets the user add or remove names. After the
 * superclass d step, d submits a FriendsRequest with this fragment as both listener and error
 * listener. onResponse then appends the returned names to friends, which the adapter reads by
 * position. Adding or removing a name first changes friends and refreshes the list, then submits a
 * request whose outcome is not reported. An error on the initial load is ignored, leaving the list
 * as it was.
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
import com.jalvavik.reddit_sync.ui.views.buttons.HideButton;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;
import com.jalvavik.reddit_sync.pro.R;

import df.WindowUtils;
import df.ThemeUtils;

import links.LinkOpener;

import app.net.requests.RequestHelper;

import app.request.FriendRemoveRequest2;
import app.request.FriendsRequest;
import app.request.FriendRemoveRequest;

import java.util.ArrayList;
import java.util.Collections;

public class SidebarFriendsFragment extends BaseFragment implements Response.ErrorListener, Response.Listener<String[]> {

    @BindView
    ListView mListView;

    @BindView
    RelativeLayout mSidebarTop;

    FriendsAdapter adapter;

    /**
     * Backing list for the adapter, kept in arrival order. addFriends appends without clearing,
     * and duplicates are kept.
     */
    ArrayList<String> friends = new ArrayList<>();

    public static SidebarFriendsFragment newInstance() {
        return new SidebarFriendsFragment();
    }

    @Override
    public int getLayout() {
        return com.jalvavik.reddit_sync.pro.R.layout.fragment_friend_sidebar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, then ButterKnife.bind fills mListView and mSidebarTop through
        // the generated binding.
        View v = inflater.inflate(getLayout(), null);
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new FriendsAdapter();
        mListView.setAdapter(adapter);
        mListView.setDividerHeight(0);

        // The top bar and the spacer get the same color for a given theme: the first constant in
        // the dark theme and the second otherwise. The negated test on the spacer swaps the
        // operands, so the mapping matches.
        mSidebarTop.setBackgroundDrawable(new ColorDrawable(ThemeUtils.isDarkTheme() ? -14606047 : -12303292));

        // Making the spacer as tall as the status bar pushes the content below it.
        view.findViewById(R.id.spacer).getLayoutParams().height = WindowUtils.getStatusBarHeight(t());
        view.findViewById(R.id.spacer).setBackgroundDrawable(new ColorDrawable(!ThemeUtils.isDarkTheme() ? -12303292 : -14606047));
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);

        // The fragment itself receives the result: names go to onResponse and failures to
        // onErrorResponse.
        RequestHelper.submitRequest(v(), new FriendsRequest(v(), this, this));
    }

    public void addFriends(String[] friendList) {
        // Add all the new friends
        Collections.addAll(friends, friendList);

        // Notify the adapter of the new dataset
        adapter.notifyDataSetChanged();
    }

    /**
     * getItem returns null and getItemId returns 0 because rows read names straight from friends
     * by position.
     */
    class FriendsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return friends.size();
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
            // Recycled rows are reused, so every listener is reassigned on each call. A recycled
            // row would otherwise keep handlers bound to its earlier position.
            if (convertView == null) {
                convertView = View.inflate(v(), com.jalvavik.reddit_sync.pro.R.layout.fragment_friend_sidebar_row, null);
            }

            // Click anywhere on the row to open the user profile
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The name is looked up at click time from friends, not from the captured s.
                    LinkOpener.open(v(), "/u/" + friends.get(position));
                }
            });

            // Get the currently friend name
            final String s = friends.get(position);

            // Display the friend name
            CustomTextView text = (CustomTextView) convertView.findViewById(com.jalvavik.reddit_sync.pro.R.id.fragment_friend_sidebar_row_text);
            text.setText("/u/" + s);

            // Set up the unfriend button
            HideButton unfriend = (HideButton) convertView.findViewById(com.jalvavik.reddit_sync.pro.R.id.fragment_friend_sidebar_row_hide);
            unfriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new androidx.appcompat.app.AlertDialog.Builder(v())
                            .setTitle("Unfriend " + s + "?").setPositiveButton("Unfriend", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Remove the friend
                            friends.remove(s);
                            FriendsAdapter.this.notifyDataSetChanged();

                            // Send the API request
                            RequestHelper.submitRequest(v(), new FriendRemoveRequest(v(), s));
                        }
                    }).setNegativeButton("Cancel", null).create().show();
                }
            });

            return convertView;
        }
    }

    /**
     * Leaves the list unchanged when the friends request fails.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // Ignore
    }

    @Override
    public void onResponse(String[] response) {
        addFriends(response);
    }

    @OnClick
    public void onAddUser() {
        View v = View.inflate(v(), com.jalvavik.reddit_sync.pro.R.layout.dialog_add_friend, null);
        final EditText input = (EditText) v.findViewById(R.id.add);

        new androidx.appcompat.app.AlertDialog.Builder(v())
                .setTitle("Friend user").setView(v)
                .setPositiveButton("Friend", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Empty input is ignored. Any other text is appended as typed, with no
                        // duplicate check, before FriendRemoveRequest2 is sent with it.
                        final String s = input.getText().toString();

                        if (TextUtils.isEmpty(s)) {
                            return;
                        }

                        // Add to the ui UI
                        friends.add(s);
                        adapter.notifyDataSetChanged();

                        // Send the API request
                        RequestHelper.submitRequest(v(), new FriendRemoveRequest2(v(), s));
                    }
                }).create().show();
    }
}
