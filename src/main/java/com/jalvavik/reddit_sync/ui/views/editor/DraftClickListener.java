/*
 * Inserts the tapped draft at the editor's selection start, then closes the draft dialog.
 */
package com.jalvavik.reddit_sync.ui.views.editor;

import android.view.View;

class DraftClickListener implements View.OnClickListener {
    final DraftAdapter adapter;
    final int position;

    DraftClickListener(DraftAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.editorView.editor.getText().insert(adapter.editorView.editor.getSelectionStart(), (String) adapter.drafts.get(position));
        adapter.dialog.dismiss();
    }
}
