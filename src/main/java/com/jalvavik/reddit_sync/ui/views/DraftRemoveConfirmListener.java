/*
 * Runs when the user confirms removal: it takes the draft out of the adapter's shared list and the
 * draft cache, then either closes the drafts dialog or refreshes the list.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.DialogInterface;

import drafts.DraftCache;

class DraftRemoveConfirmListener implements DialogInterface.OnClickListener {

    final DraftRemoveClickListener removeListener;

    DraftRemoveConfirmListener(DraftRemoveClickListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The list removal returns the removed string, and that string is what the cache is asked
        // to remove.
        DraftCache.removeDraft((String) removeListener.adapter.drafts.remove(removeListener.position));

        // Once the last draft is gone, the whole drafts dialog is closed instead of showing an
        // empty list.
        if (removeListener.adapter.drafts.size() == 0) {
            removeListener.adapter.dialog.dismiss();
        } else {
            removeListener.adapter.notifyDataSetChanged();
        }
    }
}
