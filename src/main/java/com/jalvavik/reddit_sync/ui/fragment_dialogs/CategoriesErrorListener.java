/*
 * Volley error callback for the saved-categories request. It reaches the SavedFragment through the
 * GoldCheckListener it was built with, then shows a fixed error text with the red error icon.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.pro.R;

class CategoriesErrorListener implements Response.ErrorListener {
    final GoldCheckListener goldListener;

    CategoriesErrorListener(GoldCheckListener goldListener) {
        this.goldListener = goldListener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        goldListener.savedFragment.showError("Error grabbing saved categories", R.drawable.ic_error_red_24dp);
    }
}
