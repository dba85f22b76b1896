/*
 * Switches the app to another stored account: it makes that account the active session, reloads
 * settings, clears the swap-accounts table and restarts the app from the activity of the
 * listener's fragment. AccountsLoadListener builds instances and hands them to
 * authenticateThenRun, which runs them once any biometric lock is cleared.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs;

import com.jalvavik.reddit_sync.provider.RedditProvider;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;

import app.helpers.AppRestarter;

import app.settings.SettingsReloader;

class AccountSwitchRunnable implements Runnable {
    final String refreshToken;
    final String username;
    final AccountsLoadListener listener;

    AccountSwitchRunnable(AccountsLoadListener apcl, String username, String refreshToken) {
        this.listener = apcl;
        this.username = username;
        this.refreshToken = refreshToken;
    }

    @Override
    public void run() {
        AccountSingleton.getInstance().updateSession(username, refreshToken, true);
        SettingsReloader.reload(true);
        listener.fragment.getActivity().getContentResolver().delete(RedditProvider.swapAccountsUri, null, null);
        AppRestarter.restart(listener.fragment.getActivity());
    }
}
