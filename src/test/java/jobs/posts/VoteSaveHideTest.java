/*
 * Checks vote, save and hide actions against a local ForumServer. Tests assert the request method,
 * the form body and the Authorization header, plus the hidden flag in the app's database. setUp
 * starts the server and signs in "alice". Several tests call the app's action classes directly
 * with the application context; others drive a feed through MainScreen or a swipe callback. Its
 * static helpers are shared across the package: post builds a minimal Post, await polls for a
 * request and body reads a form body.
 */
package jobs.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.viewholders.posts.simple.SimpleHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.jalvavik.reddit_sync.pro.R;

import app.actions.SavePost;
import app.actions.VoteHelper;
import app.net.requests.RequestHelper;
import app.request.HidePostRequest;
import app.ui.PostSwipeCallback;
import database.DatabaseHelper;
import mockwebserver3.RecordedRequest;
import models.Post;
import jobs.feeds.MainScreen;
import testsupport.ForumServer;

/** Vote, save and hide a post; what goes to the site and what is stored. */
@RunWith(RobolectricTestRunner.class)
public class VoteSaveHideTest {
    private ForumServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = new ForumServer();
        context = RuntimeEnvironment.getApplication();
        AccountSingleton.getInstance().updateSession("alice", "refresh-1", false);
    }

    @After
    public void tearDown() throws Exception {
        MainScreen.close();
        server.close();
    }

    /**
     * Minimal post with id, fullname "t3_" plus id, a title, author "bob" (not the signed-in
     * user), subreddit pics and score 10. Every other field keeps the Post default.
     */
    static Post post(String id) {
        Post p = new Post();
        p.id = id;
        p.name = "t3_" + id;
        p.title = "A title";
        p.author = "bob";
        p.subreddit = "pics";
        p.score = 10;
        return p;
    }

    /** Waits up to 5 s for a request to the path (with or without a query) and returns it. */
    static RecordedRequest await(ForumServer server, String path) throws InterruptedException {
        // Each round scans every request recorded so far and then idles the main looper, so queued
        // work can send more.
        for (int i = 0; i < 250; i++) {
            for (RecordedRequest r : server.requests) {
                String t = r.getTarget();
                // A target matches the exact path, the path plus a query, or any longer target
                // when the path ends in "/". For example, "/api/vote" matches "/api/vote?x=1" but
                // not "/api/votes".
                if (t.equals(path) || t.startsWith(path + "?") || (path.endsWith("/") && t.startsWith(path))) {
                    return r;
                }
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        throw new AssertionError("no request to " + path + "; got:\n" + server.paths());
    }

    static String body(RecordedRequest r) {
        // A request without a body reads as "".
        return r.getBody() == null ? "" : r.getBody().utf8();
    }

    @Test
    public void upvoteSendsDirOneWithTheUsersToken() throws Exception {
        Post p = post("abc");
        // With 0 as the second argument the id goes out as the post fullname t3_abc; the next test
        // passes 1 and expects t1_abc.
        VoteHelper.vote(context, 0, p, 1);
        RecordedRequest r = await(server, "/api/vote");
        assertEquals("POST", r.getMethod());
        assertTrue(body(r), body(r).contains("id=t3_abc"));
        assertTrue(body(r), body(r).contains("dir=1"));
        // The header carries "test-token", not the session's "refresh-1".
        assertEquals("bearer test-token", r.getHeaders().get("Authorization"));
    }

    @Test
    public void votingSameWayAgainClearsVote() throws Exception {
        Post p = post("abc");
        // likes -1 plus a vote of -1 repeats a downvote, which must send dir=0.
        p.likes = -1;
        VoteHelper.vote(context, 1, p, -1);
        RecordedRequest r = await(server, "/api/vote");
        assertTrue(body(r), body(r).contains("id=t1_abc"));
        assertTrue(body(r), body(r).contains("dir=0"));
    }

    @Test
    public void saveTogglesByCurrentStateAndSendsCategory() throws Exception {
        Post p = post("s1");
        // saved starts false, so the toggle saves and sends the category.
        assertTrue(SavePost.togglePostSaved(context, p, "recipes"));
        RecordedRequest r = await(server, "/api/save");
        assertTrue(body(r), body(r).contains("id=t3_s1"));
        assertTrue(body(r), body(r).contains("category=recipes"));

        // With saved set to true, savePost sends an unsave, and that body has no category field.
        p.saved = true;
        assertTrue(SavePost.savePost(context, p));
        RecordedRequest u = await(server, "/api/unsave");
        assertFalse(body(u), body(u).contains("category"));
    }

    @Test
    public void saveWhenLoggedOutTellsUserAndSendsNothing() throws Exception {
        AccountSingleton.getInstance().logOut();
        assertFalse(SavePost.savePost(context, post("s2")));
        assertEquals("You must be logged in to save", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertFalse(server.paths(), server.paths().contains("/api/save"));
    }

    @Test
    public void hideMarksStoredPostHiddenAndUnhideClearsIt() throws Exception {
        // Inserts a tbl_posts row with _id h1 directly, so the hide request has a stored row to
        // update.
        SQLiteDatabase db = new DatabaseHelper(context, "db_reddit_sync", null, 802).getWritableDatabase();
        ContentValues row = post("h1").toContentValues();
        row.put("_id", "h1");
        db.insert("tbl_posts", null, row);

        // With 0 the request hides the post. The hidden flag is already 1 right after submitting,
        // before the server request is awaited; passing 1 later unhides it and sets the flag back
        // to 0.
        RequestHelper.submitRequest(context, new HidePostRequest(context, post("h1"), 0));
        assertEquals(1, hidden(db, "h1"));
        RecordedRequest r = await(server, "/api/hide");
        assertEquals("POST", r.getMethod());
        assertTrue(body(r), body(r).contains("id=t3_h1"));

        RequestHelper.submitRequest(context, new HidePostRequest(context, post("h1"), 1));
        assertEquals(0, hidden(db, "h1"));
        await(server, "/api/unhide");
    }

    @Test
    public void completedSwipeRunsThirdSwipeSetting() throws Exception {
        SettingsSingleton settings = SettingsSingleton.getInstance();
        // The settings singleton is shared across tests, so the old value is kept and restored in
        // finally.
        int old = settings.postNavigationThird;
        settings.postNavigationThird = 2;
        try {
            AppCompatActivity activity = Sheets.host();
            SimpleHolder holder = SimpleHolder.create(activity, (ViewGroup) activity.getWindow().getDecorView(), null);
            holder.bind(post("sw1"), 0);
            // Calls B with the holder and 4. With postNavigationThird at 2, this must lead to a
            // save request for sw1.
            new PostSwipeCallback(activity, null).B(holder, 4);
            RecordedRequest r = await(server, "/api/save");
            assertTrue(body(r), body(r).contains("id=t3_sw1"));
        } finally {
            settings.postNavigationThird = old;
        }
    }

    @Test
    public void upvoteOnTheFeedShowsTheNewScoreAndASecondTapClearsIt() throws Exception {
        android.app.Activity feed = MainScreen.open(server);
        MainScreen.tap(feed, "Kittens at play", R.id.voting_up);
        // The count goes from 7 to 8 on the upvote. A second tap clears the vote, sends dir=0, and
        // the count returns to 7.
        assertTrue(testsupport.UserFlow.waitFor(() -> "8".equals(voteCount(feed))));
        assertTrue(body(MainScreen.request(server, "/api/vote", 1)).contains("id=t3_p2&dir=1"));

        MainScreen.tap(feed, "Kittens at play", R.id.voting_up);
        assertTrue(testsupport.UserFlow.waitFor(() -> "7".equals(voteCount(feed))));
        assertTrue(body(MainScreen.request(server, "/api/vote", 2)).contains("id=t3_p2&dir=0"));
    }

    @Test
    public void withSwipeActionsOnAShortSwipeOnACardUpvotesIt() throws Exception {
        // "Swipe actions on posts" on, as the posts settings screen stores it; its first action is upvote
        SettingsSingleton.getEditor().putBoolean("post_swipe_actions", true);
        // Serves /hot with MainScreen.LISTING so the launched feed shows the same posts.
        server.answer("/hot", MainScreen.LISTING);
        try {
            android.app.Activity feed = testsupport.UserFlow.launch("Cards");
            assertTrue(testsupport.UserFlow.waitFor(() -> MainScreen.row(feed, "Kittens at play") != null));
            android.view.View list = feed.findViewById(R.id.recyclerView), row = MainScreen.row(feed, "Kittens at play");
            // A third of the row towards its start, into the first action's zone, and let go
            MainScreen.drag(list, row, -row.getWidth() / 3f);
            // The short drag must send an upvote for p2.
            assertTrue(body(MainScreen.request(server, "/api/vote", 1)).contains("id=t3_p2&dir=1"));
        } finally {
            testsupport.UserFlow.closeAll();
            // Removes the preference so later tests start without swipe actions.
            SettingsSingleton.getEditor().remove("post_swipe_actions");
        }
    }

    private static String voteCount(android.app.Activity feed) {
        android.widget.TextView count = MainScreen.row(feed, "Kittens at play").findViewById(R.id.voting_count);
        return count.getText().toString();
    }

    private static int hidden(SQLiteDatabase db, String id) {
        // Reads the hidden column; the moveToFirst assertion fails if no row has the id.
        try (Cursor c = db.rawQuery("SELECT hidden FROM tbl_posts WHERE _id=?", new String[]{id})) {
            assertTrue(c.moveToFirst());
            return c.getInt(0);
        }
    }
}
