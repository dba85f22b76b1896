package jobs.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.jalvavik.reddit_sync.ui.activities.DomainActivity;
import com.jalvavik.reddit_sync.ui.activities.SidebarActivity;
import com.jalvavik.reddit_sync.ui.activities.SwipeActivity;
import com.jalvavik.reddit_sync.ui.activities.WikiActivity;

import testsupport.ForumServer;
import testsupport.UserFlow;

/** Jobs 6, 7 and 12: the swipe view, a domain's feed, a subreddit's sidebar and wiki page. */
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
    public void swipeViewOfASubredditNamedByTheDrawerShowsItsPosts() {
        server.answer("/r/pics", MainFeedTest.feed("Pics"));
        server.answer("/r/pics/about", "{\"kind\":\"t5\",\"data\":{\"display_name\":\"pics\"}}");
        Activity drawerHost = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeActivity.start(drawerHost, "pics"); // as the drawer's "open in swipe" does
        Intent started = Shadows.shadowOf(drawerHost).getNextStartedActivity();
        assertEquals("pics", started.getStringExtra("url"));
        assertTrue(shows(UserFlow.start(started), "Pics image post"));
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
