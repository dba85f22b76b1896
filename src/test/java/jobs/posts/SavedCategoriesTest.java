/*
 * Tests picking and filtering saved categories under Robolectric against a local ForumServer or a
 * Site. The user's about.json supplies the is_gold flag and /api/saved_categories supplies the
 * category list. The tests then wait for the dialog tagged "saved_category_filter_fragment", pick
 * an entry, and check either the /api/save body or the filtered profile list. setUp builds a
 * BaseActivity host, and tearDown closes any feed before the server.
 */
package jobs.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.ui.activities.ProfileActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.ActionsBottomSheetFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.SavedFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import jobs.feeds.MainScreen;
import jobs.feeds.SignedInRoundTripTest;
import jobs.media.Site;
import testsupport.ForumServer;
import testsupport.UserFlow;

/** Save a post into a saved category (gold), opened as the post's save button does; filter the saved tab by one. */
@RunWith(RobolectricTestRunner.class)
public class SavedCategoriesTest {
    private ForumServer server;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new ForumServer();
        activity = Sheets.baseHost();
    }

    @After
    public void tearDown() throws Exception {
        MainScreen.close();
        server.close();
    }

    /**
     * Polls up to 250 times, idling the main looper and sleeping 20 ms each round, so about 5 s.
     * It returns quietly on timeout and leaves the assertion that follows to fail.
     */
    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void goldUserLongPressesSaveOnTheFeedAndPicksACategory() throws Exception {
        server.answer("/user/alice/about.json", "{\"data\":{\"is_gold\":true}}");
        // The category list holds "recipes" twice, so the test can check how duplicates are shown.
        server.answer("/api/saved_categories", "{\"categories\":[{\"category\":\"recipes\"},{\"category\":\"books\"},{\"category\":\"recipes\"}]}");
        android.app.Activity feed = MainScreen.open(server);
        // A long press on the row's save button, not a tap, opens the category picker.
        MainScreen.row(feed, "Kittens at play").findViewById(R.id.holder_slide_buttons_save).performLongClick();
        FragmentManager manager = ((androidx.fragment.app.FragmentActivity) feed).getSupportFragmentManager();
        assertTrue(testsupport.UserFlow.waitFor(() -> manager.findFragmentByTag("saved_category_filter_fragment") != null));
        AlertDialog dialog = (AlertDialog) ((DialogFragment) manager.findFragmentByTag("saved_category_filter_fragment")).getDialog();
        ListView list = dialog.getListView();
        // Three categories with one repeat give two entries, so the repeat is dropped. "books" at
        // index 1 means the order is "recipes" then "books", not alphabetical.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("books", list.getAdapter().getItem(1).toString());

        // Selects "books" and confirms with the positive button. The save body must then carry
        // both the fullname of p2 and category=books.
        shadowOf(list).performItemClick(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String body = VoteSaveHideTest.body(MainScreen.request(server, "/api/save", 1));
        assertTrue(body, body.contains("id=t3_p2"));
        assertTrue(body, body.contains("category=books"));
    }

    @Test
    public void userWithoutGoldIsToldSoAndNothingIsSaved() throws Exception {
        // Switches the session to a user "plain" whose about.json answers is_gold false.
        AccountSingleton.getInstance().updateSession("plain", "refresh-1", false);
        server.answer("/user/plain/about.json", "{\"data\":{\"is_gold\":false}}");

        SavedFragment saved = SavedFragment.newInstance(VoteSaveHideTest.post("g2"));
        saved.show(activity.getSupportFragmentManager(), "saved_fragment");
        // Waits for both the gold check and a non-empty error text, because the error text appears
        // only after the answer arrives.
        waitFor(() -> server.paths().contains("/user/plain/about.json") && errorText(saved).length() > 0);
        assertEquals("This feature requires reddit gold", errorText(saved));
        // After a false gold answer, the categories are never requested.
        assertTrue(server.paths(), !server.paths().contains("/api/saved_categories"));
    }

    @Test
    public void goldUsersSavedTabFilteredByACategoryShowsOnlyThatCategory() throws Exception {
        // The site's data with alice on gold: she saved the sunset post under "photos" and a comment under none
        try (Site site = Site.withData("\"name\": \"alice\",", "\"name\": \"alice\", \"is_gold\": true,")) {
            // Signed in through the app's login, her own profile from the actions' Profile
            android.app.Activity main = SignedInRoundTripTest.signIn(site);
            MainScreen.menu(main, R.id.menu_more);
            MainScreen.tapText(MainScreen.sheet(main, ActionsBottomSheetFragment.class).getView(), "Profile");
            ProfileActivity profile = (ProfileActivity) MainScreen.next(main);
            ((AdapterView<?>) profile.getSupportActionBar().getCustomView()).setSelection(7);
            assertTrue(UserFlow.waitFor(() -> UserFlow.findText(UserFlow.root(profile), "Poetry this week, slowly.") != null));

            MainScreen.menu(profile, R.id.saved_filter_category);
            FragmentManager manager = profile.getSupportFragmentManager();
            assertTrue(UserFlow.waitFor(() -> manager.findFragmentByTag("saved_category_filter_fragment") != null));
            ListView list = ((AlertDialog) ((DialogFragment) manager.findFragmentByTag("saved_category_filter_fragment")).getDialog()).getListView();
            // "photos" must be the first category offered.
            assertEquals("photos", list.getAdapter().getItem(0).toString());
            shadowOf(list).performItemClick(0);
            // Filtering by "photos" must both hide the poetry entry and show Site.FIRST_POST, and
            // the check polls until both hold.
            assertTrue(UserFlow.waitFor(() -> UserFlow.findText(UserFlow.root(profile), "Poetry this week, slowly.") == null
                    && UserFlow.findText(UserFlow.root(profile), Site.FIRST_POST) != null));
        } finally {
            // Placed in finally so every activity UserFlow opened is closed even when an assertion
            // fails.
            UserFlow.closeAll();
        }
    }

    /**
     * Returns "" while the dialog or its error view does not exist yet, so waitFor can call it
     * safely before the fragment has a dialog.
     */
    private static String errorText(SavedFragment saved) {
        if (saved.getDialog() == null) {
            return "";
        }
        TextView text = saved.getDialog().findViewById(R.id.fragment_saved_error_text);
        return text == null ? "" : text.getText().toString();
    }
}
