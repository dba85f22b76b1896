/*
 * Click handler tied to one account section that, when clicked, calls
 * AccountLoadListener.startAddAccount with that section and the clicked view.
 */
package com.jalvavik.reddit_sync.ui.views.drawer;

import android.view.View;

public final class AccountSectionClickListener implements View.OnClickListener {
    public final AccountLoadListener section;

    public AccountSectionClickListener(AccountLoadListener section) {
        this.section = section;
    }

    @Override public final void onClick(View view) {
        AccountLoadListener.startAddAccount(section, view);
    }
}
