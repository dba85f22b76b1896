/*
 * Runs the app from its launcher to the main feed against a local server that answers each listing
 * path with fixed JSON, then taps, drags and picks menu items and checks the texts shown, view
 * positions and sizes, the screens started and the requests the server recorded. Each test gets a
 * fresh server and a launched activity from setUp, which waits for the front page; tearDown logs
 * out, puts back the view mode kept in a static field and closes the server. The helpers feed and
 * post build the listing JSON whose titles the tests look for.
 */
package jobs.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.singleton.UiSingleton;
import com.jalvavik.reddit_sync.ui.activities.CommentsActivity;
import com.jalvavik.reddit_sync.ui.activities.PreferencesActivity;

import app.dialogs2.SortDialog;
import app.dialogs2.ViewCustomizeSheet;
import app.manager.MultiredditManager;
import testsupport.ForumServer;
import testsupport.UserFlow;

/** From the launcher to the main feed, its posts, its sort and its layout. */
@RunWith(RobolectricTestRunner.class)
public class MainFeedTest {
    /**
     * A one-post listing whose after is null.
     */
    static final String LISTING = "{\"kind\":\"Listing\",\"data\":{\"after\":null,\"children\":["
            + "{\"kind\":\"t3\",\"data\":{\"id\":\"abc1\",\"name\":\"t3_abc1\",\"title\":\"First test post\","
            + "\"subreddit\":\"pics\",\"author\":\"alice\",\"score\":42,\"num_comments\":3,\"created_utc\":1700000000,"
            + "\"domain\":\"self.pics\",\"is_self\":true,\"selftext\":\"hello\",\"url\":\"https://www.reddit.com/r/pics/comments/abc1/\","
            + "\"permalink\":\"/r/pics/comments/abc1/first_test_post/\"}}]}}";

    /** A text post, a link and an image, as a listing of the site. */
    static String feed(String prefix) {
        // Example: feed("Front") lists ids Front1, Front2 and Front3 with titles "Front text
        // post", "Front link post" and "Front image post"; the text post's body is "Body of
        // Front".
        return "{\"kind\":\"Listing\",\"data\":{\"after\":null,\"children\":["
                + post(prefix + "1", prefix + " text post", "self.pics", "https://www.reddit.com/r/pics/comments/" + prefix + "1/", "Body of " + prefix) + ","
                + post(prefix + "2", prefix + " link post", "example.com", "https://example.com/article", "") + ","
                + post(prefix + "3", prefix + " image post", "i.imgur.com", "https://i.imgur.com/abc.jpg", "") + "]}}";
    }

    private static String post(String id, String title, String domain, String url, String body) {
        // The arguments go into the JSON unescaped, so they must hold no quote or backslash;
        // is_self is true exactly when the domain starts with "self.", so "self.pics" gives true
        // and "example.com" false.
        return "{\"kind\":\"t3\",\"data\":{\"id\":\"" + id + "\",\"name\":\"t3_" + id + "\",\"title\":\"" + title + "\","
                + "\"subreddit\":\"pics\",\"author\":\"alice\",\"score\":42,\"num_comments\":3,\"created_utc\":1700000000,"
                + "\"domain\":\"" + domain + "\",\"is_self\":" + domain.startsWith("self.") + ",\"selftext\":\"" + body + "\","
                + "\"url\":\"" + url + "\",\"permalink\":\"/r/pics/comments/" + id + "/x/\"}}";
    }

    /**
     * A new server per test, so paths and requests recorded by one test never show in another.
     */
    ForumServer server;
    Activity main;

    @Before
    public void setUp() throws Exception {
        // Answers are registered before launch because launching already requests the front page
        // (/hot).
        server = new ForumServer();
        server.answer("/hot", feed("Front"));
        server.answer("/new", feed("Newest"));
        // /r/popular and /r/aww answer the drawer's popular row and the Random chip.
        server.answer("/r/popular", feed("Popular"));
        server.answer("/r/aww", feed("Aww"));
        server.answer("/r/aww/about", "{\"kind\":\"t5\",\"data\":{\"display_name\":\"aww\"}}");
        server.answer("/api/trending_subreddits", "{\"subreddit_names\":[\"earthporn\",\"aww\"]}");
        // The random subreddit's about page names aww, so Random ends on the Aww feed answered
        // above.
        server.answer("/r/random/about.json", "{\"kind\":\"t5\",\"data\":{\"display_name\":\"aww\"}}");
        UiSingleton.getInstance().loadUiMode(); // the view mode is kept in a static field: start from the stored one
        Taps.pauseLeftoverFragments();
        main = UserFlow.launch();
        // Every test starts only once the front page's last post is shown.
        assertTrue(UserFlow.waitFor(() -> shows("Front image post")));
    }

    @After
    public void tearDown() throws Exception {
        // Several tests log alice in; the account singleton outlives the test.
        AccountSingleton.getInstance().logOut();
        UiSingleton.getInstance().setUiMode(5); // the view mode outlives the test in a static field: leave Slides
        server.close();
    }

    private boolean shows(String text) {
        // True when findText finds the text anywhere in the window, not only in the feed list.
        return UserFlow.findText(UserFlow.root(main), text) != null;
    }

    private String text(int id) {
        // Throws if the id is missing or not a TextView.
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private View list() {
        return main.findViewById(R.id.recyclerView);
    }

    @Test
    public void launcherOpensTheFrontPageWithTextLinkAndImagePosts() {
        assertTrue(shows("Front text post"));
        assertTrue(shows("Front link post"));
        // The text post's preview is its text, not its markup
        assertTrue(shows("Body of Front"));
        // The body must show as plain text with no HTML tags left in it.
        assertFalse(shows("<p>"));
        assertEquals("frontpage", text(R.id.toolbar_title_large));
        assertEquals("Hot", text(R.id.toolbar_sort_small));
        // The list of paths is the failure message, so a wrong URL shows what was requested
        // instead.
        assertTrue(server.paths(), server.paths().contains("GET /hot?limit=25&raw_json=1"));
        // An empty subreddit name would put "/r//" in a path.
        assertFalse(server.paths(), server.paths().contains("/r//"));
        // The feed starts below the app bar, and the header's chips stand in a row
        assertTrue(top(((ViewGroup) list()).getChildAt(0)) >= top(main.findViewById(R.id.toolbar)) + main.findViewById(R.id.toolbar).getHeight());
        // Equal top edges mean the Random and view chips share one row.
        assertEquals(top(main.findViewById(R.id.chip_random)), top(main.findViewById(R.id.chip_view)));
    }

    private static int top(View view) {
        // getLocationOnScreen fills x then y, so index 1 is the view's top on the screen.
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    @Test
    public void tappingAPostOpensItsThreadAndHideHidesIt() throws Exception {
        // Alice is logged in before the hide, and the hide request must carry her session.
        AccountSingleton.getInstance().updateSession("alice", "refresh-1", false);
        // Tapping the title opens the thread, and no hide is sent by that tap.
        Taps.tap(list(), "Front text post");
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CommentsActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(server.paths(), server.paths().contains("/api/hide"));

        Thread.sleep(800); // taps closer than 750 ms apart are taken as one
        // The hide button sits in the link post's slide row.
        Taps.inRow(list(), "Front link post", R.id.holder_slide_buttons_hide).performClick();
        // The bar shows at once and for a few seconds only: its button is taken while it shows
        TextView undo = UserFlow.findText(UserFlow.root(main), "Undo");
        assertNotNull(undo);
        assertTrue(UserFlow.waitFor(() -> !shows("Front link post")));
        assertTrue(UserFlow.waitFor(() -> server.paths().contains("POST /api/hide")));
        // The body names the post by its t3_ name from post(), here t3_Front2.
        assertEquals("id=t3_Front2", server.requests.stream().filter(r -> r.getTarget().startsWith("/api/hide"))
                .findFirst().get().getBody().utf8());
        // Hiding starts no screen.
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());

        // Undo puts the post back and sends the unhide.
        undo.performClick();
        assertTrue(UserFlow.waitFor(() -> shows("Front link post")));
        assertTrue(UserFlow.waitFor(() -> server.paths().contains("POST /api/unhide")));
    }

    @Test
    public void pickingASubredditOrRandomShowsThatFeedWithItsTitle() {
        // The toolbar's image button opens the start drawer.
        Taps.find(main.findViewById(R.id.toolbar), android.widget.ImageButton.class).performClick();
        UserFlow.waitFor(() -> main.findViewById(R.id.start_panel).getVisibility() == View.VISIBLE);
        // The drawer lists the subreddits one short row after another, below its header
        ViewGroup drawer = main.findViewById(R.id.fragment_drawer_recyclerview);
        // Scrolling the drawer by its own height brings the popular row onto the screen.
        drawer.scrollBy(0, drawer.getHeight());
        UserFlow.idle();
        TextView name = UserFlow.findText(drawer, "popular");
        assertTrue(name.isShown() && name.getWidth() > 0 && name.getHeight() > 0);
        // A row under a quarter of the drawer's height counts as short.
        assertTrue(((View) name.getParent()).getHeight() < drawer.getHeight() / 4);
        Taps.tap(main.findViewById(R.id.start_panel), "popular");
        assertTrue(UserFlow.waitFor(() -> shows("Popular image post")));
        assertEquals("popular", text(R.id.toolbar_title_large));

        // Random requests /r/random/about.json, whose answer names aww, so the Aww feed and title
        // follow.
        Taps.tap(main.findViewById(R.id.chip_wrapper), "Random");
        assertTrue(UserFlow.waitFor(() -> shows("Aww image post")));
        assertEquals("aww", text(R.id.toolbar_title_large));
    }

    @Test
    public void leavingAFeedWhileItLoadsLetsItsLateAnswersPass() {
        Taps.find(main.findViewById(R.id.toolbar), android.widget.ImageButton.class).performClick();
        UserFlow.waitFor(() -> main.findViewById(R.id.start_panel).getVisibility() == View.VISIBLE);
        View popular = UserFlow.findText(main.findViewById(R.id.start_panel), "popular");
        while (!popular.hasOnClickListeners()) popular = (View) popular.getParent();
        popular.performClick();
        // The user leaves while the feed's token fetch is out; its answer finds no screen and breaks nothing
        for (int i = 0; i < 100 && !RedditApplication.tokenQueue.isRequestInFlight(r -> true); i++) {
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        // The screens must close while that fetch is still out, or the test would prove nothing
        // about late answers.
        assertTrue(RedditApplication.tokenQueue.isRequestInFlight(r -> true));
        UserFlow.closeAll();
        // Both queues must drain after the screens are gone; an exception from a late answer would
        // end the test here.
        assertTrue(UserFlow.waitFor(() -> !RedditApplication.tokenQueue.isRequestInFlight(r -> true)
                && !RedditApplication.requestQueue.isRequestInFlight(r -> true)));
        long loaded = System.currentTimeMillis() + 2000; // and the feed's rows are read back from the store
        // The result is not checked: the wait only gives the store reads two seconds of wall time
        // to run.
        UserFlow.waitFor(() -> System.currentTimeMillis() > loaded);
    }

    @Test
    public void theFrontPagesEndDrawerListsTheTrendingSubreddits() {
        // A swipe from the screen's end edge opens the other drawer
        ((com.jalvavik.reddit_sync.ui.views.drawer.SyncDrawerLayout) main.findViewById(R.id.drawer)).openRightDrawer();
        View panel = main.findViewById(R.id.end_panel);
        assertTrue(UserFlow.waitFor(() -> panel.isShown() && UserFlow.findText(panel, "earthporn") != null));
        // A non-null background on the panel is what keeps it from being see-through.
        assertNotNull("the feed shows through the drawer", panel.getBackground());
        // A trending subreddit's row opens its feed
        ((View) UserFlow.findText(panel, "earthporn").getParent()).performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        // The trending row starts a CasualActivity whose intent names the subreddit.
        assertTrue(next.getComponent().getClassName().endsWith("CasualActivity") && next.toUri(0).contains("earthporn"));
    }

    @Test
    public void aMultiredditsEndDrawerListsItsSubredditsAndRemovesOne() {
        AccountSingleton.getInstance().updateSession("alice", "refresh-1", false);
        server.answer("/me/m/reading", feed("Reading"));
        server.answer("/api/multi/user/alice/m/reading", "{\"kind\":\"LabeledMulti\",\"data\":{\"name\":\"reading\",\"subreddits\":[{\"name\":\"books\"},{\"name\":\"news\"}]}}");
        // Registers the multireddit so the start drawer lists "reading"; the finally removes it,
        // because the manager is a shared singleton.
        MultiredditManager.getInstance().addMultireddit("multi_reading");
        try {
            Taps.find(main.findViewById(R.id.toolbar), android.widget.ImageButton.class).performClick();
            UserFlow.waitFor(() -> main.findViewById(R.id.start_panel).getVisibility() == View.VISIBLE);
            Taps.tap(main.findViewById(R.id.start_panel), "reading");
            assertTrue(UserFlow.waitFor(() -> shows("Reading image post")));
            ((com.jalvavik.reddit_sync.ui.views.drawer.SyncDrawerLayout) main.findViewById(R.id.drawer)).openRightDrawer();
            View panel = main.findViewById(R.id.end_panel);
            // The server's paths are the failure message, so a wrong multi description path shows.
            assertTrue(server.paths(), UserFlow.waitFor(() -> panel.isShown() && UserFlow.findText(panel, "/r/news") != null));
            assertNotNull(UserFlow.findText(panel, "/r/books"));
            // at the end edge
            assertTrue(UserFlow.waitFor(() -> panel.getRight() == main.findViewById(R.id.drawer).getWidth()));
            ((View) UserFlow.findText(panel, "/r/news").getParent()).findViewById(R.id.fragment_multi_sidebar_row_hide).performClick();
            ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            // request waits for the first request to that exact path or one followed by ?, / or .,
            // and removing news must send a DELETE.
            assertEquals("DELETE", MainScreen.request(server, "/api/multi/user/alice/m/reading/r/news", 1).getMethod());
        } finally {
            MultiredditManager.getInstance().removeMultireddit("multi_reading");
        }
    }

    @Test
    public void copyingAnotherUsersMultiFromItsEndDrawerSendsTheCopyAndKeepsItsRows() {
        AccountSingleton.getInstance().updateSession("alice", "refresh-1", false);
        server.answer("/user/bob/m/cats", feed("Cats"));
        server.answer("/api/multi/user/bob/m/cats", "{\"kind\":\"LabeledMulti\",\"data\":{\"name\":\"cats\",\"subreddits\":[{\"name\":\"aww\"},{\"name\":\"kittens\"}]}}");
        server.answer("/api/multi/copy", "{\"kind\":\"LabeledMulti\",\"data\":{\"name\":\"mycats\",\"subreddits\":[{\"name\":\"aww\"},{\"name\":\"kittens\"}]}}");
        // Go to, bob/m/cats as a Multi
        ((androidx.appcompat.widget.Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_go_to, 0);
        UserFlow.idle();
        View sheet = ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("ChangeSubredditSheet").getView();
        ((android.widget.EditText) sheet.findViewById(R.id.abstract_input_dialog_bottom_sheet_input)).setText("bob/m/cats");
        UserFlow.findText(sheet, "Multi").performClick();
        UserFlow.findText(sheet, "Change").performClick();
        assertTrue(server.paths(), UserFlow.waitFor(() -> shows("Cats image post")));
        ((com.jalvavik.reddit_sync.ui.views.drawer.SyncDrawerLayout) main.findViewById(R.id.drawer)).openRightDrawer();
        View panel = main.findViewById(R.id.end_panel);
        assertTrue(server.paths(), UserFlow.waitFor(() -> panel.isShown() && UserFlow.findText(panel, "/r/kittens") != null));
        // The copy button asks for the new multi's name in a dialog.
        panel.findViewById(R.id.fragment_multi_sidebar_copy).performClick();
        android.app.AlertDialog copy = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        ((android.widget.EditText) copy.findViewById(R.id.add)).setText("mycats");
        copy.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The copy is sent as a POST to /api/multi/copy.
        assertEquals("POST", MainScreen.request(server, "/api/multi/copy", 1).getMethod());
        UserFlow.idle();
        // the copy is a new multi of alice's: this one's rows stay its own subreddits
        assertNull(MainScreen.texts(panel), UserFlow.findText(panel, "/r/mycats"));
        assertNotNull(UserFlow.findText(panel, "/r/aww"));
    }

    @Test
    public void sortChipAndSortMenuOpenTheSortAndAPickedSortLoads() {
        // The sort chip shows the current sort, Hot, and tapping it opens SortDialog.
        Taps.tap(main.findViewById(R.id.chip_wrapper), "Hot");
        // Each sort is one short row: its icon beside its name
        TextView name = UserFlow.findText(Taps.sheet(main, SortDialog.class).getView(), "New");
        // The row holding the name is its grandparent; under three text heights means one line
        // with its icon.
        assertTrue(((View) name.getParent().getParent()).getHeight() < 3 * name.getHeight());
        // and no blank action buttons follow the sorts (the selection sheet sets none)
        assertFalse(Taps.sheet(main, SortDialog.class).getView().findViewById(R.id.monet_action_buttons).isShown());
        Taps.tap(Taps.sheet(main, SortDialog.class).getView(), "New");
        assertTrue(UserFlow.waitFor(() -> shows("Newest image post")));
        assertEquals("New", text(R.id.toolbar_sort_small));
        // New on the front page requests /new with the default limit.
        assertTrue(server.paths(), server.paths().contains("GET /new?limit=25&raw_json=1"));

        ((androidx.appcompat.widget.Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_sort, 0);
        assertNotNull(Taps.sheet(main, SortDialog.class));
    }

    @Test
    public void refilledSlidesAndCardsRowsShowOnlyTheirOwnPostsParts() {
        // New lists a text post without text where the front page's has text, and a GIF (no link label) where it has a picture
        server.answer("/new", "{\"kind\":\"Listing\",\"data\":{\"after\":null,\"children\":["
                + post("New1", "Bare text post", "self.pics", "https://www.reddit.com/r/pics/comments/New1/", "") + ","
                + post("New2", "Bare link post", "example.com", "https://example.com/other", "") + ","
                + post("New3", "Bare gif post", "i.imgur.com", "https://i.imgur.com/cat.gif", "") + "]}}");
        // From Hot to New, so rows that showed the front page's posts are filled again with New's
        // bare posts.
        sort("Hot", "New", "Bare gif post");
        // The row's texts are the failure message; a refilled row that kept the old text post's
        // body would show it here.
        assertFalse(MainScreen.texts(MainScreen.row(main, "Bare text post")), shows("Body of Front"));
        Taps.tap(main.findViewById(R.id.chip_wrapper), "Change view");
        Taps.tap(Taps.sheet(main, ViewCustomizeSheet.class).getView(), "Cards");
        // Cards rows are shown once a card wrapper appears in the link post's row.
        assertTrue(UserFlow.waitFor(() -> Taps.inRow(list(), "Bare link post", R.id.holder_card_generic_wrapper) != null));
        // Going to Hot and back to New refills the card rows too.
        sort("New", "Hot", "Front image post");
        sort("Hot", "New", "Bare gif post");
        assertFalse(MainScreen.texts(MainScreen.row(main, "Bare text post")), shows("Body of Front"));
        // The GIF post's row must not show the front page image's file name.
        assertFalse(MainScreen.texts(MainScreen.row(main, "Bare gif post")), shows("abc.jpg"));
    }

    /** Picks another sort from the sort chip and waits for a post of its feed. */
    private void sort(String chip, String sort, String shown) {
        Taps.tap(main.findViewById(R.id.chip_wrapper), chip);
        Taps.tap(Taps.sheet(main, SortDialog.class).getView(), sort);
        assertTrue(UserFlow.waitFor(() -> shows(shown)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a device, so rows are as tall as there
    public void eachRowStyleShowsSeveralPostsWithTheirTitlesOnOneScreen() {
        // Each style's rows replace the last style's: a row id of the new style shows, one of the last is gone
        String[] styles = {"Compact", "Cards", "List", "Small cards"};
        // ids holds the row id to expect after each style; gone holds a row id of the style shown
        // before it, starting with Slides.
        int[] ids = {R.id.holder_list_hide, R.id.holder_card_generic_wrapper, R.id.holder_list_hide, R.id.holder_small_card_text_wrapper};
        int[] gone = {R.id.holder_slide_generic_wrapper, R.id.holder_list_hide, R.id.holder_card_generic_wrapper, R.id.holder_list_hide};
        for (int i = 0; i < styles.length; i++) {
            Taps.tap(main.findViewById(R.id.chip_wrapper), "Change view");
            Taps.tap(Taps.sheet(main, ViewCustomizeSheet.class).getView(), styles[i]);
            // The lambda can only capture effectively final locals, and i changes each pass.
            int id = ids[i], old = gone[i];
            assertTrue(styles[i], UserFlow.waitFor(() -> list().findViewById(old) == null
                    && Taps.inRow(list(), "Front link post", id) != null
                    // Each row is as tall as its content, so the next post's title shows on the same screen
                    && fits("Front text post") && fits("Front link post")));
        }
    }

    /** The post's row is shorter than the list, and its title shows whole inside the list, wide enough to read. */
    private boolean fits(String title) {
        // A title not shown in any row makes fits false.
        View row = MainScreen.row(main, title);
        TextView shown = row == null ? null : UserFlow.findText(row, title);
        return shown != null && row.getHeight() < list().getHeight() && shown.isShown()
                && shown.getWidth() > list().getWidth() / 2 && top(shown) + shown.getHeight() <= top(list()) + list().getHeight();
    }

    @Test
    public void listRowsHideButtonHidesThePost() {
        // The hide request is sent with alice logged in.
        AccountSingleton.getInstance().updateSession("alice", "refresh-1", false);
        Taps.tap(main.findViewById(R.id.chip_wrapper), "Change view");
        Taps.tap(Taps.sheet(main, ViewCustomizeSheet.class).getView(), "List");
        assertTrue(UserFlow.waitFor(() -> Taps.inRow(list(), "Front link post", R.id.holder_list_expand) != null));
        // The row is expanded first, and its hide button is tapped after that.
        Taps.inRow(list(), "Front link post", R.id.holder_list_expand).performClick();
        UserFlow.idle();
        Taps.inRow(list(), "Front link post", R.id.holder_list_hide).performClick();
        assertTrue(UserFlow.waitFor(() -> server.paths().contains("POST /api/hide")));
        // The hide must send no unhide.
        assertFalse(server.paths(), server.paths().contains("/api/unhide"));
        assertTrue(UserFlow.waitFor(() -> !shows("Front link post")));
    }

    @Test
    public void drawersSettingsButtonHasASizeAndAFingerOnItOpensTheSettingsHub() {
        // The toolbar's menu button opens the drawer; its header's settings button shows a word
        Taps.find(main.findViewById(R.id.toolbar), ImageButton.class).performClick();
        UserFlow.idle();
        TextView settings = main.findViewById(R.id.legacy_drawer_header_settings);
        assertTrue(settings.isShown() && settings.getWidth() > 0 && settings.getHeight() > 0);
        assertEquals("Settings", settings.getText().toString());
        // A real touch at the button's center through the window, not performClick, so the touch
        // handling is what gets tested.
        MainScreen.finger(settings, settings.getWidth() / 2f, settings.getHeight() / 2f);
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        // The settings button opens PreferencesActivity.
        assertEquals(PreferencesActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Runs the main looper until the condition holds, for up to 5 s (Volley answers on a worker thread). */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && !condition.getAsBoolean()) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /**
     * Depth-first search for a substring, so "Front" also matches "Front text post".
     */
    static boolean hasText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (hasText(g.getChildAt(i), text)) return true;
        }
        return false;
    }
}
