package jobs.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.jalvavik.reddit_sync.pro.R;

import com.jalvavik.reddit_sync.ui.activities.DomainActivity;
import com.jalvavik.reddit_sync.ui.activities.SidebarActivity;
import com.jalvavik.reddit_sync.ui.activities.SwipeActivity;
import com.jalvavik.reddit_sync.ui.activities.WikiActivity;

import app.bottomsheet.EmptyBottomSheetFragment;
import app.ui.MonetColors;
import testsupport.ForumServer;
import testsupport.UserFlow;

/** The swipe view, a domain's feed, a subreddit's sidebar and wiki page. */
@RunWith(RobolectricTestRunner.class)
public class FeedPagesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    ForumServer server;

    @Before
    public void setUp() throws Exception {
        UserFlow.device();
        server = new ForumServer();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private Activity open(Class<? extends Activity> screen, String url) {
        return UserFlow.start(new Intent(context, screen).putExtra("url", url));
    }

    private static boolean shows(Activity screen, String text) {
        return UserFlow.waitFor(() -> UserFlow.findText(UserFlow.root(screen), text) != null);
    }

    @Test
    public void swipeModeFromADrawerRowShowsAPostAPageAndASwipeShowsTheNext() {
        server.answer("/hot", MainFeedTest.feed("Front")).answer("/r/popular", MainFeedTest.feed("Popular"));
        Activity main = UserFlow.launch();
        assertTrue(shows(main, "Front image post"));
        // The drawer's row of a subreddit: its more button, then "Open in swipe mode"
        drawerRowMenu(main, "popular", "Open in swipe mode");
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(SwipeActivity.class.getName(), started.getComponent().getClassName());
        Activity swipe = UserFlow.start(started);
        assertTrue(shows(swipe, "Popular text post"));
        // One post a page: the first fills the list, the next waits beside it
        ViewGroup list = swipe.findViewById(R.id.recyclerView);
        assertTrue(UserFlow.waitFor(() -> page(list, "Popular text post") == 0 && page(list, "Popular link post") == list.getWidth()));
        // Dragged three quarters of the way to the start and let go: the next page settles in place
        MainScreen.drag(list, list.getChildAt(0), -list.getWidth() * 0.75f);
        assertEquals(0, page(list, "Popular link post"));
        assertEquals(-list.getWidth(), page(list, "Popular text post"));
    }

    /** A subreddit tapped in the drawer: its row is marked as the one shown when the drawer opens again. */
    @Test
    public void aSubredditTappedInTheDrawerIsMarkedAsTheCurrentRow() {
        UserFlow.closeAll(); // the screens of the tests before, which would hear the tap too
        server.answer("/hot", MainFeedTest.feed("Front")).answer("/r/popular", MainFeedTest.feed("Popular"));
        Activity main = UserFlow.launch();
        try {
            assertTrue(shows(main, "Front image post"));
            drawerRow(main, "popular").performClick();
            assertTrue(shows(main, "Popular text post"));
            // The tap closes the drawer; it is opened again only once it has closed
            assertTrue(UserFlow.waitFor(() -> main.findViewById(R.id.start_panel).getVisibility() != View.VISIBLE));
            View name = UserFlow.findText(drawerRow(main, "popular"), "popular");
            assertEquals(MonetColors.getLinkColorCurrent(), ((android.widget.TextView) name).getCurrentTextColor());
        } finally {
            UserFlow.closeAll();
        }
    }

    /** Opens the drawer, then the more menu of the row with that name, and picks the item. */
    private static void drawerRowMenu(Activity main, String name, String item) {
        drawerRow(main, name).findViewById(R.id.subreddit_more).performClick();
        UserFlow.pickFromPopup(item);
    }

    /** Opens the drawer and scrolls it to the row of the subreddit with that name. */
    private static View drawerRow(Activity main, String name) {
        if (main.findViewById(R.id.start_panel).getVisibility() != View.VISIBLE) Taps.find(main.findViewById(R.id.toolbar), ImageButton.class).performClick();
        UserFlow.waitFor(() -> main.findViewById(R.id.start_panel).getVisibility() == View.VISIBLE);
        ((androidx.recyclerview.widget.RecyclerView) main.findViewById(R.id.fragment_drawer_recyclerview)).scrollToPosition(0);
        View row = null;
        for (int i = 0; i < 40 && row == null; i++) { // scrolled until a subreddit row shows the name
            main.findViewById(R.id.fragment_drawer_recyclerview).scrollBy(0, 300);
            UserFlow.idle();
            row = UserFlow.findText(main.findViewById(R.id.start_panel), name);
            while (row != null && row.findViewById(R.id.subreddit_more) == null) row = row.getParent() instanceof View ? (View) row.getParent() : null;
        }
        return row;
    }

    @Test
    public void aboutFromADrawerRowShowsTheSubredditsAboutInASheet() {
        server.answer("/hot", MainFeedTest.feed("Front")).answer("/r/popular/about",
                "{\"kind\":\"t5\",\"data\":{\"display_name\":\"popular\",\"description\":\"What is popular now\"}}");
        Activity main = UserFlow.launch();
        assertTrue(shows(main, "Front image post"));
        drawerRowMenu(main, "popular", "About");
        assertTrue(server.paths(), UserFlow.waitFor(() -> UserFlow.findText(Taps.sheet(main, EmptyBottomSheetFragment.class).getView(), "What is popular now") != null));
    }

    /** Where the page that shows the text starts in the list (or -1 when none shows it). */
    private static int page(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (UserFlow.findText(list.getChildAt(i), text) != null) return list.getChildAt(i).getLeft();
        }
        return -1;
    }

    @Test
    public void domainFeedListsTheDomainWithoutAskingForASubreddit() {
        server.answer("/domain/example.com", MainFeedTest.feed("Domain"));
        assertTrue(shows(open(DomainActivity.class, "example.com"), "Domain link post"));
        assertFalse(server.paths(), server.paths().contains("/r/domain"));
    }

    @Test
    public void feedThatFailsToLoadOffersRetry() {
        // The site answers nothing: the error shows in a snackbar on the screen's coordinator
        assertTrue(shows(open(DomainActivity.class, "example.com"), "Retry"));
    }

    @Test
    public void sidebarAndWikiPageShowWhatTheSiteHolds() {
        server.answer("/r/pics/about.json", "{\"kind\":\"t5\",\"data\":{\"display_name\":\"pics\",\"description\":\"Sidebar of pics\",\"subscribers\":5}}");
        server.answer("/r/pics/wiki/index.json", "{\"kind\":\"wikipage\",\"data\":{\"content_html\":\"&lt;div class=\\\"md\\\"&gt;&lt;p&gt;Wiki of pics&lt;/p&gt;&lt;/div&gt;\"}}");
        assertTrue(shows(UserFlow.start(new Intent(context, SidebarActivity.class).putExtra("sub", "pics")), "Sidebar of pics"));
        Activity wiki = UserFlow.start(WikiActivity.createIntent(context, "https://www.reddit.com/r/pics/wiki/index"));
        assertTrue(shows(wiki, "Wiki of pics"));
        // The site's page is HTML in the site's wrapper: shown formatted, not as markup
        assertNull(UserFlow.findText(UserFlow.root(wiki), "<div"));
        assertTrue(shows(wiki, "pics - index"));
        // The page's title is laid out inside the window, not pushed below it.
        android.view.View title = UserFlow.findText(UserFlow.root(wiki), "pics - index");
        assertTrue(title.getHeight() > 0 && title.getBottom() <= UserFlow.root(wiki).getHeight());
    }
}
