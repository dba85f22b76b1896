/*
 * Fills AccountRow's three view fields from the inflated source, looking each one up by id and
 * checking its type. The constructor throws if any view is missing or has the wrong class; unbind
 * clears the fields.
 */
package com.jalvavik.reddit_sync.ui.views.accounts;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.buttons.CustomAppCompatButton;
import com.jalvavik.reddit_sync.ui.views.core.SubView;

public class AccountRow_ViewBinding implements Unbinder {
  private AccountRow target;

  public AccountRow_ViewBinding(AccountRow target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_account_row_title, "field 'mTitle'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.view_account_row_icon, "field 'mIcon'", SubView.class);
    target.mRemoveIcon = Utils.findRequiredViewAsType(source, R.id.view_account_row_remove, "field 'mRemoveIcon'", CustomAppCompatButton.class);
  }

  @Override
  public void unbind() {
    AccountRow target = this.target;
    // Calling unbind a second time throws, because the target reference was cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mIcon = null;
    target.mRemoveIcon = null;
  }
}
