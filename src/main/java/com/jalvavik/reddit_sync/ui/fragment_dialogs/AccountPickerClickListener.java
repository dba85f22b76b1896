/*
 * Click handler that keeps a handler and an account name, and on a click passes both, with the
 * clicked view, to the static AccountsLoadListener.onRemoveClicked.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs;

import android.view.View;

public final class AccountPickerClickListener implements View.OnClickListener {
    public final AccountsLoadListener handler;
    public final String accountName;

    public AccountPickerClickListener(AccountsLoadListener handler, String accountName) {
        this.handler = handler;
        this.accountName = accountName;
    }

    @Override
    public final void onClick(View view) {
        AccountsLoadListener.onRemoveClicked(handler, accountName, view);
    }
}
