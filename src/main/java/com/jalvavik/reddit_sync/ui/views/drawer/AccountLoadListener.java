/*
 * Receives the accounts cursor that AccountSectionLinearLayout.reloadAccounts starts loading, and
 * fills that layout with one row per account plus an "Add account" row. Row clicks switch account
 * through AccountPickerFragment, whose callback is an AccountSwitchRunnable. The remove icon opens
 * RemoveAccountSheet, and the add row opens the OAuth login and closes the drawer. The listener is
 * one-shot: after handling a cursor it unregisters, closes the cursor and resets the loader.
 */
package com.jalvavik.reddit_sync.ui.views.drawer;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.view.View;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.ui.activities.BaseActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.AccountPickerFragment;
import com.jalvavik.reddit_sync.ui.views.accounts.AccountRow;
import com.jalvavik.reddit_sync.ui.views.core.MaterialRow;

import app.bottomsheet.FragmentLauncher;

import bus.EventBus;

import app.dialogs2.RemoveAccountSheet;

import app.events.drawer.CloseDrawerEvent;

import app.prefs.OAuthLoginFragment;

class AccountLoadListener implements Loader.OnLoadCompleteListener<Cursor> {
    final CursorLoader cursorLoader;
    /**
     * The section being filled. Its label and arrowView must already be set, because the
     * single-account branch writes to both.
     */
    final AccountSectionLinearLayout layout;

    AccountLoadListener(AccountSectionLinearLayout accountSectionLinearLayout, CursorLoader cursorLoader) {
        this.layout = accountSectionLinearLayout;
        this.cursorLoader = cursorLoader;
    }

    /**
     * The runnable runs only if authentication succeeds. The token passed in is the stored refresh
     * token for that row.
     */
    void showAccountPicker(AccountRow accountRow, String accountName, String token, View v) {
        AccountPickerFragment.authenticateThenRun(
                (BaseActivity) layout.getContext(),
                accountRow,
                accountName,
                new AccountSwitchRunnable(this, accountName, token));
    }

    void showRemoveConfirmation(String username, View v) {
        // The username is handed to the sheet, which handles the actual removal.
        FragmentLauncher.startUserFragment(RemoveAccountSheet.class, layout.getFragmentManager(), username);
    }

    void addAccount(View v) {
        OAuthLoginFragment.newInstance().show(layout.getFragmentManager(), null);
        // The drawer is closed so the login dialog is not left behind it.
        EventBus.getInstance().post(new CloseDrawerEvent());
    }

    /** The row's click: the account picker for that account. */
    static void showAccountPickerFor(AccountLoadListener listener, AccountRow accountRow, String accountName, String token, View v) {
        listener.showAccountPicker(accountRow, accountName, token, v);
    }

    /** The row's remove icon: the confirmation to remove that account. */
    static void showRemoveDialog(AccountLoadListener listener, String username, View v) {
        listener.showRemoveConfirmation(username, v);
    }

    /** The "Add account" row. */
    static void startAddAccount(AccountLoadListener listener, View v) {
        listener.addAccount(v);
    }

    @Override
    public void onLoadComplete(Loader<Cursor> loader, Cursor cursor) {
        // Nothing to do without a context or a cursor
        if (layout.getContext() == null || cursor == null) {
            return;
        }

        // Stop listening to the loader
        cursorLoader.unregisterListener(this);

        // Only a single account is stored
        if (cursor.getCount() == 1) {
            layout.label.setText("Add account");
            layout.arrowView.setVisibility(View.GONE);
        } else {
            // Create a view for each user
            for (int i = 0; i < cursor.getCount(); i++) {
                // Get the data in the cursor at the row we are looking for
                cursor.moveToPosition(i);
                String accountName = cursor.getString(
                        cursor.getColumnIndex("account_name"));
                String token = cursor.getString(
                        cursor.getColumnIndex("account_refresh_token"));

                // A row is skipped only when no account is stored and its name equals "Logged
                // out", ignoring case. Any other name always gets a row.
                if (AccountSingleton.hasStoredAccount(layout.getContext())
                        || !accountName.equalsIgnoreCase("Logged out")) {
                    final AccountRow accountRow = new AccountRow(layout.getContext());
                    // The title shows the masked name, while the icon lookup and the actions use
                    // the real name.
                    accountRow.setTitle(AccountSingleton.maskUsername(accountName));
                    accountRow.setIcon(accountName);
                    accountRow.setOnClickListener(
                            v -> showAccountPicker(accountRow, accountName, token, v));
                    accountRow.setRemoveListener(v -> showRemoveConfirmation(accountName, v));

                    // Hide if the first user
                    if (i == 0) {
                        accountRow.hideRemoveIcon();
                    }

                    layout.addView(accountRow);
                }
            }

            // The add row always comes last, after every account row.
            final MaterialRow addAccount = new MaterialRow(layout.getContext());
            addAccount.setTitle("Add account");
            addAccount.setIconResource(R.drawable.outline_person_add_24);
            layout.addView(addAccount);

            addAccount.setOnClickListener(v -> addAccount(v));
        }

        // Release the cursor and the loader
        cursor.close();
        cursorLoader.reset();
    }
}
