/*
 * Fills the fragment's six annotated view fields when constructed, looking each id up in the
 * source view and casting it to the field's declared type. Each lookup is required, so a missing
 * view or a view of another type fails as soon as the binding is built and leaves the fragment
 * partly bound.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.SectionHeaderView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomNegativeMaterialButton;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomPositiveMaterialButton;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextInputEditText;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextInputLayout;

public class SearchBottomSheetFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are assigned; it is stored before any view lookup.
     */
    private SearchBottomSheetFragment target;

    public SearchBottomSheetFragment_ViewBinding(SearchBottomSheetFragment target, View source) {
        this.target = target;

        // The quoted field name appears only in the failure message, naming which field could not
        // be bound.
        target.mSectionHeader = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_search_header, "field 'mSectionHeader'", SectionHeaderView.class);
        target.mTextInputLayout = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_search_outlined, "field 'mTextInputLayout'", CustomTextInputLayout.class);
        target.mTextInput = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_search_input, "field 'mTextInput'", CustomTextInputEditText.class);
        target.mSearchButton = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_search_button, "field 'mSearchButton'", CustomPositiveMaterialButton.class);
        target.mSearchAllButton = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_search_button_neg, "field 'mSearchAllButton'", CustomNegativeMaterialButton.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_search_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }
}
