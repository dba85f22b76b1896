/*
 * Checks that the search wrapper view exists in source; the result is not stored on target.
 */
package com.jalvavik.reddit_sync.ui.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;

public class SearchView_ViewBinding implements Unbinder {
    public SearchView_ViewBinding(SearchView target, View source) {
        // Butter Knife throws here if the wrapper id is missing.
        Utils.findRequiredView(source, R.id.view_search_wrapper, "field 'mWrapper'");
    }
}
