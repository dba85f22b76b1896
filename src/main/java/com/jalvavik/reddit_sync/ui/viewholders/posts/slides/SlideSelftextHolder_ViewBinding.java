/*
 * Binds the slide self-text holder's table view and more view from the source view, on top of the
 * bindings the parent binding class sets up. Clicks on the more view are routed to the holder's
 * onMoreCommentLinesClicked.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts.slides;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.SelftextMoreView;
import com.jalvavik.reddit_sync.ui.views.TableView;

public class SlideSelftextHolder_ViewBinding extends AbstractSlidePostHolder_ViewBinding {
  private SlideSelftextHolder holder;

  private View moreView2;

  public SlideSelftextHolder_ViewBinding(final SlideSelftextHolder target, View source) {
    // The parent binding runs first and fills the fields of the parent holder type before this
    // class adds its own.
    super(target, source);
    holder = target;

    target.mTableView = Utils.findRequiredViewAsType(source, R.id.holder_slide_tableview, "field 'mTableView'", TableView.class);
    View moreView;
    // One lookup serves both the field and the click handler, so the description names both uses
    // if the id is missing from the layout.
    moreView = Utils.findRequiredView(source, R.id.holder_slide_more_view, "field 'mMoreView' and method 'onMoreCommentLinesClicked'");
    target.mMoreView = Utils.castView(moreView, R.id.holder_slide_more_view, "field 'mMoreView'", SelftextMoreView.class);
    moreView2 = moreView;
    // The debouncing listener drops a second click that arrives before the first has been handled.
    moreView2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreCommentLinesClicked();
      }
    });
  }
}
