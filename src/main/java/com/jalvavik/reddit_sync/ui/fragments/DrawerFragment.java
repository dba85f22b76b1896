/*
 * Hosts the drawer list: onViewCreated builds the layout manager, the scroll handling and a
 * DrawerManager whose listener is a DrawerFooterCalculator. Bus events then feed search text,
 * selection, visibility and favourites changes into the manager. l2 and m2 bracket the bus
 * registration, and onHidden resets the search and posts DrawerClosedEvent.
 */
package com.jalvavik.reddit_sync.ui.fragments;

import bus.EventBus;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.sections.concat.DrawerFooterCalculator;
import com.jalvavik.reddit_sync.ui.views.drawer.DrawerRecyclerView;
import com.jalvavik.reddit_sync.ui.views.monet.MonetFab;

import app.debug.Logger;
import app.drawer.DrawerHeaderAdapter;
import app.drawer.DrawerManager;
import app.events.drawer.DrawerClosedEvent;
import app.video.VideoPlayerControls;

import org.apache.commons.lang3.StringUtils;

import events.DrawerVisibilityEvent;
import app.events.FavouritesChangedEvent;
import events.SearchQueryEvent;
import events.SearchTextChangedEvent;

public class DrawerFragment extends Fragment {

    @BindView(R.id.fragment_drawer_recyclerview)
    DrawerRecyclerView mRecyclerView;

    @BindView(R.id.fragment_drawer_fab)
    MonetFab mFab;

    private DrawerManager searchManager;
    private LinearLayoutManager layoutManager;
    DrawerFooterCalculator concatAdapter;

    private void scrollToTop(View view) {
        mRecyclerView.T1(0);
    }

    private void setHeaderHeight(View view) {
        concatAdapter.setVisibleHeight(view.getMeasuredHeight());
    }

    public static DrawerFragment newInstance() {
        DrawerFragment fragment = new DrawerFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drawer, null);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Registers with the bus after super.l2 returns; m2 undoes this, so the two must stay paired
     * or the bus keeps a reference to this fragment and delivers to it.
     */
    @Override
    public void l2() {
        super.l2();
        EventBus.getInstance().register(this);
    }

    @Override
    public void m2() {
        EventBus.getInstance().unregister(this);
        super.m2();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The anonymous subclass overrides h0 to return the footer height from concatAdapter,
        // falling back to 0 while concatAdapter is still null, since it is only assigned further
        // down this method.
        layoutManager = new LinearLayoutManager(requireContext()) {
            @Override
            public int h0() {
                return concatAdapter != null ? concatAdapter.getFooterHeight() : 0;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        mFab.hide();
        mFab.setOnClickListener(view2 -> scrollToTop(view2));
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // With first visible position 3 the fab shows, and with 0 it hides;
                // RecyclerView.NO_POSITION (-1), as for an empty list, matches neither branch and
                // leaves the fab as it was.
                if (((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition() >= 1) {
                    mFab.show();
                } else if (((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0) {
                    mFab.hide();
                }
            }
        });
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Hides the keyboard only when the user starts dragging; programmatic scrolls
                // report SETTLING without DRAGGING and leave the keyboard alone.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboard();
                }
            }
        });
        searchManager = new DrawerManager(mRecyclerView, new DrawerHeaderAdapter(), false);
        concatAdapter = new DrawerFooterCalculator(requireContext());
        searchManager.setListener(concatAdapter);
        View inner = requireView().findViewById(R.id.drawer_inner);
        // Measured with UNSPECIFIED specs so getMeasuredHeight has a value when the posted call
        // reads it, even if no layout pass has reached the view yet.
        inner.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        inner.post(() -> setHeaderHeight(inner));
        searchManager.onSubsChanged(null);
    }

    @com.squareup.otto.Subscribe
    public void onSearchChanged(SearchTextChangedEvent o) {
        // Search text reaches the manager only while the host activity implements
        // VideoPlayerControls and reports isPlaying; otherwise the event is dropped.
        if (getActivity() instanceof VideoPlayerControls && ((VideoPlayerControls) getActivity()).isPlaying()) {
            searchManager.setSubreddit(o);
        }
    }

    @com.squareup.otto.Subscribe
    public void onSubredditFilterClicked(DrawerVisibilityEvent e) {
        // When e.a is true, animations are turned off and the list scrolls to item 0 offset by
        // minus the header height without search; with a height of 120 px, item 0 starts 120 px
        // above the top edge. When false, focus goes to the list before its children.
        if (e.a) {
            mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            mRecyclerView.setItemAnimator(null);
            mRecyclerView.invalidate();
            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, -concatAdapter.getHeaderHeightWithoutSearch());
        } else {
            mRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        }
    }

    @com.squareup.otto.Subscribe
    public void onSubredditSelected(SearchQueryEvent i) {
        // Any exception from the manager is logged and not rethrown, so a failed selection does
        // not escape the bus handler.
        try {
            searchManager.setCurrentSubreddit(i.subreddit);
        } catch (Exception e) {
            Logger.logExceptionOptional(e, false);
        }
    }

    @com.squareup.otto.Subscribe
    public void onSubredditsChanged(FavouritesChangedEvent e) {
        searchManager.onSubsChanged(e);
    }

    /** Marks the subreddit's row as the one shown. */
    public void selectSubreddit(String subreddit) {
        searchManager.setCurrentSubreddit(subreddit);
    }

    public void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(requireView().getRootView().getWindowToken(), 0);
    }

    public void onHidden() {
        Logger.logDebugWithTag("DRAWER", "I'm being hidden nooooo");
        hideKeyboard();
        // Checked before setSubreddit(null), so it reflects the query as it stood when hiding
        // began.
        boolean hasQuery = StringUtils.isNotEmpty(searchManager.getQuery());
        searchManager.setSubreddit(null);
        if (hasQuery) {
            mRecyclerView.T1(0);
        }
        EventBus.getInstance().post(new DrawerClosedEvent());
    }
}
