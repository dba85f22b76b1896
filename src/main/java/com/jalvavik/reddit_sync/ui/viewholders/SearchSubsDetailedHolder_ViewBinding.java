/*
 * Connects a SearchSubsDetailedHolder to its layout by looking up each annotated field by resource
 * id and casting it to the declared type. It also wires the card's tap to onSubClicked. It runs
 * when ButterKnife.bind is called from the holder's constructor, so the fields are set before the
 * holder styles the card.
 */
package com.jalvavik.reddit_sync.ui.viewholders;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.core.SubView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomMaterialCardView;
import com.jalvavik.reddit_sync.ui.views.text.BaseTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.HtmlTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.other.SearchSubsDetailedDescription;

public class SearchSubsDetailedHolder_ViewBinding implements Unbinder {
    private SearchSubsDetailedHolder target;

    /**
     * The card view that carries the click listener, kept alongside the holder reference.
     */
    private View cardView;

    public SearchSubsDetailedHolder_ViewBinding(final SearchSubsDetailedHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.mBaseView = Utils.findRequiredViewAsType(source, R.id.holder_subreddit_base, "field 'mBaseView'", LinearLayout.class);
        target.subView = Utils.findRequiredViewAsType(source, R.id.subview, "field 'subView'", SubView.class);
        // The card is fetched untyped first because the same view serves both the field and the
        // click listener. castView then checks its type.
        view = Utils.findRequiredView(source, R.id.holder_subreddit_card, "field 'mCardView' and method 'onSubClicked'");
        target.mCardView = Utils.castView(view, R.id.holder_subreddit_card, "field 'mCardView'", CustomMaterialCardView.class);
        cardView = view;
        // DebouncingOnClickListener ignores repeat taps until the previous one has been handled,
        // so a quick double tap does not open the link twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubClicked();
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.holder_subreddit_title, "field 'title'", BaseTextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.holder_subreddit_description, "field 'description'", SearchSubsDetailedDescription.class);
        target.body = Utils.findRequiredViewAsType(source, R.id.holder_subreddit_body, "field 'body'", HtmlTextView.class);
    }
}
