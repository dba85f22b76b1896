/*
 * Wires the message card's views into a MessageHolder. Each field is looked up by its layout id
 * and cast to its declared type, and the overflow button also gets a click listener that calls
 * onMoreClicked. ButterKnife.bind in the holder's constructor builds this binding, so all fields
 * are set before that constructor goes on.
 */
package com.jalvavik.reddit_sync.ui.viewholders;

import android.view.View;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.ActiveTextView;
import com.jalvavik.reddit_sync.ui.views.buttons.MessagingIndicatorIcon;
import com.jalvavik.reddit_sync.ui.views.buttons.MoreButton;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomCardView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MessageHolder_ViewBinding implements Unbinder {
  private MessageHolder target;

  /**
   * Keeps the overflow button that carries the click listener.
   */
  private View moreView;

  public MessageHolder_ViewBinding(final MessageHolder target, View source) {
    this.target = target;

    View view;
    // These lookups are required. If the id is absent from the layout or the view has another
    // type, the quoted text names the field in the error raised.
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.holder_message_card, "field 'mCardView'", CustomCardView.class);
    target.mFirstLine = Utils.findRequiredViewAsType(source, R.id.holder_message_first, "field 'mFirstLine'", CustomTextView.class);
    target.mSecondLine = Utils.findRequiredViewAsType(source, R.id.holder_message_second, "field 'mSecondLine'", ActiveTextView.class);
    view = Utils.findRequiredView(source, R.id.holder_message_more, "field 'mMore' and method 'onMoreClicked'");
    target.mMore = Utils.castView(view, R.id.holder_message_more, "field 'mMore'", MoreButton.class);
    moreView = view;
    // The debouncing listener drops taps that arrive before the previous one has finished being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onMoreClicked(view);
      }
    });
    target.mBody = Utils.findRequiredViewAsType(source, R.id.holder_message_body, "field 'mBody'", ActiveTextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.holder_message_icon, "field 'mIcon'", MessagingIndicatorIcon.class);
  }

  @Override
  public void unbind() {
    // Nothing to release
  }
}
