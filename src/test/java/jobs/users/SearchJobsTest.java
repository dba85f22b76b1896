/*
 * Exercises search end to end against a local ForumServer. It covers the search sheet reached from
 * the toolbar's more menu, the subreddit sheet behind the toolbar's search icon, the search screen
 * while offline, and the subreddit name request on its own. Each test registers canned JSON
 * answers by path, drives real activities and fragments, then checks what the screens show and
 * which paths and bodies reached the server. setUp makes a new server and resets the header to
 * compact; tearDown stops screens through Wait and closes the server. Main screens opened by a
 * test are closed in finally blocks through SubredditJobsTest.close.
 */
package jobs.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.activities.SearchActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.SearchBottomSheetFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.SubredditsBottomSheetFragment;
import com.jalvavik.reddit_sync.ui.views.monet.MonetSearchBoxView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.manager.SubredditsManager;
import app.net.requests.RequestHelper;
import app.request.SubredditSearchRequest;
import app.ui.StringSortList;
import testsupport.ForumServer;
import testsupport.UserFlow;

/** The search sheet, the search screen and the subreddit name search. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
    /**
     * Made fresh for each test; every test registers its answers before the screen asks for them.
     */
    private ForumServer server;

    @Before
    public void setUp() throws Exception {
        server = new ForumServer();
        // The small header, whatever an earlier test chose: the large one's first layout throws
        // and the settings live on between tests.
        SettingsSingleton.settings().toolbarExpanded = false;
    }

    @After
    public void tearDown() throws Exception {
        Wait.stopScreens();
        server.close();
    }

    /**
     * Gathers the text of every TextView under view, the view itself included, in depth-first
     * order. Views without text add nothing, and the list lets tests both look for an entry and
     * count repeats.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) out.add(String.valueOf(((TextView) view).getText()));
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    @Test
    public void searchFromTheToolbarsMoreListsSubscribedMatchesAndSiteResultsThenFindsPosts() throws Exception {
        // Two site results match "photo". photos is also in the subscribed list set below, so the
        // test can check that it is listed once rather than twice.
        server.answer("/api/search_subreddits", "{\"subreddits\":[{\"name\":\"photoshop\",\"subscriber_count\":1200},{\"name\":\"photos\",\"subscriber_count\":5}]}");
        server.answer("/search", UserJobsTest.listing("s1", "Photo of the day"));
        Activity main = UserFlow.launch();
        Activity results = null;
        try {
            // Set after launch and before typing, so the subscribed matches for "photo" include
            // photos.
            SubredditsManager.getInstance().setSubreddits(new StringSortList("photos", "news"));
            ((android.widget.Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_more, 0);
            UserFlow.idle();
            FragmentActivity screen = (FragmentActivity) main;
            // More opens the actions sheet, and its Search row opens the search sheet; both sheets
            // are looked up by fragment tag.
            UserFlow.findText(screen.getSupportFragmentManager().findFragmentByTag("ActionsBottomSheetFragment").getView(), "Search").performClick();
            UserFlow.idle();
            View root = screen.getSupportFragmentManager().findFragmentByTag("SearchBottomSheetFragment").getView();
            ((EditText) root.findViewById(R.id.bottom_sheet_search_input)).setText("photo");
            RecyclerView list = root.findViewById(R.id.bottom_sheet_search_recyclerview);
            // On each poll the RecyclerView is measured and laid out by hand at 1080 by 4000, so
            // its rows are bound and their text can be read. The condition holds once the site's
            // photoshop result shows, and server.paths() serves as the failure message.
            assertTrue(server.paths(), UserFlow.waitFor(() -> {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 4000);
                return texts(list).contains("photoshop");
            }));
            assertEquals(texts(list).toString(), 1, java.util.Collections.frequency(texts(list), "photos"));
            // A result is one short row, not one as tall as the list.
            View row = UserFlow.findText(list, "Open r/photo");
            while (row.getParent() != list) row = (View) row.getParent();
            // With the list laid out 4000 pixels high, a row must be between 1 and 999 pixels
            // high.
            assertTrue(row.getHeight() > 0 && row.getHeight() < list.getHeight() / 4);
            // The actions offer the typed name as a subreddit, read as a name like the other rows.
            assertTrue(texts(list).toString(), texts(list).contains("Open r/photo") && texts(list).stream().noneMatch(t -> t.contains("r//")));

            // The search button starts the results activity. UserFlow.start runs that intent as a
            // screen, and it is kept in results so that finally closes it too.
            root.findViewById(R.id.bottom_sheet_search_button).performClick();
            Activity shown = UserFlow.start(Shadows.shadowOf(main).getNextStartedActivity());
            results = shown;
            // The results screen must show the site's post for the query, and the request path
            // must carry the typed text as q=photo.
            assertTrue(server.paths(), UserFlow.waitFor(() -> UserFlow.findText(UserFlow.root(shown), "Photo of the day") != null));
            assertTrue(server.paths(), server.paths().contains("q=photo"));
        } finally {
            SubredditJobsTest.close(main);
            if (results != null) SubredditJobsTest.close(results);
        }
    }

    @Test
    public void subredditSearchSendsTheTermWithoutSpacesAndKeepsTheResultsAfterABadColour() throws Exception {
        // The middle entry has a key_color that is not a colour, and the last has no subscriber
        // count. All three must still come back, in the server's order.
        server.answer("/api/search_subreddits", "{\"subreddits\":[{\"name\":\"askscience\",\"subscriber_count\":25000},"
                + "{\"name\":\"broken\",\"key_color\":\"notacolour\"},{\"name\":\"after\"}]}");
        // The listener stores the parsed array, and no error listener is given, so only a
        // successful parse ends the wait below.
        AtomicReference<SubredditSearchRequest.SubredditResult[]> results = new AtomicReference<>();
        RequestHelper.submitRequest(RuntimeEnvironment.getApplication(), new SubredditSearchRequest(RuntimeEnvironment.getApplication(),
                "ask science", (Response.Listener<SubredditSearchRequest.SubredditResult[]>) results::set, null));

        assertTrue(server.paths(), Wait.until(() -> results.get() != null));
        // The last request's form body shows the space in "ask science" removed and over-18
        // results excluded.
        String body = server.requests.get(server.requests.size() - 1).getBody().utf8();
        assertTrue(body, body.contains("query=askscience"));
        assertTrue(body, body.contains("include_over_18=false"));
        assertEquals(3, results.get().length);
        assertEquals("askscience", results.get()[0].getName());
        assertEquals("broken", results.get()[1].getName());
        assertEquals("after", results.get()[2].getName());
    }

    @Test
    public void searchScreenForSubredditsOfflineLoadsNothingAndOffersNoSort() throws Exception {
        // Clearing the active network makes the device look offline before SearchActivity starts.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("term", "cats").putExtra("restrict", "subs");
        SearchActivity activity = (SearchActivity) Wait.start(intent);

        assertEquals("Search", String.valueOf(activity.getToolbar().getTitle()));
        // The options menu is built by hand on a RoboMenu so its items can be looked up directly.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertNull(menu.findItem(R.id.menu_sort));
        // Gives any background work 100 ms; the server must not have seen the term, so nothing was
        // loaded while offline.
        Thread.sleep(100);
        assertFalse(server.paths(), server.paths().contains("cats"));
    }

    @Test
    public void toolbarSearchSearchesTheSiteForTheTypedText() throws Exception {
        server.answer("/search", UserJobsTest.listing("s1", "Cats found"));
        Activity main = UserFlow.launch();
        Activity results = null;
        try {
            // The search icon opens the subreddits sheet, which is picked from the fragment list
            // by its type rather than by a tag.
            main.findViewById(R.id.menu_search).performClick();
            UserFlow.idle();
            SubredditsBottomSheetFragment sheet = null;
            for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
                if (f instanceof SubredditsBottomSheetFragment) sheet = (SubredditsBottomSheetFragment) f;
            }
            assertNotNull(sheet);
            ((MonetSearchBoxView) sheet.getView().findViewById(R.id.monet_search_box)).getInputView().setText("cats");
            UserFlow.idle();
            View root = sheet.getView();
            // The sheet is measured and laid out by hand so its rows exist before Search all is
            // looked up.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
            UserFlow.findText(root, "Search all").performClick();

            Activity shown = UserFlow.start(Shadows.shadowOf(main).getNextStartedActivity());
            results = shown;
            assertTrue(server.paths(), UserFlow.waitFor(() -> UserFlow.findText(UserFlow.root(shown), "Cats found") != null));
            assertTrue(server.paths(), server.paths().contains("q=cats"));
        } finally {
            SubredditJobsTest.close(main);
            if (results != null) SubredditJobsTest.close(results);
        }
    }
}
