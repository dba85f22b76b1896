/*
 * Butter Knife binding for the spoiler sheet. The constructor finds fragment_spoiler_textview in
 * the source view and assigns it to mTextView, and fails if that view is missing or is not an
 * HtmlTextView.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs;

import android.view.View;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.HtmlTextView;

import butterknife.internal.Utils;

public class SpoilerAlertDialogBottomSheet_ViewBinding implements Unbinder {
    private SpoilerAlertDialogBottomSheet target;

    public SpoilerAlertDialogBottomSheet_ViewBinding(SpoilerAlertDialogBottomSheet target, View source) {
        this.target = target;

        target.mTextView = Utils.findRequiredViewAsType(source, R.id.fragment_spoiler_textview, "field 'mTextView'", HtmlTextView.class);
    }
}
