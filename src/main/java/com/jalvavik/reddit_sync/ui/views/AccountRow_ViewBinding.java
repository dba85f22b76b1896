/*
 * Looks up AccountRow's title text, profile icon and remove button by id in the source view and
 * stores each one in the row's field, cast to its declared type. A missing id or a mismatched view
 * type throws during construction, and the description string names the field.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.buttons.CustomAppCompatButton;

public class AccountRow_ViewBinding implements Unbinder {
  private AccountRow accountRow;

  public AccountRow_ViewBinding(AccountRow target, View source) {
    this.accountRow = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.view_account_row_title, "field 'mTitle'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.view_account_row_icon, "field 'mIcon'", ProfileView.class);
    target.mRemoveIcon = Utils.findRequiredViewAsType(source, R.id.view_account_row_remove, "field 'mRemoveIcon'", CustomAppCompatButton.class);
  }
}
