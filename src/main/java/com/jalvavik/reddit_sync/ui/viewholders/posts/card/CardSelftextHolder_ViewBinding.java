/*
 * Binds CardSelftextHolder's preview text view and table view through ButterKnife's Utils, after
 * the base class binding runs. No listeners are set here; the table's long press is set up in the
 * holder's constructor. A missing view, or one of the wrong type, throws with the field named.
 */
package com.jalvavik.reddit_sync.ui.viewholders.posts.card;

import android.view.View;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.posts.cards.CardSelftextPreviewTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.HtmlTableView;

import butterknife.internal.Utils;

public class CardSelftextHolder_ViewBinding extends AbstractCardPostHolder_ViewBinding {
    private CardSelftextHolder target;

    public CardSelftextHolder_ViewBinding(CardSelftextHolder target, View source) {
        super(target, source);

        this.target = target;

        // For the selftext
        target.selftext = Utils.findRequiredViewAsType(source, R.id.selftext,
                "field 'selftext'", CardSelftextPreviewTextView.class);

        // For the table
        target.mTableView = Utils.findRequiredViewAsType(source, R.id.holder_card_tableview,
                "field 'mTableView'", HtmlTableView.class);
    }
}
