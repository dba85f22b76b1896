/*
 * Handles a click on a draft row's hide button by asking for confirmation before anything is
 * removed; the adapter and row position are passed on to the confirm listener.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.view.View;

import utils.DialogBuilder;

class DraftRemoveClickListener implements View.OnClickListener {

    final DraftsAdapter adapter;
    final int position;

    DraftRemoveClickListener(DraftsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Only the positive button gets a listener, so Cancel just closes the dialog and leaves the
     * draft list as it is.
     */
    @Override
    public void onClick(View v) {
        // Add callback, if remove clicked then we also want to update the view
        DialogBuilder.newBuilder(adapter.editorView.getContext())
                .setTitle("Remove draft?")
                .setPositiveButton("Remove", new DraftRemoveConfirmListener(this))
                .setNegativeButton("Cancel", null)
                .show();
    }
}
