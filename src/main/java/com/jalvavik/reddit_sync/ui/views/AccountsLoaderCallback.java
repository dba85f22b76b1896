package com.jalvavik.reddit_sync.ui.views;

import android.database.Cursor;
import android.view.View;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.util.ArrayList;

import models.Account;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

class AccountsLoaderCallback implements Loader.OnLoadCompleteListener<Cursor> {

    final EditorView editorView;
    final CursorLoader loader;

    AccountsLoaderCallback(EditorView editorView, CursorLoader loader) {
        this.editorView = editorView;
        this.loader = loader;
    }

    @Override
    public void onLoadComplete(Loader<Cursor> tLoader, Cursor cursor) {
        // Does nothing once the view has no context.
        if (editorView.getContext() == null) return;

        // Remove ourselves, we only need an async call
        loader.unregisterListener(this);

        // Load from cursor
        ArrayList<Account> accounts = new ArrayList<Account>();
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);

            Account mAccount = new Account();
            mAccount.name = cursor.getString(cursor.getColumnIndex("account_name"));
            mAccount.refreshToken = cursor.getString(cursor.getColumnIndex("account_refresh_token"));
            accounts.add(mAccount);
        }

        // Close the cursor
        cursor.close();

        // Show the button based on the number of accounts and whether or not the button should be visible
        editorView.buttonUser.setVisibility(SettingsSingleton.getInstance().formattingButtonUser && accounts.size() > 2 ? View.VISIBLE : View.GONE);

        // The listener is set only here. With two or fewer accounts, any earlier listener stays on
        // the button.
        if (accounts.size() > 2) {
            editorView.buttonUser.setOnClickListener(new AccountPickerClickListener(this, accounts));
        }
    }
}
