/*
 * Binds the annotated fields of SubredditsBottomSheetFragment to views found by id in the source
 * view, and sends clicks on the search wrapper to onSearchWrapperClicked. Each lookup fails with
 * its description string if the id is missing or the view has the wrong type. unbind reverses the
 * constructor: it detaches the click listener and nulls every bound field. A second call throws
 * IllegalStateException, because target is already null.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.monet.MonetFab;
import com.jalvavik.reddit_sync.ui.views.monet.MonetSearchBoxView;
import com.jalvavik.reddit_sync.ui.views.recycler.SubredditsRecyclerView;
import com.reddit.indicatorfastscroll.FastScrollerThumbView;
import com.reddit.indicatorfastscroll.FastScrollerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SubredditsBottomSheetFragment_ViewBinding implements Unbinder {
  private SubredditsBottomSheetFragment target;

  /**
   * Kept so unbind can remove the listener set on it.
   */
  private View clickView;

  public SubredditsBottomSheetFragment_ViewBinding(final SubredditsBottomSheetFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search_wrapper, "field 'searchWrapper' and method 'onSearchWrapperClicked'");
    target.searchWrapper = Utils.castView(view, R.id.search_wrapper, "field 'searchWrapper'", FrameLayout.class);
    clickView = view;
    // DebouncingOnClickListener forwards the click through b. Its debounce drops a second click
    // that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void b(View p0) {
        target.onSearchWrapperClicked();
      }
    });
    target.searchBox = Utils.findRequiredViewAsType(source, R.id.monet_search_box, "field 'searchBox'", MonetSearchBoxView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_subreddits_recyclerview, "field 'mRecyclerView'", SubredditsRecyclerView.class);
    target.mFab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mFab'", MonetFab.class);
    target.mFastScroller = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_subreddits_recyclerview_scroller, "field 'mFastScroller'", FastScrollerView.class);
    target.mFastScrollerThumb = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_subreddits_recyclerview_scroller_thumb, "field 'mFastScrollerThumb'", FastScrollerThumbView.class);
  }

  @Override
  public void unbind() {
    SubredditsBottomSheetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    clickView.setOnClickListener(null);
    clickView = null;

    target.searchWrapper = null;
    target.searchBox = null;
    target.mRecyclerView = null;
    target.mFab = null;
    target.mFastScroller = null;
    target.mFastScrollerThumb = null;
  }
}
