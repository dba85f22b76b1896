/*
 * Looks up the five views of an ad card by layout id and assigns them to a CardAdHolder. Every
 * lookup is required, so a missing id fails here instead of leaving a field null.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomCardView;

import butterknife.internal.Utils;

public class CardAdHolder_ViewBinding implements Unbinder {
  private CardAdHolder target;

  public CardAdHolder_ViewBinding(CardAdHolder target, View source) {
    this.target = target;

    target.mWrapper = Utils.findRequiredViewAsType(source, R.id.holder_card_ad_base, "field 'mWrapper'", LinearLayout.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.holder_card_ad_root, "field 'mCardView'", CustomCardView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.holder_card_ad_container, "field 'mContainer'", FrameLayout.class);
    target.mMessage = Utils.findRequiredViewAsType(source, R.id.holder_card_ad_message, "field 'mMessage'", TextView.class);
    // The indicator is declared as a plain View, so it is fetched without a type cast.
    target.mIndicator = Utils.findRequiredView(source, R.id.holder_card_ad_indicator, "field 'mIndicator'");
  }

  @Override
  public void unbind() {
    // Nothing to release
  }
}
