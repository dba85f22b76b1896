/*
 * Shows one entry in a search list, either a subreddit or a user, with the matching icon and the
 * part of its name that matches the query in bold. A tap posts SearchQueryEvent for the bound name
 * with false as the second argument, and a long press posts it with true. The overflow button
 * offers remove, open in new window and sidebar actions, filtered by list type and entry kind. The
 * click handlers read the name and list type that bind stores, so bind must run before any click
 * is handled.
 */
package com.jalvavik.reddit_sync.ui.viewholders;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.activities.BaseActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.BottomDialogs;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.SidebarBottomSheetFragment;
import com.jalvavik.reddit_sync.ui.views.ProfileView;
import com.jalvavik.reddit_sync.ui.views.core.SubView;

import events.SearchQueryEvent;

import app.helpers.TitleFormatter;
import app.fonts.SubredditUtils;

import org.apache.commons.lang3.StringUtils;

import app.debug.Logger;

import bus.EventBus;

public class SearchItemHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.subreddit_icon)
    SubView mSubIconView;

    @BindView(R.id.profile_icon)
    ProfileView mProfileView;

    @BindView(R.id.subreddit_textview)
    TextView mSubTextView;

    /**
     * Name from the last bind; every click handler reads it, and it is null before the first bind.
     */
    String itemName;
    /**
     * List type from bind; 0 shows Remove in the menu and 3 turns off bolding.
     */
    int listType;
    /**
     * The context passed to the constructor, used for the popup menu and the fragment manager.
     */
    Context context;

    /**
     * Expects the context passed to the constructor to be a BaseActivity; any other context throws
     * ClassCastException.
     */
    private FragmentManager getFragmentManager() {
        return ((BaseActivity) context).getSupportFragmentManager();
    }

    public SearchItemHolder(Context context, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        this.context = context;

        // Set once here, but it reads itemName at click time, so a recycled holder always acts on
        // its latest bind.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getInstance().post(new SearchQueryEvent(itemName, false));
            }
        });

        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                EventBus.getInstance().post(new SearchQueryEvent(itemName, true));
                return true;
            }
        });
    }

    public void bind(int type, String text, String search) {
        listType = type;

        itemName = text;

        // Exactly one of the two icon views is visible: users get a profile picture by username,
        // and every other entry gets a subreddit icon.
        if (SubredditUtils.isUser(text)) {
            mProfileView.setVisibility(View.VISIBLE);
            mSubIconView.setVisibility(View.GONE);
            mProfileView.setUsername(SubredditUtils.getUsername(text));
        } else {
            mProfileView.setVisibility(View.GONE);
            mSubIconView.setVisibility(View.VISIBLE);
            mSubIconView.setSubreddit(itemName);
        }

        SpannableString spannableString = new SpannableString(TitleFormatter.getDisplayTitle(text, true));

        // List type 3 shows the name without bolding.
        if (type != 3) {
            try {
                // Bold the search term in the entity's text
                if (StringUtils.length(search) > 0) {
                    if (StringUtils.containsIgnoreCase(text, search)) {
                        // The span covers the first case-insensitive match; text "AskReddit" with
                        // search "red" gives start 3 and end min(9, 3 + 3) = 6, which bolds "Red".
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), StringUtils.indexOfIgnoreCase(text, search), Math.min(text.length(), StringUtils.indexOfIgnoreCase(text, search) + search.length()), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                }
            } catch (Exception e) {
                // If the span fails, the error is logged and the text is still shown, only without
                // bold.
                Logger.logException(e);
            }
        }

        mSubTextView.setText(spannableString);
    }

    @OnClick(R.id.subreddit_more)
    public void onMoreClicked(View anchor) {
        PopupMenu popupMenu = new PopupMenu(context, anchor);
        final MenuItem removeItem = popupMenu.getMenu().add("Remove");
        // Remove appears only for list type 0, and the sidebar item only for subreddit names.
        removeItem.setVisible(listType == 0);

        final MenuItem openItem = popupMenu.getMenu().add("Open in new window");

        final MenuItem sidebarItem = popupMenu.getMenu().add("View sidebar");
        sidebarItem.setVisible(SubredditUtils.isSubreddit(itemName));

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Items are matched against the references captured above, since all three are
                // added without ids.
                if (item.equals(removeItem)) {
                    SubredditUtils.removeRecent(itemName);
                } else if (item.equals(openItem)) {
                    // Posts the same event as a long press on the row.
                    EventBus.getInstance().post(new SearchQueryEvent(itemName, true));
                } else if (item.equals(sidebarItem)) {
                    // Opens the sidebar sheet for itemName using the activity's fragment manager.
                    BottomDialogs.show(SidebarBottomSheetFragment.class, getFragmentManager(), itemName);
                }
                // Returns true for every item, so each click counts as handled.
                return true;
            }
        });
        popupMenu.show();
    }
}
