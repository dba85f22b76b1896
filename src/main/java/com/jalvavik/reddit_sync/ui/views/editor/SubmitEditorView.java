/*
 * EditorView subclass whose only override, getLayoutId, supplies R.layout.view_editor_submit to
 * the base class; everything else comes from EditorView.
 */
package com.jalvavik.reddit_sync.ui.views.editor;

import android.content.Context;
import android.util.AttributeSet;

import com.jalvavik.reddit_sync.pro.R;

public class SubmitEditorView extends EditorView {
    public SubmitEditorView(Context context, AttributeSet attS) {
        super(context, attS);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_editor_submit;
    }
}
