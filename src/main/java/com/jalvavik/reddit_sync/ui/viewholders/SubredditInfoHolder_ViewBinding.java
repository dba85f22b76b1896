/*
 * Connects SubredditInfoHolder's four view fields to the inflated layout by id and makes the whole
 * card a click target for onSubClicked.
 */
package com.jalvavik.reddit_sync.ui.viewholders;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.ActiveTextView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomCardView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;

public class SubredditInfoHolder_ViewBinding implements Unbinder {
    private View cardClickView;

    public SubredditInfoHolder_ViewBinding(final SubredditInfoHolder subredditInfoHolder, View view) {
        subredditInfoHolder.mBaseView = Utils.findRequiredViewAsType(view, R.id.holder_subreddit_base, "field 'mBaseView'", LinearLayout.class);
        // The card view is looked up once and used twice: cast to CustomCardView for mCardView,
        // and kept as cardClickView for the listener. A missing id or wrong type fails here with
        // the quoted description.
        View card = Utils.findRequiredView(view, R.id.holder_subreddit_card, "field 'mCardView' and method 'onSubClicked'");
        subredditInfoHolder.mCardView = Utils.castView(card, R.id.holder_subreddit_card, "field 'mCardView'", CustomCardView.class);
        this.cardClickView = card;
        // Debounced, so a quick double tap does not open the subreddit twice.
        card.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                subredditInfoHolder.onSubClicked();
            }
        });
        subredditInfoHolder.mSubTextView = Utils.findRequiredViewAsType(view, R.id.holder_subreddit_title, "field 'mSubTextView'", CustomTextView.class);
        subredditInfoHolder.mDescTextView = Utils.findRequiredViewAsType(view, R.id.holder_subreddit_desc, "field 'mDescTextView'", ActiveTextView.class);
    }
}
