/*
 * Tests for read history. The first parses a listing through PostsRequest into the provider's
 * store and checks that PostsHelper.markAsRead flips the post's internally_visited column from 0
 * to 1. The second puts one post into RecentPosts and opens it from RecentActivity. The third uses
 * the main screen on a ForumServer: it turns on the History option, reads two posts, runs Hide
 * read from the action sheet, and then checks the toast, the feed and the body of the /api/hide
 * request.
 */
package jobs.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.android.volley.NetworkResponse;
import com.jalvavik.reddit_sync.provider.RedditProvider;

import android.app.Activity;
import android.widget.ListView;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.ActionsBottomSheetFragment;
import com.jalvavik.reddit_sync.ui.activities.CommentsActivity;
import com.jalvavik.reddit_sync.ui.activities.RecentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import app.helpers.PostsHelper;
import app.request.PostsRequest;
import database.DatabaseHelper;
import df.RecentPosts;
import models.Post;
import testsupport.ForumServer;
import testsupport.UserFlow;

/** A post opened from a feed is recorded as read in the list it came from, and Hide read hides the read ones; recently viewed. */
@RunWith(RobolectricTestRunner.class)
public class ReadHistoryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Queries the stored posts of list "pics", checks there is at least one, and returns the
     * cursor on its first row for the caller to read.
     */
    private Cursor listRow() {
        Cursor cursor = context.getContentResolver().query(RedditProvider.multiplePostsUri, DatabaseHelper.PROJECTION,
                "lists_id=?", new String[]{"pics"}, null);
        assertTrue(cursor.moveToFirst());
        return cursor;
    }

    @Test
    public void markedPostIsReadInItsList() {
        // The listing the feed loads, stored the way the posts request stores it
        PostsRequest request = new PostsRequest(context, 1L, "pics", null, "hot", null, true, false, r -> { }, e -> { });
        // parseNetworkResponse is called directly with the listing's bytes, so the posts are
        // stored with no network. The "pics" list id matches the query in listRow.
        assertTrue(request.parseNetworkResponse(new NetworkResponse(MainFeedTest.LISTING.getBytes(StandardCharsets.UTF_8))).isSuccess());

        Cursor before = listRow();
        Post post = Post.fromCursor(before);
        assertEquals("First test post", post.getTitle());
        // Right after storing, the post is not yet marked as visited.
        assertEquals(0, before.getInt(before.getColumnIndexOrThrow("internally_visited")));

        PostsHelper.markAsRead(context, post);

        // A new query is needed; the earlier cursor still holds the value from before the mark.
        Cursor after = listRow();
        assertEquals(1, after.getInt(after.getColumnIndexOrThrow("internally_visited")));
    }

    @Test
    public void recentlyViewedScreenListsTheOpenedPostsAndOpensOne() {
        Post read = new Post();
        read.id = "r1";
        read.subreddit = "pics";
        read.title = "A post read earlier";
        // Cleared first, so the hand-built post is the only row and sits at child 0 of the list.
        RecentPosts.clear();
        RecentPosts.addPost(read);
        Activity recent = MainScreen.start(RecentActivity.createIntent(context));
        ListView list = recent.findViewById(R.id.list);
        assertTrue(MainScreen.texts(list).contains("A post read earlier"));
        list.getChildAt(0).performClick();
        // The click is checked through the intent it started, without starting the comments
        // screen.
        assertEquals(CommentsActivity.class.getName(), Shadows.shadowOf(recent).getNextStartedActivity().getComponent().getClassName());
        // This class has no @After, so the test clears the recents and closes the screen itself.
        RecentPosts.clear();
        MainScreen.close();
    }

    @Test
    public void hideReadHidesThePostsReadFromTheFeedAndWithItsHistoryOptionOnTheAccountToo() throws Exception {
        // try-with-resources closes the server, and finally closes the screen even when an
        // assertion fails.
        try (ForumServer server = new ForumServer()) {
            server.answer("/api/hide", "{}");
            Taps.pauseLeftoverFragments(); // Hide read goes to every feed on the bus
            Activity feed = MainScreen.open(server);
            // Settings, History: hide them on the account as well
            feed.findViewById(R.id.legacy_drawer_header_settings).performClick();
            UserFlow.idle();
            // The drawer header's settings button starts the settings hub; History there opens the
            // screen with the account option.
            Activity hub = MainScreen.next(feed);
            Taps.tap(UserFlow.root(hub), "History");
            Taps.tap(UserFlow.root(MainScreen.next(hub)), "Hide read posts on the account too");

            // Two posts read, then the actions' Hide read
            Taps.tap(MainScreen.row(feed, "Alice's own post"), "Alice's own post");
            Thread.sleep(800); // taps closer than 750 ms apart are taken as one
            Taps.tap(MainScreen.row(feed, "Kittens at play"), "Kittens at play");
            Thread.sleep(800); // a read is stored 380 ms after the tap
            MainScreen.menu(feed, R.id.menu_more);
            MainScreen.tapText(MainScreen.sheet(feed, ActionsBottomSheetFragment.class).getView(), "Hide read");
            // The toast counts the posts hidden: the two read above.
            assertEquals("2 posts hidden!", ShadowToast.getTextOfLatestToast());
            assertTrue(UserFlow.waitFor(() -> MainScreen.row(feed, "Alice's own post") == null && MainScreen.row(feed, "Kittens at play") == null));
            String body = MainScreen.body(MainScreen.request(server, "/api/hide", 1));
            // The hide request names both read posts by fullname. Worked: the listing's ids p1 and
            // p2 become t3_p1 and t3_p2.
            assertTrue(body, body.contains("t3_p1") && body.contains("t3_p2"));
        } finally {
            MainScreen.close();
        }
    }
}
