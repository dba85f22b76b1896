/*
 * Assigns the three view fields of SearchPreferenceWrapperFragment from ids in the inflated
 * layout. Each lookup throws if the view is missing or has another type. unbind nulls those fields
 * and the target, so calling it twice throws IllegalStateException.
 */
package com.jalvavik.reddit_sync.ui.fragments.preferences;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.core.MaterialYouToolbar;
import com.jalvavik.reddit_sync.ui.views.transparent_status.CustomCoordinatorLayout;

import butterknife.internal.Utils;

public class SearchPreferenceWrapperFragment_ViewBinding implements Unbinder {
    private SearchPreferenceWrapperFragment target;

    public SearchPreferenceWrapperFragment_ViewBinding(SearchPreferenceWrapperFragment target, View source) {
        this.target = target;

        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinatorLayout'", CustomCoordinatorLayout.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.input, "field 'search'", EditText.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MaterialYouToolbar.class);
    }

    @Override
    public void unbind() {
        SearchPreferenceWrapperFragment target = this.target;
        // Clearing target below makes a repeated unbind fail here instead of nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.coordinatorLayout = null;
        target.search = null;
        target.toolbar = null;
    }
}
