/*
 * Shows a search field above a list of settings results. On first creation it puts a
 * SearchResultsFragment into the content wrapper, and each text change passes the full current
 * text to that child. The field takes focus and asks for the keyboard. On tablets the toolbar is
 * themed and its navigation opens the general screen through PreferencesActivity; elsewhere
 * navigation finishes the activity.
 */
package com.jalvavik.reddit_sync.ui.fragments.preferences;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.settings.SearchResultsFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.activities.PreferencesActivity;
import com.jalvavik.reddit_sync.ui.fragments.RedditFragment;
import com.jalvavik.reddit_sync.ui.views.core.MaterialYouToolbar;
import com.jalvavik.reddit_sync.ui.views.transparent_status.CustomCoordinatorLayout;

import app.ui.TabletUtils;

public class SearchPreferenceWrapperFragment extends RedditFragment {

    /**
     * Binding
     */

    @BindView(R.id.coordinator)
    CustomCoordinatorLayout coordinatorLayout;
    @BindView(R.id.toolbar)
    MaterialYouToolbar toolbar;
    /**
     * Bound by ButterKnife in onCreateView, so it is null before that, like the other bound
     * fields.
     */
    @BindView(R.id.input)
    EditText search;

    /**
     * Clicks
     */

    private void onGeneralClick(View view) {
        ((PreferencesActivity) getActivity()).openPreference(getResources().getInteger(R.integer.GENERAL));
    }

    /**
     * Clicks
     */

    private void onBackClick(View view) {
        // Navigation on phones finishes the activity.
        getActivity().finish();
    }

    /**
     * Takes no arguments, so nothing needs restoring from a bundle.
     */
    public static SearchPreferenceWrapperFragment newInstance() {
        return new SearchPreferenceWrapperFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the view
        View view = inflater.inflate(getDuration2(), container, false);

        // Bind the fragment to its views
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public int getDuration2() {
        // Supplies the layout that onCreateView inflates.
        return R.layout.fragment_search_preference_wrapper;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Show our custom view
        if (savedInstanceState == null) {
            // Skipped on recreation because the child fragment manager restores the results
            // fragment itself.
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_wrapper, SearchResultsFragment.newInstance())
                    .commit();
        }

        // Set text size
        search.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        // Update the search results
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The child is looked up on every keystroke and type-checked. The full text of the
                // field is sent, not only the changed range.
                Fragment fragment = getChildFragmentManager().findFragmentById(R.id.content_wrapper);
                if (fragment instanceof SearchResultsFragment) {
                    // Pass the query to the search results
                    ((SearchResultsFragment) fragment).setQuery(search.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Request focus
        search.requestFocus();

        // Put the keyboard up
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(search, InputMethodManager.SHOW_IMPLICIT);

        // Change the icons
        if (TabletUtils.isTablet()) {
            // Tablet themeing
            toolbar.setAltTheme();
            // The dark colors and alt toolbar theme are applied only on tablets.
            coordinatorLayout.enableDarkColors();

            // Jump to the general category
            toolbar.setNavigationOnClickListener(this::onGeneralClick);
        } else {
            // On phones there is no general screen to jump to, so navigation leaves the activity.
            toolbar.setNavigationOnClickListener(this::onBackClick);
        }
    }

    /**
     * Does nothing when the content wrapper holds no SearchResultsFragment.
     */
    public void clearSearchResults() {
        if (getChildFragmentManager().findFragmentById(R.id.content_wrapper) instanceof SearchResultsFragment) {
            // Clear the search results
            ((SearchResultsFragment) getChildFragmentManager().findFragmentById(R.id.content_wrapper)).clearResults();
        }
    }
}
