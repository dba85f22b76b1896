/*
 * Click handler that stores an account section and an account name. When the view is clicked, it
 * passes both, with the clicked view, to AccountLoadListener.showRemoveDialog.
 */
package com.jalvavik.reddit_sync.ui.views.drawer;

import android.view.View;

public final class AccountNameClickListener implements View.OnClickListener {
    public final AccountLoadListener section;
    public final String name;

    public AccountNameClickListener(AccountLoadListener section, String name) {
        this.section = section;
        this.name = name;
    }

    @Override public final void onClick(View view) {
        AccountLoadListener.showRemoveDialog(section, name, view);
    }
}
