/*
 * EditorView variant whose only change is supplying the submit editor layout through getLayoutId.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.jalvavik.reddit_sync.pro.R;

public class SubmitEditorView extends EditorView {
    public SubmitEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_editor_submit;
    }
}
