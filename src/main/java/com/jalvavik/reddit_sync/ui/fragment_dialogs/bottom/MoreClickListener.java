package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom;

import android.view.View;

/**
 * Opens the search sheet's options menu from its header's more button.
 */
public final class MoreClickListener implements View.OnClickListener {
    public final SearchBottomSheetFragment fragment;

    public MoreClickListener(SearchBottomSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onMenuButtonClick(view);
    }
}
