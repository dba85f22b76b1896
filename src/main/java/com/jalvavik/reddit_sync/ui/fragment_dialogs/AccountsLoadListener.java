/*
 * Turns the accounts cursor into rows in the picker's mAccountsWrapper, one for each stored
 * account other than the signed-in one. Each row switches accounts through authenticateThenRun and
 * AccountSwitchRunnable, or opens the removal sheet from its remove icon. The listener handles one
 * delivery and then unregisters.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.view.View;

import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.ui.views.accounts.AccountRow;

import app.bottomsheet.FragmentLauncher;
import app.debug.Logger;
import app.dialogs2.RemoveAccountSheet;

import org.apache.commons.lang3.StringUtils;

class AccountsLoadListener implements Loader.OnLoadCompleteListener<Cursor> {
    final AccountPickerFragment fragment;
    final CursorLoader cursorLoader;

    AccountsLoadListener(AccountPickerFragment fragment, CursorLoader cursorLoader) {
        this.fragment = fragment;
        this.cursorLoader = cursorLoader;
    }

    @Override
    public void onLoadComplete(Loader<Cursor> loader, Cursor data) {
        // Nothing is done when the fragment is detached or the query returned no cursor, and the
        // listener then stays registered.
        if (fragment.getActivity() == null || data == null) {
            return;
        }

        // Existing rows are cleared so that a reload after a removal does not duplicate them.
        fragment.mAccountsWrapper.removeAllViews();

        // Unregistered so later content changes do not rebuild the list; reloadAccounts creates a
        // new loader and listener each time.
        cursorLoader.unregisterListener(this);

        // With only one stored account there is nothing to switch to, so the wrapper stays empty.
        if (data.getCount() == 1) {
            return;
        }

        for (int a = 0; a < data.getCount(); a++) {
            data.moveToPosition(a);

            String username = data.getString(data.getColumnIndex("account_name"));
            String refreshToken = data.getString(data.getColumnIndex("account_refresh_token"));

            // Skip the account that is currently signed in
            if (!StringUtils.equalsIgnoreCase(username, AccountSingleton.getInstance().getUsername())) {
                AccountRow row = new AccountRow(fragment.requireContext());
                row.setTitle(AccountSingleton.maskUsername(username));
                row.setIcon(username);
                Logger.logDebug("User: " + username);

                row.setOnClickListener(new AccountActionClickListener(this, username, refreshToken));
                row.setRemoveListener(new AccountPickerClickListener(this, username));

                // The account at cursor position 0 gets no remove icon.
                if (a == 0) {
                    row.hideRemoveIcon();
                }

                // The index is the child count minus one: -1 for an empty wrapper, which addView
                // treats as appending, then 0 for the second row, which goes in ahead of the
                // first.
                fragment.mAccountsWrapper.addView(row, fragment.mAccountsWrapper.getChildCount() - 1);
            }
        }
    }

    public static void onSwitchClicked(AccountsLoadListener woot, String username, String refreshToken, View view) {
        // Static entry point that forwards to the private switchAccount of the given listener.
        woot.switchAccount(username, refreshToken, view);
    }

    public static void onRemoveClicked(AccountsLoadListener woot, String username, View view) {
        woot.confirmRemove(username, view);
    }

    private void switchAccount(final String username, final String refreshToken, View view) {
        // The fragment's root view is the anchor, so the switch runs on the main thread after any
        // biometric check.
        AccountPickerFragment.authenticateThenRun(fragment.getActivity(), fragment.requireView(), username, new AccountSwitchRunnable(this, username, refreshToken));
    }

    private void confirmRemove(String username, View view) {
        FragmentLauncher.startUserFragment(RemoveAccountSheet.class, fragment.getParentFragmentManager(), username);
    }
}
