/*
 * Binds the five view fields of WikiBottomSheetFragment by id from the source view. Each lookup
 * fails with its field description if the view is missing or has another type. unbind clears
 * target and nulls the same fields, so a second call throws IllegalStateException. No click
 * listener is set here, so unbind has nothing to detach.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.core.SheetHeaderView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.HtmlTableView;

import butterknife.internal.Utils;

public class WikiBottomSheetFragment_ViewBinding implements Unbinder {
  private WikiBottomSheetFragment target;

  public WikiBottomSheetFragment_ViewBinding(WikiBottomSheetFragment target, View source) {
    this.target = target;

    target.mRootWrapper = Utils.findRequiredViewAsType(source, R.id.fragment_wiki_main_root_wrapper, "field 'mRootWrapper'", RelativeLayout.class);
    target.mMainWrapper = Utils.findRequiredViewAsType(source, R.id.fragment_wiki_main_wrapper, "field 'mMainWrapper'", RelativeLayout.class);
    target.mAsyncWrapper = Utils.findRequiredViewAsType(source, R.id.fragment_wiki_async_wrapper, "field 'mAsyncWrapper'", RelativeLayout.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", SheetHeaderView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.fragment_wiki_content, "field 'mContent'", HtmlTableView.class);
  }

  @Override
  public void unbind() {
    WikiBottomSheetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootWrapper = null;
    target.mMainWrapper = null;
    target.mAsyncWrapper = null;
    target.mHeader = null;
    target.mContent = null;
  }
}
