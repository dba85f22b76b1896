/*
 * Shows one subreddit, user or link entry in search results and turns taps, long presses and
 * overflow menu choices into app actions. bind stores the entry name and view type in fields that
 * the click listeners and the menu read later, so a holder must be bound before it is tapped. Taps
 * and long presses post a SearchQueryEvent on the event bus. The overflow menu offers removal from
 * visited history, opening in a new window or swipe mode, an about sheet, and favouriting. The
 * title bolds the part that matches the query, except for view type 11, which shows an Open prompt
 * instead.
 */
package com.jalvavik.reddit_sync.ui.viewholders.sections.search;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.activities.SwipeActivity;
import com.jalvavik.reddit_sync.ui.views.core.SubView;

import app.bottomsheet.FragmentLauncher;
import app.bottomsheet.EmptyBottomSheetFragment;

import app.helpers.TitleFormatter;
import app.helpers.VisitedHistory;

import app.debug.Logger;
import app.debug.TextChecks;

import androidx.appcompat.widget.PopupMenu;

import app.fonts.SubredditUtils;

import app.manager.FavouriteSubredditManager;

import org.apache.commons.lang3.StringUtils;

import app.ui.PopupMenuFactory;
import app.ui.ToastUtils;

import events.SearchQueryEvent;

import bus.EventBus;

import holders.SubredditSearchBaseHolder;

public class SearchItemHolder extends SubredditSearchBaseHolder {
    @BindView
    SubView mSubIconView;

    @BindView
    TextView mSubTextView;

    @BindView
    TextView mSubscriberTextView;

    /**
     * Only bind writes these fields, so before the first bind they hold null and 0.
     */
    String subreddit;
    int viewType;

    public SearchItemHolder(Context context, View v) {
        super(context, v);
        ButterKnife.bind(this, v);
        // A tap posts an event for the bound name with false. A long press posts it with true and
        // returns true, so the press counts as handled.
        v.setOnClickListener(view -> SearchItemHolder.this.openSubreddit(view));
        v.setOnLongClickListener(view -> {
            return SearchItemHolder.this.openSubredditInNewWindow(view);
        });
    }

    private void openSubreddit(View view) {
        EventBus.getInstance().post(new SearchQueryEvent(subreddit, false));
    }

    private boolean openSubredditInNewWindow(View view) {
        EventBus.getInstance().post(new SearchQueryEvent(subreddit, true));
        return true;
    }

    public static SearchItemHolder create(Context context, ViewGroup viewGroup) {
        return new SearchItemHolder(context, LayoutInflater.from(context).inflate(R.layout.holder_search_item, viewGroup, false));
    }

    public void bind(int viewType, String subreddit, String subscribers, String title) {
        this.viewType = viewType;
        this.subreddit = subreddit;

        mSubIconView.setVisibility(View.VISIBLE);

        // For user entries the icon is loaded by the username taken from the entry; any other
        // entry is passed to the icon view as a subreddit name.
        if (SubredditUtils.isUser(subreddit)) {
            mSubIconView.setUsername(SubredditUtils.getUsername(subreddit));
        } else {
            mSubIconView.setSubreddit(this.subreddit);
        }

        // A null or empty count both clears the text and collapses the view, so a count from an
        // earlier bind does not show on a reused holder.
        if (!TextChecks.isNullOrEmpty(subscribers)) {
            mSubscriberTextView.setText(subscribers);
            mSubscriberTextView.setVisibility(View.VISIBLE);
        } else {
            mSubscriberTextView.setText("");
            mSubscriberTextView.setVisibility(View.GONE);
        }

        try {
            // The display title is built with the second argument true, and the whole formatting
            // block is guarded so that any failure falls through to the error text below.
            SpannableString spannableString = new SpannableString(TitleFormatter.getDisplayTitle(subreddit, true));

            // Bold the part of the name that matches the query
            if (viewType != 11 && StringUtils.length(title) > 0 && StringUtils.containsIgnoreCase(subreddit, title)) {
                // The indices come from the raw name: for the name "AndroidDev" and the query
                // "droid", start is 2 and end is min(10, 7) = 7. Math.min keeps the end within the
                // name's length.
                spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                        StringUtils.indexOfIgnoreCase(subreddit, title),
                        Math.min(subreddit.length(),
                                StringUtils.indexOfIgnoreCase(subreddit, title) + title.length()),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }

            // View type 11 shows an Open prompt chosen by entry kind; other view types show the
            // title, with u_ in front for users.
            if (this.viewType == 11) {
                if (SubredditUtils.isUser(subreddit)) {
                    mSubTextView.setText("Open u/" + spannableString);
                } else if (SubredditUtils.isLink(subreddit)) {
                    mSubTextView.setText("Open link");
                } else {
                    mSubTextView.setText("Open r/" + spannableString);
                }
            } else {
                if (SubredditUtils.isUser(this.subreddit)) {
                    mSubTextView.setText("u_" + spannableString);
                } else {
                    mSubTextView.setText(spannableString);
                }
            }
        } catch (Exception e) {
            // On any exception the failure is logged and the raw name is shown after a fixed error
            // message, so the row still has text.
            Logger.logExceptionOptional(e, true);
            mSubTextView.setText("Error loading title (show /u/example_dev): " + subreddit);
        }
    }

    @OnClick
    public void onMoreClicked(View v) {
        // Each menu item is kept in a variable so the listener can match the clicked item with
        // equals.
        PopupMenu popupMenu = PopupMenuFactory.createPopupMenu(v);
        final MenuItem delete = popupMenu.getMenu().add("Remove");

        // Remove shows only for view type 8 and About only for subreddit entries; every other item
        // is always visible.
        delete.setVisible(viewType == 8);

        final MenuItem newWindow = popupMenu.getMenu().add("Open in new window");
        final MenuItem swipeMode = popupMenu.getMenu().add("Open in swipe mode");
        final MenuItem about = popupMenu.getMenu().add("About");

        about.setVisible(SubredditUtils.isSubreddit(subreddit));

        String subreddit2 = subreddit;

        // For view type 11 user entries the favourite key becomes u_ plus the username. Favourite
        // lookups use that form, while the other actions below keep using the bound field
        // this.subreddit.
        if (viewType == 11 && SubredditUtils.isUser(subreddit)) {
            subreddit2 = "u_" + SubredditUtils.getUsername(subreddit);
        }

        final String subreddit = subreddit2;

        boolean isFavourite = FavouriteSubredditManager.getInstance().isFavourite(subreddit);

        // The label shows the favourite state at the time the menu opens; the click handler checks
        // the state again, so the toggle follows the state at click time.
        final MenuItem favourite = popupMenu.getMenu().add(isFavourite ? "Unfavorite" : "Favorite");

        PopupMenu.OnMenuItemClickListener listener = menuItem -> {
            if (menuItem.equals(delete)) {
                VisitedHistory.removeVisited(this.subreddit);
            } else if (menuItem.equals(newWindow)) {
                EventBus.getInstance().post(new SearchQueryEvent(this.subreddit, true));
            } else if (menuItem.equals(swipeMode)) {
                SwipeActivity.start(getContext(), this.subreddit);
            } else if (menuItem.equals(about)) {
                FragmentLauncher.startSubredditFragment(
                        EmptyBottomSheetFragment.class,
                        getFragmentManager(),
                        this.subreddit);
            } else if (menuItem.equals(favourite)) {
                if (FavouriteSubredditManager.getInstance().isFavourite(subreddit)) {
                    FavouriteSubredditManager.getInstance().remove(subreddit);
                    ToastUtils.showLoggedToast("Removed from favorites");
                } else {
                    FavouriteSubredditManager.getInstance().add(subreddit);
                    ToastUtils.showLoggedToast("Added to favorites");
                }
            }

            // Every choice is reported as handled, including one that matches no branch.
            return true;
        };

        popupMenu.setOnMenuItemClickListener(listener);
        popupMenu.show();
    }
}
