/*
 * Bottom sheet for editing what the current feed shows: a subreddit, multireddit, search, full
 * search, profile, domain or seen list. onContentReady inflates a row of chips above the input,
 * registers them in chips, preselects the chip matching getAuthor() and prefills its text.
 * selectChip keeps one chip selected per click, and showMessage reads which chip is selected to
 * turn the typed text into a query posted as a SearchQueryEvent. getSuggestions supplies
 * multireddit or subreddit names for autocompletion, based on the current feed kind.
 */
package app.dialogs2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractInputDialogBottomSheet;
import com.jalvavik.reddit_sync.ui.views.responsive.chips.ContentChip;

import bus.EventBus;
import app.debug.Logger;
import events.SearchQueryEvent;
import app.fonts.SubredditUtils;
import app.manager.MultiredditManager;
import app.manager.SubredditsManager;

import java.util.ArrayList;

public class ChangeSubredditSheet extends AbstractInputDialogBottomSheet {

    /**
     * Chip fields stay null until onContentReady runs, and showMessage dereferences them, so
     * submitting relies on that order.
     */
    ContentChip subredditChip;
    ContentChip multiChip;
    ContentChip searchChip;
    ContentChip fullSearchChip;
    ContentChip profileChip;
    ContentChip domainChip;
    ContentChip seenChip;

    /**
     * Holds every chip so selectChip can clear them all before marking the clicked one.
     */
    ArrayList<ContentChip> chips = new ArrayList<>();

    /**
     * Static entry point that routes a click on view to the given sheet's selectChip.
     */
    public static void onChipClick(ChangeSubredditSheet sheet, View view) {
        sheet.selectChip(view);
    }

    /**
     * Clears every chip, then selects view only if it is a ContentChip; a click from any other
     * view leaves nothing selected, and showMessage then falls to its plain subreddit branch.
     */
    private void selectChip(View view) {
        for(ContentChip chip : chips) {
            chip.setSelected(false);
        }
        if(view instanceof ContentChip) {
            view.setSelected(true);
        }
    }

    /**
     * Moves view to index 0 of its parent so the preselected chip shows first; any failure, such
     * as a null parent or a parent that is not a ViewGroup, is logged and leaves the order
     * unchanged.
     */
    private void moveToTop(View view) {
        try {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            viewGroup.removeView(view);
            viewGroup.addView(view, 0);
        } catch(Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    public void onContentReady() {
        // The chip row goes in at index 0 of the base sheet's content layout, above whatever that
        // layout already holds.
        LinearLayout contentRoot = getView().findViewById(R.id.abstract_input_dialog_bottom_sheet_content);
        View inputLayout = View.inflate(getActivity(), R.layout.bottomsheet_change_subreddit_input, null);

        contentRoot.addView(inputLayout, 0);

        subredditChip = inputLayout.findViewById(R.id.input_subreddit);
        multiChip = inputLayout.findViewById(R.id.input_multi);
        searchChip = inputLayout.findViewById(R.id.input_search);
        fullSearchChip = inputLayout.findViewById(R.id.input_full_sub_search);
        profileChip = inputLayout.findViewById(R.id.input_profile);
        domainChip = inputLayout.findViewById(R.id.input_domain);
        seenChip = inputLayout.findViewById(R.id.input_seen);

        chips.add(subredditChip);
        chips.add(multiChip);
        chips.add(searchChip);
        chips.add(fullSearchChip);
        chips.add(profileChip);
        chips.add(domainChip);
        chips.add(seenChip);

        // A single forwarder built with this sheet serves every chip.
        ClickForwarder forwarder = new ClickForwarder(this);
        subredditChip.setOnClickListener(forwarder);
        multiChip.setOnClickListener(forwarder);
        searchChip.setOnClickListener(forwarder);
        fullSearchChip.setOnClickListener(forwarder);
        profileChip.setOnClickListener(forwarder);
        domainChip.setOnClickListener(forwarder);
        seenChip.setOnClickListener(forwarder);

        // Preselect the chip matching the current subreddit and prefill its text
        if (SubredditUtils.isSearch(getAuthor())) {
            setInitialText(SubredditUtils.getSearchText(getAuthor()));
            searchChip.setSelected(true);
            moveToTop(searchChip);
        } else if (SubredditUtils.isFullSearch(getAuthor())) {
            setInitialText(SubredditUtils.getFullSearchText(getAuthor()));
            fullSearchChip.setSelected(true);
            moveToTop(fullSearchChip);
        } else if (SubredditUtils.isProfile(getAuthor())) {
            setInitialText(SubredditUtils.getProfileName(getAuthor()));
            profileChip.setSelected(true);
            moveToTop(profileChip);
        } else if (SubredditUtils.isDomain(getAuthor())) {
            setInitialText(SubredditUtils.getDomainName(getAuthor()));
            domainChip.setSelected(true);
            moveToTop(domainChip);
        } else if(SubredditUtils.isSeen(getAuthor())) {
            setInitialText(SubredditUtils.getSeenText(getAuthor()));
            seenChip.setSelected(true);
            moveToTop(seenChip);
        } else if (SubredditUtils.isMulti(getAuthor())) {
            setInitialText(SubredditUtils.getMultiName(getAuthor()));
            multiChip.setSelected(true);
            moveToTop(multiChip);
        } else {
            // An author matching none of the kinds above is taken as a plain subreddit name and
            // prefilled unchanged.
            setInitialText(getAuthor());
            subredditChip.setSelected(true);
            moveToTop(subredditChip);
        }

        // Selects the whole prefilled text so typing replaces it, hides the autocomplete dropdown
        // and focuses the field.
        mTextInputEditText.setSelection(0, mTextInputEditText.getText().length());
        mTextInputEditText.dismissDropDown();
        mTextInputEditText.requestFocus();
    }

    /**
     * The query depends on the selected chip, checked in the same order as in onContentReady;
     * every branch posts one SearchQueryEvent and the sheet then closes.
     */
    @Override
    public void showMessage(String query) {
        if (searchChip.isSelected()) {
            // When the current feed is already a search, the new query keeps that search's
            // subreddit from getSearchSubreddit; otherwise null is passed for it.
            if (SubredditUtils.isSearch(getAuthor())) {
                query = SubredditUtils.buildSearchQuery(query, SubredditUtils.getSearchSubreddit(getAuthor()));
                EventBus.getBus().post(new SearchQueryEvent(query));
            } else {
                query = SubredditUtils.buildSearchQuery(query, null);
                EventBus.getBus().post(new SearchQueryEvent(query));
            }
        } else if (fullSearchChip.isSelected()) {
            // Full search and regular search keep the spaces in the typed text; the other branches
            // strip them.
            query = SubredditUtils.buildFullSearchQuery(query);
            EventBus.getBus().post(new SearchQueryEvent(query));
        } else if (profileChip.isSelected()) {
            // Names cannot contain spaces, so they are stripped first, e.g. "some user" becomes
            // "someuser" before buildProfileQuery.
            query = query.replaceAll(" ", "");
            query = SubredditUtils.buildProfileQuery(query);
            EventBus.getBus().post(new SearchQueryEvent(query));
        } else if (domainChip.isSelected()) {
            query = query.replaceAll(" ", "");
            query = SubredditUtils.buildDomainQuery(query);
            EventBus.getBus().post(new SearchQueryEvent(query));
        } else if (seenChip.isSelected()) {
            query = query.replaceAll(" ", "");
            query = SubredditUtils.buildSeenQuery(query);
            EventBus.getBus().post(new SearchQueryEvent(query));
        } else if(multiChip.isSelected()) {
            query = query.replaceAll(" ", "");
            query = SubredditUtils.buildMultiQuery(query);
            EventBus.getBus().post(new SearchQueryEvent(query));
        } else {
            // With the subreddit chip or no chip selected, the space-stripped text is posted as
            // is, e.g. "ask science" posts "askscience".
            query = query.replaceAll(" ", "");
            EventBus.getBus().post(new SearchQueryEvent(query));
        }

        dismissDialog();
    }

    @Override
    public String getSubtitle() {
        return "Change";
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public String getTitle() {
        return "Edit current";
    }

    /**
     * Suggestions follow the current feed kind from getAuthor(), not the selected chip: none for
     * search, full search, profile, domain and seen; multireddit names for a multi; subreddit
     * names otherwise.
     */
    @Override
    public String[] getSuggestions() {
        if (SubredditUtils.isSearch(getAuthor())) {
            return null;
        } else if (SubredditUtils.isFullSearch(getAuthor())) {
            return null;
        } else if (SubredditUtils.isProfile(getAuthor())) {
            return null;
        } else if (SubredditUtils.isDomain(getAuthor())) {
            return null;
        } else if (SubredditUtils.isSeen(getAuthor())) {
            return null;
        } else if (SubredditUtils.isMulti(getAuthor())) {
            return MultiredditManager.getInstance().getMultireddits().toStringArray();
        }
        return SubredditsManager.getInstance().getSubreddits().toStringArray();
    }
}
