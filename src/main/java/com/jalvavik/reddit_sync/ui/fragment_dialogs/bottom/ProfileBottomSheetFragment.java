/*
 * Bottom sheet that shows the profile of the user whose name getArgument() returns. onViewCreated
 * binds the views and shows the name at once. onStart then requests the profile; on success it
 * swaps the loading wrapper for the content and fills in karma, creation, id, description and the
 * friend chip. A failure or an empty reply shows a toast and dismisses the sheet. The friend chip
 * sends a request, updates FriendsManager and flips the response's isFriend flag, then redraws
 * itself. The message, more and trophies handlers open a message editor, a tag/block/share menu
 * and the trophies sheet.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.fonts.MarkdownFormatter;
import com.jalvavik.reddit_sync.SubredditType;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.EditFragment;
import app.dialogs2.TrophiesSheet;
import com.jalvavik.reddit_sync.ui.views.ProfileView;
import com.jalvavik.reddit_sync.ui.views.SelftextCardView;
import com.jalvavik.reddit_sync.ui.views.TableView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomChip;

import org.apache.commons.lang3.StringUtils;

import app.bottomsheet.FragmentLauncher;
import app.dialogs2.BlockUserDialog;
import app.manager.FriendsManager;
import app.net.requests.RequestHelper;
import models.SubredditResponse;
import app.manager.TagManager;

import app.request.FriendRemoveRequest2;
import requests.ProfileRequest;
import app.request.FriendRemoveRequest;

import app.ui.PopupMenuFactory;
import app.ui.ToastUtils;

public class ProfileBottomSheetFragment extends BottomSheetFragment {

    @BindView(R.id.fragment_profile_content_wrapper)
    LinearLayout mContentWrapper;

    @BindView(R.id.fragment_profile_description)
    TextView mDescription;

    @BindView(R.id.fragment_profile_friend)
    CustomChip mFriendChip;

    @BindView(R.id.fragment_profile_loading_wrapper)
    RelativeLayout mLoadingWrapper;

    @BindView(R.id.fragment_profile_message)
    CustomChip mMessageChip;

    @BindView(R.id.fragment_profile_title)
    TextView mProfileTitle;

    @BindView(R.id.fragment_profile_icon)
    ProfileView mProfileView;

    @BindView(R.id.fragment_profile_selftext)
    TableView mTableView;

    @BindView(R.id.fragment_profile_selftext_wrapper)
    SelftextCardView mTableViewWrapper;

    @BindView(R.id.fragment_profile_trophies)
    CustomChip mTrophiesChip;

    private void updateFriendChip(final SubredditResponse response) {
        // getArgument() must be non-null. For the signed-in user's own profile the chip is hidden,
        // but its label and listener are still set; nothing here shows it again.
        if (getArgument().equals(AccountSingleton.getInstance().getUsername())) {
            mFriendChip.setVisibility(View.GONE);
        }

        if (response.data.isFriend) {
            mFriendChip.setLabel("Unfriend");
        } else {
            mFriendChip.setLabel("Add friend");
        }

        // Each call replaces the listener, and every listener holds the same response object,
        // whose isFriend flag decides what the next click does.
        mFriendChip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (response.data.isFriend) {
                    // Remove online
                    RequestHelper.submitRequestDefaultContext(new FriendRemoveRequest(getContext(), response.data.name));

                    // Remove from the local friends list
                    FriendsManager.getInstance().removeFriend(response.data.name);
                    // The flag and label flip right after the request is submitted, without
                    // waiting for its result.
                    response.data.isFriend = false;
                    updateFriendChip(response);
                } else {
                    // Add online
                    RequestHelper.submitRequestDefaultContext(new FriendRemoveRequest2(getContext(), response.data.name));

                    // Add to the local friends list
                    FriendsManager.getInstance().addFriend(response.data.name);
                    response.data.isFriend = true;
                    updateFriendChip(response);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so the profile is fetched again each time the fragment starts.
        RequestHelper.submitRequestDefaultContext(new ProfileRequest(getContext(), null,
                SubredditType.forUser(getArgument()), new Response.Listener<SubredditResponse>() {
            @Override
            public void onResponse(SubredditResponse response) {
                // A reply without data is handled as the error path handles a failure.
                if (response == null || response.data == null) {
                    ToastUtils.showLoggedToast("Error loading profile");
                    dismissAllowingStateLoss();
                    return;
                }

                mLoadingWrapper.setVisibility(View.GONE);
                mContentWrapper.setVisibility(View.VISIBLE);

                // Example: link karma 10 and comment karma 5 give "10 link  - 5 comment", a blank
                // line, then the created value and the id.
                mDescription.setText(response.data.linkKarma + " link  - " + response.data.commentKarma + " comment\n\n" +
                        response.data.created + " - " + response.data.id);

                // The description card is shown only for non-empty text and is not hidden again
                // here.
                if (StringUtils.isNotEmpty(response.data.description)) {
                    mTableViewWrapper.setVisibility(View.VISIBLE);
                    mTableView.setBodyText(response.data.description);
                }

                updateFriendChip(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showLoggedToast("Error loading profile");
                dismissAllowingStateLoss();
            }
        }, null));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come before the field uses below, which would otherwise hit null views.
        ButterKnife.bind(this, view);

        mProfileTitle.setText(getArgument());
        mProfileView.setUsername(getArgument());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_profile_bottom_sheet;
    }

    /**
     * The view ids for this handler and the next two are wired in the ViewBinding class, not in
     * the annotation.
     */
    @OnClick
    public void onMessageClicked() {
        EditFragment.newMessageTo(getArgument()).show(getParentFragmentManager(), "EditFragment");
    }

    @OnClick
    public void onMoreClicked(View view) {
        PopupMenu popupMenu = PopupMenuFactory.createPopupMenu(view);
        // The tag label is fixed when the menu is built, from whether a tag exists at that moment.
        final MenuItem tagItem = popupMenu.getMenu().add(TagManager.getInstance().hasTag(getArgument()) ? "Remove tag" : "Set tag");
        final MenuItem blockItem = popupMenu.getMenu().add("Block");
        final MenuItem shareItem = popupMenu.getMenu().add("Share");
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Items are matched by identity against the three just added; the click is
                // reported as handled for any item.
                if (item.equals(tagItem)) {
                    TagManager.toggleTag(getContext(), getArgument());
                } else if (item.equals(blockItem)) {
                    FragmentLauncher.startUserFragment(BlockUserDialog.class, getParentFragmentManager(), getArgument());
                } else if (item.equals(shareItem)) {
                    // Shares the username together with its profile link on reddit.com.
                    MarkdownFormatter.share(getContext(), getArgument(), "https://reddit.com/u/" + getArgument());
                }
                return true;
            }
        });
        popupMenu.show();
    }

    @OnClick
    public void onTrophiesClicked() {
        BottomDialogs.showForUser(TrophiesSheet.class, getParentFragmentManager(), getArgument());
    }
}
