/*
 * Inserts the clicked draft's text at the editor's caret and closes the drafts dialog.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.view.View;

class DraftTextClickListener implements View.OnClickListener {

    final DraftsAdapter adapter;
    final int position;

    DraftTextClickListener(DraftsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Inserts at the selection start without replacing any selected text.
        adapter.editorView.editor.getText().insert(adapter.editorView.editor.getSelectionStart(), (CharSequence) adapter.drafts.get(position));

        adapter.dialog.dismiss();
    }
}
