package com.jalvavik.reddit_sync.ui.views;

import android.content.DialogInterface;

import bus.EventBus;

import events.TemporaryAccountEvent;

import models.Account;

class AccountSelectListener implements DialogInterface.OnClickListener {

    final AccountPickerClickListener picker;

    AccountSelectListener(AccountPickerClickListener picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The options skip the first account, so shift the index by one

        // Send event
        picker.callback.editorView.setTemporaryAccount((Account) picker.accounts.get(which + 1));

        // The same account goes to both the banner and the event.
        EventBus.getInstance().post(new TemporaryAccountEvent((Account) picker.accounts.get(which + 1)));
    }
}
