/*
 * Fills SubredditHolder's view fields from its layout by id and makes the whole card clickable,
 * sending taps to onSubClicked. Each lookup is required and type-checked, so a layout that lacks
 * one of these ids fails at bind time instead of leaving a field null.
 */
package com.jalvavik.reddit_sync.ui.viewholders;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.ActiveTextView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomCardView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SubredditHolder_ViewBinding implements Unbinder {
  private SubredditHolder target;

  /**
   * The card view that carries the click listener.
   */
  private View cardView;

  public SubredditHolder_ViewBinding(final SubredditHolder target, View source) {
    this.target = target;

    View view;
    target.mBaseView = Utils.findRequiredViewAsType(source, R.id.holder_subreddit_base, "field 'mBaseView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.holder_subreddit_card, "field 'mCardView' and method 'onSubClicked'");
    target.mCardView = Utils.castView(view, R.id.holder_subreddit_card, "field 'mCardView'", CustomCardView.class);
    cardView = view;
    // Debouncing drops repeat taps that come before the earlier one is handled, which avoids
    // opening the page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSubClicked();
      }
    });
    target.mSubTextView = Utils.findRequiredViewAsType(source, R.id.holder_subreddit_title, "field 'mSubTextView'", CustomTextView.class);
    target.mDescTextView = Utils.findRequiredViewAsType(source, R.id.holder_subreddit_desc, "field 'mDescTextView'", ActiveTextView.class);
  }

  @Override
  public void unbind() {
    // Nothing to release
  }
}
