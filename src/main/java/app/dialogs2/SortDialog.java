/*
 * Selection sheet for choosing how a listing is sorted. Its arguments carry the listing name,
 * stored through setAuthor, plus the current access and sort values. The name picks the title and
 * the set of options, and the option whose label equals access, ignoring case, is marked. A plain
 * option posts a SearchTimeEvent with its title and closes. An expandable one opens TimeRangeSheet
 * with the name, the option's second title and the current access and sort.
 */
package app.dialogs2;

import android.os.Bundle;

import app.bottomsheet.FragmentLauncher;
import bus.BusProvider;
import events.SearchTimeEvent;
import app.fonts.SubredditUtils;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSelectionDialogBottomSheet;

import org.apache.commons.lang3.StringUtils;

public class SortDialog extends AbstractSelectionDialogBottomSheet {
    /**
     * access holds the current sort label that option labels are compared with; sort is only
     * forwarded to TimeRangeSheet.
     */
    String access;
    String sort;

    public static Bundle buildArguments(String subreddit, String access, String sort) {
        Bundle b = new Bundle();
        b.putString("subreddit", subreddit);
        b.putString("access", access);
        b.putString("sort", sort);
        return b;
    }

    @Override
    public boolean needsCustomArgs() {
        return true;
    }

    @Override
    public boolean isTopSheet() {
        // Returns the inherited overlapsToolbar flag unchanged.
        return overlapsToolbar;
    }

    @Override
    public void loadArguments() {
        // The listing name is kept through setAuthor, and getAuthor supplies it to the name checks
        // below and to TimeRangeSheet.
        setAuthor(getArguments().getString("subreddit"));
        access = getArguments().getString("access");
        sort = getArguments().getString("sort");
    }

    @Override
    public String getTitle() {
        // Search is tested first, so a name matching several checks takes the earliest title.
        // onContentReady has no multireddit branch, so multireddits get the subreddit option set
        // under the Multireddit sort title.
        if (SubredditUtils.isSearch(getAuthor())) {
            return "Search sort";
        } else if (SubredditUtils.isMultireddit(getAuthor())) {
            return "Multireddit sort";
        } else if (SubredditUtils.isProfile(getAuthor())) {
            return "Profile sort";
        } else {
            return "Subreddit sort";
        }
    }

    @Override
    public void setSelectionListener(Item item) {
        // Expandable options still need a time range, so the event is left to TimeRangeSheet; the
        // sheet closes in both cases.
        if (item instanceof ExpandableItem) {
            FragmentLauncher.startFragment(TimeRangeSheet.class, getParentFragmentManager(),
                    TimeRangeSheet.createArguments(getAuthor(), item.getTitle2(), access, sort));
        } else {
            BusProvider.getInstance().post(new SearchTimeEvent(item.title, null));
        }

        dismiss();
    }

    @Override
    public void onContentReady() {
        // The boolean marks the option whose label equals access ignoring case, and a null access
        // marks none. For search, all five options are expandable. Profiles offer New and Hot as
        // plain options and Top and Controversial as expandable ones.
        if (SubredditUtils.isSearch(getAuthor())) {
            // Relevance
            addItem(new ExpandableItem(R.drawable.comment_search_outline, "Relevance", StringUtils.equalsIgnoreCase("Relevance", access)));

            // New
            addItem(new ExpandableItem(R.drawable.outline_new_24, "New", StringUtils.equalsIgnoreCase("New", access)));

            // Hot
            addItem(new ExpandableItem(R.drawable.outline_whatshot_24, "Hot", StringUtils.equalsIgnoreCase("Hot", access)));

            // Top
            addItem(new ExpandableItem(R.drawable.outline_bar_chart_24, "Top", StringUtils.equalsIgnoreCase("Top", access)));

            // Comments
            addItem(new ExpandableItem(R.drawable.outline_forum_24, "Comments", StringUtils.equalsIgnoreCase("Comments", access)));
        } else if (SubredditUtils.isProfile(getAuthor())) {
            // New
            addItem(new Item(R.drawable.outline_new_24, "New", StringUtils.equalsIgnoreCase("New", access)));

            // Hot
            addItem(new Item(R.drawable.outline_whatshot_24, "Hot", StringUtils.equalsIgnoreCase("Hot", access)));

            // Top
            addItem(new ExpandableItem(R.drawable.outline_bar_chart_24, "Top", StringUtils.equalsIgnoreCase("Top", access)));

            // Controversial
            addItem(new ExpandableItem(R.drawable.outline_trending_down_24, "Controversial", StringUtils.equalsIgnoreCase("Controversial", access)));
        } else {
            // Only a listing named frontpage, in any case, gets Best at the top. Its list then
            // reads Best, Hot, New, Rising, Top, Controversial, Comments, and only Top and
            // Controversial open the time range sheet.
            if (StringUtils.equalsAnyIgnoreCase("frontpage", getAuthor())) {
                // Best
                addItem(new Item(R.drawable.ic_star_outline_white_24dp, "Best", StringUtils.equalsIgnoreCase("Best", access)));
            }

            // Hot
            addItem(new Item(R.drawable.outline_whatshot_24, "Hot", StringUtils.equalsIgnoreCase("Hot", access)));

            // New
            addItem(new Item(R.drawable.outline_new_24, "New", StringUtils.equalsIgnoreCase("New", access)));

            // Rising
            addItem(new Item(R.drawable.ic_trending_up_white_24dp, "Rising", StringUtils.equalsIgnoreCase("Rising", access)));

            // Top
            addItem(new ExpandableItem(R.drawable.outline_bar_chart_24, "Top", StringUtils.equalsIgnoreCase("Top", access)));

            // Controversial
            addItem(new ExpandableItem(R.drawable.outline_trending_down_24, "Controversial", StringUtils.equalsIgnoreCase("Controversial", access)));

            // Comments
            addItem(new Item(R.drawable.outline_forum_24, "Comments", StringUtils.equalsIgnoreCase("Comments", access)));
        }
    }
}
