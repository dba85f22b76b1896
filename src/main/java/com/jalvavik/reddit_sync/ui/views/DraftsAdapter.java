/*
 * Backs the drafts dialog's list with a list of draft strings. Each row shows one draft: tapping
 * the text inserts it into the editor, and tapping the hide button starts removal. The row
 * listeners share this adapter's list, editor view and dialog. Removing a draft changes the list,
 * and notifyDataSetChanged then rebuilds the rows.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.buttons.HideButton;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;

import java.util.ArrayList;

class DraftsAdapter extends BaseAdapter {

    final EditorView editorView;
    final ArrayList drafts;
    final AlertDialog dialog;

    /**
     * Holds the dialog so row listeners can dismiss it after an insert or after the last removal.
     */
    DraftsAdapter(EditorView editorView, ArrayList arrayList, AlertDialog dialog) {
        this.editorView = editorView;
        this.drafts = arrayList;
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return drafts.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the draft string's hash, so two equal drafts get the same id.
        return drafts.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused as it is, and only its text and listeners are set again
        // below.
        if (convertView == null) {
            convertView = View.inflate(editorView.getContext(), R.layout.fragment_drafts_row, null);
        }

        TextView textView = (CustomTextView) convertView.findViewById(R.id.fragment_drafts_list_textview);
        textView.setText((CharSequence) drafts.get(position));
        // New listeners are attached on every bind so that a reused row carries its current
        // position rather than an old one.
        textView.setOnClickListener(new DraftTextClickListener(this, position));

        HideButton hideButton = (HideButton) convertView.findViewById(R.id.fragment_drafts_list_hide);
        hideButton.setOnClickListener(new DraftRemoveClickListener(this, position));

        return convertView;
    }
}
