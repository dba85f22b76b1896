/*
 * Connects HeaderHolder to its layout: it assigns the title, search wrapper, input layout and edit
 * text fields, and routes clicks on the search and more buttons to the holder through debouncing
 * listeners.
 */
package com.jalvavik.reddit_sync.ui.viewholders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextInputEditText;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextInputLayout;
import com.jalvavik.reddit_sync.ui.views.text.basic.ProductSansTextView;

public class HeaderHolder_ViewBinding implements Unbinder {
    private View viewSearch;
    private View viewMore;

    public HeaderHolder_ViewBinding(final HeaderHolder target, View source) {
        // findRequiredViewAsType also casts to the given class, and fails when the id is absent or
        // the view has another type.
        target.mHeaderTextView = Utils.findRequiredViewAsType(source, R.id.holder_header_textview, "field 'mHeaderTextView'", ProductSansTextView.class);
        target.mSearchWrapper = Utils.findRequiredView(source, R.id.holder_header_search_wrapper, "field 'mSearchWrapper'");
        target.mTextInputLayout = Utils.findRequiredViewAsType(source, R.id.holder_header_search_outlined, "field 'mTextInputLayout'", CustomTextInputLayout.class);
        target.mTextInputEditText = Utils.findRequiredViewAsType(source, R.id.holder_header_search_input, "field 'mTextInputEditText'", CustomTextInputEditText.class);
        // The search toggle has no holder field; only its click is bound.
        viewSearch = Utils.findRequiredView(source, R.id.holder_header_search, "method 'onToggleSearch'");
        viewSearch.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onToggleSearch();
            }
        });
        viewMore = Utils.findRequiredView(source, R.id.holder_header_more, "method 'onMoreClicked'");
        viewMore.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Hands the clicked view on so the holder can get a fragment manager from its
                // context.
                target.onMoreClicked(v);
            }
        });
    }
}
