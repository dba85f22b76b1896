/*
 * Binds the search, header and list-wrapper views from an inflated layout onto a TrendingFragment
 * and sends clicks on the trending title to onTrendingClicked through a debouncing listener. Every
 * lookup is a required-view check, so a layout missing any id fails at bind time. unbind may run
 * only once: it nulls all seven view fields and detaches the title's listener.
 */
package com.jalvavik.reddit_sync.ui.fragments;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvavik.reddit_sync.pro.R;

public class TrendingFragment_ViewBinding implements Unbinder {
  private TrendingFragment target;

  /**
   * Kept only so unbind can remove the title's click listener; the title has no matching field on
   * the fragment.
   */
  private View trendingTitleView;

  public TrendingFragment_ViewBinding(final TrendingFragment target, View source) {
    this.target = target;

    target.mSearchTop = Utils.findRequiredViewAsType(source, R.id.search_top, "field 'mSearchTop'", LinearLayout.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search_input, "field 'mSearch'", EditText.class);
    target.mSearchCheckbox = Utils.findRequiredViewAsType(source, R.id.search_checkbox, "field 'mSearchCheckbox'", CheckBox.class);
    target.mSidebarTop = Utils.findRequiredViewAsType(source, R.id.sidebar_top, "field 'mSidebarTop'", LinearLayout.class);
    target.mTrendingWrapper = Utils.findRequiredViewAsType(source, R.id.trending_wrapper, "field 'mTrendingWrapper'", LinearLayout.class);
    target.mRecsWrapper = Utils.findRequiredViewAsType(source, R.id.recs_wrapper, "field 'mRecsWrapper'", LinearLayout.class);
    target.mRecsWrapperHeader = Utils.findRequiredViewAsType(source, R.id.recs_wrapper_header, "field 'mRecsWrapperHeader'", LinearLayout.class);
    View view;
    // The title view is looked up just to receive the click handler, so its description names the
    // method rather than a field.
    view = Utils.findRequiredView(source, R.id.sidebar_trending_title, "method 'onTrendingClicked'");
    trendingTitleView = view;
    trendingTitleView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onTrendingClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TrendingFragment target = this.target;
    // Nulling target first makes a repeated unbind throw rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchTop = null;
    target.mSearch = null;
    target.mSearchCheckbox = null;
    target.mSidebarTop = null;
    target.mTrendingWrapper = null;
    target.mRecsWrapper = null;
    target.mRecsWrapperHeader = null;

    // Removing the listener stops the title view from keeping a reference to the fragment after
    // unbinding.
    trendingTitleView.setOnClickListener(null);
    trendingTitleView = null;
  }
}
