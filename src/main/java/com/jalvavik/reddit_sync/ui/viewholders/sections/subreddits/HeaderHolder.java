/*
 * Holds the header row of a subreddit list section and turns user actions there into events on the
 * shared bus. Typing in the search field posts a SearchQueryEvent with the field's current text.
 * The search toggle posts a ToggleSearchEvent, and the more button opens the subreddits bottom
 * sheet. ButterKnife.bind in the constructor has to run before any bound field is used, because
 * those fields are null until then.
 */
package com.jalvavik.reddit_sync.ui.viewholders.sections.subreddits;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import bus.BusProvider;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.SubredditsBottomSheetFragment;
import app.bottomsheet.FragmentLauncher;
import app.helpers.FragmentHelper;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextInputEditText;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextInputLayout;
import com.jalvavik.reddit_sync.ui.views.text.basic.ProductSansTextView;

import events.SearchQueryEvent;
import events.ToggleSearchEvent;

public class HeaderHolder extends RecyclerView.ViewHolder {

    @BindView
    ProductSansTextView mHeaderTextView;

    @BindView
    View mSearchWrapper;

    @BindView
    CustomTextInputLayout mTextInputLayout;

    @BindView
    CustomTextInputEditText mTextInputEditText;

    /**
     * Kept so the next bindTitle call can remove it. Without this, each rebind of a recycled
     * holder would stack another watcher and post duplicate queries.
     */
    private TextWatcher mSearchWatcher;

    public HeaderHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);

        // Set after binding, since mTextInputLayout is still null before ButterKnife.bind.
        mTextInputLayout.setHint("Search subreddits");
    }

    /**
     * Every call replaces the previous watcher on the same input field.
     */
    public void bindTitle(String title) {
        mHeaderTextView.setText(title);

        if (mSearchWatcher != null) {
            mTextInputEditText.removeTextChangedListener(mSearchWatcher);
        }
        mSearchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change and carries the whole text, not just the changed range.
                // For example, typing "ab" posts "a" and then "ab".
                BusProvider.getInstance().post(new SearchQueryEvent(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        mTextInputEditText.addTextChangedListener(mSearchWatcher);
    }

    @OnClick
    public void onToggleSearch() {
        BusProvider.getInstance().post(new ToggleSearchEvent());
    }

    @OnClick
    public void onMoreClicked(View v) {
       // Finds the fragment manager through the clicked view's context and opens the subreddits
       // bottom sheet with the arguments from createExpandedArgs(true).
       FragmentLauncher.startFragment(SubredditsBottomSheetFragment.class, FragmentHelper.getFragmentManager(v.getContext()), SubredditsBottomSheetFragment.createExpandedArgs(true));
    }
}
