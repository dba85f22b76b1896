/*
 * Fills HeaderHolder's four view fields by id from the source view and wires the search-toggle and
 * more views to the holder's click methods. Every lookup is required, so a layout missing any of
 * these ids fails while this binding is being constructed. The error uses the description string
 * that names the affected field or method.
 */
package com.jalvavik.reddit_sync.ui.viewholders.sections.subreddits;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextInputEditText;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextInputLayout;
import com.jalvavik.reddit_sync.ui.views.text.basic.ProductSansTextView;

public class HeaderHolder_ViewBinding implements Unbinder {
  private HeaderHolder holder;

  private View toggleSearchView;

  private View moreView;

  public HeaderHolder_ViewBinding(final HeaderHolder target, View source) {
    holder = target;

    target.mHeaderTextView = Utils.findRequiredViewAsType(source, R.id.holder_header_textview, "field 'mHeaderTextView'", ProductSansTextView.class);
    target.mSearchWrapper = Utils.findRequiredView(source, R.id.holder_header_search_wrapper, "field 'mSearchWrapper'");
    target.mTextInputLayout = Utils.findRequiredViewAsType(source, R.id.holder_header_search_outlined, "field 'mTextInputLayout'", CustomTextInputLayout.class);
    target.mTextInputEditText = Utils.findRequiredViewAsType(source, R.id.holder_header_search_input, "field 'mTextInputEditText'", CustomTextInputEditText.class);
    // This view is looked up only to attach a click listener, and no holder field receives it.
    toggleSearchView = Utils.findRequiredView(source, R.id.holder_header_search, "method 'onToggleSearch'");
    toggleSearchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToggleSearch();
      }
    });
    moreView = Utils.findRequiredView(source, R.id.holder_header_more, "method 'onMoreClicked'");
    moreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that onMoreClicked can reach a context and find a
        // fragment manager.
        target.onMoreClicked(p0);
      }
    });
  }
}
