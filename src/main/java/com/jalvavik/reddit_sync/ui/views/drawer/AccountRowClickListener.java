/*
 * Click handler for one account row. It captures the section, the row, the account name and a path
 * when it is built. When the view is clicked, it hands all four, plus the clicked view, to
 * AccountLoadListener.showAccountPickerFor.
 */
package com.jalvavik.reddit_sync.ui.views.drawer;

import android.view.View;

import com.jalvavik.reddit_sync.ui.views.accounts.AccountRow;

public final class AccountRowClickListener implements View.OnClickListener {
    public final AccountLoadListener section;
    public final AccountRow row;
    public final String name;
    public final String path;

    public AccountRowClickListener(AccountLoadListener section, AccountRow row, String name,
        String path) {
        this.section = section;
        this.row = row;
        this.name = name;
        this.path = path;
    }

    @Override public final void onClick(View view) {
        AccountLoadListener.showAccountPickerFor(section, row, name, path, view);
    }
}
