package app.drawer;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.sections.concat.DrawerFooterCalculator;
import com.jalvavik.reddit_sync.ui.sections.concat.SearchOptionsSection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

import app.events.FavouritesChangedEvent;
import app.helpers.VisitedHistory;
import app.manager.FavouriteSubredditManager;
import app.manager.ModeratedSubredditManager;
import app.manager.MultiredditManager;
import app.manager.SubredditsManager;
import app.manager.TopSubredditHelper;
import events.SearchTextChangedEvent;

/**
 * Builds the subreddit list of the drawer and of the subreddits sheet in one RecyclerView: the
 * given first adapter (the drawer's header, or a padding row), then per section a title row and
 * its names: feeds (7), favourites (1), subscriptions (2), moderated (3), custom feeds (4), top (5)
 * and following (6, the "u_" subscriptions), then the search options row. A section with no names
 * is left out; a collapsed one shows only its title. While a search text is set every section
 * lists only the names containing it and the search options show. Where recent searches are
 * allowed (the sheet), they can be shown first as section 8.
 */
public class DrawerManager {
    /** The feeds every user has. */
    private static final List<String> FEEDS = Arrays.asList("frontpage", "popular", "all", "random");

    private static final int[] SECTIONS = {7, 1, 2, 3, 4, 5, 6};

    private final boolean allowRecent;
    private final ConcatAdapter concatAdapter;
    private final SearchOptionsSection searchOptions = new SearchOptionsSection();
    private final SubredditHeaderAdapter recentHeader = new SubredditHeaderAdapter(8);
    private final SubredditAdapter recentList = new SubredditAdapter(8);
    private final List<SubredditHeaderAdapter> headers = new ArrayList<>();
    private final List<SubredditAdapter> lists = new ArrayList<>();

    private DrawerFooterCalculator listener;
    private String query;
    private boolean showRecent;

    public DrawerManager(RecyclerView recyclerView, RecyclerView.Adapter<? extends RecyclerView.ViewHolder> firstAdapter,
                         boolean allowRecent) {
        this.allowRecent = allowRecent;
        List<RecyclerView.Adapter<? extends RecyclerView.ViewHolder>> adapters = new ArrayList<>();
        adapters.add(firstAdapter);
        adapters.add(recentHeader);
        adapters.add(recentList);
        for (int section : SECTIONS) {
            SubredditHeaderAdapter header = new SubredditHeaderAdapter(section);
            SubredditAdapter list = new SubredditAdapter(section);
            headers.add(header);
            lists.add(list);
            adapters.add(header);
            adapters.add(list);
        }
        adapters.add(searchOptions);
        concatAdapter = new ConcatAdapter(adapters);
        recyclerView.setAdapter(concatAdapter);
    }

    public ConcatAdapter getConcatAdapter() {
        return concatAdapter;
    }

    /** Told the number of titles and rows shown, to size the footer. */
    public void setListener(DrawerFooterCalculator listener) {
        this.listener = listener;
        notifyListener();
    }

    /** The subreddits, favourites or collapse settings changed: the list is built again. */
    public void onSubsChanged(FavouritesChangedEvent event) {
        rebuild();
    }

    /** The search text changed; null clears it. */
    public void setSubreddit(SearchTextChangedEvent event) {
        query = event == null ? null : StringUtils.trimToNull(event.query);
        rebuild();
    }

    public String getQuery() {
        return query;
    }

    public void setShowRecent(boolean showRecent) {
        this.showRecent = showRecent;
        rebuild();
    }

    /** Marks the row of the subreddit shown now; null marks none. */
    public void setCurrentSubreddit(String subreddit) {
        recentList.setCurrentSubreddit(subreddit);
        for (SubredditAdapter list : lists) {
            list.setCurrentSubreddit(subreddit);
        }
        concatAdapter.notifyDataSetChanged();
    }

    /** Whether the recent searches are shown now. */
    public boolean hasRecentSearchHeader() {
        return recentHeader.getItemCount() > 0;
    }

    private List<String> namesOf(int section) {
        switch (section) {
            case 7:
                return FEEDS;
            case 1:
                return FavouriteSubredditManager.getInstance().getFavourites();
            case 2:
                List<String> subscriptions = new ArrayList<>();
                for (String name : SubredditsManager.getInstance().getSubreddits()) {
                    if (!StringUtils.startsWithIgnoreCase(name, "u_")) {
                        subscriptions.add(name);
                    }
                }
                return subscriptions;
            case 3:
                return ModeratedSubredditManager.getInstance().getModerated();
            case 4:
                return MultiredditManager.getInstance().getMultireddits();
            case 5:
                return Arrays.asList(TopSubredditHelper.getTopSubreddits());
            case 6:
                List<String> follows = new ArrayList<>();
                for (String name : SubredditsManager.getInstance().getSubreddits()) {
                    if (StringUtils.startsWithIgnoreCase(name, "u_")) {
                        follows.add(name);
                    }
                }
                return follows;
            default:
                return new ArrayList<>();
        }
    }

    private static boolean isCollapsed(int section) {
        SettingsSingleton settings = SettingsSingleton.settings();
        switch (section) {
            case 7:
                return settings.collapseFeeds;
            case 1:
                return settings.collapseFav;
            case 2:
                return settings.collapseSubscriptions;
            case 3:
                return settings.collapseModerated;
            case 4:
                return settings.collapseCustomFeed;
            case 5:
                return settings.collapseTop;
            case 6:
                return settings.collapseFollows;
            case 8:
                return settings.collapseSearchRecent;
            default:
                return false;
        }
    }

    private List<String> filter(List<String> names) {
        List<String> result = new ArrayList<>();
        String needle = query == null ? null : query.toLowerCase(Locale.ENGLISH);
        for (String name : names) {
            if (name != null && (needle == null || name.toLowerCase(Locale.ENGLISH).contains(needle))) {
                result.add(name);
            }
        }
        return result;
    }

    private void rebuild() {
        List<String> recent = allowRecent && showRecent ? filter(VisitedHistory.getHistoryList()) : new ArrayList<>();
        recentList.setItems(recent, isCollapsed(8));
        recentHeader.setShown(!recent.isEmpty());

        for (int i = 0; i < SECTIONS.length; i++) {
            List<String> names = filter(namesOf(SECTIONS[i]));
            lists.get(i).setItems(names, isCollapsed(SECTIONS[i]));
            headers.get(i).setShown(!names.isEmpty());
        }

        searchOptions.setShowOptions(query != null);
        concatAdapter.notifyDataSetChanged();
        notifyListener();
    }

    private void notifyListener() {
        if (listener == null) {
            return;
        }
        int headerCount = recentHeader.getItemCount();
        int rowCount = recentList.getItemCount();
        for (int i = 0; i < SECTIONS.length; i++) {
            headerCount += headers.get(i).getItemCount();
            rowCount += lists.get(i).getItemCount();
        }
        listener.setHeaderCount(headerCount);
        listener.setRowCount(rowCount);
        listener.setHasFooter(searchOptions.getItemCount() > 0);
    }
}
