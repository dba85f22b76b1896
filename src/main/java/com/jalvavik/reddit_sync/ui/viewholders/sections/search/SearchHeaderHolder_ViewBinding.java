/*
 * Fills the search header holder's text view field from the inflated layout by id, and Utils
 * raises an error if the view is missing; unbind has nothing to release.
 */
package com.jalvavik.reddit_sync.ui.viewholders.sections.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;

public class SearchHeaderHolder_ViewBinding implements Unbinder {
    public SearchHeaderHolder_ViewBinding(SearchHeaderHolder target, View source) {
        target.mHeaderTextView = Utils.findRequiredViewAsType(source, R.id.holder_search_header_textview, "field 'mHeaderTextView'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
