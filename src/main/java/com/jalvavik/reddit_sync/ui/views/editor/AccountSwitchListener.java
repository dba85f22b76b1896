/*
 * Opens the account picker when the user button is tapped. It lists every account name except the
 * one at index 0 and passes taps to AccountSelectListener, which reads the same list back.
 */
package com.jalvavik.reddit_sync.ui.views.editor;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import models.Account;

import app.ui.AlertDialogFactory;

class AccountSwitchListener implements View.OnClickListener {
    final ArrayList<Account> accounts;
    final AccountLoaderCallback loaderCallback;

    AccountSwitchListener(AccountLoaderCallback loaderCallback, ArrayList<Account> accounts) {
        this.loaderCallback = loaderCallback;
        this.accounts = accounts;
    }

    @Override
    public void onClick(View v) {
        // With four accounts the array holds three names, accounts 1 to 3, so dialog index 0 means
        // account 1.
        String[] names = new String[accounts.size() - 1];

        for (int i = 1; i < accounts.size(); i++) {
            names[i - 1] = accounts.get(i).name;
        }

        AlertDialog.Builder builder = AlertDialogFactory.createAlertBuilder(loaderCallback.editorView.getContext());

        builder.setTitle("Select account")
                .setItems(names, new AccountSelectListener(this))
                .show();
    }
}
