/*
 * Robolectric tests for the watched-posts store, whose state is reached only through static
 * WatchedPosts calls and so is cleared both before and after each test. Two tests work on the
 * store alone: one checks how syncWatching writes rows into the "list__watching" list of tbl_lists
 * and the posts into tbl_posts, and one checks removal. The third walks the app's own screens: the
 * post's more sheet, the drawer, and the drawer's Watching entry.
 */
package jobs.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.PostMoreBottomSheetFragment;

import app.manager.WatchedPosts;
import database.DatabaseHelper;
import jobs.feeds.MainScreen;

/** Watched posts are kept newest first and copied into the "list__watching" feed. */
@RunWith(RobolectricTestRunner.class)
public class WatchTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Clearing before each test as well as after keeps a run independent of whatever an
        // earlier test class left in the store.
        WatchedPosts.clear();
    }

    @After
    public void tearDown() {
        WatchedPosts.clear();
    }

    @Test
    public void syncPutsWatchedPostsIntoWatchingListNewestFirst() {
        // w1 is added before w2, yet the query below sorts by lists_time ascending and expects w2
        // first, so sync must give the later-watched post the lower time.
        WatchedPosts.add(VoteSaveHideTest.post("w1"));
        WatchedPosts.add(VoteSaveHideTest.post("w2"));
        WatchedPosts.syncWatching(context);

        // Opens the database by its file name and the schema version given here, only to read back
        // what syncWatching wrote.
        SQLiteDatabase db = new DatabaseHelper(context, "db_reddit_sync", null, 802).getReadableDatabase();
        try (Cursor c = db.rawQuery("SELECT lists_post_id FROM tbl_lists WHERE lists_id=? ORDER BY lists_time", new String[]{"list__watching"})) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals("w2", c.getString(0));
            c.moveToNext();
            assertEquals("w1", c.getString(0));
        }
        // Besides the list row, sync must store the post itself, so the title "A title" is
        // expected under the post's id in tbl_posts.
        try (Cursor c = db.rawQuery("SELECT title FROM tbl_posts WHERE _id=?", new String[]{"w1"})) {
            assertTrue(c.moveToFirst());
            assertEquals("A title", c.getString(0));
        }
    }

    @Test
    public void removeMatchesIdIgnoringCaseAndLeavesOthers() {
        WatchedPosts.add(VoteSaveHideTest.post("Ab1"));
        WatchedPosts.add(VoteSaveHideTest.post("cd2"));
        // Removal is asked with "aB1" but must drop "Ab1", and the isWatched checks use yet other
        // casings, so ids compare ignoring case while "cd2" stays watched.
        WatchedPosts.remove(context, VoteSaveHideTest.post("aB1"));
        assertFalse(WatchedPosts.isWatched(VoteSaveHideTest.post("ab1")));
        assertTrue(WatchedPosts.isWatched(VoteSaveHideTest.post("CD2")));
    }

    @Test
    public void aPostWatchedFromTheFeedIsListedOnTheDrawersWatchingScreen() throws Exception {
        // The finally block closes the main screen and the server even when an assertion fails, so
        // no screen or server outlives the test.
        testsupport.ForumServer server = new testsupport.ForumServer();
        try {
            android.app.Activity feed = MainScreen.open(server);
            MainScreen.tap(feed, "Kittens at play", R.id.holder_slide_buttons_more);
            MainScreen.tap(MainScreen.sheet(feed, PostMoreBottomSheetFragment.class), R.id.more_watch);
            android.view.ViewGroup toolbar = feed.findViewById(R.id.toolbar);
            // The ImageButton that Sheets.find picks from the toolbar is clicked, and the drawer's
            // views are then read from the same activity.
            Sheets.find(toolbar, android.widget.ImageButton.class).performClick();
            testsupport.UserFlow.idle();
            android.view.View drawer = feed.findViewById(R.id.fragment_drawer_recyclerview);
            // Expanding the profile header shows the account entries, among them "Watching";
            // idling after each click lets the layout settle before the next lookup.
            drawer.findViewById(R.id.legacy_drawer_header_profile_expand_icon).performClick();
            testsupport.UserFlow.idle();
            MainScreen.tapText(drawer.findViewById(R.id.legacy_drawer_header_profile_wrapper), "Watching");
            android.app.Activity watching = MainScreen.next(feed);
            // waitFor retries until the watched post's row shows up on the new screen, rather than
            // checking only once.
            assertTrue(testsupport.UserFlow.waitFor(() -> MainScreen.row(watching, "Kittens at play") != null));
        } finally {
            MainScreen.close();
            server.close();
        }
    }
}
