/*
 * Binds the edit dialog's layout into an EditFragment. The constructor finds each required view by
 * id under the given root, checks its type and assigns it to the matching fragment field. unbind
 * clears those same fields. No click handlers are set here, so unbinding only drops view
 * references, and a second unbind throws because the first one nulls target.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.core.MaterialYouToolbar;
import com.jalvavik.reddit_sync.ui.views.editor.EditorView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomEditText;

import butterknife.internal.Utils;

public class EditFragment_ViewBinding implements Unbinder {
  private EditFragment target;

  public EditFragment_ViewBinding(EditFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has a different type, naming
    // the quoted field in the error.
    target.mComposeToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mComposeToolbar'", MaterialYouToolbar.class);
    target.mToolbarButtons = Utils.findRequiredViewAsType(source, R.id.fragment_edit_toolbar_buttons, "field 'mToolbarButtons'", LinearLayout.class);
    target.mDiscardButton = Utils.findRequiredViewAsType(source, R.id.fragment_edit_toolbar_buttons_discard, "field 'mDiscardButton'", FrameLayout.class);
    target.mDiscardButtonTextView = Utils.findRequiredViewAsType(source, R.id.fragment_edit_toolbar_buttons_discard_textview, "field 'mDiscardButtonTextView'", TextView.class);
    target.mDoneButton = Utils.findRequiredViewAsType(source, R.id.fragment_edit_toolbar_buttons_done, "field 'mDoneButton'", FrameLayout.class);
    target.mDoneButtonTextView = Utils.findRequiredViewAsType(source, R.id.fragment_edit_toolbar_buttons_done_textview, "field 'mDoneButtonTextView'", TextView.class);
    target.mUsernameInput = Utils.findRequiredViewAsType(source, R.id.fragment_edit_username, "field 'mUsernameInput'", CustomEditText.class);
    target.mSubjectInput = Utils.findRequiredViewAsType(source, R.id.fragment_edit_subject, "field 'mSubjectInput'", CustomEditText.class);
    target.mEditorView = Utils.findRequiredViewAsType(source, R.id.editor_view, "field 'mEditorView'", EditorView.class);
  }

  @Override
  public void unbind() {
    EditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeated call is caught by the check above.
    this.target = null;

    target.mComposeToolbar = null;
    target.mToolbarButtons = null;
    target.mDiscardButton = null;
    target.mDiscardButtonTextView = null;
    target.mDoneButton = null;
    target.mDoneButtonTextView = null;
    target.mUsernameInput = null;
    target.mSubjectInput = null;
    target.mEditorView = null;
  }
}
