/*
 * Progress dialog that starts the saved-items filter flow. B3 reads the mode and optional post
 * from the arguments, submits a gold-status request and returns a dialog built around the progress
 * and error layout. On success the request goes to GoldCheckListener, which may open a follow-up
 * dialog and call dismissSafely, or call showError. Failures also end in showError. The listeners
 * reach the bound views through this fragment, so the views must be bound before any callback
 * runs.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.pro.R;

import app.helpers.FragmentHelper;
import app.helpers.NightHelper;
import app.net.requests.RequestHelper;
import app.request.IsGoldRequest;
import app.ui.color.ColorFilterCache;
import app.ui.AlertDialogFactory;

import fragments.BaseDialogFragment;

import models.Post;

public class SavedFragment extends BaseDialogFragment {
    @BindView
    RelativeLayout progressBarWrapper;
    @BindView
    ProgressBar progressBar;
    @BindView
    LinearLayout errorWrapper;
    @BindView
    ImageView errorIcon;
    @BindView
    TextView errorText;

    /** Filters the saved items by subreddit (mode 0). */
    public static SavedFragment newSubredditFilter() {
        return newForMode(0);
    }

    /** Filters the saved items by category (mode 1). */
    public static SavedFragment newCategoryFilter() {
        return newForMode(1);
    }

    /**
     * Shared factory for modes 0 and 1. No post is stored, so B3 passes null to GoldCheckListener.
     */
    private static SavedFragment newForMode(int mode) {
        SavedFragment savedFragment = new SavedFragment();
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        savedFragment.setArguments(args);
        return savedFragment;
    }

    /**
     * Mode 2 carries the post, which later reaches SavedCategoryFilterDialog.newInstance through
     * CategoriesListener.
     */
    public static SavedFragment newInstance(Post post) {
        SavedFragment savedFragment = new SavedFragment();

        Bundle args = new Bundle();
        args.putInt("mode", 2);
        args.putSerializable("Post", post);
        savedFragment.setArguments(args);

        return savedFragment;
    }

    @Override
    public Dialog B3(Bundle savedInstanceState) {
        // Bundle.getInt returns 0 when "mode" is missing, and 0 selects the subreddit flow.
        int mode = getArguments().getInt("mode");
        // The key check leaves post null for the two factories that do not store one.
        Post post = getArguments().containsKey("Post") ? (Post) getArguments().getSerializable("Post") : null;

        View view = View.inflate(getActivity(), R.layout.fragment_saved, null);
        // Binding happens before the request is submitted, so the views exist when a callback
        // calls showError.
        ButterKnife.bind(this, view);

        RequestHelper.submitRequest(getActivity(),
                new IsGoldRequest(getActivity(),
                        new GoldCheckListener(this, mode, post),
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                // The error can arrive after the activity is gone, in which case
                                // nothing is shown.
                                if (FragmentHelper.isActivityDestroyed(getActivity())) {
                                    return;
                                }

                                showError("Error checking gold status", R.drawable.ic_error_red_24dp);
                            }
                        }));

        return AlertDialogFactory.createAlertBuilder(getActivity())
                .setView(view)
                .setCancelable(true)
                .create();
    }

    /**
     * Calls v3 and swallows any exception it throws, so callers such as the listeners and e2 never
     * see one.
     */
    protected void dismissSafely() {
        try {
            v3();
        } catch (Exception e) {
            // Ignore the exception
        }
    }

    /**
     * Hides the progress wrapper, shows the error row with the given text and icon, and tints the
     * icon white when NightHelper reports night mode and black otherwise.
     */
    protected void showError(String text, @DrawableRes int drawable) {
        progressBarWrapper.setVisibility(View.GONE);
        errorWrapper.setVisibility(View.VISIBLE);
        errorText.setText(text);
        errorIcon.setImageResource(drawable);
        errorIcon.setColorFilter(ColorFilterCache.getColorFilter(NightHelper.isNightModeOn() ? Color.WHITE : Color.BLACK));
    }

    @Override
    public void e2() {
        // dismissSafely runs before the base e2.
        dismissSafely();
        super.e2();
    }
}
