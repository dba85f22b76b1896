/*
 * Drives a comment-thread screen: it holds the thread's identifiers, decides whether to read
 * comments from the local content provider or fetch them over the network, and pushes the
 * resulting cursor into the FeedView. setLoading probes the local store with a throwaway
 * CursorLoader, then either starts the persistent loader through onRefresh and startCursorLoad, or
 * submits a CommentsRequest whose success callback starts that loader. Each loaded cursor flows
 * through onCursorLoaded and setCursor, which treat row 0 as the post and count new comments in
 * the rows after it. Collapse, expand and load-more actions write to the provider and, when asked,
 * notify multiplePostsUri so that observers of that URI can reload. The constructor ignores its
 * Bundle, so postId and the other identifiers come only from restoreState, loadComments or
 * restoreComments, and these must run before loading; reset tears down requests, loader and cursor
 * before a fresh load.
 */
package app.comments;

import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.provider.RedditProvider;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.activities.BaseActivity;
import com.jalvavik.reddit_sync.ui.activities.CommentsActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.EditFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.ImagePeekDialogFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.ParentCommentFragment;

import app.actions.ListsLoaders;
import app.actions.PostHiding;
import app.actions.SavePost;
import app.bottomsheet.FragmentLauncher;
import bus.BusProvider;
import app.comments.navigation.CommentNavigator;
import app.comments.state.CommentPositionCache;
import app.debug.Logger;
import app.debug.TestEnvironment;
import app.dialogs2.DistinguishCommentSheet;
import app.dialogs2.UndistinguishSheet;
import app.events.CommentClickedEvent;
import app.events.PostChangedEvent;
import app.events.RefreshEvent;
import app.fonts.MarkdownFormatter;
import app.helpers.ConnectivityHelper;
import app.helpers.CrashlyticsLogger;
import app.helpers.FragmentHelper;
import app.helpers.KeyJoiner;
import app.helpers.ModSheetLauncher;
import app.helpers.PostMoreSheetHelper;
import app.helpers.PostsHelper;
import app.helpers.RecentSubmissions;
import df.RecentPosts;
import links.ActivityLauncher;
import links.LinkOpener;
import models.Post;
import app.net.requests.RequestHelper;
import app.request.CommentsRequest;
import app.request.DeleteCommentRequest;
import app.request.MoreChildrenRequest;
import app.ui.ToastUtils;
import app.ui.view.FeedView;
import holders.PostHolder;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * Owns at most one Cursor at a time: setCursor closes the previous one when a different one
 * arrives, and closeCursor or onDestroy close the last one.
 */
public class CommentsPresenterImpl implements ThreadPresenter {

    Context context;
    FeedView view;

    /**
     * Wall-clock milliseconds of the last accepted click; it starts at 0, so the first click is
     * always allowed by isClickAllowed.
     */
    long lastClickTime;

    /**
     * Set only by restoreState, written back by saveState and reported by isHidden.
     */
    boolean np;
    /**
     * searchQuery is set by setSubreddit and returned by getId; postId and commentId together form
     * the key that selects rows in the local store.
     */
    String postId, commentId, subreddit, access, searchQuery;
    /**
     * continueInstance is passed to every CommentsRequest and reported by isPinned; search
     * switches setLoading straight to the cursor loader and silences network errors.
     */
    boolean continueInstance, search;

    /**
     * currentPost is row 0 of the latest cursor or the post restored from a bundle;
     * selectedComment is the comment chosen by taps and is cleared on reset and on collapse or
     * expand; menuComment is set by onCollapse and drives getCurrentItem, isLocked and canDelete.
     */
    Post currentPost, selectedComment, menuComment;

    /**
     * Re-run against each new cursor in setCursor, cleared in reset and handed out by getSettings.
     */
    private CommentNavigator selection = new CommentNavigator();

    /**
     * Recomputed in onCursorLoaded only when the cursor has more than one row, so a smaller cursor
     * keeps the previous count.
     */
    int newCommentCount;

    /**
     * cursorLoader is the persistent loader; loaderListener being non-null means it is registered,
     * which is how registerLoaderListener and unregisterLoaderListener avoid double registration.
     */
    private Cursor cursor;
    private CursorLoader cursorLoader;
    private Loader.OnLoadCompleteListener loaderListener;

    /**
     * Written by setTitle, cleared by onCollapse and returned by getAuthor.
     */
    String replyDraft;

    /**
     * Each request field is non-null only while the request is in flight; the response callbacks
     * set it back to null.
     */
    CommentsRequest commentsRequest;
    MoreChildrenRequest moreRequest;

    public CommentsPresenterImpl(Context context, Bundle arguments, FeedView viewImpl) {
        this.context = context;
        this.view = viewImpl;
    }

    /**
     * A post in mode 1 is opened at a single comment: its link id becomes post_id and its own id
     * becomes comment_id; any other mode opens the whole thread with only post_id set.
     */
    public static Bundle createPostArgs(Post post, String access) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("Post", post);

        if (post.getMode() == 1) {
            arguments.putString("post_id", post.getLinkId());
            arguments.putString("comment_id", post.getId());
        } else {
            arguments.putString("post_id", post.getId());
        }

        arguments.putString("subreddit", post.getSubreddit());
        arguments.putString("access", access);

        return arguments;
    }


    /**
     * Builds the same keys restoreState reads, without a serialized Post, so the header stays
     * empty until the first cursor supplies row 0.
     */
    public static Bundle createCommentArgs(String postId, String commentId, String subreddit, String access, boolean np) {
        Bundle arguments = new Bundle();
        arguments.putString("post_id", postId);
        arguments.putString("comment_id", commentId);
        arguments.putString("subreddit", subreddit);
        arguments.putString("access", access);
        arguments.putBoolean("np", np);

        return arguments;
    }

    /**
     * Sets no comment_id, and the search flag makes startCursorLoad wait until setSubreddit
     * supplies a query.
     */
    public static Bundle createSearchArgs(Post post) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("Post", post);
        arguments.putString("subreddit", post.getSubreddit());
        arguments.putString("post_id", post.getId());
        arguments.putBoolean("search", true);

        return arguments;
    }

    /**
     * Idempotent: creates the persistent loader once per reset, keyed by postId and commentId, and
     * hands it to registerLoaderListener, which also starts loading.
     */
    private void startCursorLoad() {
        // Skip if the loader is already setup
        if (cursorLoader != null) {
            return;
        }

        // Skip if searching, and no search query has yet been set
        if (search && TextUtils.isEmpty(searchQuery)) {
            return;
        }

        Logger.logDebugWithTag("CommentsPresenterImpl", "Instructing the cursor to load data");

        // Refreshes the header before the load so the subreddit and access show while rows are
        // still loading; the sort comes from currentPost when one is known.
        if (view != null) {
            view.showMessage(subreddit);

            if (getSelectedItem() != null) {
                view.showTitleAndBody(access, getSelectedItem().getSort());
            } else {
                view.showTitleAndBody(access, null);
            }
        }

        // The same joined key is used for the viewed-mark update, the editor and the more-children
        // request, so all of them address the same rows.
        String localMultiSelection = KeyJoiner.join(postId, commentId);

        cursorLoader = ListsLoaders.createListsLoader(
                context, localMultiSelection, search, searchQuery
        );
        registerLoaderListener();
    }

    @Override
    public String getSubreddit() {
        // Returns postId rather than the subreddit field.
        return postId;
    }

    @Override
    public boolean isCollapsed(Post post) {
        // True only while a load-more request is in flight for this comment, matched
        // case-insensitively on its id.
        if (post == null) {
            return false;
        }
        if (moreRequest != null) {
            return StringUtils.equalsIgnoreCase(post.getId(), moreRequest.getSelection());
        }
        return false;
    }

    @Override
    public void setSubreddit(String subreddit) {
        // Resetting first drops any loader built for an older query, otherwise startCursorLoad
        // would skip creating one for the new query.
        reset();

        this.searchQuery = subreddit;

        startCursorLoad();
    }

    @Override
    public String getTitle() {
        // Row 0 is the post itself, so more than one row means at least one comment; a cursor of
        // exactly one row still yields the empty-thread text.
        if (cursor != null && cursor.getCount() > 1) {
            return null;
        }
        return "There are no comments";
    }

    /**
     * Deliberately does nothing.
     */
    @Override
    public void onReply(Post comment) {

    }

    @Override
    public void clearComments() {
        // Passes null as the parent comment, so openEditor applies its locked-post check to this
        // reply.
        openEditor(getSelectedItem(), null);
    }

    @Override
    public void reset() {
        // Order matters: requests are cancelled first so no callback can start a loader on a
        // half-cleared presenter, then the loader is detached, the view unbound and only then the
        // cursor closed.
        Logger.logDebugWithTag("CommentsPresenterImpl", "Resetting the presenter");

        cancelRequests();

        if (cursorLoader != null) {
            // The loader field is dropped only when a listener was registered; otherwise the
            // existing loader stays and startCursorLoad reuses it.
            if (loaderListener != null) {
                cursorLoader.unregisterListener(loaderListener);
                cursorLoader = null;
                loaderListener = null;
            }
        }

        // The view must be told to drop its items and cursor before closeCursor, so it never reads
        // from a closed cursor.
        clearViewAdapter();

        // Ensure the cursor is removed from the view
        view.bindCursor(null);

        // Close the cursor
        closeCursor();

        // Clear some of the selection state
        selection.clearInstances();
        // menuComment and selectedComment refer to rows of the old cursor, so they are cleared
        // along with it.
        selectedComment = null;
        menuComment = null;
    }

    @Override
    public void onCopy(Post comment) {
        // Finds a parent of the given comment by walking rows in order and remembering the last
        // row that qualifies as a parent; when the comment's own row is reached, that remembered
        // row is its nearest preceding ancestor.
        if (cursor == null || cursor.isClosed() || comment == null) {
            return;
        }

        // Setting value 2 selects the immediate parent (level one less than the comment); any
        // other value selects the top-level ancestor (level 0).
        if (SettingsSingleton.get().commentsParentButton == 2) {
            // Immediate comment parent
            int selectedPosition = 0;
            // Example with levels 0, 1, 2 at rows 1, 2, 3 and the comment at row 3: the immediate
            // branch remembers row 2, the top branch remembers row 1. If no qualifying row
            // precedes the comment, selectedPosition stays 0, the post row.
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);

                if (cursor.getInt(cursor.getColumnIndex("level")) == (comment.getLevel() - 1)) {
                    selectedPosition = i;
                }

                // The match is on the _id column; a comment absent from the cursor shows nothing
                // at all.
                if (cursor.getString(cursor.getColumnIndex("_id")).equals(comment.getId())) {

                    Post post = Post.fromCursor(cursor, selectedPosition);

                    // Only rows of type 11 are shown in ParentCommentFragment; any other row, such
                    // as the fallback row 0, gives the out-of-scope toast.
                    if (post.getType() == 11) {
                        // Requires context to be a BaseActivity, otherwise the cast throws.
                        ParentCommentFragment.newInstance(post).show(((BaseActivity) context).getSupportFragmentManager(), "ParentCommentFragment");
                    } else {
                        ToastUtils.showToastText(context, "Parent post not in scope");
                    }

                    break;
                }
            }
        } else {
            // Top comment parent
            int selectedPosition = 0;
            // Same walk as above, but it remembers the latest level-0 row, giving the comment's
            // top-level ancestor.
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);

                if (cursor.getInt(cursor.getColumnIndex("level")) == 0) {
                    selectedPosition = i;
                }

                if (cursor.getString(cursor.getColumnIndex("_id")).equals(comment.getId())) {

                    Post post = Post.fromCursor(cursor, selectedPosition);

                    if (post.getType() == 11) {
                        ParentCommentFragment.newInstance(post).show(((BaseActivity) context).getSupportFragmentManager(), "ParentCommentFragment");
                    } else {
                        ToastUtils.showToastText(context, "Parent post not in scope");
                    }

                    break;
                }
            }
        }
    }

    @Override
    public void onReport(Post post) {
        // Only acts when a load-more request is pending for this comment; the request is then
        // cancelled and the field cleared through cancelMoreRequest.
        if (post == null) {
            return;
        }

        // Cancel the more request if it was the one reported
        if (moreRequest != null && StringUtils.equalsIgnoreCase(post.getId(), moreRequest.getSelection())) {
            Logger.logDebug("More cancelled");
            moreRequest.cancel();

            cancelMoreRequest();
        }
    }

    public boolean isClickAllowed() {
        // Debounces clicks with a 750 ms window. Example: last accepted click at 1000 and now 1700
        // gives 700, which is not over 750, so the click is rejected; the timestamp is only
        // updated on acceptance, so rejected clicks do not extend the window.
        boolean allowed = (System.currentTimeMillis() - getLastClickTime()) > 750L;

        if (allowed) {
            setLastClickTime(System.currentTimeMillis());
        }

        return allowed;
    }

    @Override
    public void refresh() {
        // setLoading(true) takes the forced path, so a refresh always goes to the network unless
        // in search mode.
        reset();

        setLoading(true);
    }

    /**
     * Only logs; there is no continue request to cancel.
     */
    public void cancelContinueRequest() {
        Logger.logDebugWithTag("CommentsPresenterImpl", "Cancelling continue request");

    }

    @Override
    public boolean isSaved() {
        // Reports the current post's locked flag; false before a post is known.
        boolean saved = currentPost != null && currentPost.isLocked();

        return saved;
    }

    public void cancelMoreRequest() {
        Logger.logDebugWithTag("CommentsPresenterImpl", "Cancelling more request");
        if (moreRequest != null) {
            moreRequest.cancel();
            moreRequest = null;
            Logger.logDebugWithTag("CommentsPresenterImpl", "More request cancelled");
        }
    }

    @Override
    public boolean isPinned() {
        return continueInstance;
    }

    @Override
    public boolean isHidden() {
        return np;
    }

    /**
     * commentsRequest is cancelled but not set to null; isLoading checks isCanceled, and the
     * request's error callback returns early when it sees the cancellation.
     */
    public void cancelRequests() {
        if (commentsRequest != null) {
            Logger.logDebugWithTag("CommentsPresenterImpl", "Cancelling comments request");
            commentsRequest.cancel();
        }

        cancelMoreRequest();
        cancelContinueRequest();
    }

    /**
     * Also clears the field through setCursor(null), so a later setCursor does not try to close
     * this cursor again.
     */
    public void closeCursor() {
        if (cursor != null && !cursor.isClosed()) {
            Logger.logDebugWithTag("CommentsPresenterImpl", "Closing cursor: " + cursor);
            cursor.close();
            setCursor(null);
        }
    }

    /**
     * Tells the view about the thread, then hides its descendants and notifies observers
     * immediately.
     */
    public void selectCommentThread(Post post) {
        view.setSortOrder(post);

        collapseCommentThread(post, true);
    }

    @Override
    public void restoreComments(Bundle arguments) {
        // Dropping comment_id from the caller's bundle and from the field switches to the whole
        // thread, and the forced setLoading then fetches it from the network.
        arguments.remove("comment_id");
        commentId = null;

        reset();

        setLoading(true);
    }

    /**
     * Hides every descendant of selectedPost in the local store. Descendants are the contiguous
     * rows right after it with a greater level; the scan stops at the first row that is not
     * deeper.
     */
    public void collapseCommentThread(Post selectedPost, boolean immediate) {
        // The user has performed an expand/collapse, so cancel all requests
        cancelMoreRequest();
        cancelContinueRequest();

        // Clear the selection state
        selectedComment = null;

        // Items are cleared before the provider update, so the view is emptied up front instead of
        // showing rows that are about to be hidden.
        view.clearItems();

        if (cursor != null) {
            String postId;
            boolean selected;

            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);

                postId = cursor.getString(cursor.getColumnIndex("_id"));
                // selectedPost must be non-null, and its id must match an _id in the cursor or
                // nothing is written.
                selected = selectedPost.getId().equals(postId);

                if (selected) {
                    ArrayList<String> postIds = new ArrayList<>();

                    for (int j = i + 1; j < cursor.getCount(); j++) {
                        Post child = Post.fromCursor(cursor, j);

                        // Example: selectedPost at level 1 followed by rows of levels 2, 3, 2, 1
                        // collects the first three and stops at the level-1 row, a sibling.
                        if (child.getLevel() > selectedPost.getLevel()) {
                            postIds.add(child.getId());
                        } else {
                            break;
                        }
                    }

                    // Add the parent post as well, if the setting allows it
                    if (SettingsSingleton.get().collapseParent) {
                        // Inserted at index 0, so the parent id precedes its descendants in the
                        // selection arguments.
                        postIds.add(0, selectedPost.getId());
                    }

                    // Update the local database
                    if (postIds.size() > 0) {
                        // The where argument carries the parent's id and the selection arguments
                        // carry every id to hide; the provider decides how these are applied.
                        context.getContentResolver().update(
                                RedditProvider.hideCommentsUri,
                                null,
                                selectedPost.getId(),
                                postIds.toArray(new String[postIds.size()])
                        );

                        // Without the notification the persistent loader is not told about the
                        // change, so a caller passing false must notify multiplePostsUri itself.
                        if (immediate) {
                            context.getContentResolver().notifyChange(
                                    RedditProvider.multiplePostsUri,
                                    null // No ContentObserver
                            );
                        }
                    }

                    break;
                }
            }
        }
    }

    @Override
    public void onSave(Post post) {
        // Unhides the post through PostHiding.
        PostHiding.unhidePost(context, post);
    }

    /**
     * Needs a current post; the path is built from its subreddit and id, a placeholder slug and
     * the comment's id.
     */
    public String buildCommentLink(Post comment) {
        String postId = getSelectedItem().getId();
        return "https://www.reddit.com/r/" + getSelectedItem().getSubreddit() + "/comments/" + postId + "/_/" + comment.getId();
    }

    @Override
    public void onGild(Post post) {
        // Shares the current post's title together with the comment link, with a context query
        // parameter of 1000 appended.
        MarkdownFormatter.share(context, getSelectedItem().getTitle(), buildCommentLink(post) + "?context=1000");
    }

    @Override
    public boolean isSelected(Post comment) {
        if (comment == null) {
            return false;
        }

        // True when the comment's author matches the logged-in username, ignoring case; the author
        // must be non-null.
        return comment.getAuthor().equalsIgnoreCase(AccountSingleton.getInstance().getUsername());
    }

    public void collapseComment(Post comment) {
        // Delegates with immediate set, so observers of multiplePostsUri are notified at once.
        hideCommentChildren(comment, true);
    }

    @Override
    public void onDistinguish(Post post) {
        // Offline, only a toast is shown; online, a comment that already has a distinguished value
        // gets the undistinguish sheet and any other comment gets the distinguish sheet.
        if (ConnectivityHelper.isOnline(context)) {
            if (!TextUtils.isEmpty(post.getDistinguished())) {
                FragmentLauncher.startPostFragment(
                        UndistinguishSheet.class,
                        getFragmentManager(),
                        post.getId()
                );
            } else {
                FragmentLauncher.startPostFragment(
                        DistinguishCommentSheet.class,
                        getFragmentManager(),
                        post.getId()
                );
            }
        } else {
            ToastUtils.showToast(context, R.string.common_generic_error_offline);
        }
    }

    /**
     * Writes the comment's child ids to showCommentsUri, with the comment's id as the where
     * argument, and clears the selection and pending requests first, as collapseCommentThread
     * does.
     */
    public void hideCommentChildren(Post comment, boolean immediate) {
        // The user has performed an expand/collapse, so cancel all requests
        cancelMoreRequest();
        cancelContinueRequest();

        // Clear the selection state
        selectedComment = null;

        view.showNoNetwork();

        String postId = comment.getId();

        // The child ids are stored as one comma-separated string; "a,b,c" becomes three selection
        // arguments.
        String[] childIds = TextUtils.split(comment.getChildIds(), ",");
        if (childIds != null) {
            context.getContentResolver().update(
                    RedditProvider.showCommentsUri,
                    null,
                    postId,
                    childIds
            );

            // As in collapseCommentThread, only an immediate call notifies multiplePostsUri.
            if (immediate) {
                context.getContentResolver().notifyChange(
                        RedditProvider.multiplePostsUri,
                        null // No ContentObserver
                );
            }
        }
    }

    @Override
    public boolean isEmpty() {
        // Returns the search flag.
        return search;
    }

    public FragmentManager getFragmentManager() {
        return FragmentHelper.getFragmentManager(context);
    }

    public long getLastClickTime() {
        return lastClickTime;
    }

    @Override
    public void onRefreshComplete() {
        // Re-fetches the whole thread (null comment id, refresh and cached both true) and
        // announces completion with a RefreshEvent on success or failure; it does not touch the
        // loader itself.
        cancelRequests();

        // Assigned before submission, so the callbacks below can read this request through the
        // field.
        commentsRequest = new CommentsRequest(
                context,
                postId,
                subreddit,
                null,
                access,
                true,
                true,
                continueInstance,
                new Response.Listener<Void>() {
                    @Override
                    public void onResponse(Void nothing) {
                        commentsRequest = null;
                        BusProvider.getInstance().post(new RefreshEvent());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Don't do anything if the request was cancelled
                        if (commentsRequest != null && commentsRequest.isCanceled()) {
                            return;
                        }

                        commentsRequest = null;
                        BusProvider.getInstance().post(new RefreshEvent());
                    }
                }
        );

        RequestHelper.submitRequest(context, commentsRequest);
    }

    /**
     * Fetches comments into the local store; the cursor loader picks them up afterwards through
     * onRefresh.
     */
    public void loadFromNetwork(boolean refresh, boolean cached) {
        Logger.logDebugWithTag("CommentsPresenterImpl", "Loading from network");
        Logger.logDebugWithTag("CommentsPresenterImpl", "Refresh: " + refresh);
        Logger.logDebugWithTag("CommentsPresenterImpl", "Was cached: " + cached);

        // Under Robolectric the network is never touched, so tests stay on local data.
        if (TestEnvironment.isRobolectric()) {
            return;
        }

        // Offline, only the view's offline state is shown and no request is made, so the spinner
        // is never turned on.
        if (!ConnectivityHelper.isOnline(context)) {
            view.showOffline();
            return;
        }

        // The spinner is turned off again in onCursorLoaded once the cursor arrives.
        showLoading(true);

        commentsRequest = new CommentsRequest(
                context,
                postId,
                subreddit,
                commentId,
                access,
                refresh,
                cached,
                continueInstance,
                new Response.Listener<Void>() {
                    @Override
                    public void onResponse(Void aVoid) {
                        commentsRequest = null;
                        Logger.logDebugWithTag("CommentsPresenterImpl", "Live posts loaded!");

                        // Only continue if no loader has been set up yet
                        if (cursorLoader == null && loaderListener == null) {
                            // When nothing was stored before this fetch, every row for the key is
                            // marked viewed before the loader starts.
                            if (!cached) {
                                Logger.logDebugWithTag("CommentsPresenterImpl", "Mark all existing comments as not new");

                                // Mark all comments as viewed
                                context.getContentResolver().update(
                                        RedditProvider.commentsViewedUri,
                                        null,
                                        KeyJoiner.join(postId, commentId),
                                        null
                                );
                            }

                            onRefresh();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Don't do anything if the request was cancelled
                        if (commentsRequest != null && commentsRequest.isCanceled()) {
                            return;
                        }

                        commentsRequest = null;
                        // Errors reach the view through onNetworkError, which ignores them in
                        // search mode.
                        onNetworkError(volleyError);
                    }
                }
        );

        RequestHelper.submitRequest(context, commentsRequest);
    }

    @Override
    public void onPause() {
        // Logs "onStart" but reattaches the loader listener, a no-op when there is no loader or a
        // listener is already registered.
        Logger.logDebugWithTag("CommentsPresenterImpl", "onStart");

        registerLoaderListener();
    }

    @Override
    public void onReplyTo(Post comment) {
        // Taps depend on mode: in search the comment is posted as an event; with single-tap
        // collapsing, a comment with hidden children is expanded and any other is collapsed;
        // otherwise tapping the selected comment clears the selection and tapping another selects
        // it.
        Logger.logDebugWithTag("CommentsPresenterImpl", "Comment clicked: " + comment);

        if (search) {
            BusProvider.getInstance().post(new CommentClickedEvent(comment));
        } else if (SettingsSingleton.get().commentsSingle) {
            if (comment.getHiddenCount() > 0) {
                collapseComment(comment);
            } else {
                selectCommentThread(comment);
            }
        } else {
            if (selectedComment != null && selectedComment.equals(comment)) {
                setRefreshing(true);
            } else {
                selectComment(comment);
            }
        }
    }

    /**
     * The flag from setCursor is not used; the view simply receives the new cursor.
     */
    public void swapCursor(Cursor cursor, boolean startsToLoad) {
        view.bindCursor(cursor);
    }

    /**
     * Chooses between local and network loading. requestRefresh true forces the network path
     * unless in search; false restores a saved scroll position and reads the local store when
     * possible.
     */
    @Override
    public void setLoading(boolean requestRefresh) {
        if (view != null) {
            view.showMessage(subreddit);
            if (getSelectedItem() != null) {
                view.showTitleAndBody(access, getSelectedItem().getSort());
            } else {
                view.showTitleAndBody(access, null);
            }
        }

        // Search results come only from the local loader, so no probe or network decision is made.
        if (search) {
            startCursorLoad();
        } else {
            // Manually create a loader to check whether cached comments exist
            CursorLoader loader = ListsLoaders.createListsLoader(
                    context, KeyJoiner.join(postId, commentId), search, searchQuery
            );

            // This probe is separate from the cursorLoader field, so it never blocks
            // startCursorLoad from building the persistent loader later.
            loader.registerListener(0, new Loader.OnLoadCompleteListener<Cursor>() {
                @Override
                public void onLoadComplete(Loader<Cursor> loader, Cursor cursor) {
                    // Unregistering and abandoning makes the probe answer exactly once and ignore
                    // later data changes.
                    loader.unregisterListener(this);
                    loader.abandon();

                    // One stored row, even the post alone, counts as cached here, unlike getTitle,
                    // which needs more than one.
                    int size = cursor != null ? cursor.getCount() : 0;
                    boolean cached = size >= 1;

                    // The probe cursor is never shown, so it is closed at once; the persistent
                    // loader produces the cursor used by the view.
                    if (cursor != null) {
                        cursor.close();
                    }

                    // Position restore and cache use need a non-forced load of the whole thread;
                    // forced loads and single-comment views always go to the network.
                    if (!requestRefresh && TextUtils.isEmpty(commentId)) {
                        // Example: a non-forced load with stored rows and a saved position
                        // restores the scroll state and reads only the local store.
                        if (cached && CommentPositionCache.isSaved(postId) && TextUtils.isEmpty(commentId)) {
                            // Restore the position
                            view.restoreState(
                                    CommentPositionCache.restore(postId)
                            );

                            // Load the comments from the cached db
                            onRefresh();
                        } else {
                            // Check if the user wants only live comments, or if there are no cached
                            // posts
                            if (ConnectivityHelper.isNetworkConnected() && !SettingsSingleton.get().cachedComments) {
                                Logger.logDebugWithTag("CommentsPresenterImpl", "Caching disabled so loading straight from the network");
                                loadFromNetwork(true, cached);
                            } else if (cached) {
                                Logger.logDebugWithTag("CommentsPresenterImpl", "Marking previous comments as viewed");

                                // Mark all comments as viewed
                                context.getContentResolver().update(
                                        RedditProvider.commentsViewedUri, // URI
                                        null, // No ContentValues
                                        KeyJoiner.join(postId, commentId), // Where
                                        null // No whereArgs
                                );

                                Logger.logDebugWithTag("CommentsPresenterImpl", "Comments found so loading from the db");
                                onRefresh();
                            } else {
                                Logger.logDebugWithTag("CommentsPresenterImpl", "No comments found so loading from the network");
                                // Reached with no stored rows, and loadFromNetwork shows the
                                // offline state when there is no connection.
                                loadFromNetwork(true, cached);
                            }
                        }
                    } else {
                        Logger.logDebugWithTag("CommentsPresenterImpl", "Refreshing so loading from the network");
                        // Here cached only decides whether loadFromNetwork marks comments viewed
                        // after the fetch.
                        loadFromNetwork(true, cached);
                    }
                }
            });

            // Start loading the cursor
            loader.startLoading();
        }
    }

    @Override
    public Post getSelectedItem() {
        // Returns the post, not the selected comment.
        return currentPost;
    }

    public void clearViewAdapter() {
        view.clearItems();
    }

    @Override
    public String getName() {
        // Returns the access value.
        return access;
    }

    /**
     * Handles every cursor delivered by the persistent loader: fills the selection, counts new
     * comments, swaps the cursor in and decides between the empty and content states.
     */
    public void onCursorLoaded(Cursor newCursor) {
        Logger.logDebugWithTag("CommentsPresenterImpl", "Cursor loaded: " + newCursor);

        // Check if the context is available or not
        if (context == null) {
            // A missing context ends handling before the cursor is stored or bound, so the view
            // keeps the previous cursor.
            return;
        }

        // Populate the selectedComment via the cursor if it doesn't exist
        if (!TextUtils.isEmpty(commentId) && getCursor() == null && newCursor != null) {
            // Find the selected item
            for (int i = 0; i < newCursor.getCount(); i++) {
                Post post = Post.fromCursor(newCursor, i);
                if (post.getId().equals(commentId)) {
                    selectedComment = post;
                    break;
                }
            }
        }

        // Set unread comment count
        if (newCursor != null && !newCursor.isClosed() && newCursor.getCount() > 1) {
            // Row 0 is the post, so counting starts at row 1. Example: rows 1 to 3 with
            // new_comment values 1, 0, 1 give 2.
            newCommentCount = 0;
            for (int i = 1; i < newCursor.getCount(); i++) {
                newCursor.moveToPosition(i);

                boolean isNew = newCursor.getInt(newCursor.getColumnIndex("new_comment")) == 1;
                if (isNew) {
                    newCommentCount++;
                }
            }

            Logger.logDebugWithTag("CommentsPresenterImpl", "New comment count: " + newCommentCount);
        }

        // setCursor runs first as the argument, closing the old cursor and taking row 0 as the
        // post, before the view is given the new cursor.
        swapCursor(newCursor, setCursor(newCursor));

        showLoading(false);

        // A single-comment view always calls showEmpty; a whole thread calls it only when at most
        // the post row exists.
        if (!search) {
            if (!TextUtils.isEmpty(commentId)) {
                view.showEmpty();
            } else if (cursor != null && cursor.getCount() <= 1) {
                view.showEmpty();
            }
        }
    }

    @Override
    public void onResume() {
        // Every resume takes the forced path, so outside search mode the thread is fetched from
        // the network again.
        setLoading(true);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Clears the selection before switching the view state.
        selectedComment = null;
        if (refreshing) {
            view.openSettings();
        } else {
            view.showContent();
        }

        view.showOffline();
    }

    public void onNetworkError(VolleyError error) {
        // Network errors are ignored in search mode.
        if (search) {
            return;
        }

        view.onError(error);
    }

    @Override
    public void setTitle(String title) {
        // Stores the text returned later by getAuthor.
        replyDraft = title;
        view.showOffline();
    }

    public void showLoading(boolean loading) {
        view.setRefreshing(loading);
    }

    @Override
    public void loadComments(Bundle arguments, String access) {
        arguments.remove("access");
        arguments.putString("access", access);

        reset();

        this.access = access;

        setLoading(true);
    }

    @Override
    public void openWithTransition(androidx.core.util.Pair<View, String>[] sharedElements, Post post) {
        // Debounced through isClickAllowed; rejected clicks only log.
        if (!isClickAllowed()) {
            Logger.logDebugWithTag("CommentsPresenterImpl", "Bouncing link!");
            return;
        }

        Logger.logDebugWithTag("CommentsPresenterImpl", "Opening link: " + post);

        // Clear some of the state
        view.showContent();

        // The post is marked read with a delay when a shared-element transition is used, and
        // immediately otherwise.
        if (sharedElements != null && sharedElements.length > 0) {
            PostsHelper.markAsReadDelayed(context, post);
        } else {
            PostsHelper.markAsRead(context, post);
        }

        LinkOpener.open(context, sharedElements, post);
    }


    /**
     * Attaches the single listener under loader id 0 and starts loading; every result, including
     * reloads after provider notifications, reaches onCursorLoaded.
     */
    public void registerLoaderListener() {
        if (cursorLoader != null && loaderListener == null) {
            Logger.logDebugWithTag("CommentsPresenterImpl", "Registering the LoaderListener");

            loaderListener = new Loader.OnLoadCompleteListener<Cursor>() {
                @Override
                public void onLoadComplete(Loader<Cursor> loader, Cursor cursor) {
                    onCursorLoaded(cursor);
                }
            };

            cursorLoader.registerListener(0, loaderListener);
            cursorLoader.startLoading();
        } else {
            Logger.logDebugWithTag("CommentsPresenterImpl",
                    "The LoaderListener was not registered (" +
                            (cursorLoader == null
                                    ? "CursorLoader was null"
                                    : "LoaderListener wasn't null") +
                            ")"
            );
        }
    }

    /**
     * comment is the item replied to and selectedComment the comment being answered; the locked
     * check applies only when answering the post itself, and moderators bypass it.
     */
    public void openEditor(Post comment, Post selectedComment) {
        if (selectedComment == null && currentPost != null && currentPost.isLocked() && !currentPost.isModerator()) {
            ToastUtils.showToastText(context, "This post has been locked");
            return;
        }

        if (AccountSingleton.getInstance().isLoggedIn()) {
            // The view is notified before the dialog is shown, and only while the activity is not
            // stopped; exceptions from showing it are logged and swallowed.
            view.notifyDataChanged();

            if (context instanceof BaseActivity && !((BaseActivity) context).isStopped()) {
                try {
                    // Requires context to be an AppCompatActivity; the joined key ties the editor
                    // to the same rows as the loader.
                    EditFragment.newCommentReply(KeyJoiner.join(postId, commentId), comment, selectedComment).show(((AppCompatActivity) context).getSupportFragmentManager(), "EditFragment");
                } catch (Exception e) {
                    CrashlyticsLogger.logException(e);
                    Logger.logException(e);
                }
            }
        } else {
            ToastUtils.showToast(context, R.string.common_generic_error_logged_out);
        }
    }

    @Override
    public boolean canEdit(Post comment) {
        // True only for the currently selected comment; comment must be non-null.
        return comment.equals(selectedComment);
    }

    @Override
    public void onHide(Post post) {
        // Debounced like openWithTransition, then opens a comments screen for the given post.
        if (!isClickAllowed()) {
            Logger.logDebugWithTag("CommentsPresenterImpl", "Bouncing link!");
            return;
        }

        Logger.logDebugWithTag("CommentsPresenterImpl", "Opening comments: " + post);

        // Clear some of the state
        view.showContent();

        // Mark the link as "read"
        PostsHelper.markAsReadDelayed(context, post);

        // Open the link
        ActivityLauncher.openComments(context, post);
    }

    /**
     * Returns true only on a change from no cursor to a cursor. A different, still open previous
     * cursor is closed here, so callers must not keep using it.
     */
    public boolean setCursor(Cursor newCursor) {
        Logger.logDebugWithTag("CommentsPresenterImpl", "Setting cursor...");
        boolean previouslyEmpty = this.cursor == null && newCursor != null;
        if (this.cursor != null && newCursor != null && !this.cursor.equals(newCursor) && !this.cursor.isClosed()) {
            Logger.logDebugWithTag("CommentsPresenterImpl", "Automatically closed cursor");
            this.cursor.close();
        }
        this.cursor = newCursor;
        // An empty cursor leaves currentPost as it was; a non-empty one makes row 0 the post and
        // re-runs the navigator search.
        if (newCursor != null && !newCursor.isClosed() && this.cursor.getCount() > 0) {
            setPost(Post.fromCursor(this.cursor, 0));
            selection.search(newCursor, getSelectedItem());
        }
        return previouslyEmpty;
    }

    @Override
    public void onCommentAdded(Post comment) {
        // Finds the comment's top-level ancestor with the same walk as onCopy, selects it and
        // tells the view its position. Example: comment at row 5 under a level-0 row at 3 selects
        // row 3 and passes 3.
        if (cursor == null || cursor.isClosed() || comment == null) {
            return;
        }

        int selectedPosition = 0;
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);

            if (cursor.getInt(cursor.getColumnIndex("level")) == 0) {
                selectedPosition = i;
            }

            if (cursor.getString(cursor.getColumnIndex("_id")).equals(comment.getId())) {
                selectedComment = Post.fromCursor(cursor, selectedPosition);
                view.showContent();
                view.showOffline();
                view.showItemCount(selectedPosition);
                break;
            }
        }
    }

    @Override
    public void onCommentRemoved(Post comment) {
        // Long-press handling with the two tap modes of onReplyTo swapped: with single-tap
        // collapsing, a long press toggles selection; otherwise it expands or collapses; search
        // mode ignores it.
        Logger.logDebugWithTag("CommentsPresenterImpl", "Comment long clicked: " + comment);

        if (search) {
            return;
        } else if (SettingsSingleton.get().commentsSingle) {
            if (selectedComment != null && selectedComment.equals(comment)) {
                setRefreshing(true);
            } else {
                selectComment(comment);
            }
        } else {
            if (comment.getHiddenCount() > 0) {
                collapseComment(comment);
            } else {
                selectCommentThread(comment);
            }
        }
    }

    public void setLastClickTime(long lastClickTime) {
        this.lastClickTime = lastClickTime;
    }

    @Override
    public boolean isLoading() {
        // A cancelled request still held in the field does not count as loading.
        return commentsRequest != null && !commentsRequest.isCanceled();
    }

    @Override
    public String getId() {
        // Returns the search query.
        return searchQuery;
    }

    /** Starts loading the comments from the local store. */
    @Override
    public void start() {
        startCursorLoad();
    }

    /** Saves what restoreState reads back. */
    @Override
    public void saveState(Bundle outState) {
        // Uses the same keys as restoreState and the create methods, so a saved bundle can be fed
        // back through restoreState; continue_instance is only written here.
        if (getSelectedItem() != null) {
            outState.putSerializable("Post", getSelectedItem());
        }
        outState.putString("post_id", postId);
        outState.putString("comment_id", commentId);
        outState.putString("subreddit", subreddit);
        outState.putString("access", access);
        outState.putBoolean("np", np);
        outState.putBoolean("search", search);
        outState.putBoolean("continue_instance", continueInstance);
    }

    /** Unsaves a saved comment. */
    @Override
    public void onUnsave(Post post) {
        // savePost is called only for a post already marked saved; an unsaved post is left
        // untouched.
        if (post.isSaved()) {
            SavePost.savePost(context, post);
        }
    }

    /** Deletes one of the user's own comments. */
    @Override
    public void onDelete(Post post) {
        // Submitted without callbacks, so nothing here updates the shown rows after the delete.
        RequestHelper.submitRequestDefaultContext(new DeleteCommentRequest(context, post.getId()));
    }

    /** The comment sort of the post shown, or null before it is loaded. */
    @Override
    public String getSort() {
        return currentPost == null ? null : currentPost.getSort();
    }

    /**
     * Keeps the previous subreddit when post is null; the header is refreshed either way and the
     * change event is posted only for a real post.
     */
    public void setPost(Post post) {
        this.currentPost = post;

        if (post != null) {
            this.subreddit = post.getSubreddit();
        }

        // Outside search mode the post is recorded in both recent lists on every call, including
        // calls from each reload through setCursor.
        if (!search) {
            RecentSubmissions.addEntry(post);
            RecentPosts.addPost(post);
        }

        if (post != null) {
            BusProvider.getInstance().post(new PostChangedEvent());
        }

        if (view != null) {
            view.showMessage(subreddit);
            if (post != null) {
                view.showTitleAndBody(access, post.getSort());
            } else {
                view.showTitleAndBody(access, null);
            }
        }
    }

    @Override
    public Post getCurrentItem() {
        // Returns the comment set by onCollapse.
        return menuComment;
    }

    public void selectComment(Post post) {
        setItemState(post, true);
    }

    @Override
    public String getUrl() {
        // Example: three new comments with highlighting on give " (+3)"; a zero count or
        // highlighting off gives null.
        if (newCommentCount > 0 && SettingsSingleton.getInstance().getSettings().commentsHighlightNew) {
            return " (+" + newCommentCount + ")";
        } else {
            return null;
        }
    }

    public void unregisterLoaderListener() {
        // Leaves cursorLoader in place, so registerLoaderListener can reattach to the same loader
        // later.
        if (cursorLoader != null && loaderListener != null) {
            Logger.logDebugWithTag("CommentsPresenterImpl", "Unregistered the LoaderListener");
            cursorLoader.unregisterListener(loaderListener);
            loaderListener = null;
        } else {
            Logger.logDebugWithTag("CommentsPresenterImpl", "The LoaderListener was not unregistered");
        }
    }

    @Override
    public void setItemState(Post post, boolean selected) {
        Logger.logDebugWithTag("CommentsPresenterImpl", "Selected: " + post);

        this.selectedComment = post;

        if (selected) {
            view.openSettings();
        } else {
            view.showContent();
        }

        view.showOffline();
    }

    @Override
    public boolean isLocked() {
        // True while a menu comment is set.
        return menuComment != null;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("Post")) {
            setPost((Post) savedInstanceState.getSerializable("Post"));
            // The restored post is also published application-wide.
            RedditApplication.setCurrentPost(getSelectedItem());
        }

        if (savedInstanceState.containsKey("post_id")) {
            postId = savedInstanceState.getString("post_id");
        }

        if (savedInstanceState.containsKey("comment_id")) {
            commentId = savedInstanceState.getString("comment_id");
        }

        if (savedInstanceState.containsKey("subreddit")) {
            subreddit = savedInstanceState.getString("subreddit");
        }

        access = savedInstanceState.getString("access");

        np = savedInstanceState.getBoolean("np", false);
        search = savedInstanceState.getBoolean("search", false);

        continueInstance = savedInstanceState.getBoolean("continue_instance", false);
    }

    @Override
    public void onDestroy() {
        Logger.logDebugWithTag("CommentsPresenterImpl", "onDestroy");

        // Requests are cancelled before the cursor is closed so no callback can start a load
        // against a closed cursor; the loader listener is only detached in onStop or reset.
        cancelRequests();
        closeCursor();
    }

    @Override
    public void onStop() {
        Logger.logDebugWithTag("CommentsPresenterImpl", "onStop");

        // The view is unbound after the listener is detached, so no load result can rebind a
        // cursor while stopped.
        unregisterLoaderListener();

        if (view != null) {
            view.bindCursor(null);
        }
    }

    @Override
    public void onOpen(Post post) {
        // Hides the post through PostHiding, the counterpart of onSave.
        PostHiding.hidePost(context, post);
    }

    @Override
    public String getPermalink() {
        // Returns the comment id.
        return commentId;
    }

    @Override
    public void loadThumbnail(Post post, ImageView imageView) {
        // Uses the ImageView's current size, which is 0 before it has been laid out.
        ImagePeekDialogFragment.showSized(context, post, imageView.getWidth(), imageView.getHeight());
    }

    @Override
    public Cursor getCursor() {
        return cursor;
    }

    @Override
    public void onUnhide(Post post) {
        // Opens the moderation sheet for the post.
        ModSheetLauncher.showModSheet(context, post);
    }

    @Override
    public CommentNavigator getSettings() {
        return selection;
    }

    @Override
    public void onCollapse(Post post) {
        // Records the comment for the menu and drops any stored text before announcing the comment
        // on the bus.
        this.menuComment = post;
        this.replyDraft = null;

        if (post != null) {
            BusProvider.getInstance().post(new PostHolder(post));
        }

        view.showOffline();
    }

    @Override
    public boolean isSorted() {
        return currentPost != null && currentPost.isSorted();
    }

    @Override
    public String getDomain() {
        // Returns the same joined post and comment key the loader uses.
        return KeyJoiner.join(postId, commentId);
    }

    @Override
    public String getAuthor() {
        return replyDraft;
    }

    @Override
    public void onExpand(Post post) {
        // Opens a new comments screen for the comment's parent instead of loading it here.
        Logger.logDebugWithTag("CommentsPresenterImpl", "Continuing thread: " + post);

        // Cancel the more and continue requests
        cancelMoreRequest();
        cancelContinueRequest();

        context.startActivity(CommentsActivity.createIntent(
                context,
                postId, post.getParentFullName().split("_")[1],
                subreddit
        ));
    }

    @Override
    public boolean hasMore() {
        return currentPost != null && currentPost.hasMore();
    }

    @Override
    public void onVote(Post post) {
        // Ignore replies to locked posts
        if (currentPost != null && currentPost.isLocked() && !currentPost.isModerator()) {
            ToastUtils.showToastText(context, "This post has been locked");
            return;
        }

        openEditor(getSelectedItem(), post);
    }

    @Override
    public void onRefresh() {
        // Without a context nothing loads; otherwise the persistent loader is created if missing.
        if (context == null) {
            return;
        }

        startCursorLoad();
    }

    @Override
    public boolean canDelete(Post comment) {
        return comment.equals(menuComment);
    }

    @Override
    public void onFavorite(Post post) {
        // Opens the post's more sheet with mode 7.
        PostMoreSheetHelper.showPostMoreSheet(
                context,
                7,
                post
        );
    }

    @Override
    public void onUnfavorite(Post post) {
        // Toggles hiding: a hidden post is unhidden through onSave, any other post is hidden
        // through onOpen.
        if (post.isHidden()) {
            onSave(post);
        } else {
            onOpen(post);
        }
    }

    @Override
    public void onSaveComment(Post post) {
        // If saving succeeded, show a toast
        if (SavePost.savePost(context, post)) {
            ToastUtils.showToastText(context, post.isSaved() ? "Unsaved comment" : "Saved comment");
        }
    }

    @Override
    public void onHideComment(Post post) {
        Logger.logDebugWithTag("CommentsPresenterImpl", "Requesting more: " + post.getId());

        // Cancel the more request if it is active
        cancelMoreRequest();
        cancelContinueRequest();

        // Only one load-more request exists at a time, since the previous one is cancelled first;
        // while it runs, isCollapsed is true for this row's id.
        view.hideLoading();

        // Uses the current post's sort, so a current post must be loaded before this is called.
        moreRequest = new MoreChildrenRequest(
                context,
                KeyJoiner.join(postId, commentId),
                postId,
                post.getId(),
                post.getChildren(),
                post.getParentId(),
                post.getLevel(),
                getSelectedItem().getSort(),
                new Response.Listener<Void>() {
                    @Override
                    public void onResponse(Void aVoid) {
                        moreRequest = null;
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On failure the field is cleared before the error toast, so a new
                        // load-more can start straight away.
                        moreRequest = null;
                        ToastUtils.showToastText(context, "Error loading more comments");
                        view.showOffline();
                    }
                }
        );

        RequestHelper.submitRequest(context, moreRequest);
    }
}
