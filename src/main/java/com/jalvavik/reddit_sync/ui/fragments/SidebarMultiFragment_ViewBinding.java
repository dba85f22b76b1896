/*
 * Binds views from an inflated layout onto a SidebarMultiFragment's fields and routes clicks on
 * its add and copy buttons to the fragment's onAddSub and copySubreddit methods through debouncing
 * click listeners. The constructor does every lookup with a required-view check, so a layout
 * missing any of these ids fails at bind time rather than later. unbind undoes the binding and may
 * run only once: it nulls the fragment's view fields and detaches both listeners.
 */
package com.jalvavik.reddit_sync.ui.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.buttons.AddMultiButton;
import com.jalvavik.reddit_sync.ui.views.buttons.CopyButton;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;

public class SidebarMultiFragment_ViewBinding implements Unbinder {
  private SidebarMultiFragment target;

  /**
   * Holds the copy button's view so unbind can detach its click listener after the fragment's
   * field has been nulled.
   */
  private View copyButtonView;

  private View addButtonView;

  public SidebarMultiFragment_ViewBinding(final SidebarMultiFragment target, View source) {
    this.target = target;

    target.mSidebarTop = Utils.findRequiredViewAsType(source, R.id.sidebar_top, "field 'mSidebarTop'", RelativeLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.fragment_multi_sidebar_title, "field 'mTitleView'", CustomTextView.class);
    View view;
    // The description string names both the field and the handler so a missing view reports what
    // depended on it; the same view is then cast for the field and given the click listener.
    view = Utils.findRequiredView(source, R.id.fragment_multi_sidebar_add_sub, "field 'mAddButton' and method 'onAddSub'");
    target.mAddButton = Utils.castView(view, R.id.fragment_multi_sidebar_add_sub, "field 'mAddButton'", AddMultiButton.class);
    addButtonView = view;
    addButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onAddSub();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_multi_sidebar_copy, "field 'mCopyButton' and method 'copySubreddit'");
    target.mCopyButton = Utils.castView(view, R.id.fragment_multi_sidebar_copy, "field 'mCopyButton'", CopyButton.class);
    copyButtonView = view;
    copyButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.copySubreddit();
      }
    });
  }

  @Override
  public void unbind() {
    SidebarMultiFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSidebarTop = null;
    target.mListView = null;
    target.mTitleView = null;
    target.mAddButton = null;
    target.mCopyButton = null;

    // Listeners are removed before the references are dropped so the views no longer hold the
    // inner classes that point back at the fragment.
    copyButtonView.setOnClickListener(null);
    copyButtonView = null;
    addButtonView.setOnClickListener(null);
    addButtonView = null;
  }
}
