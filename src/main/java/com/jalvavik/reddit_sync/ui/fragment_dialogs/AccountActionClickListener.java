/*
 * Click handler that keeps a handler, an account name and an action string, and on a click passes
 * all three, with the clicked view, to the static AccountsLoadListener.onSwitchClicked.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs;

import android.view.View;

public final class AccountActionClickListener implements View.OnClickListener {
    public final String accountName;
    public final AccountsLoadListener handler;
    public final String action;

    public AccountActionClickListener(AccountsLoadListener handler, String accountName, String action) {
        this.handler = handler;
        this.accountName = accountName;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        AccountsLoadListener.onSwitchClicked(handler, accountName, action, view);
    }
}
