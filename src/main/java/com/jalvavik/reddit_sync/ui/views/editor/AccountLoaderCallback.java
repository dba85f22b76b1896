/*
 * Turns a finished account query into the editor's account-switch button. EditorView registers one
 * instance on a CursorLoader. When the load completes, the instance detaches itself and copies
 * each row's name and refresh token into an Account list. It then closes the cursor and shows
 * buttonUser, handing the list to AccountSwitchListener, only when more than two accounts came
 * back.
 */
package com.jalvavik.reddit_sync.ui.views.editor;

import android.database.Cursor;
import android.view.View;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.util.ArrayList;

import models.Account;

class AccountLoaderCallback implements Loader.OnLoadCompleteListener<Cursor> {
    final CursorLoader accountLoader;
    final EditorView editorView;

    AccountLoaderCallback(EditorView editorView, CursorLoader accountLoader) {
        this.editorView = editorView;
        this.accountLoader = accountLoader;
    }

    @Override
    public void onLoadComplete(Loader<Cursor> finishedLoader, Cursor data) {
        if (editorView.getContext() == null) {
            return;
        }

        // One-shot: once detached, a later reload of the same loader does not run this callback
        // again.
        accountLoader.unregisterListener(this);

        ArrayList<Account> mAccounts = new ArrayList<>();

        for (int i = 0; i < data.getCount(); i++) {
            data.moveToPosition(i);

            Account mAccount = new Account();

            mAccount.name = data.getString(data.getColumnIndex("account_name"));
            mAccount.refreshToken = data.getString(data.getColumnIndex("account_refresh_token"));

            mAccounts.add(mAccount);
        }

        data.close();

        // Three rows with the user-button setting on give VISIBLE; two rows give GONE whatever the
        // setting.
        editorView.buttonUser.setVisibility(SettingsSingleton.getInstance().formattingButtonUser && mAccounts.size() > 2 ? View.VISIBLE : View.GONE);

        if (mAccounts.size() > 2) {
            editorView.buttonUser.setOnClickListener(new AccountSwitchListener(this, mAccounts));
        }
    }
}
