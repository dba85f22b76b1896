/*
 * Drawer search field. Pressing the keyboard's search key posts an event on the bus, and this view
 * handles that event itself. If there is no current subreddit query it posts SearchAllEvent;
 * otherwise it posts a Holder carrying the query. Both handlers hide the keyboard, clear focus,
 * close the drawer and open CasualActivity on the typed text. A FullSearchEvent opens the typed
 * text as a subreddit, and closing the drawer empties the field. The handlers run only while the
 * view is attached and registered.
 */
package com.jalvavik.reddit_sync.ui.views.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.jalvavik.reddit_sync.ui.activities.CasualActivity;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomEditText;

import com.squareup.otto.Subscribe;

import bus.EventBus;

import app.debug.Logger;
import app.debug.TextChecks;

import app.events.drawer.CloseDrawerEvent;
import app.events.drawer.DrawerClosedEvent;

import events.FullSearchEvent;

import app.fonts.SubredditUtils;

import app.helpers.FragmentHelper;

import org.apache.commons.lang3.StringUtils;

import app.model.Holder;
import app.model.SearchAllEvent;

public class DrawerEditText extends CustomEditText {
    public DrawerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; any other editor action returns false and
                // keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String curreqt = FragmentHelper.getCurrentSubredditQuery(getContext());
                    if (StringUtils.isEmpty(curreqt)) {
                        EventBus.getInstance().post(new SearchAllEvent());
                    } else {
                        // Otto delivers by event class, so this Holder reaches submitSearch below,
                        // as would any Holder posted while this view is attached.
                        EventBus.getInstance().post(new Holder(curreqt));
                    }

                    return true;
                }
                return false;
            }
        });
    }

    @SuppressWarnings("WeakerAccess")
    @Subscribe
    public void fullSearchSubs(FullSearchEvent event) {
        clearFocus();

        // The text is trimmed first, so whitespace-only input opens nothing.
        String feedPath = getText().toString().trim();
        if (!TextChecks.isNullOrEmpty(feedPath)) {
            String subredditName = SubredditUtils.toSubreddit(feedPath);
            CasualActivity.startForSubreddit(getContext(), subredditName);
        }
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            EventBus.getInstance().register(this);
        } catch (Exception e) {
            // A failed register is logged, and the view then receives no search events.
            Logger.logException(e);
        }
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            EventBus.getInstance().unregister(this);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @SuppressWarnings("WeakerAccess")
    @Subscribe
    public void onDrawerClosed(DrawerClosedEvent event) {
        // Empties the field on every drawer close, so the next open starts blank.
        setText(null);
    }

    @SuppressWarnings("WeakerAccess")
    @Subscribe
    public void submitSearch(Holder event) {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), 0);
        clearFocus();
        EventBus.getInstance().post(new CloseDrawerEvent());

        String string = getText().toString().trim();
        // Empty input still hides the keyboard and closes the drawer, but launches nothing.
        if (!TextChecks.isNullOrEmpty(string)) {
            if (string.startsWith("http://") || string.startsWith("https://")) {
                CasualActivity.startForFeedPath(getContext(), string, null);
            } else {
                CasualActivity.startForFeedPath(getContext(), string, event.value);
            }
        }
    }

    @SuppressWarnings("WeakerAccess")
    @Subscribe
    public void submitSearchAll(SearchAllEvent event) {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), 0);
        clearFocus();
        EventBus.getInstance().post(new CloseDrawerEvent());

        // This path passes null as the third argument for every input.
        String string = getText().toString().trim();
        if (!TextChecks.isNullOrEmpty(string)) {
            if (string.startsWith("http://") || string.startsWith("https://")) {
                CasualActivity.startForFeedPath(getContext(), string, null);
            } else {
                CasualActivity.startForFeedPath(getContext(), string, null);
            }
        }
    }
}
