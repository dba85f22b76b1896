/*
 * Connects a ComposeToolbar to its inflated layout by finding the close, title and submit views in
 * source and storing them in the toolbar's fields.
 */
package com.jalvavik.reddit_sync.ui.views.responsive.toolbars;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.responsive.ToolbarProductSansTextView;

public class ComposeToolbar_ViewBinding implements Unbinder {
  private ComposeToolbar target;

  public ComposeToolbar_ViewBinding(ComposeToolbar target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field when the id is absent or the view
    // has another type, so the layout must hold all three.
    target.mClose = Utils.findRequiredViewAsType(source, R.id.compose_toolbar_close, "field 'mClose'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.compose_toolbar_title, "field 'mTitle'", ToolbarProductSansTextView.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.compose_toolbar_submit, "field 'mSubmit'", ImageView.class);
  }
}
