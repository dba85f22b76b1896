package com.jalvavik.reddit_sync.ui.viewholders.sections.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;

public class SearchHeaderHolder_ViewBinding implements Unbinder {
    public SearchHeaderHolder_ViewBinding(SearchHeaderHolder target, View source) {
        // Throws if the id is absent or is not a TextView, before the throw below is reached.
        TextView headerTextView = Utils.findRequiredViewAsType(source, R.id.holder_search_header_textview, "field 'mHeaderTextView'", TextView.class);
        // Binding always fails once the view has been looked up
        throw null;
    }

    /**
     * Does nothing; no references are cleared.
     */
    @Override
    public void unbind() {
    }
}
