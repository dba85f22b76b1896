/*
 * Turns a click on the account button into a dialog listing every loaded account except the first,
 * and hands the dialog's selection to AccountSelectListener, which reads the same list and
 * callback through this object.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.view.View;

import java.util.ArrayList;

import models.Account;

import utils.DialogBuilder;

class AccountPickerClickListener implements View.OnClickListener {

    final AccountsLoaderCallback callback;
    final ArrayList accounts;

    AccountPickerClickListener(AccountsLoaderCallback callback, ArrayList accounts) {
        this.callback = callback;
        this.accounts = accounts;
    }

    @Override
    public void onClick(View v) {
        // Create sub-options
        String[] mOptions = new String[accounts.size() - 1];
        // Starts at 1 so the first account is left out, and option k maps back to accounts index k
        // + 1; for example [A, B, C] gives the options [B, C].
        for (int i = 1; i < accounts.size(); i++) {
            mOptions[i - 1] = ((Account) accounts.get(i)).name;
        }

        DialogBuilder.newBuilder(callback.editorView.getContext())
                .setTitle("Select account")
                .setItems(mOptions, new AccountSelectListener(this))
                .show();
    }
}
