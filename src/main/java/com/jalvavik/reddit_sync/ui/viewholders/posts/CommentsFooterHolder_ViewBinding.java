/*
 * Assigns the footer's wrapper, ad container and text view from the layout by id. Each lookup is
 * required, and no listeners are attached.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;

import butterknife.internal.Utils;

public class CommentsFooterHolder_ViewBinding implements Unbinder {
  private CommentsFooterHolder target;

  public CommentsFooterHolder_ViewBinding(CommentsFooterHolder target, View source) {
    this.target = target;

    // The wrapper is found by the id holder_list_root, not a footer-specific one, so the footer
    // layout must give its root that id.
    target.mWrapper = Utils.findRequiredViewAsType(source, R.id.holder_list_root, "field 'mWrapper'", FrameLayout.class);
    target.mAdWrapper = Utils.findRequiredViewAsType(source, R.id.holder_comments_footer_ad, "field 'mAdWrapper'", FrameLayout.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.holder_comments_footer_text, "field 'mTextView'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    // Nothing to release
  }
}
