/*
 * Carries out a confirmed draft removal: the draft is taken out of the adapter's list by position,
 * and the removed text is passed to DraftCache.
 */
package com.jalvavik.reddit_sync.ui.views.editor;

import android.content.DialogInterface;

import drafts.DraftCache;

class RemoveDraftConfirmListener implements DialogInterface.OnClickListener {
    final DraftRemoveListener removeListener;

    RemoveDraftConfirmListener(DraftRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        DraftCache.removeDraft((String) removeListener.adapter.drafts.remove(removeListener.position));
        // Removing the last draft closes the dialog; otherwise the list is redrawn so later rows
        // shift up.
        if (removeListener.adapter.drafts.size() == 0) {
            removeListener.adapter.dialog.dismiss();
        } else {
            removeListener.adapter.notifyDataSetChanged();
        }
    }
}
