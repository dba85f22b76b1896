/*
 * Builds a bottom-sheet search panel in which each edit of the text field sends the query to four
 * list sections: recent history, subscribed matches, remote results and actions. All four sections
 * share one sectioned RecyclerView adapter. Typing filters the subscribed subreddits locally at
 * once. It also cancels any pending subreddit search and queues a new network search, whose
 * response fills the results section with unsubscribed names. The recent section shows only while
 * the subscribed and results sections are both hidden. Either search button opens a search screen
 * and dismisses the sheet, and otto events close the sheet on a selection and refresh the history
 * on visits.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.SubredditType;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.activities.CasualActivity;
import com.jalvavik.reddit_sync.ui.views.SectionHeaderView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomNegativeMaterialButton;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomPositiveMaterialButton;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextInputEditText;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextInputLayout;

import java.util.ArrayList;

import adapters.AdapterSection;
import adapters.SectionedAdapter;

import app.net.requests.RequestHelper;

import events.SubredditSelectedEvent;
import events.VisitedChangedEvent;

import app.debug.Logger;

import com.squareup.otto.Subscribe;

import org.apache.commons.lang3.StringUtils;

import app.helpers.VisitedHistory;

import app.request.SubredditSearchRequest;

import search.SearchSection;

import app.manager.SubredditsManager;

import app.ui.PopupMenuFactory;

public class SearchBottomSheetFragment extends BottomSheetFragment {
    /**
     * The four sections are created in initialiseAdapters, which onViewCreated calls after the
     * text watcher is registered, so the watcher depends on no text change arriving before that
     * call.
     */
    SearchSection recentSection;
    SearchSection subscribedSection;
    SearchSection resultsSection;
    SearchSection actionsSection;

    @BindView(R.id.bottom_sheet_search_header)
    SectionHeaderView mSectionHeader;
    @BindView(R.id.bottom_sheet_search_outlined)
    CustomTextInputLayout mTextInputLayout;
    @BindView(R.id.bottom_sheet_search_input)
    CustomTextInputEditText mTextInput;
    @BindView(R.id.bottom_sheet_search_button)
    CustomPositiveMaterialButton mSearchButton;
    @BindView(R.id.bottom_sheet_search_button_neg)
    CustomNegativeMaterialButton mSearchAllButton;
    @BindView(R.id.bottom_sheet_search_recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Items carry no ids, so clicks are matched by identity against the two MenuItem references
     * captured here. The checkbox is seeded from the in-memory setting each time the menu opens.
     */
    private void showOptionsMenu(View view) {
        final PopupMenu popup = PopupMenuFactory.createPopupMenuAt(view, Gravity.BOTTOM);
        final MenuItem clearHistoryItem = popup.getMenu().add("Clear history");
        final MenuItem focusOnOpenItem = popup.getMenu().add("Focus on open");
        focusOnOpenItem.setCheckable(true);
        focusOnOpenItem.setChecked(SettingsSingleton.get().searchFocusOnOpen);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.equals(clearHistoryItem)) {
                    VisitedHistory.clearHistory();
                } else if (item.equals(focusOnOpenItem)) {
                    // Flips the in-memory flag first and then writes the new value under
                    // search_focus_on_open; onStateChanged reads the in-memory flag.
                    SettingsSingleton.get().searchFocusOnOpen = !SettingsSingleton.get().searchFocusOnOpen;
                    SettingsSingleton.prefs().putBoolean("search_focus_on_open", SettingsSingleton.get().searchFocusOnOpen);
                }

                // Returns true for any item, so the click counts as handled even when it matches
                // neither branch.
                return true;
            }
        });
        popup.show();
    }

    /**
     * Uses the clicked view as the popup's anchor.
     */
    public void onMenuButtonClick(View v) {
        showOptionsMenu(v);
    }

    @Override
    protected boolean isDraggable() {
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because every view field used below stays null until
        // SearchBottomSheetFragment_ViewBinding fills it.
        ButterKnife.bind(this, view);

        mSectionHeader.setOnMoreClickListener(new MoreClickListener(this));

        // getSubreddit returns null for the front page and the other aggregate feeds, so this
        // branch covers those as well as an empty name. Only a real subreddit shows the second,
        // search-all button. Example: in pics the hint reads "Search pics" and both buttons show.
        if (StringUtils.isEmpty(getSubreddit())) {
            mTextInputLayout.setHint("Search reddit");
            mSearchButton.setText("Search all");
            mSearchAllButton.setVisibility(View.GONE);
        } else {
            mTextInputLayout.setHint("Search " + getSubreddit());
            mSearchButton.setText("Search " + getSubreddit());
            mSearchAllButton.setVisibility(View.VISIBLE);
        }

        // Stop the keyboard from learning what is typed unless that is allowed
        if (!AccountSingleton.isPersonalisedLearningAllowed(getActivity())) {
            // OR-ing the flag keeps the IME options already set on the field.
            mTextInput.setImeOptions(mTextInput.getImeOptions() | EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING);
        }

        mTextInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false leaves any other
                // action to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchCurrentSubreddit();
                    return true;
                }
                return false;
            }
        });

        mSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchCurrentSubreddit();
            }
        });

        mSearchAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchAllReddit();
            }
        });

        mTextInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(final CharSequence text, int start, int before, int count) {
                // Runs on every edit, including one that empties the field. The steps go in this
                // order: hand the query to the sections, rebuild actions and subscribed, recompute
                // recent visibility, then start the remote search.
                Logger.logDebug("Changed: " + text);

                // Pass the query to all the sections
                recentSection.setQuery(text.toString());
                subscribedSection.setQuery(text.toString());
                resultsSection.setQuery(text.toString());
                actionsSection.setQuery(text.toString());

                // Update the recyclerview
                mRecyclerView.getAdapter().notifyDataSetChanged();

                // Update actions section
                actionsSection.clear();
                // Non-empty text yields two action entries: the raw text and the form returned by
                // SubredditType.formatSubreddit.
                if (!StringUtils.isEmpty(text)) {
                    actionsSection.add(text.toString());
                    actionsSection.add(SubredditType.formatSubreddit(text.toString()));
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                }

                // Update subscribed section
                subscribedSection.clear();
                // Case-insensitive substring match over the subscribed list. Example: typing PIC
                // matches pics and picture. An empty query leaves the section empty.
                if (text.length() > 0) {
                    ArrayList<String> subscribedSubreddits = SubredditsManager.getInstance().getSubreddits();
                    for (int i = 0; i < subscribedSubreddits.size(); i++) {
                        if (subscribedSubreddits.get(i).toLowerCase().contains(text.toString().toLowerCase())) {
                            subscribedSection.add(subscribedSubreddits.get(i));
                        }
                    }
                }

                // Only show the recent section when the other sections are hidden
                recentSection.setVisible(!subscribedSection.isVisible() && !resultsSection.isVisible());

                // Update the recyclerview
                mRecyclerView.getAdapter().notifyDataSetChanged();

                // Search reddit
                RedditApplication.requestQueue.cancelAll(SubredditSearchRequest.searchTag);
                // Tagged requests were cancelled just above, so earlier searches under that tag
                // are dropped before this one is queued for the current text.
                RequestHelper.submitRequestDefaultContext(new SubredditSearchRequest(getActivity(), text.toString(), new Response.Listener<SubredditSearchRequest.SubredditResult[]>() {
                    @Override
                    public void onResponse(SubredditSearchRequest.SubredditResult[] response) {
                        // The response replaces the results as a whole. Subscribed names are left
                        // out, so results lists only unsubscribed subreddits, each with its
                        // subscriber count stored as details keyed by its name.
                        resultsSection.clear();

                        for (int i = 0; i < response.length; i++) {
                            if (!SubredditsManager.getInstance().isSubscribed(response[i].getName())) {
                                resultsSection.add(response[i].getName());
                                resultsSection.setDetails(response[i].getName(), response[i].getSubscriberCount());
                            }
                        }

                        // Recomputed again here because the results section has just changed after
                        // the text watcher's own check.
                        recentSection.setVisible(!subscribedSection.isVisible() && !resultsSection.isVisible());
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                }, null));
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        // Items fill from the bottom of the list upward.
        layout.setStackFromEnd(true);
        layout.setItemPrefetchEnabled(true);
        layout.setInitialPrefetchItemCount(2);

        // The sections must exist before the adapter below adds them.
        initialiseAdapters();

        final SectionedAdapter adapter = new SectionedAdapter() {
            @Override
            public long getItemId(int position) {
                // The stable id is the hash of the section key joined with the item text, so the
                // same name in two sections gets different ids. Positions whose in-section index
                // is negative fall back to the base id.
                AdapterSection section = this.getSectionForPosition(position);
                if (section instanceof SearchSection) {
                    int sectionPosition = this.getPositionInSection(position);
                    if (sectionPosition >= 0) {
                        SearchSection recyclerAdapter = (SearchSection) section;
                        String item = recyclerAdapter.getItem(sectionPosition);
                        Object id = recyclerAdapter.getKey() + item;
                        return id.hashCode();
                    }
                }
                return super.getItemId(position);
            }
        };

        // Must be set before the adapter is attached, since RecyclerView rejects changing stable
        // ids once observers are registered. The sections are then added in display order.
        adapter.setHasStableIds(true);
        adapter.addSection(recentSection);
        adapter.addSection(subscribedSection);
        adapter.addSection(resultsSection);
        adapter.addSection(actionsSection);

        // Config the recyclerview
        mRecyclerView.setLayoutManager(layout);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setItemViewCacheSize(20);
        mRecyclerView.setAdapter(adapter);

        // Clear focus when the recyclerview scroll state changes
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any scroll state change, such as the start of a drag, takes focus from the
                // input.
                clearSearchFocus();
            }
        });
    }

    /**
     * Only the recent section starts with items, loaded from the visited history. The results
     * section starts hidden until a search response fills it.
     */
    private void initialiseAdapters() {
        // Recently viewed adapter
        recentSection = new SearchSection(getContext(), "Recently searched & visited", 0);
        recentSection.setItems(VisitedHistory.getHistoryList());

        // Subscribed adapter
        subscribedSection = new SearchSection(getContext(), "Subscribed", 1);

        // Search results adapter
        resultsSection = new SearchSection(getContext(), "Results", 2);
        resultsSection.setVisible(false);

        // Actions adapter
        actionsSection = new SearchSection(getContext(), "Actions", 3);
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_dialog_bottom_sheet;
    }

    @Subscribe
    public void onSubredditSelected(SubredditSelectedEvent e) {
        // Any subreddit selection posted on the bus closes the sheet; the state-loss-tolerant
        // dismissal still works after the state has been saved.
        dismissAllowingStateLoss();
    }

    @Subscribe
    public void onVisitedChanged(VisitedChangedEvent e) {
        // History is reloaded only while the recent section is visible, but the adapter is
        // notified in both cases.
        if (recentSection.isVisible()) {
            recentSection.setItems(VisitedHistory.getHistoryList());
        }

        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public String getSubreddit() {
        // Front page, all, popular, friends, multis and saved count as no subreddit and return
        // null. Searches from those feeds therefore go site-wide, and the view shows the site-wide
        // labels, such as the hint "Search reddit".
        if (SubredditType.isFrontpage(super.getSubreddit())
                || SubredditType.isAll(super.getSubreddit())
                || SubredditType.isPopular(super.getSubreddit())
                || SubredditType.isFriends(super.getSubreddit())
                || SubredditType.isMulti(super.getSubreddit())
                || SubredditType.isSaved(super.getSubreddit())) {
            return null;
        } else {
            return super.getSubreddit();
        }
    }

    private void searchCurrentSubreddit() {
        mTextInput.clearFocus();
        String searchText = mTextInput.getText().toString().trim();

        if (StringUtils.isEmpty(searchText)) {
            mTextInputLayout.setErrorText("You must put something here");
        } else {
            if (searchText.startsWith("http://") || searchText.startsWith("https://")) {
                CasualActivity.startSearch(getActivity(), searchText, null);
            } else {
                CasualActivity.startSearch(getActivity(), searchText, getSubreddit());
            }

            dismissAllowingStateLoss();
        }
    }

    /**
     * Works like searchCurrentSubreddit, except the subreddit passed is null whatever the text.
     */
    private void searchAllReddit() {
        mTextInput.clearFocus();
        String searchText = mTextInput.getText().toString().trim();

        if (StringUtils.isEmpty(searchText)) {
            mTextInputLayout.setErrorText("You must put something here");
        } else {
            if (searchText.startsWith("http://") || searchText.startsWith("https://")) {
                CasualActivity.startSearch(getActivity(), searchText, null);
            } else {
                CasualActivity.startSearch(getActivity(), searchText, null);
            }

            dismissAllowingStateLoss();
        }
    }

    @Override
    public void clearSearchFocus() {
        // Clears the base class's focus first, then the input's own focus.
        super.clearSearchFocus();
        mTextInput.clearFocus();
    }

    @Override
    public boolean isExpandable() {
        return true;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // Dragging the sheet takes focus from the input. Reaching the expanded state focuses the
        // input and shows the keyboard only while the focus-on-open setting, toggled from the
        // options menu, is on.
        super.onStateChanged(bottomSheet, newState);

        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            clearSearchFocus();
        } else if (newState == BottomSheetBehavior.STATE_EXPANDED && SettingsSingleton.get().searchFocusOnOpen) {
            focusAndShowKeyboard(mTextInput);
        }
    }
}
