/*
 * Fills TableDialogBottomSheet's table view field from an inflated view tree by looking it up by
 * id and type. unbind clears only this object's reference to the sheet and leaves the field set.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.HtmlTableView;

public class TableDialogBottomSheet_ViewBinding implements Unbinder {
  private TableDialogBottomSheet sheet;

  public TableDialogBottomSheet_ViewBinding(TableDialogBottomSheet sheet, View source) {
    this.sheet = sheet;
    sheet.mTextView = Utils.findRequiredViewAsType(source, R.id.fragment_table_tableview, "field 'mTextView'", HtmlTableView.class);
  }

  @Override
  public void unbind() {
    this.sheet = null;
  }
}
