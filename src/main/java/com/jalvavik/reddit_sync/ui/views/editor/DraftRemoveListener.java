/*
 * Asks for confirmation before a draft is removed. Only the Remove button acts, through
 * RemoveDraftConfirmListener, which reads this listener's adapter and position; Cancel just closes
 * the prompt.
 */
package com.jalvavik.reddit_sync.ui.views.editor;

import android.view.View;

import app.ui.AlertDialogFactory;

class DraftRemoveListener implements View.OnClickListener {
    final DraftAdapter adapter;
    final int position;

    DraftRemoveListener(DraftAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AlertDialogFactory.createAlertBuilder(adapter.editorView.getContext())
                .setTitle("Remove draft?")
                .setPositiveButton("Remove", new RemoveDraftConfirmListener(this))
                .setNegativeButton("Cancel", null)
                .show();
    }
}
