/*
 * Connects the actions sheet's layout to an ActionsBottomSheetFragment. The constructor finds the
 * header, contextual chips, recycler and tooltip views by id and stores them in the fragment, then
 * makes the view-more section header call showMore with the clicked view through a debouncing
 * listener. unbind undoes this once; a second call throws IllegalStateException.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.chips.ContextualChipsDropInView;
import com.jalvavik.reddit_sync.ui.views.core.SheetHeaderView;
import com.jalvavik.reddit_sync.ui.views.tooltips.TooltipView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ActionsBottomSheetFragment_ViewBinding implements Unbinder {
  private ActionsBottomSheetFragment target;

  private View showMoreView;

  public ActionsBottomSheetFragment_ViewBinding(final ActionsBottomSheetFragment fragment, View source) {
    this.target = fragment;

    View view;
    fragment.headerView = Utils.findRequiredViewAsType(source, R.id.header, "field 'headerView'", SheetHeaderView.class);
    fragment.contextualChipsDropInView = Utils.findRequiredViewAsType(source, R.id.contextual_chips, "field 'contextualChipsDropInView'", ContextualChipsDropInView.class);
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    fragment.tooltipView = Utils.findRequiredViewAsType(source, R.id.tooltip, "field 'tooltipView'", TooltipView.class);
    // This view only serves the click handler, so it is held here and not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.section_header_view_more, "method 'showMore'");
    showMoreView = view;
    showMoreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        fragment.showMore(view);
      }
    });
  }

  @Override
  public void unbind() {
    ActionsBottomSheetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeat unbind fail the check above.
    this.target = null;

    target.headerView = null;
    target.contextualChipsDropInView = null;
    target.recyclerView = null;
    target.tooltipView = null;

    // The listener is removed before the reference is dropped, so the view no longer calls into
    // the fragment.
    showMoreView.setOnClickListener(null);
    showMoreView = null;
  }
}
