/*
 * Shows a bottom sheet listing subreddits, with a search box, a letter fast scroller and a
 * floating button that scrolls back to the top. loadArguments reads the arguments that decide
 * whether the sheet opens expanded and whether the search box takes focus, and n2 then wires the
 * views, builds a DrawerManager over the list and connects the fast scroller to its concatenated
 * child adapters. Each keystroke is posted on the event bus as SearchTextChangedEvent and comes
 * back through onSearchChanged into the adapter. Other bus events refresh the list, or launch a
 * search and dismiss the sheet. The static pendingScrollPosition is shared by all instances: T1 of
 * one sheet writes it, and loadArguments and n2 of the next sheet read it.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bottomsheet.SheetFragmentBase;
import app.debug.Logger;
import app.debug.TextChecks;
import adapters.PaddingAdapter;
import app.drawer.DrawerManager;
import app.drawer.SubredditAdapter;
import app.drawer.SubredditHeaderAdapter;
import app.fonts.SubredditUtils;
import app.helpers.DisplayUtils;
import app.helpers.ViewPadding;
import app.model.Holder;
import app.model.SearchAllEvent;
import app.ui.MonetColors;
import app.ui.PopupHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.activities.CasualActivity;
import com.jalvavik.reddit_sync.ui.views.monet.MonetFab;
import com.jalvavik.reddit_sync.ui.views.monet.MonetSearchBoxView;
import com.jalvavik.reddit_sync.ui.views.recycler.SubredditsRecyclerView;
import com.reddit.indicatorfastscroll.FastScrollItemIndicator;
import com.reddit.indicatorfastscroll.FastScrollerThumbView;
import com.reddit.indicatorfastscroll.FastScrollerView;

import holders.ItemHolder;

import java.util.List;

import com.squareup.otto.Subscribe;

import org.apache.commons.lang3.StringUtils;

import app.events.FavouritesChangedEvent;
import events.FullSearchEvent;
import events.SearchQueryEvent;
import events.SearchTextChangedEvent;
import events.VisitedChangedEvent;

import bus.EventBus;

public class SubredditsBottomSheetFragment extends SheetFragmentBase {
    @BindView(R.id.bottom_sheet_subreddits_recyclerview_scroller)
    FastScrollerView mFastScroller;

    @BindView(R.id.bottom_sheet_subreddits_recyclerview_scroller_thumb)
    FastScrollerThumbView mFastScrollerThumb;

    @BindView(R.id.bottom_sheet_subreddits_recyclerview)
    SubredditsRecyclerView mRecyclerView;

    @BindView(R.id.monet_search_box)
    MonetSearchBoxView searchBox;

    @BindView(R.id.fab)
    MonetFab mFab;

    @BindView(R.id.search_wrapper)
    FrameLayout searchWrapper;

    /**
     * Built in n2. Every handler that changes the list goes through it, including the search,
     * back-key and bus handlers.
     */
    private DrawerManager sectionAdapter;

    /**
     * Scroll offset saved when the sheet goes away, so the same position can be
     * restored when the sheet is reopened.
     */
    static Integer pendingScrollPosition;

    /**
     * Has three states: null and false both mean no focus request. loadArguments sets it to true,
     * and onStateChanged resets it to null after the first expansion handles it, so the focus
     * happens only once.
     */
    private Boolean focusOnOpen;
    /**
     * Read by expandOnShow. It starts from the "expanded" argument and is forced to true while
     * position memory is on and a saved offset is waiting.
     */
    private boolean expanded = false;

    @Override
    public boolean needsCustomArgs() {
        return true;
    }

    @Override
    public int count() {
        return R.layout.subreddits_dialog_bottom_sheet;
    }

    /**
     * Only true values change state, and a missing key reads as false. getArguments() is used
     * without a null check, so the sheet needs a bundle such as one from createExpandedArgs or
     * createFocusOnOpenArgs.
     */
    @Override
    public void loadArguments() {
        expanded = getArguments().getBoolean("expanded");

        if (SettingsSingleton.settings().subredditsRememberPosition && pendingScrollPosition != null) {
            expanded = true;
        }

        if (getArguments().getBoolean("focus_on_open")) {
            focusOnOpen = true;
        }
    }

    /**
     * The value is stored as a serializable Boolean under the same key that loadArguments reads
     * back with getBoolean.
     */
    public static Bundle createExpandedArgs(boolean expanded) {
        Bundle b = new Bundle();
        b.putSerializable("expanded", expanded);
        return b;
    }

    public static Bundle createFocusOnOpenArgs() {
        Bundle b = new Bundle();
        b.putSerializable("focus_on_open", true);
        return b;
    }

    /**
     * Treats the null left after the first expansion the same as false.
     */
    private boolean isFocusOnOpen() {
        return focusOnOpen != null && focusOnOpen;
    }

    @Override
    public boolean skipsCollapsed() {
        return false;
    }

    @Override
    protected boolean usesDragHandle() {
        return false;
    }

    /**
     * When focus was requested, the first expanded state focuses the input and then clears
     * focusOnOpen, so later expansions don't refocus. Every state change then rechecks the
     * scroller, because the expanded state is one of its conditions.
     */
    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        super.onStateChanged(bottomSheet, newState);

        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            hideKeyboard();
        }
        else if (newState == BottomSheetBehavior.STATE_EXPANDED && isFocusOnOpen()) {
            focusAndShowKeyboard(searchBox.getInputView());
            expand();
            focusOnOpen = null;
        }

        updateFastScrollerVisibility();
    }

    /**
     * The scroller shows only when all four conditions hold: the sheet is expanded, the search
     * text is empty, the box has no focus, and the fastScroller setting is on. For example, typing
     * one letter in an expanded sheet makes the text non-empty and collapses the scroller.
     */
    private void updateFastScrollerVisibility() {
        if (getSheetState() == BottomSheetBehavior.STATE_EXPANDED && StringUtils.isEmpty(searchBox.getText()) && !searchBox.hasFocus() && SettingsSingleton.settings().fastScroller) {
            expandLayout();
        }
        else {
            collapseLayout();
        }
    }

    /**
     * A focus request or the subredditsFullyExpand setting opens the sheet expanded even when the
     * "expanded" argument is false.
     */
    @Override
    public boolean expandOnShow() {
        return isFocusOnOpen() || SettingsSingleton.settings().subredditsFullyExpand || expanded;
    }

    /**
     * The margin computed here is used in two places: it is handed to PaddingAdapter, and it is
     * the offset for fast-scroll jumps. Keeping one value for both keeps the list padding and the
     * jump target aligned.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void n2(View view, Bundle savedInstanceState) {
        super.n2(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The button starts visible, and the scroll listener below toggles it after that.
        mFab.show();
        mFab.setOnClickListener(view1 -> scrollToTop(view1));

        // Set the search margin
        searchBox.measure(-1, -2);
        // The margin is the measured search box height plus 40dp. For example, a box 56dp tall
        // gives the pixel size of 96dp.
        final int margin = searchBox.getMeasuredHeight() + DisplayUtils.dpToPx(40);

        searchBox.setOnBoxClickListener(view1 -> requestViewFocus(view1));

        searchBox.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every keystroke posts a SearchTextChangedEvent, which onSearchChanged passes to the
                // adapter. Visibility is rechecked because an empty search text is one of its
                // conditions.
                EventBus.getInstance().post(new SearchTextChangedEvent(charSequence.toString()));
                updateFastScrollerVisibility();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        searchBox.setOnFocusChangeListener((view1, hasFocus) -> onSearchFocusChanged(view1, hasFocus));

        // Recyclerview settings
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(null);
        MonetColors.disableOverScroll(mRecyclerView);

        // Hide the ime if they scroll
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // This runs on every scroll state change, not only when dragging starts.
                hideKeyboard();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Position 0 is the first row of the concatenated adapter, so the button shows
                // only while that row is the top visible item. With no items,
                // findFirstVisibleItemPosition returns -1, which matches neither branch and leaves
                // the button unchanged.
                if (((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition() >= 1) {
                    mFab.hide();
                }
                else if (((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0) {
                    mFab.show();
                }
            }
        });

        // Set the adapter up
        sectionAdapter = new DrawerManager(mRecyclerView, new PaddingAdapter(margin), true);
        // Passing null runs the same refresh that a FavouritesChangedEvent triggers. This fills
        // the list and sets the scroller visibility before any bus event arrives.
        onSubredditsChanged(null);

        // Configure the fast scroller
        mFastScroller.setHapticFeedbackEnabled(true);
        mFastScroller.setTextColor(ColorStateList.valueOf(MonetColors.getSecondaryTextColorCurrent()));
        mFastScroller.setIconColor(ColorStateList.valueOf(MonetColors.getSecondaryTextColorCurrent()));
        // The lambda maps each adapter position to an indicator. Returning null gives that row
        // none, which is how headers and section types 7, 4, 5, 3, 1 and 6 are left out of the
        // letter column.
        mFastScroller.setupWithRecyclerView(mRecyclerView, input -> {
            // Turns the global position into the child adapter that owns it and the position
            // inside that child.
            AdapterItem adapterItem = findAdapterItem(input);
            if (adapterItem.viewHolder instanceof SubredditHeaderAdapter) {
                return null;
            }
            if (adapterItem.viewHolder instanceof SubredditAdapter) {
                SubredditAdapter adapter = (SubredditAdapter) adapterItem.viewHolder;
                if (adapter.getSectionType() == 7) {
                    return null;
                }
                if (adapter.getSectionType() == 4) {
                    return null;
                }
                if (adapter.getSectionType() == 5) {
                    return null;
                }
                if (adapter.getSectionType() == 3) {
                    return null;
                }
                if (adapter.getSectionType() == 1) {
                    return null;
                }
                if (adapter.getSectionType() == 6) {
                    return null;
                }
                // pos is relative to the child adapter, so getItem reads from that adapter's own
                // list.
                int pos = adapterItem.position;
                if (pos >= 0) {
                    String sub = adapter.getItem(pos);
                    if (sub.startsWith("multi_")) {
                        sub = sub.replace("multi_", "");
                    }
                    // The "multi_" prefix is removed before the first character is taken and
                    // upper-cased. For example, "multi_gaming" gives "G", while "4chan" gives "4",
                    // which isAlpha rejects, so it is grouped under "#".
                    sub = sub.substring(0, 1).toUpperCase();
                    if (!StringUtils.isAlpha(sub)) {
                        sub = "#";
                    }
                    return new FastScrollItemIndicator.Text(sub);
                }
            }
            return null;
        });
        mFastScrollerThumb.setupWithFastScroller(mFastScroller);
        // With the library's own scrolling turned off, the selection callback below is the only
        // thing that moves the list.
        mFastScroller.setUseDefaultScroller(false);
        mFastScroller.getItemIndicatorSelectedCallbacks().add(new FastScrollerView.ItemIndicatorSelectedCallback() {
            // scrollToPositionWithOffset places the chosen item margin pixels below the top of the
            // list, the same distance the search box area takes.
            @Override
            public void onItemIndicatorSelected(FastScrollItemIndicator fastScrollItemIndicator, int i, int position) {
                Logger.logDebug("Scrolling to position: " + position);
                Logger.logDebug("Margin: " + margin);

                ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, margin);
            }
        });

        // Handle backpress key events
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Back is handled on key-up only. The first press clears the text, focus and
                // recent list. When the text is already empty but the recent header still shows,
                // the press only hides it. Returning false in any other case lets the dialog
                // handle back normally.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP) {
                    if (StringUtils.isNotEmpty(searchBox.getText())) {
                        searchBox.setText(null);
                        searchBox.clearFocus();
                        sectionAdapter.setShowRecent(false);
                        return true;
                    }
                    else if (sectionAdapter.hasRecentSearchHeader()) {
                        searchBox.clearFocus();
                        sectionAdapter.setShowRecent(false);
                        return true;
                    }
                }
                return false;
            }
        });

        // A focus request takes priority over position memory and discards any saved offset, so no
        // restore is scheduled.
        if (isFocusOnOpen()) {
            searchBox.focusInput();
            pendingScrollPosition = null;
        }
        // Restore the dialogs last location if we're re-opening it
        else if (SettingsSingleton.settings().subredditsRememberPosition && pendingScrollPosition != null) {
            // Posted so the scroll runs on a later pass of the message queue, after the list has
            // had a chance to lay out its rows.
            mRecyclerView.post(() -> restoreScrollPosition());
        }
    }

    /**
     * Shifts the button 56dp left and pads the list 32 on the right to leave room for the visible
     * scroller. collapseLayout sets the values for the hidden state.
     */
    private void expandLayout() {
        mFab.setTranslationX(-DisplayUtils.dpToPx(56));
        mFastScroller.setVisibility(View.VISIBLE);
        ViewPadding.setRightPadding(mRecyclerView, 32);
    }

    private void collapseLayout() {
        mFab.setTranslationX(-DisplayUtils.dpToPx(24));
        mFastScroller.setVisibility(View.GONE);
        ViewPadding.setRightPadding(mRecyclerView, 0);
    }

    public void scrollToTop(View view) {
        mRecyclerView.T1(0);
    }

    private static void requestViewFocus(View view) {
        PopupHelper.requestFocus(view, true);
    }

    /**
     * Gaining focus expands the sheet and shows recent searches. Losing focus leaves the recent
     * list as it is, which is why the back handler hides it separately.
     */
    public void onSearchFocusChanged(View view, boolean b) {
        if (b) {
            searchBox.onFocusGained();
            expand();
        }

        if (b) {
            sectionAdapter.setShowRecent(b);
        }

        updateFastScrollerVisibility();
    }

    @Override
    public void hideKeyboard() {
        searchBox.hideKeyboard();
    }

    /**
     * Each visible ItemHolder is recycled before the adapter is detached. setAdapter(null) is
     * wrapped in a try so that an exception there is only logged and super.V1() still runs.
     */
    @Override
    public void V1() {
        // Clear the adapters
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            final View child = mRecyclerView.getChildAt(i);
            final RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(child);
            if (holder instanceof ItemHolder) {
                ((ItemHolder) holder).recycle();
            }
        }

        try {
            mRecyclerView.setAdapter(null);
        } catch (Exception e) {
            Logger.logException(e);
        }

        super.V1();
    }

    /**
     * Writes the shared static before super.T1() runs, so the next instance's loadArguments and n2
     * see the value this instance leaves behind.
     */
    @Override
    public void T1() {
        // If remembering the position is enabled, save it so the dialog can restore it when reopened.
        if (SettingsSingleton.settings().subredditsRememberPosition) {
            // Get the last saved position
            pendingScrollPosition = mRecyclerView.lastPosition;

            // Only keep the position while the sheet is expanded
            if (!isExpanded()) {
                pendingScrollPosition = null;
            }
        }
        else {
            pendingScrollPosition = null;
        }

        super.T1();
    }

    /**
     * The saved value is a pixel distance applied with scrollBy, not an adapter index. It is
     * unboxed here, so it must be non-null, which n2 checks before posting this call. It is
     * cleared afterward so it is applied only once.
     */
    public void restoreScrollPosition() {
        mRecyclerView.scrollBy(0, pendingScrollPosition);
        pendingScrollPosition = null;
    }

    /**
     * Receives the events posted by the search box text watcher.
     */
    @Subscribe
    public void onSearchChanged(SearchTextChangedEvent event) {
        sectionAdapter.setSubreddit(event);
    }

    @OnClick(R.id.search_wrapper)
    public void onSearchWrapperClicked() {
        searchBox.focusInput();
    }

    /**
     * Any SearchQueryEvent on the bus closes this sheet.
     */
    @Subscribe
    public void onSubredditSelected(SearchQueryEvent event) {
        dismiss();
    }

    @Subscribe
    public void onSubredditsChanged(FavouritesChangedEvent event) {
        sectionAdapter.onSubsChanged(event);
        updateFastScrollerVisibility();
    }

    /**
     * Unlike a favourites change, this refreshes with a null event and does not recheck the
     * scroller.
     */
    @Subscribe
    public void onVisitedChanged(VisitedChangedEvent event) {
        sectionAdapter.onSubsChanged(null);
    }

    /**
     * The query is trimmed before the emptiness check, so whitespace-only text does nothing and
     * the sheet stays open. Full http or https URLs are opened with null as the third argument.
     * Any other text is opened with holder.value.
     */
    @Subscribe
    public void submitSearch(Holder holder) {
        searchBox.clearFocus();
        final String query = searchBox.getText().trim();
        if (!TextChecks.isNullOrEmpty(query)) {
            if (query.startsWith("http://") || query.startsWith("https://")) {
                CasualActivity.startForFeedPath(requireContext(), query, null);
            }
            else {
                CasualActivity.startForFeedPath(requireContext(), query, holder.value);
            }
            dismiss();
        }
    }

    /**
     * Unlike submitSearch, the query is always opened with null as the third argument, so no
     * holder value is passed.
     */
    @Subscribe
    public void submitSearchAll(SearchAllEvent event) {
        searchBox.clearFocus();
        final String query = searchBox.getText().trim();
        if (!TextChecks.isNullOrEmpty(query)) {
            if (query.startsWith("http://") || query.startsWith("https://")) {
                CasualActivity.startForFeedPath(requireContext(), query, null);
            }
            else {
                CasualActivity.startForFeedPath(requireContext(), query, null);
            }
            dismiss();
        }
    }

    /**
     * The query is formatted with SubredditUtils.formatSubreddit and opened as a subreddit, not as
     * a feed path.
     */
    @Subscribe
    public void fullSearchSubs(FullSearchEvent event) {
        searchBox.clearFocus();
        final String query = searchBox.getText().trim();
        if (!TextChecks.isNullOrEmpty(query)) {
            CasualActivity.startForSubreddit(requireContext(), SubredditUtils.formatSubreddit(query));
            dismiss();
        }
    }

    /**
     * Walks the child adapters in order, subtracting each item count until the position falls
     * inside one. For example, counts 1, 3 and 20 with position 6 give the third child at 2, since
     * 6-1=5 and 5-3=2. Returns null when the position is past the total.
     */
    public AdapterItem findAdapterItem(int position) {
        List items = sectionAdapter.getConcatAdapter().getAdapters();
        Logger.logDebug("ADAPTER: " + items.size());
        for (int i = 0; i < items.size(); i++) {
            int count = ((RecyclerView.Adapter) items.get(i)).getItemCount();
            if (position < count) {
                return new AdapterItem((RecyclerView.Adapter) items.get(i), position);
            }
            position -= count;
            Logger.logDebug("ADAPTER: " + items.get(i));
        }
        return null;
    }

    /**
     * The viewHolder field holds the child adapter, not a view holder. position is relative to
     * that child.
     */
    class AdapterItem {
        public AdapterItem(RecyclerView.Adapter viewHolder, int relativePosition) {
            this.viewHolder = viewHolder;
            this.position = relativePosition;
        }

        RecyclerView.Adapter viewHolder;
        int position;
    }
}
