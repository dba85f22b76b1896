/*
 * Fills the SearchOptionsHolder's action buttons field from the inflated row when the holder calls
 * ButterKnife.bind.
 */
package com.jalvavik.reddit_sync.ui.sections.concat;

import android.view.View;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.monet.buttons.MonetActionButtons;

import butterknife.internal.Utils;

public class SearchOptionsSection$SearchOptionsHolder_ViewBinding implements Unbinder {
    private SearchOptionsSection.SearchOptionsHolder target;

    public SearchOptionsSection$SearchOptionsHolder_ViewBinding(SearchOptionsSection.SearchOptionsHolder target, View source) {
        this.target = target;

        // Throws if the row has no monet_action_buttons view of that type, naming the field in the
        // message.
        target.mMonetActionButtons = Utils.findRequiredViewAsType(source, R.id.monet_action_buttons, "field 'mMonetActionButtons'", MonetActionButtons.class);
    }
}
