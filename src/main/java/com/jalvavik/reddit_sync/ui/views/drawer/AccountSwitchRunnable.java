/*
 * Switches the session to a chosen account and restarts the app. The account picker runs it after
 * authentication succeeds. The session is updated before settings are reloaded and the
 * swap-accounts rows are cleared, and the restart comes last. The context is reached through the
 * listener's layout and must be an Activity.
 */
package com.jalvavik.reddit_sync.ui.views.drawer;

import android.app.Activity;

import com.jalvavik.reddit_sync.provider.RedditProvider;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;

import app.settings.SettingsReloader;

import app.helpers.AppRestarter;

class AccountSwitchRunnable implements Runnable {
    final String username;
    final String refreshToken;
    final AccountLoadListener listener;

    AccountSwitchRunnable(AccountLoadListener listener, String username, String refreshToken) {
        this.listener = listener;
        this.username = username;
        this.refreshToken = refreshToken;
    }

    @Override
    public void run() {
        // Switch to the selected account
        AccountSingleton.getInstance().updateSession(username, refreshToken, true);
        SettingsReloader.reload(true);
        listener.layout.getContext().getContentResolver().delete(RedditProvider.swapAccountsUri, null, null);
        AppRestarter.restart((Activity) listener.layout.getContext());
    }
}
