/*
 * Opens the thread screen, either from a scripted ForumServer answer or from a card in a
 * Site-served feed, and checks how comments are drawn, loaded, collapsed, navigated and acted on.
 * THREAD holds two listings: the post, then its comments. c1 has a reply c2 and a 'more' stub
 * counting 3 for c9 and c8; c3 is by the post's author, and c4 shows as removed. screen() flattens
 * the visible texts, and waitFor idles the main looper so answers from the background reach the
 * views. tearDown closes every activity before the server, so each test leaves its own cleanup to
 * it.
 */
package jobs.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.activities.CommentsActivity;
import com.jalvavik.reddit_sync.ui.views.recycler.CommentsRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.dialogs2.KeywordSearchSheet;
import app.dialogs2.ViewCustomizeSheet;
import jobs.feeds.Taps;
import jobs.media.Site;
import testsupport.ForumServer;
import testsupport.UserFlow;

/** Read a thread and move around it, on the thread screen opened from the app. */
@RunWith(RobolectricTestRunner.class)
public class ReadThreadTest {
    /**
     * The tests below expect this order to set list positions: the post at 0, c1 at 1, c2 at 2,
     * the more stub at 3, c3 at 4. Volume-key, OP and keyword navigation all assert those numbers.
     */
    public static final String THREAD = "[{\"kind\":\"Listing\",\"data\":{\"children\":[{\"kind\":\"t3\",\"data\":{"
            + "\"id\":\"abc\",\"name\":\"t3_abc\",\"title\":\"A post title\",\"subreddit\":\"pics\",\"author\":\"op\","
            + "\"selftext\":\"\",\"url\":\"https://example.com/\",\"permalink\":\"/r/pics/comments/abc/a_post_title/\","
            + "\"score\":10,\"num_comments\":7,\"created_utc\":1700000000}}]}},"
            + "{\"kind\":\"Listing\",\"data\":{\"children\":["
            + "{\"kind\":\"t1\",\"data\":{\"id\":\"c1\",\"name\":\"t1_c1\",\"parent_id\":\"t3_abc\",\"link_id\":\"t3_abc\",\"author\":\"alice\",\"body\":\"First comment here\",\"body_html\":\"&lt;div&gt;First comment here&lt;/div&gt;\",\"score\":5,\"depth\":0,\"created_utc\":1700000100,\"send_replies\":true,\"total_awards_received\":1,"
            + "\"replies\":{\"kind\":\"Listing\",\"data\":{\"children\":["
            + "{\"kind\":\"t1\",\"data\":{\"id\":\"c2\",\"name\":\"t1_c2\",\"parent_id\":\"t1_c1\",\"link_id\":\"t3_abc\",\"author\":\"bob\",\"body\":\"A reply to it\",\"body_html\":\"&lt;div&gt;A reply to it&lt;/div&gt;\",\"score\":2,\"depth\":1,\"created_utc\":1700000200,\"replies\":\"\"}},"
            + "{\"kind\":\"more\",\"data\":{\"id\":\"c9\",\"name\":\"t1_c9\",\"parent_id\":\"t1_c1\",\"count\":3,\"depth\":1,\"children\":[\"c9\",\"c8\"]}}"
            + "]}}}},"
            + "{\"kind\":\"t1\",\"data\":{\"id\":\"c3\",\"name\":\"t1_c3\",\"parent_id\":\"t3_abc\",\"link_id\":\"t3_abc\",\"author\":\"op\",\"body\":\"OP answers here\",\"score\":4,\"depth\":0,\"created_utc\":1700000300,\"replies\":\"\"}},"
            + "{\"kind\":\"t1\",\"data\":{\"id\":\"c4\",\"name\":\"t1_c4\",\"parent_id\":\"t3_abc\",\"link_id\":\"t3_abc\",\"author\":\"[removed]\",\"body\":\"[removed]\",\"score\":1,\"depth\":0,\"created_utc\":1700000400,\"replies\":\"\"}}"
            + "]}}]";

    ForumServer server;
    CommentsActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new ForumServer();
    }

    @After
    public void tearDown() throws Exception {
        UserFlow.closeAll();
        server.close();
    }

    /**
     * Flattens all visible texts of the thread screen into one string, so assertions can check
     * both presence and order with contains and indexOf.
     */
    String screen() {
        return ThreadScreen.texts(activity);
    }

    CommentsRecyclerView list() {
        return activity.findViewById(R.id.fragment_comments_recycler_view);
    }

    /**
     * Polls at most 250 times, idling the main looper and then sleeping 20 ms, so about five
     * seconds at most. Idling first runs whatever the network side has posted to the main thread.
     * It returns quietly on timeout, leaving the caller's next assertion to report the failure.
     */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void threadShowsCommentsBelowToolbarAndLoadsMoreInPlace() throws Exception {
        // Answers the load-more request with a single comment, c9, at depth 1 under c1; the test
        // expects it to take the stub's place.
        server.answer("/api/morechildren", "{\"json\":{\"errors\":[],\"data\":{\"things\":["
                + "{\"kind\":\"t1\",\"data\":{\"id\":\"c9\",\"name\":\"t1_c9\",\"parent_id\":\"t1_c1\",\"link_id\":\"t3_abc\",\"author\":\"carol\",\"body\":\"Loaded later\",\"score\":1,\"depth\":1,\"created_utc\":1700000300}}"
                + "]}}}");
        activity = ThreadScreen.open(server, THREAD);
        // The first load goes to the thread's path with the default sort sent as confidence.
        assertTrue(server.paths(), server.paths().contains("GET /r/pics/comments/abc?raw_json=1&sort=confidence"));
        String text = screen();
        assertTrue(text, text.contains("alice") && text.contains("First comment here") && text.contains("A reply to it"));
        // Drawn as rows of the list, under the thread's toolbar.
        int[] row = new int[2];
        int[] bar = new int[2];
        ThreadScreen.row(activity, "First comment here").getLocationInWindow(row);
        activity.findViewById(R.id.fragment_comments_app_bar).getLocationInWindow(bar);
        // The row's top must sit at or below the bar's bottom edge; a row drawn behind the toolbar
        // would start above it.
        assertTrue(row[1] + " under " + bar[1], row[1] >= bar[1] + activity.findViewById(R.id.fragment_comments_app_bar).getHeight());
        // c4 keeps its [removed] text rather than turning into [deleted], and the stub shows its
        // count of 3.
        assertTrue(text, !text.contains("[deleted]") && text.contains("Load more comments (3)"));

        ThreadScreen.tap(activity, "Load more comments (3)");
        UserFlow.waitFor(() -> screen().contains("Loaded later"));
        // The stub's two child ids go into one children parameter with the comma left unescaped,
        // and link_id carries the post's full name.
        assertTrue(server.paths(), server.paths().contains("/api/morechildren?api_type=json&raw_json=1&limit_children=false&link_id=t3_abc&children=c9,c8"));
        text = screen();
        // The loaded comment must fall after c2 and before c3, which is the stub's position under
        // c1; the next check shows the stub row itself is gone.
        assertTrue(text, text.indexOf("A reply to it") < text.indexOf("Loaded later") && text.indexOf("Loaded later") < text.indexOf("OP answers here"));
        assertTrue(text, !text.contains("Load more comments"));
    }

    @Test
    public void postFromTheFeedHeadsItsThreadUnderOneToolbar() throws Exception {
        // Site serves a fuller fixture feed; try-with-resources closes it even when an assertion
        // fails.
        try (Site site = new Site()) {
            activity = ThreadScreen.fromFeed("What are you reading this week?");
            // List child 0 is the post header, which must show the title, the self text and the
            // figure 250 as the fixture post gives it.
            View header = list().getChildAt(0);
            String text = texts(header);
            assertTrue(text, text.contains("What are you reading this week?") && text.contains("Tell us what you are reading") && text.contains("250"));
            assertTrue(header.findViewById(R.id.holder_slide_buttons_reply).isShown());
            // Counting shown toolbars across the whole window catches a second toolbar drawn by
            // the header as well as the screen's own.
            assertEquals(1, toolbars(UserFlow.root(activity)));
        }
    }

    /** Always dark, then Cards, Compact and Slides, left a thread opened from the feed blank. */
    @Test
    public void threadOpenedAfterAlwaysDarkAndThreeViewChangesLoadsItsComments() throws Exception {
        try (Site site = new Site()) {
            // The function runs on the feed before the post is opened, and the activity it returns
            // is the one the thread is opened from.
            activity = ThreadScreen.fromFeed("What are you reading this week?", feed -> {
                ThreadScreen.main = feed;
                ThreadScreen.setting("Dark mode", "Always dark");
                Activity shown = UserFlow.back(feed);
                // Each view change goes through the chip's Change view entry and then the view
                // sheet, on the activity that back() returned after the dark-mode change.
                for (String view : new String[]{"Cards", "Compact", "Slides"}) {
                    Taps.tap(shown.findViewById(R.id.chip_wrapper), "Change view");
                    Taps.tap(Taps.sheet(shown, ViewCustomizeSheet.class).getView(), view);
                }
                return shown;
            });
            // The comment text checked here comes from the Site fixture's thread, so seeing it
            // means the thread's request succeeded.
            assertTrue(screen(), screen().contains("Halfway through a long sea novel."));
        }
    }

    /** A request sent on a connection that the site closed while the app kept it failed at once. */
    @Test
    public void threadOpenedAfterTheSiteDroppedTheKeptConnectionsLoadsItsComments() throws Exception {
        try (Site site = new Site()) {
            activity = ThreadScreen.fromFeed("What are you reading this week?", feed -> {
                // Restarting between the feed load and the thread open makes the thread's request
                // the one that meets the connections the site closed.
                site.restart();
                return feed;
            });
            assertTrue(screen(), screen().contains("Halfway through a long sea novel."));
        }
    }

    @Test
    public void headersAddACommentChipOpensTheReplyEditor() throws Exception {
        // The runnable signs in before the screen opens; logOut in finally undoes that session
        // even when the test fails.
        activity = ThreadScreen.open(server, THREAD, () -> AccountSingleton.getInstance().updateSession("alice", "refresh-1", false));
        try {
            // The chip is looked up inside the header, list child 0, not anywhere on the screen.
            ThreadScreen.tapText(list().getChildAt(0), "Add a comment");
            assertTrue(ThreadScreen.sheet(activity, "EditFragment") != null);
        } finally {
            AccountSingleton.getInstance().logOut();
        }
    }

    @Test
    public void swipeOnACommentRunsTheSwipeActionSetForItsZone() throws Exception {
        activity = ThreadScreen.open(server, THREAD, () -> AccountSingleton.getInstance().updateSession("alice", "refresh-1", false));
        try {
            // Half the row towards its start is the second action's zone: upvote, as the comment settings have it
            View row = ThreadScreen.row(activity, "First comment here");
            // A negative dx of half the row's width drags toward the start; the vote request must
            // then name comment c1 with direction 1.
            jobs.feeds.MainScreen.drag(list(), row, -row.getWidth() / 2f);
            assertTrue(jobs.feeds.MainScreen.body(ThreadScreen.request(server, "/api/vote")).contains("id=t1_c1&dir=1"));
        } finally {
            AccountSingleton.getInstance().logOut();
        }
    }

    /**
     * Counts shown Toolbar views depth-first. isShown also needs every ancestor to be visible, so
     * a toolbar inside a hidden container is not counted.
     */
    static int toolbars(View v) {
        int n = v.isShown() && v instanceof androidx.appcompat.widget.Toolbar ? 1 : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) n += toolbars(((ViewGroup) v).getChildAt(i));
        return n;
    }

    @Test
    public void tapCollapsesAndExpandsAndLongPressOpensActions() throws Exception {
        activity = ThreadScreen.open(server, THREAD);
        // With default settings a tap toggles collapse: c2's text disappears and the collapsed row
        // shows +2.
        ThreadScreen.tap(activity, "First comment here");
        UserFlow.waitFor(() -> !screen().contains("A reply to it"));
        assertTrue(screen(), !screen().contains("A reply to it") && screen().contains("+2"));
        ThreadScreen.tap(activity, "First comment here");
        UserFlow.waitFor(() -> screen().contains("A reply to it"));
        assertTrue(screen(), screen().contains("A reply to it"));

        // A long press instead reveals the row's inline actions, checked by their visibility.
        ThreadScreen.row(activity, "First comment here").performLongClick();
        UserFlow.idle();
        assertEquals(View.VISIBLE, ThreadScreen.row(activity, "First comment here").findViewById(R.id.comment_actions).getVisibility());
    }

    @Test
    public void withSingleTapOffATapOpensActionsAndLongPressCollapses() throws Exception {
        // Turning comments_single off swaps the two gestures, so a tap shows the actions and a
        // long press collapses.
        activity = ThreadScreen.open(server, THREAD, () -> SettingsSingleton.getEditor().putBoolean("comments_single", false));
        ThreadScreen.tap(activity, "First comment here");
        assertEquals(View.VISIBLE, ThreadScreen.row(activity, "First comment here").findViewById(R.id.comment_actions).getVisibility());
        ThreadScreen.row(activity, "First comment here").performLongClick();
        UserFlow.waitFor(() -> !screen().contains("A reply to it"));
        assertTrue(screen(), !screen().contains("A reply to it"));
    }

    @Test
    public void collapseParentKeepsTheTappedTopCommentInView() throws Exception {
        activity = ThreadScreen.open(server, THREAD, "collapse_parent");
        // Scrolling past the header plus 20 px leaves c1 first visible with its top 20 px above
        // the list edge; after the collapse that top must be back at exactly 0.
        list().scrollBy(0, list().getChildAt(0).getHeight() + 20);
        UserFlow.idle();
        assertEquals(1, list().getFirstVisiblePosition());
        ThreadScreen.tap(activity, "First comment here");
        UserFlow.waitFor(() -> !screen().contains("A reply to it"));
        // Its own text goes with its replies; its top line stays at the top of the list
        assertTrue(screen(), !screen().contains("First comment here") && !screen().contains("A reply to it"));
        assertEquals(1, list().getFirstVisiblePosition());
        assertEquals(0, list().findViewHolderForAdapterPosition(1).itemView.getTop());
    }

    @Test
    public void volumeKeysStepBetweenThreads() throws Exception {
        // Volume-down steps between top-level comments: from 0 to c1 at 1, then past c2 and the
        // stub to c3 at 4. Volume-up goes back to 1.
        activity = ThreadScreen.open(server, THREAD, "volume_key_navigation");
        assertEquals(0, list().getFirstVisiblePosition());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        UserFlow.waitFor(() -> list().getFirstVisiblePosition() == 1);
        // This second press sends only ACTION_DOWN, so the key-down alone must be enough to move.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        UserFlow.waitFor(() -> list().getFirstVisiblePosition() == 4);
        assertEquals(4, list().getFirstVisiblePosition());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        UserFlow.waitFor(() -> list().getFirstVisiblePosition() == 1);
        assertEquals(1, list().getFirstVisiblePosition());
    }

    /** Long-presses the navigation bar's icon: the navigation sheet, by its rows. */
    View navigationSheet() {
        activity.findViewById(R.id.nav_icon).performLongClick();
        return ThreadScreen.sheet(activity, "NavigationModeSheet");
    }

    @Test
    public void navigationSheetJumpsToOpCommentsThenKeywordSearchFindsReply() throws Exception {
        activity = ThreadScreen.open(server, THREAD, "comment_nav_bar");
        // The OP row counts c3 as the post author's one comment, and tapping it jumps to position
        // 4.
        ThreadScreen.tapText(navigationSheet(), "OP (1)");
        UserFlow.waitFor(() -> list().getFirstVisiblePosition() == 4);
        assertEquals(4, list().getFirstVisiblePosition());

        ThreadScreen.tapText(navigationSheet(), "Search by keyword");
        KeywordSearchSheet sheet = (KeywordSearchSheet) activity.getSupportFragmentManager().findFragmentByTag("KeywordSearchSheet");
        // Leading and trailing spaces plus upper case must still match c2's 'A reply to it', at
        // position 2.
        sheet.mTextInputEditText.setText("  REPLY ");
        sheet.getView().findViewById(R.id.action_button_positive).performClick();
        UserFlow.waitFor(() -> list().getFirstVisiblePosition() == 2);
        assertEquals(2, list().getFirstVisiblePosition());
    }

    @Test
    public void navigationBarTurnedOnInSettingsAndReadAloudPanelShowTheirButtons() throws Exception {
        activity = ThreadScreen.open(server, THREAD, () -> ThreadScreen.setting("Comment options", "Comment navigation bar"));
        // Each bar button must be shown with a size and an image; Next then steps from the header
        // to c1 at 1.
        assertButtonsShown(R.id.nav_previous, R.id.nav_icon, R.id.nav_next, R.id.nav_reply, R.id.nav_collapse);
        activity.findViewById(R.id.nav_next).performClick();
        UserFlow.waitFor(() -> list().getFirstVisiblePosition() == 1);
        assertEquals(1, list().getFirstVisiblePosition());

        // Read aloud is opened from c3's options and brings up the read-aloud panel's five
        // buttons.
        ThreadScreen.tapText(ThreadScreen.options(activity, "OP answers here"), "Read aloud");
        assertButtonsShown(R.id.tts_stop, R.id.tts_previous, R.id.tts_play, R.id.tts_next, R.id.tts_more);
        // Both show: the panel stands above the bar, whose Next still moves down
        assertTrue(activity.findViewById(R.id.fragment_comments_tts).getBottom() <= activity.findViewById(R.id.navigation_material).getTop());
        assertButtonsShown(R.id.nav_previous, R.id.nav_icon, R.id.nav_next, R.id.nav_reply, R.id.nav_collapse);
        activity.findViewById(R.id.nav_next).performClick();
        // UserFlow.waitFor returns whether the condition became true, so a timeout fails the
        // assertion here.
        assertTrue(UserFlow.waitFor(() -> list().getFirstVisiblePosition() > 1));
    }

    /** Each shows, with a size and an image. */
    void assertButtonsShown(int... ids) {
        for (int id : ids) {
            ImageView button = activity.findViewById(id);
            // The message names the view and its size, so a zero-sized button or one without an
            // image is clear in the failure output.
            assertTrue(button + " " + button.getWidth() + "x" + button.getHeight(), button.isShown() && button.getWidth() > 0 && button.getHeight() > 0 && button.getDrawable() != null);
        }
    }

    /**
     * Walks the tree depth-first, adding each TextView's text followed by '|'. Any view that is
     * not VISIBLE returns empty, which cuts off its whole subtree, so text in hidden rows never
     * counts. A visible group holding 'alice' and 'First comment here' gives 'alice|First comment
     * here|'.
     */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
