/*
 * Shows a subreddit's About panel: a counts-and-description body fetched with ProfileRequest,
 * chips to join, watch and favourite it, and an overflow menu of further actions. The subreddit
 * name comes from the arguments and is replaced by saved state on recreation.
 * SubredditSelectedEvent switches it while the fragment is between onStart and onStop. The panel
 * has three wrappers (loading, placeholder, content), and each state change shows one of them and
 * hides the other two. loadSidebar is called from outside and uses the loading wrapper's
 * visibility as its guard: once a placeholder or a response has hidden it, further calls return
 * until onSubredditSelected shows it again.
 */
package com.jalvavik.reddit_sync.ui.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;

import app.manager.FavouriteSubredditManager;
import app.manager.SubredditsManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.UpdateListener;
import com.android.volley.VolleyError;
import app.fonts.MarkdownFormatter;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.SubredditType;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import bus.EventBus;
import com.jalvavik.reddit_sync.singleton.ThemeColors;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.EditFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.BottomDialogs;
import app.dialogs2.AddToMultiredditDialog;
import com.jalvavik.reddit_sync.ui.views.TableView;
import com.jalvavik.reddit_sync.ui.views.buttons.MoreButton;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomChip;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;
import com.jalvavik.reddit_sync.ui.views.text.basic.ProductSansTextView;

import java.text.DecimalFormat;

import events.SubredditSelectedEvent;
import app.events.SubredditWatchedEvent;

import org.apache.commons.lang3.ArrayUtils;
import app.debug.Logger;

import com.squareup.otto.Subscribe;

import app.debug.ColorUtils;

import models.SubredditResponse;

import df.ActivityUtils;
import app.helpers.WatchManager;

import requests.ProfileRequest;
import app.request.ModeratorListRequest;

import links.LinkOpener;

import utils.DialogBuilder;
import app.ui.PopupMenuFactory;
import app.ui.ProgressDialogs;
import app.ui.ToastUtils;

import app.net.requests.RequestHelper;

public class SidebarFragment extends Fragment {
    @BindView
    View mToolbar;
    @BindView
    ProductSansTextView mTitleTextView;
    @BindView
    MoreButton mMoreButton;

    @BindView
    RelativeLayout mLoadingWrapper;
    @BindView
    CustomTextView mPlaceholder;

    @BindView
    View mContentWrapper;
    @BindView
    CustomChip mSubscribeChip;
    @BindView
    CustomChip mWatchChip;
    @BindView
    CustomChip mFavouriteChip;
    @BindView
    TableView mSidebarContent;

    /**
     * The current name; every request, chip lookup and link in this class reads it through
     * getSubreddit.
     */
    private String subreddit;

    /** The sidebar of the subreddit, which onViewCreated reads from the "subreddit" argument. */
    public static SidebarFragment newInstance(String subreddit) {
        SidebarFragment fragment = new SidebarFragment();
        Bundle args = new Bundle();
        args.putString("subreddit", subreddit);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sidebar, container, false);
    }

    /**
     * Saving the current name keeps a subreddit chosen through onSubredditSelected across
     * recreation, where the arguments still hold the first one.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Pass through the subreddit
        outState.putString("subreddit", getSubreddit());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means the @Subscribe handlers only run
        // while the fragment is started.
        EventBus.getInstance().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getInstance().unregister(this);
        super.onStop();
    }

    /**
     * Binds views, then takes the name from the arguments and lets a saved name override it, then
     * themes the background and toolbar. getArguments must be non-null, as newInstance ensures.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fix the ButterKnife injection
        ButterKnife.bind(this, view);

        // Get the subreddit passed through
        subreddit = getArguments().getString("subreddit");

        // Restore the subreddit if we have saved it
        if (savedInstanceState != null && savedInstanceState.containsKey("subreddit")) {
            subreddit = savedInstanceState.getString("subreddit");
        }

        view.setBackground(new ColorDrawable(ThemeColors.getBackgroundColor()));

        mToolbar.setBackgroundColor(ThemeColors.getToolbarColor());
        // Title text and the more icon are white on a dark toolbar and black on a light one.
        mTitleTextView.setTextColor(ColorUtils.isDark(ThemeColors.getToolbarColor()) ? Color.WHITE : Color.BLACK);
        mTitleTextView.setText("About");
        mMoreButton.setColorFilter(ColorUtils.isDark(ThemeColors.getToolbarColor()) ? Color.WHITE : Color.BLACK);
    }

    String getSubreddit() {
        return subreddit;
    }

    /**
     * Callers must wait for onViewCreated, since the wrappers must be bound. The early return keys
     * off the loading wrapper: it is hidden once a placeholder or a response has been shown, and
     * only onSubredditSelected makes it visible again.
     */
    public void loadSidebar() {
        if (mLoadingWrapper.getVisibility() == View.GONE) {
            return;
        }

        // Hiding the loading wrapper first is what arms the guard above when a matched name
        // returns early with its placeholder text.
        mLoadingWrapper.setVisibility(View.GONE);
        mPlaceholder.setVisibility(View.VISIBLE);
        mContentWrapper.setVisibility(View.GONE);

        // Handle special subreddits
        if (SubredditType.isTrending(getSubreddit())) {
            mPlaceholder.setText("Trending");
            return;
        }
        if (SubredditType.isMulti(getSubreddit())) {
            mPlaceholder.setText("Multi");
            return;
        }
        if (SubredditType.isFriends(getSubreddit())) {
            mPlaceholder.setText("Friends");
            return;
        }
        if (SubredditType.isSearch(getSubreddit())) {
            mPlaceholder.setText("Search");
            return;
        }
        if (SubredditType.isProfile(getSubreddit())) {
            mPlaceholder.setText("Profile");
            return;
        }
        if (SubredditType.isMod(getSubreddit())) {
            mPlaceholder.setText("MOD");
            return;
        }
        if (SubredditType.isDomain(getSubreddit())) {
            mPlaceholder.setText("Domain");
            return;
        }
        if (SubredditType.isSeenElsewhere(getSubreddit())) {
            mPlaceholder.setText("Seen elsewhere");
            return;
        }
        // equals is called on the name, so a null name that reaches this line throws.
        if (getSubreddit().equals("list__watching")) {

            mPlaceholder.setText("Watching");
            return;
        }

        // Loading view
        mLoadingWrapper.setVisibility(View.VISIBLE);
        mPlaceholder.setVisibility(View.GONE);
        mContentWrapper.setVisibility(View.GONE);

        // Built with the application context; the listeners handle the reply, a failure, and
        // progress messages, in that order.
        ProfileRequest sidebarRequest = new ProfileRequest(
                RedditApplication.getAppContext(),
                null,
                getSubreddit(),
                new Response.Listener<SubredditResponse>() {
                    @Override
                    public void onResponse(SubredditResponse response) {
                        // Wrappers
                        mLoadingWrapper.setVisibility(View.GONE);
                        // Both the success and error paths end on the content wrapper, so the body
                        // text has somewhere to show.
                        mPlaceholder.setVisibility(View.GONE);
                        mContentWrapper.setVisibility(View.VISIBLE);

                        // A reply without data is shown as the error path shows a failure.
                        if (response == null || response.data == null) {
                            mSidebarContent.setBodyText("Error loading sidebar");
                            return;
                        }

                        // Example: subscribers 1234567 and onlineUsers 1234 give "1,234,567
                        // subscribers - 1,234 online", then a blank line and the description; the
                        // grouping separator follows the default locale.
                        mSidebarContent.setBodyText(
                                new DecimalFormat("#,###").format(response.data.subscribers) + " subscribers - "
                                        + new DecimalFormat("#,###").format(response.data.onlineUsers) + " online"

                                        + "\n\n"

                                        + response.data.description
                        );

                        // The chips are set only after a successful reply, from each manager's
                        // current state for this name.
                        updateSubscribeChip(SubredditsManager.getInstance().isSubscribed(getSubreddit()));
                        updateWatchChip(WatchManager.isWatching(getSubreddit()));
                        updateFavouriteChip(FavouriteSubredditManager.getInstance().isFavourite(getSubreddit()));
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mLoadingWrapper.setVisibility(View.GONE);
                mPlaceholder.setVisibility(View.GONE);
                mContentWrapper.setVisibility(View.VISIBLE);
                // A failure leaves the chips as they were.
                mSidebarContent.setBodyText("Error loading sidebar");
            }
        }, new UpdateListener() {
            @Override
            public void onUpdate(String message) {
                // Progress messages are only logged.
                Logger.logDebugWithTag("UpdateListener", message);
            }
        });

        // Do the request
        RequestHelper.submitRequestDefaultContext(sidebarRequest);
    }

    /**
     * Icon-only chip: a filled star when favourite, an outline when not; unlike the other two it
     * does not change the selected state.
     */
    protected void updateFavouriteChip(boolean favourite) {
        mFavouriteChip.hideLabel();
        if (favourite) {
            mFavouriteChip.setIconResource(R.drawable.ic_star_white_24dp);
        } else {
            mFavouriteChip.setIconResource(R.drawable.ic_star_outline_white_24dp);
        }
    }

    /**
     * The only chip that keeps a label, switching between Join and Joined along with its icon and
     * selected state.
     */
    protected void updateSubscribeChip(boolean subscribed) {
        if (subscribed) {
            mSubscribeChip.setLabel("Joined");
            mSubscribeChip.setIconResource(R.drawable.outline_playlist_add_check_24);
            mSubscribeChip.applySelectedState();
        } else {
            mSubscribeChip.setLabel("Join");
            mSubscribeChip.setIconResource(R.drawable.outline_playlist_add_24);
            mSubscribeChip.applyDefaultState();
        }
    }

    /**
     * Icon-only like the favourite chip, but the selected state also follows watching.
     */
    protected void updateWatchChip(boolean watching) {
        mWatchChip.hideLabel();
        if (watching) {
            mWatchChip.setIconResource(R.drawable.outline_notifications_active_24);
            mWatchChip.applySelectedState();
        } else {
            mWatchChip.setIconResource(R.drawable.outline_notifications_none_24);
            mWatchChip.applyDefaultState();
        }
    }

    /**
     * Toggles without a login check and then reads the state back, so the chip shows what the
     * manager holds rather than a local guess.
     */
    @OnClick
    public void onFavouriteClicked() {
        // Toggle and update UI
        FavouriteSubredditManager.getInstance().toggle(getSubreddit());
        updateFavouriteChip(FavouriteSubredditManager.getInstance().isFavourite(getSubreddit()));
    }

    /**
     * Each handled item returns true; an id in R.menu.sidebar with no case here falls through to
     * the RuntimeException, so new menu entries need a case.
     */
    @OnClick
    public void onMoreClicked(View v) {
        PopupMenu menu = PopupMenuFactory.createPopupMenu(v);
        menu.inflate(R.menu.sidebar);
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.sidebar_multi:
                        BottomDialogs.show(AddToMultiredditDialog.class, getParentFragmentManager(), getSubreddit());
                        return true;
                    case R.id.sidebar_message:
                        // Messaging needs an account; logged-out users get the generic logged-out
                        // toast instead.
                        if (AccountSingleton.getInstance().isLoggedIn()) {
                            EditFragment.newMessageTo("/r/" + getSubreddit()).show(getParentFragmentManager(), "EditFragment");
                        } else {
                            ToastUtils.showToast(getActivity(), R.string.common_generic_error_logged_out);
                        }
                        return true;
                    case R.id.sidebar_mods:
                        loadMods();
                        return true;
                    case R.id.sidebar_share:
                        MarkdownFormatter.share(getContext(), "/r/" + getSubreddit(), "https://reddit.com/r/" + getSubreddit());
                        return true;
                    case R.id.sidebar_wiki:
                        LinkOpener.open(getContext(), "https://www.reddit.com/r/" + getSubreddit() + "/wiki/index");
                        return true;
                    case R.id.sidebar_flair:
                        showFlairDialog();
                        return true;
                }

                throw new RuntimeException("Not implemented yet!");
            }
        });
        menu.show();
    }

    /**
     * Switches to the new name and resets to the loading view without fetching; that re-arms
     * loadSidebar's guard, so the next loadSidebar call loads the new subreddit. The chips keep
     * the old subreddit's state until that load succeeds.
     */
    @Subscribe
    public void onSubredditSelected(SubredditSelectedEvent event) {
        subreddit = event.subreddit;
        mLoadingWrapper.setVisibility(View.VISIBLE);
        mPlaceholder.setVisibility(View.GONE);
        mContentWrapper.setVisibility(View.GONE);
    }

    @OnClick
    public void onSubscribeClicked() {
        // Joining needs an account, so logged-out taps only show a toast and leave the chip alone.
        if (!AccountSingleton.getInstance().isLoggedIn()) {
            // Must be logged in before joining a sub
            ToastUtils.showToast(getContext(), R.string.common_generic_error_logged_out);
        } else {
            // Subscribe or unsubscribe to the subreddit
            SubredditsManager.getInstance().toggleSubscription(getSubreddit());
            updateSubscribeChip(SubredditsManager.getInstance().isSubscribed(getSubreddit()));
        }
    }

    /**
     * The chip is not changed here; onWatchEvent refreshes it when a SubredditWatchedEvent
     * arrives.
     */
    @OnClick
    public void onWatchClicked() {
        WatchManager.toggleWatch(getContext(), getSubreddit());
    }

    @Subscribe
    public void onWatchEvent(final SubredditWatchedEvent watchEvent) {
        // The event's contents are ignored: the state is read again for the current name, so any
        // watch event triggers a refresh.
        updateWatchChip(WatchManager.isWatching(getSubreddit()));
    }

    /**
     * Shows a progress dialog, fetches the moderator names, and dismisses the dialog on both
     * outcomes before showing a list or a toast.
     */
    private void loadMods() {
        final ProgressDialog dialog = ProgressDialogs.createProgressDialog(getContext());
        dialog.setMessage("Loading mods");
        dialog.show();

        final ModeratorListRequest request = new ModeratorListRequest(getActivity(), getSubreddit(), new Response.Listener<String[]>() {
            @Override
            public void onResponse(final String[] mods) {
                dialog.dismiss();
                // isEmpty is true for a null array as well as a zero-length one.
                if (ArrayUtils.isEmpty(mods)) {
                    ToastUtils.showToastText(getContext(), "This sub has no mods!");
                } else {
                    // When ActivityUtils.isFinishing is true the result is dropped, because the
                    // progress dialog is already dismissed.
                    if (!ActivityUtils.isFinishing(getActivity())) {
                        DialogBuilder.newBuilder(getActivity())
                                .setTitle("Sub mods")
                                .setItems(mods, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // A failing dismiss is logged and swallowed so the link
                                        // below still opens.
                                        try {
                                            dialog.dismiss();
                                        } catch (Exception e) {
                                            Logger.logException(e);
                                        }
                                        // which indexes the same mods array that filled the list,
                                        // so a tap opens that mod's "/u/" link.
                                        LinkOpener.open(getContext(), "/u/" + mods[which]);
                                    }
                                })
                                .create()
                                .show();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                dialog.dismiss();
                ToastUtils.showToastText(getContext(), "Error loading sub mods!");
            }
        });

        // Submitted with the activity, while loadSidebar uses the default context.
        RequestHelper.submitRequest(getActivity(), request);
    }

    private void showFlairDialog() {
    }
}
