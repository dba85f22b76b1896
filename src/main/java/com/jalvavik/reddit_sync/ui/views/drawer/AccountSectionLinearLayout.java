/*
 * A drawer section that lists the stored accounts, and handles account removal events from the
 * bus. reloadAccounts clears the children and starts a CursorLoader on the accounts table;
 * AccountLoadListener then adds the rows when the load completes, so the list appears
 * asynchronously. The arrow and label views are injected through setters and must be set before a
 * load completes or a removal is handled. Removing the active account logs out and restarts the
 * app; removing another account reloads this list in place.
 */
package com.jalvavik.reddit_sync.ui.views.drawer;

import android.content.Context;
import android.content.CursorLoader;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;

import com.jalvavik.reddit_sync.provider.RedditProvider;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.ui.activities.BaseActivity;

import com.squareup.otto.Subscribe;

import app.settings.SettingsReloader;

import app.events.drawer.DrawerClosedEvent;

import events.RemoveAccountEvent;

import app.helpers.AppRestarter;
import app.helpers.FragmentHelper;
import app.helpers.ViewAnimations;

import org.apache.commons.lang3.StringUtils;

import app.ui.ToastUtils;

/**
 * Call reloadAccounts() to populate the view with the stored accounts.
 */
public class AccountSectionLinearLayout extends SectionLinearLayout {
    AppCompatImageView arrowView;
    TextView label;

    public AccountSectionLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Resolved from the context on each call. The listener uses it to show sheets and dialogs.
     */
    final FragmentManager getFragmentManager() {
        return FragmentHelper.getFragmentManager(getContext());
    }

    public void reloadAccounts() {
        // Old rows are removed first, so repeated reloads do not duplicate accounts.
        removeAllViews();

        // Only the two columns that AccountLoadListener reads by name are requested.
        String[] projection = new String[]{
                "account_name",
                "account_refresh_token"
        };

        CursorLoader cursorLoader = new CursorLoader(getContext(),
                RedditProvider.accountsUri,
                projection,
                null,
                null,
                null);
        // Listener id 0. The listener keeps the loader so it can unregister and reset it itself.
        cursorLoader.registerListener(0, new AccountLoadListener(this, cursorLoader));
        cursorLoader.startLoading();
    }

    public void setArrowView(AppCompatImageView arrowView) {
        this.arrowView = arrowView;
    }

    public void setLabel(TextView label) {
        this.label = label;
    }

    @Override
    @Subscribe
    public void onDrawerClosed(DrawerClosedEvent event) {
        // Hides the section on every drawer close, so the account list starts collapsed.
        setVisibility(GONE);
    }

    @SuppressWarnings("WeakerAccess")
    @Subscribe
    public void onRemoveAccountEvent(RemoveAccountEvent event) {
        // User removed the active account
        if (StringUtils.equalsAnyIgnoreCase(event.username, AccountSingleton.getInstance().getUsername())) {
            // Delete the current account
            getContext().getContentResolver().delete(RedditProvider.accountsUri, event.username, null);
            // All rows of RedditProvider.swapAccountsUri are removed too, not just this account's.
            getContext().getContentResolver().delete(RedditProvider.swapAccountsUri, null, null);
            // Log out
            AccountSingleton.getInstance().logOut();

            SettingsReloader.reload(true);

            // The app restarts because the active session is gone. The context must be a
            // BaseActivity for the cast.
            AppRestarter.restart((BaseActivity) getContext());
        } else {
            // Delete the selected account
            getContext().getContentResolver().delete(RedditProvider.accountsUri, event.username, null);
            // Reload the list
            reloadAccounts();
            // Collapse it on removal
            ViewAnimations.collapseView(this);
            // Turns the expand arrow back to its resting angle over 250 ms, in step with the
            // collapse.
            arrowView.animate().setDuration(250).rotation(0);
            ToastUtils.showLegacyToast("Account removed", getContext());
        }
    }
}
