/*
 * Volley success callback for the saved-categories request, which receives the category names as a
 * String array. It reads the fragment, mode and post from the GoldCheckListener that created it.
 * It then either reports an empty result or hands the names to a category filter dialog and closes
 * the waiting dialog.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs;

import app.dialogs.SavedCategoryFilterDialog;

import com.android.volley.Response;
import com.jalvavik.reddit_sync.pro.R;

import app.helpers.FragmentHelper;

class CategoriesListener implements Response.Listener<String[]> {
    final GoldCheckListener goldListener;

    CategoriesListener(GoldCheckListener goldListener) {
        this.goldListener = goldListener;
    }

    @Override
    public void onResponse(String[] response) {
        // The response can come back after the host activity is gone, so nothing is touched when
        // FragmentHelper reports it destroyed.
        if (FragmentHelper.isActivityDestroyed(goldListener.savedFragment.getActivity())) {
            return;
        }

        // An empty array counts as an error only in mode 1. With length 0 in mode 2 the else
        // branch still runs and opens the dialog with no names.
        if (response.length == 0 && goldListener.mode == 1) {
            goldListener.savedFragment.showError("You have no saved categories", R.drawable.ic_error_red_24dp);
        } else {
            SavedCategoryFilterDialog.newInstance(response, goldListener.post)
                    .show(goldListener.savedFragment.getActivity().getSupportFragmentManager(), "saved_category_filter_fragment");

            // The follow-up dialog is shown first, and only then is the waiting SavedFragment
            // closed.
            goldListener.savedFragment.dismissSafely();
        }
    }
}
