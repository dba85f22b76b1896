/*
 * Drives a post feed for a SearchView. Cached posts reach the view through a CursorLoader,
 * onCursorLoaded and swapCursor. Network loads fetch subreddit info with an AboutRequest, which
 * PostsLoadListener continues, and then fetch posts with a PostsRequest whose SyncResult becomes
 * postsInfo. Every request carries presenterTag, so cancelRequests, isLoading and isLocked see
 * only this presenter's requests, and reset cancels them before taking a new tag. Routing fields
 * come from a Bundle via restoreState, search, loadFilter and setPage. registerLoader does nothing
 * until onRefresh has created a loader; onPause registers it and onStop detaches it while keeping
 * it.
 */
package app.comments;

import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.provider.RedditProvider;
import com.jalvavik.reddit_sync.ui.activities.BaseActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.ImagePeekDialogFragment;

import app.actions.ListsLoaders;
import app.actions.PostHiding;
import app.bottomsheet.FragmentLauncher;
import app.debug.Logger;
import app.debug.TestEnvironment;
import app.debug.TextChecks;
import app.dialogs2.SharePostDialog;
import app.fonts.SubredditUtils;
import app.helpers.ConnectivityHelper;
import app.helpers.ModSheetLauncher;
import app.helpers.PostMoreSheetHelper;
import app.helpers.PostsHelper;
import app.helpers.SpecialFeeds;
import app.helpers.VisitedHistory;
import app.manager.WatchedPosts;
import app.net.requests.RequestHelper;
import app.network.volley.VolleyTagFilter;
import app.request.AboutRequest;
import app.request.PostsRequest;
import app.ui.view.SearchView;
import models.AboutResponse;
import models.Post;
import links.ActivityLauncher;
import links.LinkOpener;
import net.rentarex.SubredditNotFoundError;
import androidx.core.util.Pair;
import bus.EventDispatcher;
import events.HidePostEvent;
import model.SyncResult;

/**
 * Posts presenter
 */

public class PostsPresenterImpl implements InboxPresenter {

    // Posts info
    private SyncResult postsInfo;
    /**
     * Cursor currently bound to the view. swapCursor replaces it, and closeCursor and
     * onCursorLoaded close old ones. isEmpty and onResume read it to choose between an incremental
     * and a full load.
     */
    private Cursor cursor;

    /**
     * Created only by onRefresh from the current query and page count, so it is null until
     * onRefresh runs; reset clears it only while a listener is registered.
     */
    private CursorLoader cursorLoader;
    /**
     * Non-null only while registered on cursorLoader: registerLoader sets it, and unregisterLoader
     * or reset clears it. loadLivePosts treats this and cursorLoader both being null as no loader
     * yet and calls onRefresh.
     */
    private Loader.OnLoadCompleteListener loaderListener;

    // View
    SearchView view;

    // Subreddit data
    AboutResponse subredditData;

    // Button press debounce
    long lastClickTime;
    /**
     * True between onPause and onStop.
     */
    private boolean started;

    // Feed routing
    String subreddit;
    /**
     * Filter string written by search, loadFilter and restoreState; getFilter passes it to
     * PostsRequest.
     */
    private String access;
    String sort;
    /**
     * Page mode from setPage or restoreState. getPageCount returns it, so it also selects the
     * loader built in onRefresh and is passed to the post more sheet.
     */
    private int uiMode;

    /**
     * Starts true, and reset sets it true again; showEmpty toggles it, and both isActive and
     * isOverlayShown report it.
     */
    private boolean active = true;

    // Context
    Context context;

    // Presenter tag
    long presenterTag;

    /**
     * Restored from the "toolbar" argument by restoreState.
     */
    private boolean toolbarVisible;

    /**
     * Restores the request tag, posts info and subreddit data that saveState wrote. With a null
     * bundle or a missing key it uses the current time as the tag and an empty SyncResult, and
     * subredditData stays null. Routing fields are not read here; restoreState reads them.
     */
    public PostsPresenterImpl(Context contextArg, Bundle savedInstanceState, SearchView feedView) {
        context = contextArg;
        view = feedView;

        // Get the presenter tag
        presenterTag = (savedInstanceState != null && savedInstanceState.containsKey("PresenterTag")) ? savedInstanceState.getLong("PresenterTag") : System.currentTimeMillis();

        // Get the posts info
        setPostsInfo((savedInstanceState != null && savedInstanceState.containsKey("PostsInfo")) ? (SyncResult) savedInstanceState.getSerializable("PostsInfo") : new SyncResult());

        // Restore the subreddit info from the saved state
        if (savedInstanceState != null && savedInstanceState.containsKey("Subreddit.Data")) {
            // The restored data is handed straight to the view, the same call PostsLoadListener
            // makes on a fresh response.
            subredditData = (AboutResponse) savedInstanceState.getSerializable("Subreddit.Data");

            // Update the fragment
            feedView.setAdapterData(subredditData);
        }
    }

    /**
     * Stores the page mode and writes it under "ui_mode" so restoreState reads the same value
     * back.
     */
    @Override
    public void setPage(Bundle args, int pageMode) {
        setUiMode(pageMode);
        args.remove("ui_mode");
        args.putInt("ui_mode", pageMode);
    }

    /**
     * Has a side effect: when not locked it starts a load through setEnabled(false). The result is
     * false when locked or offline, and true once a request is submitted or a watching sync is
     * started.
     */
    @Override
    public boolean hasNextPage() {
        if (isLocked()) {
            Logger.logDebugWithTag("PostsPresenterImpl", "Posts not requested (presenter locked)");
            return false;
        } else {
            Logger.logDebugWithTag("PostsPresenterImpl", "Infinite scrolled, requesting live data");
            return setEnabled(false);
        }
    }

    /**
     * Writes the new route into args for restoreState, then resets before setting the fields.
     * Reset closes the cursor, so the final setEnabled(true) sees an empty feed and fetches
     * subreddit info first unless SpecialFeeds marks the feed as special. Requests from the old
     * route are cancelled under the old tag.
     */
    @Override
    public void search(Bundle args, String subreddit, String filter, String sort) {
        args.remove("subreddit");
        args.putString("subreddit", subreddit);
        args.remove("access");
        args.putString("access", filter);
        args.remove("sort");
        args.putString("sort", sort);

        // Reset the presenter
        reset();

        // Set the subreddit
        setSubreddit(subreddit);

        // Update rout info
        setAccess(filter);

        // Update sort info
        setSort(sort);

        // Show an empty list
        view.showEmpty();

        // Load the new list
        setEnabled(true);
    }

    /**
     * Opens the reply screen, then clears the view's selection.
     */
    @Override
    public void onReply(Post post) {
        ActivityLauncher.openReply(context, post);
        view.clearSelection();
    }

    /**
     * Returns the presenter to a fresh state. Order matters: cancelRequests filters by
     * presenterTag, so it must run before the tag is replaced. After the new tag is taken,
     * isLoading and isLocked count only requests submitted afterwards.
     */
    @Override
    public void reset() {
        Logger.logDebugWithTag("PostsPresenterImpl", "Resetting presenter");

        // New presenter
        active = true;

        // Clear cached data
        postsInfo.clear();

        // Cancel requests
        cancelRequests();

        // Stop the cursor loader
        if (cursorLoader != null && loaderListener != null) {
            // The loader is dropped only while its listener is registered. After onStop has
            // unregistered it, cursorLoader survives reset and is reattached by the next
            // registerLoader.
            cursorLoader.unregisterListener(loaderListener);
            cursorLoader = null;
            loaderListener = null;
        }

        // Reset the view
        view.setLoadingMore(false);
        view.showLoading();
        // The view is unbound before closeCursor closes the cursor, so it is never left holding a
        // closed one.
        view.bindCursor(null);

        // Close the cursor
        closeCursor();

        // Reset the subreddit data
        subredditData = null;
        // Clearing the data also clears getQuery's override, so the next load uses the plain
        // subreddit name.
        view.setAdapterData(null);

        // Reset the presenter tag
        presenterTag = System.currentTimeMillis();

        Logger.logDebugWithTag("PostsPresenterImpl", "Reset resenter tag: " + presenterTag);
    }

    /**
     * The override from the subreddit data wins only when it is non-empty. Example: subreddit
     * "foo" with override "bar" gives "bar", and with an empty override gives "foo". The result
     * names the request query and the loader feed, and is checked for the watching list and for
     * user feeds.
     */
    @Override
    public String getQuery() {
        // The subreddit data may override the name
        if (subredditData != null && subredditData.data != null && !TextChecks.isNullOrEmpty(subredditData.data.queryOverride)) {
            return subredditData.data.queryOverride;
        }

        return subreddit;
    }

    /**
     * Only logs; loading is started by onPause and setEnabled.
     */
    @Override
    public void start() {
        Logger.logDebugWithTag("PostsPresenterImpl", "onPause");

    }

    /**
     * Offline, the current list is kept and only the loading indicator is hidden. Online,
     * everything is reset and a full load starts with fromFab true.
     */
    @Override
    public void refresh() {
        if (!ConnectivityHelper.isOnline(context)) {
            view.hideLoading();
            return;
        }
        reset();
        setEnabled(true);
    }

    /**
     * Writes the keys the constructor reads back. subredditData is written only when present, so
     * after a restore the constructor's containsKey check keeps it null.
     */
    @Override
    public void saveState(Bundle outState) {
        outState.putSerializable("PostsInfo", postsInfo);
        outState.putLong("PresenterTag", presenterTag);

        if (subredditData != null) {
            outState.putSerializable("Subreddit.Data", subredditData);
        }

    }

    /**
     * Debounces taps to one per 750 ms, and lastClickTime moves only on accepted taps. Example,
     * starting from 0 with taps at 1000, 1500 and 1800 ms: 1000 is accepted (1000 > 750), 1500 is
     * rejected (500 ≤ 750), and 1800 is accepted (800 > 750).
     */
    public boolean allowClick() {
        if (System.currentTimeMillis() - getLastClickTime() > 750) {
            setLastClickTime(System.currentTimeMillis());
            return true;
        }

        return false;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    /** showEmpty flips it on a media tap and reset shows it again. */
    @Override
    public boolean isOverlayShown() {
        return active;
    }

    /**
     * Cancels on the three queues, but only requests tagged with the current presenterTag.
     */
    public void cancelRequests() {
        Logger.logDebugWithTag("PostsPresenterImpl", "Cancelling all requests: " + presenterTag);
        RedditApplication.requestQueue.cancelAll(new VolleyTagFilter(presenterTag));
        RedditApplication.secondaryRequestQueue.cancelAll(new VolleyTagFilter(presenterTag));
        RedditApplication.tokenQueue.cancelAll(new VolleyTagFilter(presenterTag));
    }

    /**
     * Unhides the post through PostHiding; onUnfavorite routes already hidden posts here.
     */
    @Override
    public void onSave(Post post) {
        PostHiding.unhidePost(context, post);
    }

    /**
     * Closes only an open cursor, then clears the field through swapCursor(null), which returns
     * false and leaves setLoadingMore untouched. A cursor already closed elsewhere stays in the
     * field, where isEmpty still treats it as empty.
     */
    public void closeCursor() {
        if (cursor != null && !cursor.isClosed()) {
            Logger.logDebugWithTag("PostsPresenterImpl", "Closing cursor: " + cursor);
            cursor.close();
            swapCursor(null);
        }
    }

    /**
     * True while any request carrying the current tag is in flight on the main or secondary queue;
     * tokenQueue is not checked.
     */
    public boolean isLoading() {
        Logger.logDebugWithTag("loading", "Checking loading");
        VolleyTagFilter filter = new VolleyTagFilter(presenterTag);
        return RedditApplication.requestQueue.isRequestInFlight(filter) || RedditApplication.secondaryRequestQueue.isRequestInFlight(filter);
    }

    public long getLastClickTime() {
        return lastClickTime;
    }

    public boolean isLocked() {
        // Can't load posts while requests are in flight, while the view blocks it,
        // or once the posts info reports the end of the feed
        VolleyTagFilter filter = new VolleyTagFilter(presenterTag);
        // As in isLoading, tokenQueue requests do not lock paging.
        if (RedditApplication.requestQueue.isRequestInFlight(filter) || RedditApplication.secondaryRequestQueue.isRequestInFlight(filter) || (view != null && view.hasMore()) || (postsInfo != null && postsInfo.endReached)) {
            return true;
        } else {
            return false;
        }
    }

    public SyncResult getPostsInfo() {
        return postsInfo;
    }

    /**
     * Null, closed and zero-row cursors all count as empty; setEnabled uses this to decide whether
     * subreddit info must be fetched before posts.
     */
    public boolean isEmpty() {
        return getCursor() == null || getCursor().isClosed() || getCursor().getCount() <= 0;
    }

    /**
     * Submits the PostsRequest under presenterTag with the query, the sort (getName), the filter
     * and the current postsInfo. On success the returned SyncResult replaces postsInfo, and a
     * loader is created only when none exists yet; errors go to onError. PostsLoadListener,
     * FiltersListener, RetryErrorListener and setEnabled all call it.
     */
    public void loadLivePosts(final boolean fromFab) {
        // Don't submit the live posts request if we are being faked by Robolectric
        if (TestEnvironment.isRobolectric()) {
            return;
        }

        // Submit the real request
        RequestHelper.submitRequest(context, new PostsRequest(context, presenterTag, getQuery(), getName(), getFilter(), getPostsInfo(), fromFab, true, new Response.Listener<SyncResult>() {
            @Override
            public void onResponse(SyncResult result) {
                setPostsInfo(result);
                Logger.logDebugWithTag("PostsPresenterImpl", "Live posts loaded: " + presenterTag);

                // Start the loader if none was created yet
                if (cursorLoader == null && loaderListener == null) {
                    onRefresh();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.logDebugWithTag("PostsPresenterImpl", "Live posts error!");
                onError(error);
            }
        }));
    }

    /**
     * Shows the header again (onOpen hides it) and sends RedditProvider an update on hideAllUri
     * with no values or selection.
     */
    @Override
    public void clearResults() {
        view.setHeaderVisible(true);

        context.getContentResolver().update(RedditProvider.hideAllUri, null, null, null);
    }

    /**
     * update is swapCursor's result, so the loading view is shown only when the first cursor
     * arrives after none. The view is rebound every time, including with null.
     */
    public void setCursor(Cursor cursor, boolean update) {
        if (update) {
            Logger.logDebugWithTag("PostsPresenterImpl", "Setting the enter exit animation");
            view.showLoading();
        }

        Logger.logDebugWithTag("PostsPresenterImpl", "Setting cursor: " + this.cursor);

        view.bindCursor(cursor);
    }

    /**
     * Sets started and registers the existing loader. registerLoader does nothing before onRefresh
     * has created a loader, or while a listener is still registered.
     */
    @Override
    public void onPause() {
        Logger.logDebugWithTag("PostsPresenterImpl", "onStart");

        started = true;

        // Start loading cached data
        registerLoader();
    }

    /**
     * Handles each loader delivery that registerLoader routes here. It swaps in the new cursor,
     * binds it, closes the replaced one, updates the loading state and picks a status message from
     * postsInfo.
     */
    public void onCursorLoaded(Cursor data) {
        Logger.logDebugWithTag("PostsPresenterImpl", "Cursor loaded: " + data);

        if (context == null) {
            // Don't process results without a context
            return;
        }

        if (data != null && !data.isClosed()) {
            Logger.logDebugWithTag("PostsPresenterImpl", "Loaded: " + data.getCount());
        }

        // True when the first non-null cursor arrives
        Cursor previous = cursor;
        boolean update = swapCursor(data);

        setCursor(data, update);

        // The replaced cursor is closed only after the view is bound to the new one. It is not
        // closed when the loader delivered the same cursor again or when it is already closed.
        if (previous != null && previous != data && !previous.isClosed()) {
            previous.close();
        }

        // hideEnterExit is false here; the second flag stays true while this tag still has
        // requests in flight.
        setLoadingState(false, isLoading());

        // Message precedence is filtersBlocked first, then endReached, split by whether rows exist
        // and whether getQuery is a user feed. Example: endReached with 0 rows on a non-user feed
        // shows fragment_posts_no_posts, while with 12 rows it shows fragment_posts_no_more_posts.
        // Otherwise, an empty cursor while offline only hides loading.
        if (postsInfo.filtersBlocked) {
            Logger.logDebugWithTag("PostsPresenterImpl", "Filters blocked loading");
            showMessage(R.string.fragment_posts_filters_set);
        } else if (postsInfo.endReached) {
            // We have no more posts to load
            if (getCursor() != null && getCursor().getCount() > 0) {
                Logger.logDebugWithTag("PostsPresenterImpl", "Detected stagnant load");
                showMessage(R.string.fragment_posts_no_more_posts);
            } else {
                if (SubredditUtils.isUser(getQuery())) {
                    showMessage(R.string.fragment_posts_user_no_posts);
                } else {
                    showMessage(R.string.fragment_posts_no_posts);
                }
            }
        } else if (data != null && data.getCount() == 0 && !ConnectivityHelper.isOnline(context)) {
            view.hideLoading();
        }
    }

    /**
     * Returns false only when offline, after reloading the cached list through onRefresh. The
     * watching list, matched case-insensitively, syncs through WatchedPosts and reloads the cursor
     * without a live request. Otherwise fromFab becomes the hideEnterExit flag, and the load goes
     * either through an AboutRequest continued by PostsLoadListener or straight to loadLivePosts.
     */
    @Override
    public boolean setEnabled(final boolean fromFab) {
        if (!ConnectivityHelper.isOnline(context)) {
            Logger.logDebugWithTag("PostsPresenterImpl", "Posts not requested (presenter offline)");
            onRefresh();
            return false;
        }

        if ("list__watching".equalsIgnoreCase(getQuery())) {
            // Submit the posts request
            WatchedPosts.syncWatching(context);
            onRefresh();
            return true;
        }

        Logger.logDebugWithTag("PostsPresenterImpl", "Requesting live posts: " + presenterTag);

        // Set the loading state
        setLoadingState(fromFab, true);

        // Subreddit info is fetched only for an empty list on a non-special feed. A feed that
        // already shows rows, or a special one, goes straight to the posts request.
        if (isEmpty() && !SpecialFeeds.isSpecialFeed(subreddit)) {
            // Load the subreddit info first
            RequestHelper.submitRequest(context, new AboutRequest(context, presenterTag, subreddit, new PostsLoadListener(this, fromFab), new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Not-found errors drop the feed from visit history and report the error. A
                    // 403 status shows the forbidden state. A 404 status also drops the feed from
                    // history but still requests posts, always with true as fromFab. Anything
                    // else, including a null error, goes to onError.
                    if (error instanceof SubredditNotFoundError) {
                        VisitedHistory.removeVisited(getQuery());
                        onError(error);
                    } else if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 403) {
                        showForbidden();
                    } else if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 404) {
                        VisitedHistory.removeVisited(getQuery());
                        loadLivePosts(true);
                    } else {
                        onError(error);
                    }
                }
            }));
        } else {
            Logger.logDebugWithTag("PostsPresenterImpl", "Skipping loading post info");

            view.showOffline();
            view.setQuery(subreddit);

            loadLivePosts(fromFab);
        }

        return true;
    }

    /**
     * Status messages go through the view's onProgress.
     */
    public void showMessage(int message) {
        view.onProgress(message);
    }

    /**
     * Returns the sort, which loadLivePosts passes to PostsRequest right after the query.
     */
    @Override
    public String getName() {
        return sort;
    }

    /**
     * Returns the access filter, passed to PostsRequest right after the sort.
     */
    @Override
    public String getFilter() {
        return access;
    }

    /**
     * Errors are forwarded unchanged to the view, including a null error from setEnabled's info
     * request.
     */
    public void onError(VolleyError error) {
        Logger.logDebugWithTag("PostsPresenterImpl", "Generic error: " + error);
        view.onError(error);
    }

    /**
     * Only requests under the current tag are cancelled. The non-empty branch keeps the tag and
     * cursor, and when offline it only reloads the cache. Offline, refresh() just hides loading
     * and keeps everything.
     */
    @Override
    public void onResume() {
        Logger.logDebugWithTag("PostsPresenterImpl", "Recovering from an error");

        // Cancel any existing requests
        cancelRequests();

        // See if we need to fetch more data
        if (cursor != null && cursor.getCount() > 0) {
            // If the cursor isn't empty, refresh without nuking everything
            setEnabled(false);
        } else {
            // If the cursor is empty, assume we have errored on the first page, so nuke everything
            refresh();
        }
    }

    /**
     * Reached from PostsLoadListener when the info response kind is "Listing": stops the loading
     * state and clears the view's cache.
     */
    public void showNoPosts() {
        setLoadingState(false, false);
        view.clearCache();
    }

    /**
     * Forwards both flags unchanged to view.setFilters.
     */
    public void setLoadingState(boolean hideEnterExit, boolean isLoadingState) {
        view.setFilters(hideEnterExit, isLoadingState);
    }

    @Override
    public void openWithTransition(Pair<View, String>[] sharedViews, Post post) {
        // Don't handle any clicks if one was just handled
        if (!allowClick()) {
            Logger.logDebugWithTag("PostsPresenterImpl", "Bouncing link!");
            return;
        }

        Logger.logDebugWithTag("PostsPresenterImpl", "Opening link: " + post);
        Logger.logDebugWithTag("PostsPresenterImpl", "Sync type: " + post.getPostType());
        Logger.logDebugWithTag("PostsPresenterImpl", "Text post: " + (post.getPostType() == 2));

        // Types 5 and 2 open the comments instead of the link; every other type opens the link
        // through LinkOpener.
        if (post.getPostType() == 5 || post.getPostType() == 2) {
            // Open the post's comments
            Logger.logDebug("Opening comments");
            // onHide runs its own allowClick check, which would come a few milliseconds after this
            // one and be rejected (for example 3 ms ≤ 750), so the comments would never open.
            // Clearing the time to 0 lets that check pass and record a fresh time.
            setLastClickTime(0);
            onHide(post);
        } else {
            view.showContent();

            // Mark it as read and open the link
            if (sharedViews != null && sharedViews.length > 0) {
                // With shared views the read mark is delayed; without them it is applied at once.
                PostsHelper.markAsReadDelayed(context, post);
            } else {
                PostsHelper.markAsRead(context, post);
            }

            LinkOpener.open(context, sharedViews, post);
        }
    }

    /**
     * Reached when the subreddit is restricted and the hideRestricted setting is on; loading stops
     * and the view's restoreScroll runs instead of a posts request.
     */
    public void showSubredditRedirect() {
        setLoadingState(false, false);
        view.restoreScroll();
    }

    /**
     * Reached from a 403 code in an info response or a 403 error status; neither path requests
     * posts afterwards.
     */
    public void showForbidden() {
        setLoadingState(false, false);
        view.refreshView();
    }

    /**
     * Opens the post's comments after the same 750 ms debounce, switching the view to content and
     * marking the post read with a delay.
     */
    @Override
    public void onHide(Post post) {
        if (!allowClick()) {
            Logger.logDebugWithTag("PostsPresenterImpl", "Bouncing link!");
            return;
        }

        Logger.logDebugWithTag("PostsPresenterImpl", "Opening comments: " + post);

        // Set the view to the content state
        view.showContent();

        // Mark the post as read and open the comments
        PostsHelper.markAsReadDelayed(context, post);
        ActivityLauncher.openComments(context, post);
    }

    /**
     * Acts only when a loader exists and no listener is attached, so repeated calls do not stack
     * listeners. Deliveries go to onCursorLoaded no more often than every 300 ms, and startLoading
     * triggers the first one.
     */
    public void registerLoader() {
        if (cursorLoader != null && loaderListener == null) {
            Logger.logDebugWithTag("PostsPresenterImpl", "Registering the LoaderListener");
            loaderListener = new Loader.OnLoadCompleteListener<Cursor>() {
                @Override
                public void onLoadComplete(Loader<Cursor> loader, final Cursor data) {
                    onCursorLoaded(data);
                }
            };
            cursorLoader.registerListener(0, loaderListener);
            cursorLoader.setUpdateThrottle(300);
            cursorLoader.startLoading();
        } else {
            Logger.logDebugWithTag("PostsPresenterImpl", "The LoaderListener was not registered (" + (cursorLoader == null ? "CursorLoadeer was null" : "LoaderListener wasn't null") + ")");
        }
    }

    public void setAccess(String access) {
        this.access = access;
    }

    /**
     * Same flow as search, but keeps the current subreddit; only the filter and sort change before
     * the full reload.
     */
    @Override
    public void loadFilter(Bundle args, String filter, String sort) {
        args.remove("access");
        args.putString("access", filter);

        args.remove("sort");
        args.putString("sort", sort);

        // Reset the presenter
        reset();

        // Update rout info
        setAccess(filter);

        // Update sort info
        setSort(sort);

        // Load the new list
        setEnabled(true);
    }

    /**
     * Returns true only for the step from no cursor to a cursor, and only then calls
     * setLoadingMore(true). Example: null to A gives true, A to B gives false, and A to null gives
     * false. It never closes anything; callers close replaced cursors.
     */
    public boolean swapCursor(Cursor newCursor) {
        boolean update = false;
        if (cursor == null && newCursor != null) {
            update = true;
        }

        if (update) {
            view.setLoadingMore(true);
        }

        this.cursor = newCursor;

        return update;
    }

    public void setToolbarVisible(boolean toolbarVisible) {
        this.toolbarVisible = toolbarVisible;
    }

    /**
     * Returns subredditData only when its kind is "t2", matched ignoring case, or exactly "t5";
     * any other kind, or no data, gives null.
     */
    @Override
    public AboutResponse getSortOrder() {
        if (subredditData == null) {
            return null;
        }

        if (subredditData.kind.equalsIgnoreCase("t2")) {
            return subredditData;
        }

        if (subredditData.kind.equals("t5")) {
            return subredditData;
        }

        return null;
    }

    public void setLastClickTime(long lastClickTime) {
        this.lastClickTime = lastClickTime;
    }

    /**
     * Replaced on each PostsRequest success; onCursorLoaded and isLocked read its filtersBlocked
     * and endReached flags.
     */
    public void setPostsInfo(SyncResult postsInfo) {
        this.postsInfo = postsInfo;
        Logger.logDebugWithTag("PostsPresenterImpl", "Setting posts info");
    }

    /**
     * Opens SharePostDialog; context must be a BaseActivity, or the cast throws
     * ClassCastException.
     */
    @Override
    public void onUnsave(Post post) {
        FragmentLauncher.startFragment(SharePostDialog.class, ((BaseActivity) context).getSupportFragmentManager(), SharePostDialog.buildArguments(post));
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * Reads the keys written by search, loadFilter and setPage; Bundle returns null, 0 or false
     * for missing keys.
     */
    @Override
    public void restoreState(Bundle args) {
        setSubreddit(args.getString("subreddit"));
        setAccess(args.getString("access"));
        setSort(args.getString("sort"));
        setUiMode(args.getInt("ui_mode"));
        setToolbarVisible(args.getBoolean("toolbar"));
    }

    /**
     * Every subreddit change also switches the view to its empty state.
     */
    public void setSubreddit(String subreddit) {
        this.subreddit = subreddit;
        view.showEmpty();
    }

    /**
     * Cancels this tag's requests and closes the cursor; the loader listener is detached in
     * onStop, not here.
     */
    @Override
    public void onDestroy() {
        Logger.logDebugWithTag("PostsPresenterImpl", "onDestroy");
        cancelRequests();
        closeCursor();

    }

    /**
     * Detaches the listener but keeps cursorLoader, so a later onPause registers the same loader
     * again. The view is unbound from the cursor, which stays open.
     */
    @Override
    public void onStop() {
        Logger.logDebugWithTag("PostsPresenterImpl", "onStop");

        started = false;

        unregisterLoader();

        if (view != null) {
            view.bindCursor(null);
        }
    }

    /**
     * The header is hidden and HidePostEvent is posted whether or not PostHiding succeeds; the
     * view removes the post only when hidePost returns true.
     */
    @Override
    public void onOpen(Post post) {
        Logger.logDebug("Hide post!");

        view.setHeaderVisible(false);

        EventDispatcher.getInstance().post(new HidePostEvent());

        if (PostHiding.hidePost(context, post)) {
            view.onHide(post);
        }
    }

    public void setUiMode(int uiMode) {
        this.uiMode = uiMode;
    }

    /**
     * The peek dialog is sized from the thumbnail view's current width and height.
     */
    @Override
    public void loadThumbnail(Post post, ImageView mThumbnail) {
        ImagePeekDialogFragment.showSized(context, post, mThumbnail.getWidth(), mThumbnail.getHeight());
    }

    /**
     * Toggles active, so two calls restore it, and notifies observers of multiplePostsUri through
     * ContentResolver.notifyChange.
     */
    @Override
    public void showEmpty() {
        active = !active;
        RedditApplication.getInstance().getContentResolver().notifyChange(RedditProvider.multiplePostsUri, null);
    }

    /**
     * Keeps cursorLoader so that registerLoader can reattach it.
     */
    public void unregisterLoader() {
        if (cursorLoader != null && loaderListener != null) {
            Logger.logDebugWithTag("PostsPresenterImpl", "Unregistered the LoaderListener");
            cursorLoader.unregisterListener(loaderListener);
            loaderListener = null;
        } else {
            Logger.logDebugWithTag("PostsPresenterImpl", "The LoaderListener was not unregistered");
        }
    }

    @Override
    public Cursor getCursor() {
        return cursor;
    }

    /**
     * Opens the mod sheet for the post.
     */
    @Override
    public void onUnhide(Post post) {
        ModSheetLauncher.showModSheet(context, post);
    }

    @Override
    public int getPageCount() {
        return uiMode;
    }

    /**
     * Replaces any loader with a new one for the current getQuery and page count, so deliveries
     * from the old loader stop reaching onCursorLoaded. It runs on the first PostsRequest success
     * when no loader exists, and from setEnabled when offline or on the watching list.
     */
    @Override
    public void onRefresh() {
        if (context == null) {
            // Don't try to handle a cursor load without a context
            return;
        }

        Logger.logDebugWithTag("PostsPresenterImpl", "Instructing the cursor to load data");

        if (cursorLoader != null) {
            unregisterLoader();
            cursorLoader.stopLoading();
            cursorLoader = null;
        }

        Logger.logDebugWithTag("PostsPresenterImpl", "Creating a new cursor loader!");

        // Create a new loader for the current feed
        cursorLoader = ListsLoaders.createLoader(context, getQuery(), getPageCount());

        // Register the loader
        registerLoader();
    }

    /**
     * Opens the post more sheet with the current page mode.
     */
    @Override
    public void onFavorite(Post post) {
        PostMoreSheetHelper.showPostMoreSheet(context, getPageCount(), post);
    }

    /**
     * Hidden posts go through onSave, others through onOpen. HidePostEvent is posted once either
     * way.
     */
    @Override
    public void onUnfavorite(Post post) {
        if (post.isHidden()) {
            EventDispatcher.getInstance().post(new HidePostEvent());
            onSave(post);
        } else {
            onOpen(post);
        }
    }
}
