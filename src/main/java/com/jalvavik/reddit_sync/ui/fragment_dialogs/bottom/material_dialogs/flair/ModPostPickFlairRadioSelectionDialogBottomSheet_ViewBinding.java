/*
 * Looks up each of the sheet's eight bound views in the inflated layout by id and assigns it to
 * the matching field. unbind nulls all eight along with its own reference. ButterKnife.bind in the
 * sheet's n2 creates this class.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.flair;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.core.SheetHeaderView;
import com.jalvavik.reddit_sync.ui.views.monet.buttons.MonetActionButtons;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomProgressBar;

import butterknife.internal.Utils;

public class ModPostPickFlairRadioSelectionDialogBottomSheet_ViewBinding implements Unbinder {
    private ModPostPickFlairRadioSelectionDialogBottomSheet bottomSheet;

    public ModPostPickFlairRadioSelectionDialogBottomSheet_ViewBinding(ModPostPickFlairRadioSelectionDialogBottomSheet bottomSheet, View source) {
        this.bottomSheet = bottomSheet;
        // Each lookup throws if the id is missing from the layout or the view is not of the given
        // class. The quoted field name appears in that error, so a layout without one of these
        // views fails at bind time.
        bottomSheet.mSectionHeader = Utils.findRequiredViewAsType(source, R.id.abstract_radio_selection_dialog_bottom_sheet_header, "field 'mSectionHeader'", SheetHeaderView.class);
        bottomSheet.mAsyncRootWrapper = Utils.findRequiredViewAsType(source, R.id.abstract_radio_selection_dialog_bottom_sheet_root_wrapper, "field 'mAsyncRootWrapper'", RelativeLayout.class);
        bottomSheet.mProgressBar = Utils.findRequiredViewAsType(source, R.id.abstract_radio_selection_dialog_bottom_sheet_async_progress_bar, "field 'mProgressBar'", CustomProgressBar.class);
        bottomSheet.mAsyncWrapper = Utils.findRequiredViewAsType(source, R.id.abstract_radio_selection_dialog_bottom_sheet_async_wrapper, "field 'mAsyncWrapper'", ViewGroup.class);
        bottomSheet.mMainWrapper = Utils.findRequiredViewAsType(source, R.id.abstract_radio_selection_dialog_bottom_sheet_main_wrapper, "field 'mMainWrapper'", ViewGroup.class);
        bottomSheet.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.abstract_radio_selection_dialog_bottom_sheet_items, "field 'mRecyclerView'", RecyclerView.class);
        bottomSheet.mButtonsWrapper = Utils.findRequiredViewAsType(source, R.id.abstract_radio_selection_dialog_bottom_sheet_buttons, "field 'mButtonsWrapper'", ViewGroup.class);
        bottomSheet.mMonetActionButtons = Utils.findRequiredViewAsType(source, R.id.monet_action_buttons, "field 'mMonetActionButtons'", MonetActionButtons.class);
    }

    @Override
    public void unbind() {
        // Once unbound, bottomSheet is null, so a repeat call returns here and changes nothing.
        if (bottomSheet == null) {
            return;
        }
        // After this the sheet's view fields are null. Methods that use them, such as showContent
        // or setSelectedFlair, must not run until the sheet is bound again.
        bottomSheet.mSectionHeader = null;
        bottomSheet.mAsyncRootWrapper = null;
        bottomSheet.mProgressBar = null;
        bottomSheet.mAsyncWrapper = null;
        bottomSheet.mMainWrapper = null;
        bottomSheet.mRecyclerView = null;
        bottomSheet.mButtonsWrapper = null;
        bottomSheet.mMonetActionButtons = null;
        bottomSheet = null;
    }
}
