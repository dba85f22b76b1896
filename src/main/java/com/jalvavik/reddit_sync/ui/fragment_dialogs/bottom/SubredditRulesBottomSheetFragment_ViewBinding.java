/*
 * Binds the rules sheet's five views by id into the fragment's fields and clears them on unbind;
 * no click listeners are attached. findRequiredViewAsType fails on a missing id or on a view of
 * another type, and its message names the field.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.core.SheetHeaderView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.HtmlTableView;

public class SubredditRulesBottomSheetFragment_ViewBinding implements Unbinder {
  private SubredditRulesBottomSheetFragment target;

  public SubredditRulesBottomSheetFragment_ViewBinding(SubredditRulesBottomSheetFragment target,
      View source) {
    this.target = target;

    target.mRootWrapper = Utils.findRequiredViewAsType(source, R.id.fragment_rules_main_root_wrapper, "field 'mRootWrapper'", RelativeLayout.class);
    target.mMainWrapper = Utils.findRequiredViewAsType(source, R.id.fragment_rules_main_wrapper, "field 'mMainWrapper'", RelativeLayout.class);
    target.mAsyncWrapper = Utils.findRequiredViewAsType(source, R.id.fragment_rules_async_wrapper, "field 'mAsyncWrapper'", RelativeLayout.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.fragment_rules_header, "field 'mHeader'", SheetHeaderView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.fragment_rules_content, "field 'mContent'", HtmlTableView.class);
  }

  @Override
  public void unbind() {
    SubredditRulesBottomSheetFragment target = this.target;
    // A second unbind throws here because the first call set target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mRootWrapper = null;
    target.mMainWrapper = null;
    target.mAsyncWrapper = null;
    target.mHeader = null;
    target.mContent = null;
  }
}
