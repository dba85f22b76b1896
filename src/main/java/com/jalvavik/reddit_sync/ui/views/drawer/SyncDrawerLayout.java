/*
 * Drawer container that turns drawer events posted on the event bus into drawer moves and screen
 * launches. It is registered on the bus only while attached to a window. Each handler checks login
 * where needed, starts an activity or dialog, and then closes the left drawer, usually through a
 * 600 ms delayed close. A close listener installed in the constructor tells the DrawerFragment in
 * the start panel that it was hidden. The open and close wrappers catch DrawerLayout exceptions:
 * close drops them and open logs them.
 */
package com.jalvavik.reddit_sync.ui.views.drawer;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import callbacks.DrawerCloseCallback;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.ui.activities.CasualActivity;
import com.jalvavik.reddit_sync.ui.activities.MessagingActivity;
import com.jalvavik.reddit_sync.ui.activities.ModActivity;
import com.jalvavik.reddit_sync.ui.activities.PreferencesActivity;
import com.jalvavik.reddit_sync.ui.fragments.DrawerFragment;

import app.debug.Logger;

import app.dialogs2.SubmitTypeDialog;

import app.events.drawer.CloseDrawerEvent;
import app.events.drawer.IntHolder;
import app.events.drawer.LabelHolder;
import app.events.drawer.MessagingClickEvent;
import app.events.drawer.ModClickEvent;
import app.events.drawer.OpenDrawerEvent;
import app.events.drawer.OpenProfileEvent;
import app.events.drawer.OpenSettingsEvent;
import app.events.drawer.OpenSubmitEvent;
import app.events.drawer.StringHolder;

import events.SearchQueryEvent;

import app.helpers.FragmentHelper;

import com.squareup.otto.Subscribe;

import org.apache.commons.lang3.StringUtils;

import app.ui.ToastUtils;

import bus.EventBus;

public class SyncDrawerLayout extends DrawerLayout {
    public SyncDrawerLayout(Context context, AttributeSet attS) {
        super(context, attS);

        setOnDrawerClosedListener(new DrawerCloseCallback() {
            @Override
            public void onClosed() {
                // This runs on every close and looks up whatever fragment currently sits in
                // R.id.start_panel. The instanceof check also rejects a null result, so onHidden
                // runs only for a DrawerFragment.
                Fragment fragment = FragmentHelper.getFragmentManager(getContext()).findFragmentById(R.id.start_panel);

                if (fragment instanceof DrawerFragment) {
                    Logger.logDebugWithTag("DRAWER", "Hiding fragment");
                    ((DrawerFragment) fragment).onHidden();
                }
            }
        });
    }

    /**
     * Static entry point used by the delayed submit flow. It shows the submit-type dialog when
     * logged in, and a logged-out toast otherwise.
     */
    public static void openAccountSettings(SyncDrawerLayout parent) {
        parent.checkLoginAndOpenSettings();
    }

    private void checkLoginAndOpenSettings() {
        if (AccountSingleton.getInstance().isLoggedIn()) {
            SubmitTypeDialog.showSubmitDialog(getContext());
        } else {
            ToastUtils.showToast(getContext(), R.string.common_generic_error_logged_out);
        }
    }

    public void setOnDrawerClosedListener(final DrawerCloseCallback pageClose) {
        // addDrawerListener appends rather than replaces, so each call adds one more listener and
        // all of them fire on every close. A null callback yields a listener that does nothing.
        addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                if (pageClose != null) {
                    pageClose.onClosed();
                }
            }
        });
    }

    public void closeDrawerDelayed() {
        // The close is posted on this view's queue and runs 600 ms later on the UI thread, after
        // the calling handler has already started its activity.
        postDelayed(this::closeLeftDrawer, 600);
    }

    public void closeLeftDrawer() {
        // DrawerLayout throws when no drawer has this gravity, and the exception is dropped, so
        // the call does nothing in that case.
        try {
            closeDrawer(Gravity.LEFT);
        } catch (Exception ignored) {

        }
    }

    public void closeLeftDrawerThen(Runnable runnable) {
        closeLeftDrawer();

        // The runnable is not tied to the end of the close animation. It runs 280 ms after the
        // close was requested, whether or not the drawer was open.
        postDelayed(runnable, 280);
    }

    public void closeRightDrawer() {
        try {
            closeDrawer(Gravity.RIGHT);
        } catch (Exception ignored) {

        }
    }

    public boolean isLeftDrawerOpen() {
        return isDrawerOpen(Gravity.LEFT);
    }

    public boolean isRightDrawerOpen() {
        return isDrawerOpen(Gravity.RIGHT);
    }

    public void openLeftDrawer() {
        // Unlike the close methods, a failure to open is reported through Logger.
        try {
            openDrawer(Gravity.LEFT);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void openRightDrawer() {
        try {
            openDrawer(Gravity.RIGHT);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering on detach limit the subscription to the time the view
        // is in a window. The bus routes each event to the @Subscribe method whose parameter type
        // matches it.
        EventBus.getInstance().register(this);
    }

    @Subscribe
    public void onCloseDrawerEvent(CloseDrawerEvent closeEvent) {
        closeLeftDrawer();
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getInstance().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe
    public void onDrawerOpenMessaging(MessagingClickEvent messagingClickEvent) {
        // Messaging needs a logged-in account. When logged out, only a toast is shown and the
        // drawer is left as it is.
        if (AccountSingleton.getInstance().isLoggedIn()) {
            MessagingActivity.startMessaging(getContext());
            closeDrawerDelayed();
        } else {
            ToastUtils.showToast(getContext(), R.string.common_generic_error_logged_out);
        }
    }

    @Subscribe
    public void onDrawerOpenMod(ModClickEvent modClickEvent) {
        if (AccountSingleton.getInstance().isLoggedIn()) {
            ModActivity.start(getContext());
            closeDrawerDelayed();
        } else {
            // Logged-out mod and profile requests show the toast and close the left drawer at once
            // rather than after the delay.
            ToastUtils.showToast(getContext(), R.string.common_generic_error_logged_out);
            closeLeftDrawer();
        }
    }

    @Subscribe
    public void onDrawerOpenProfile(OpenProfileEvent openProfileEvent) {
        if (AccountSingleton.getInstance().isLoggedIn()) {
            CasualActivity.startForUser(getContext(), AccountSingleton.getInstance().getUsername());
            closeDrawerDelayed();
        } else {
            ToastUtils.showToast(getContext(), R.string.common_generic_error_logged_out);
            closeLeftDrawer();
        }
    }

    @Subscribe
    public void onDrawerOpenSettings(OpenSettingsEvent openSettings) {
        // Settings needs no login. The delayed close is queued first but still runs after the
        // preferences activity is started.
        closeDrawerDelayed();
        getContext().startActivity(new Intent(getContext(), PreferencesActivity.class));
    }

    @Subscribe
    public void onDrawerOpenSubmit(OpenSubmitEvent submitEvent) {
        // Closes the left drawer, then 280 ms later shows the submit-type dialog if logged in, or
        // the logged-out toast if not.
        closeLeftDrawerThen(() -> SyncDrawerLayout.openAccountSettings(SyncDrawerLayout.this));
    }

    @Subscribe
    public void onOpenDrawerEvent(OpenDrawerEvent openEvent) {
        openLeftDrawer();
    }

    @Subscribe
    public void onSubredditSelected(SearchQueryEvent subredditSelectedEvent) {
        closeLeftDrawer();
    }

    @Subscribe
    public void openDrawerProfileSection(LabelHolder query) {
        // StringUtils.equals is null-safe, so a null label falls through to the last branch. Only
        // the exact, case-sensitive labels Friends and Watching are special. For example, a label
        // of "saved" calls startForUserSection(context, currentUsername, "saved").
        if (StringUtils.equals("Friends", query.label)) {
            CasualActivity.startForSubreddit(getContext(), "Friends");
        } else if (StringUtils.equals("Watching", query.label)) {
            CasualActivity.startWatching(getContext());
        } else {
            CasualActivity.startForUserSection(getContext(), AccountSingleton.getInstance().getUsername(), query.label);
        }
        closeDrawerDelayed();
    }

    @Subscribe
    public void openModSection(StringHolder query) {
        // Every StringHolder posted on the bus lands here, and its text is used as the mod
        // section.
        ModActivity.startForSection(getContext(), query.text);
        closeDrawerDelayed();
    }

    @Subscribe
    public void openProfileSection(IntHolder query) {
        // Every IntHolder posted on the bus lands here, and its number is passed to
        // MessagingActivity.startForSection.
        MessagingActivity.startForSection(getContext(), query.number);
        closeDrawerDelayed();
    }
}
