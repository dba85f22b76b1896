/*
 * Feeds the saved-draft strings into the list inside the draft dialog. Each row shows one draft:
 * tapping its text goes to DraftClickListener and tapping its hide button goes to
 * DraftRemoveListener. Both listeners reach back through this adapter's editorView, drafts and
 * dialog fields.
 */
package com.jalvavik.reddit_sync.ui.views.editor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.app.AlertDialog;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.buttons.HideButton;
import com.jalvavik.reddit_sync.ui.views.text.BaseTextView;

import java.util.ArrayList;

class DraftAdapter extends BaseAdapter {
    final EditorView editorView;
    /**
     * Raw list whose entries getItemId, getView and the listeners all cast to String.
     */
    final ArrayList drafts;
    final AlertDialog dialog;

    DraftAdapter(EditorView editorView, ArrayList drafts, AlertDialog dialog) {
        this.editorView = editorView;
        this.drafts = drafts;
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return drafts.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Ids come from the draft text's hash, so two identical drafts share an id.
        return ((String) drafts.get(i)).hashCode();
    }

    @Override
    public View getView(int position, View child, ViewGroup parent) {
        // A recycled row is reused as it is; the text and both listeners are rebound below so they
        // match the current position.
        if (child == null) {
            child = View.inflate(editorView.getContext(), R.layout.fragment_drafts_row, null);
        }

        BaseTextView comment = (BaseTextView) child.findViewById(R.id.fragment_drafts_list_textview);
        comment.setText((String) drafts.get(position));
        comment.setOnClickListener(new DraftClickListener(this, position));

        HideButton hideButton = (HideButton) child.findViewById(R.id.fragment_drafts_list_hide);
        hideButton.setOnClickListener(new DraftRemoveListener(this, position));

        return child;
    }
}
