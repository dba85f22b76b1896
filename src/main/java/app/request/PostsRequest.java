package app.request;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.provider.RedditProvider;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

import app.debug.Logger;
import app.fonts.SubredditUtils;
import app.parser.ListEntryValues;
import app.parser.PostParser;
import model.SyncResult;
import net.rentarex.RedditRequest;

/**
 * Loads one page of a feed and stores it: the posts go into tbl_posts and the feed's list (keyed
 * by the feed's name in lower case, as ListsLoaders reads it) gets one entry per post, numbered on
 * from the posts already read. The first page replaces the stored list. The listener gets the
 * paging state for the next page (a new SyncResult; the one passed in is left as it was).
 */
public class PostsRequest extends RedditRequest<SyncResult> {

    /** Posts asked for per page. */
    public static final int PAGE_SIZE = 25;

    private final String query;
    private final SyncResult result;
    private final boolean firstPage;
    private final boolean notify;

    /**
     * query is the feed (see SubredditUtils for the names), timeFilter the sort's extra parameter
     * ("t=week", "sort=new", or null) and sort its name ("Hot", "Top"...). firstPage clears the
     * stored list before the page is written (a page without an "after" is a first page too);
     * notify tells the feed's observers once the page is stored.
     */
    public PostsRequest(Context context, long tag, String query, String timeFilter, String sort, SyncResult result, boolean firstPage, boolean notify, Response.Listener<SyncResult> listener, Response.ErrorListener errorListener) {
        super(context, Method.GET, buildUrl(context, query, timeFilter, sort, result), listener, errorListener);
        this.query = query;
        this.result = result;
        this.firstPage = firstPage || result == null || result.after == null;
        this.notify = notify;
        setTag(tag);
    }

    /** The list key the feed's posts are stored under. */
    public static String getListId(String query) {
        return query == null ? "" : query.toLowerCase(Locale.ENGLISH);
    }

    /** The listing url of a feed page. */
    public static String buildUrl(Context context, String query, String timeFilter, String sort, SyncResult result) {
        String feed = query == null ? "" : query.trim();
        String sortPath = sort == null ? "" : sort.toLowerCase(Locale.ENGLISH).replace("q&a", "qa");
        String extra = StringUtils.isEmpty(timeFilter) ? null : timeFilter.toLowerCase(Locale.ENGLISH);
        ArrayList<String> params = new ArrayList<>();
        String path;

        if (SubredditUtils.isSortedFeed(feed)) {
            sortPath = StringUtils.substringAfter(feed, ":").toLowerCase(Locale.ENGLISH);
            feed = StringUtils.substringBefore(feed, ":");
        }

        if (SubredditUtils.isSeen(feed)) {
            path = "api/info";
            params.add("url=" + Uri.encode(SubredditUtils.getSeenText(feed)));
        } else if (SubredditUtils.isSubSearch(feed)) {
            path = "subreddits/search";
            params.add("q=" + Uri.encode(SubredditUtils.getSubSearchQuery(feed)));
        } else if (SubredditUtils.isSearch(feed) || SubredditUtils.isFullSearch(feed)) {
            String subreddit = SubredditUtils.getSearchSubreddit(feed);
            String text = SubredditUtils.isFullSearch(feed) ? SubredditUtils.getFullSearchText(feed) : SubredditUtils.getSearchQuery(feed);
            if (StringUtils.isEmpty(subreddit)) {
                path = "search";
            } else {
                path = "r/" + SubredditUtils.normalizeName(subreddit) + "/search";
                params.add("restrict_sr=on");
            }
            params.add("q=" + Uri.encode(text == null ? "" : text));
            addSort(params, sortPath, extra);
        } else if (SubredditUtils.isProfile(feed) || SubredditUtils.isUserName(feed)) {
            String section = SubredditUtils.isProfile(feed) ? SubredditUtils.getProfileSection(feed) : "Overview";
            path = "user/" + Uri.encode(SubredditUtils.getUsername(feed)) + "/" + section.toLowerCase(Locale.ENGLISH);
            addSort(params, sortPath, extra);
            if (SubredditUtils.isFilteredFeed(feed)) {
                // A saved category ("cat_") or subreddit ("sr_") narrows the listing
                String filter = StringUtils.substringAfterLast(feed, "###");
                params.add((filter.startsWith("cat_") ? "category=" : "sr=") + Uri.encode(StringUtils.substringAfter(filter, "_")));
            }
        } else if ("saved".equalsIgnoreCase(feed)) {
            path = "user/" + Uri.encode(AccountSingleton.getInstance().getUsername()) + "/saved";
        } else if (SubredditUtils.isModerator(feed)) {
            path = feed.replaceFirst("^/+", "");
        } else if (SubredditUtils.isDomain(feed)) {
            path = "domain/" + SubredditUtils.getDomainName(feed) + listingSort(sortPath, false);
        } else if (SubredditUtils.isMulti(feed)) {
            path = SubredditUtils.formatSubreddit(feed).substring(1) + listingSort(sortPath, false);
        } else if (SubredditUtils.isFrontPage(feed)) {
            path = listingSort(sortPath, true).replaceFirst("^/", "");
        } else {
            path = "r/" + SubredditUtils.normalizeName(feed) + listingSort(sortPath, false);
        }

        if (extra != null && !params.contains(extra)) {
            params.add(extra);
        }
        params.add("limit=" + PAGE_SIZE);
        if (result != null && result.after != null) {
            params.add("after=" + Uri.encode(result.after));
            params.add("count=" + result.count);
        }
        params.add("raw_json=1");

        return SettingsSingleton.getBaseUrl(context) + path + "?" + StringUtils.join(params, "&");
    }

    /** The sort of a plain listing as a path ("/top"); "best" only exists on the front page. */
    private static String listingSort(String sortPath, boolean frontPage) {
        switch (sortPath) {
            case "hot":
            case "new":
            case "rising":
            case "top":
            case "controversial":
                return "/" + sortPath;
            case "best":
                return frontPage ? "/best" : "";
            default:
                return "";
        }
    }

    /** Searches and profiles take the sort as a parameter. */
    private static void addSort(ArrayList<String> params, String sortPath, String extra) {
        if (!sortPath.isEmpty() && (extra == null || !extra.startsWith("sort="))) {
            params.add("sort=" + Uri.encode(sortPath));
        }
    }

    @Override
    public Response<SyncResult> parseNetworkResponse(NetworkResponse response) {
        try {
            SyncResult next = new SyncResult();
            if (result != null && !firstPage) {
                next.after = result.after;
                next.count = result.count;
            }
            int start = next.count;

            ArrayList<ContentValues> rows = PostParser.parseListing(context, new String(response.data, "UTF-8"), next);
            String listId = getListId(query);
            int stored = rows.size();

            if (firstPage) {
                context.getContentResolver().update(RedditProvider.clearUri, null, listId, null);
            }
            context.getContentResolver().bulkInsert(RedditProvider.multiplePostsUri, ListEntryValues.buildRowValues(rows, listId, start));

            if (notify) {
                context.getContentResolver().notifyChange(RedditProvider.multiplePostsUri, null);
            }
            Logger.logDebugWithTag("PostsRequest", "Stored " + stored + " rows in " + listId);
            return Response.success(next, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            Logger.logException(e);
            return Response.error(new ParseError(e));
        }
    }
}
