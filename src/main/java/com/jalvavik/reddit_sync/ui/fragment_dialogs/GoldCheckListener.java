/*
 * Volley success callback for the gold-status request that SavedFragment submits, holding the
 * fragment, mode and optional post that the later callbacks read. On a true answer, mode 0 opens
 * the subreddit filter dialog. Modes 1 and 2 start a saved-categories request whose
 * CategoriesListener and CategoriesErrorListener both receive this instance. A false answer shows
 * an error in the fragment instead.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs;

import com.android.volley.Response;
import com.jalvavik.reddit_sync.pro.R;

import app.helpers.FragmentHelper;

import app.request.SavedCategoriesRequest;

import app.net.requests.RequestHelper;

import models.Post;

class GoldCheckListener implements Response.Listener<Boolean> {
    /**
     * Selects the flow: 0 for subreddit filtering, 1 for category filtering, 2 for categories with
     * a post. SavedFragment's factories set it.
     */
    final int mode;
    final SavedFragment savedFragment;
    /**
     * Null in modes 0 and 1, because SavedFragment stores a post only in mode 2.
     */
    final Post post;

    GoldCheckListener(SavedFragment savedFragment, int mode, Post post) {
        this.savedFragment = savedFragment;
        this.mode = mode;
        this.post = post;
    }

    @Override
    public void onResponse(Boolean response) {
        // The check runs first because the answer can arrive after the host activity has been
        // destroyed.
        if (FragmentHelper.isActivityDestroyed(savedFragment.getActivity())) {
            return;
        }

        if (response) {
            if (mode == 0) {
                SavedSubredditFilterFragment.newInstance()
                        .show(savedFragment.getActivity().getSupportFragmentManager(), "saved_subreddit_filter_fragment");

                // The waiting dialog closes only after the filter dialog has been shown.
                savedFragment.dismissSafely();
            } else if (mode == 1 || mode == 2) {
                RequestHelper.submitRequest(savedFragment.getActivity(),
                        new SavedCategoriesRequest(savedFragment.getActivity(),
                                new CategoriesListener(GoldCheckListener.this),
                                new CategoriesErrorListener(GoldCheckListener.this)));
            } else {
                // Any other mode, for example 3, ends here with a RuntimeException naming the
                // mode.
                throw new RuntimeException("Unsupported mode: " + mode);
            }
        } else {
            savedFragment.showError("This feature requires reddit gold", R.drawable.ic_error_red_24dp);
        }
    }
}
