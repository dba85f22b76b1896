/*
 * ButterKnife binding for ParentCommentFragment. It fills mScrollView and mFrameLayout from the
 * given view and clears both in unbind.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;

import butterknife.internal.Utils;

public class ParentCommentFragment_ViewBinding implements Unbinder {
  private ParentCommentFragment target;

  public ParentCommentFragment_ViewBinding(ParentCommentFragment target, View source) {
    this.target = target;

    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    // The frame is looked up by the id linearLayout, and the lookup throws if that view is not a
    // FrameLayout.
    target.mFrameLayout = Utils.findRequiredViewAsType(source, com.jalvavik.reddit_sync.pro.R.id.linearLayout, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParentCommentFragment target = this.target;
    // The first unbind clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.mFrameLayout = null;
  }
}
