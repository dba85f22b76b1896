/*
 * Holds the drawer header row and fits it to the current account and settings when it is built: a
 * spacer is sized to the status bar height, and shortcuts that need a login or mod access are
 * hidden. Most shortcuts only post an event on the shared EventBus for other code to act on. The
 * more button instead opens the subreddits bottom sheet directly. Visibility is set only in the
 * constructor, so a later login or settings change shows up only in a newly created holder.
 */
package com.jalvavik.reddit_sync.ui.viewholders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.SubredditsBottomSheetFragment;
import app.bottomsheet.FragmentLauncher;
import app.helpers.FragmentHelper;

import app.events.drawer.MessagingClickEvent;
import app.events.drawer.ModClickEvent;
import app.events.drawer.OpenProfileEvent;
import navigation.OpenSearchEvent;
import app.events.drawer.OpenSettingsEvent;

import app.helpers.DisplayUtils;

import billing.ProManager;

import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import bus.EventBus;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

public class DrawerHeaderHolder extends RecyclerView.ViewHolder {

    /**
     * Pads the header below the status bar; its height is replaced in the constructor.
     */
    @BindView(R.id.legacy_drawer_header_spacer)
    View spacer;

    // Profile
    @BindView(R.id.legacy_drawer_header_profile)
    View profile;

    // Mod
    @BindView(R.id.legacy_drawer_header_mod)
    View mod;

    // Messaging
    @BindView(R.id.legacy_drawer_header_messaging)
    View messaging;

    // Search
    @BindView(R.id.legacy_drawer_header_search)
    View search;

    // Settings
    @BindView(R.id.legacy_drawer_header_settings)
    View settings;

    public DrawerHeaderHolder(Context context, View itemView) {
        super(itemView);
        // Binding must come first, because every field below is null until ButterKnife fills it.
        ButterKnife.bind(this, itemView);

        spacer.getLayoutParams().height = DisplayUtils.getStatusBarHeight(context);

        // Hide profile, messaging and mod if logged out
        if (!AccountSingleton.getInstance().isLoggedIn()) {
            profile.setVisibility(View.GONE);
            messaging.setVisibility(View.GONE);
            mod.setVisibility(View.GONE);
        }

        // Hide mod view if appropriate
        if (!(SettingsSingleton.getInstance().modToolsEnabled && ProManager.getInstance().isPro())) {
            mod.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.legacy_drawer_header_profile)
    public void onProfileClicked() {
        EventBus.getInstance().post(new OpenProfileEvent());
    }

    @OnClick(R.id.legacy_drawer_header_messaging)
    public void onMessaingClicked() {
        EventBus.getInstance().post(new MessagingClickEvent());
    }

    @OnClick(R.id.legacy_drawer_header_search)
    public void onSearchClicked() {
        EventBus.getInstance().post(new OpenSearchEvent());
    }

    @OnClick(R.id.legacy_drawer_header_settings)
    public void onSettingsClicked() {
        EventBus.getInstance().post(new OpenSettingsEvent());
    }

    @OnClick(R.id.legacy_drawer_header_more)
    public void onMoreClicked(View anchor) {
        // Gets a fragment manager from the clicked view's context and passes false to
        // createExpandedArgs, where the search list header passes true.
        FragmentLauncher.startFragment(SubredditsBottomSheetFragment.class, FragmentHelper.getFragmentManager(anchor.getContext()), SubredditsBottomSheetFragment.createExpandedArgs(false));
    }

    @OnClick(R.id.legacy_drawer_header_mod)
    public void onModClicked() {
        EventBus.getInstance().post(new ModClickEvent());
    }
}
