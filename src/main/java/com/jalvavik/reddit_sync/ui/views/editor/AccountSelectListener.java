/*
 * Applies the account chosen in the switch dialog. The dialog leaves out the account at index 0,
 * so dialog index which maps to accounts.get(which + 1), which is shown as the posting identity
 * and posted on the bus as a TemporaryAccountEvent.
 */
package com.jalvavik.reddit_sync.ui.views.editor;

import android.content.DialogInterface;

import bus.BusProvider;

import events.TemporaryAccountEvent;

class AccountSelectListener implements DialogInterface.OnClickListener {
    final AccountSwitchListener switchListener;

    AccountSelectListener(AccountSwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switchListener.loaderCallback.editorView.showPostingAs(switchListener.accounts.get(which + 1));
        BusProvider.getInstance().post(new TemporaryAccountEvent(switchListener.accounts.get(which + 1)));
    }
}
