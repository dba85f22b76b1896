/*
 * Robolectric tests that drive the filter screens end to end and check the filter lists kept by
 * the FilterStore singleton. They cover opening each list from the filter preferences, adding and
 * removing entries through the list's toolbar menu and dialogs, adding a quick filter from a
 * post's sheet, and unticking a content kind from the feed menu. Two tests check
 * `PostParser.isShown` directly and through a refreshed feed. Lists are addressed by mode number,
 * 0 to 4, in the order of the preference keys tested first: keywords, domains, subreddits, users,
 * flair.
 */
package jobs.modacct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.activities.FilterActivity;
import com.jalvavik.reddit_sync.ui.activities.ModActivity;
import com.jalvavik.reddit_sync.ui.activities.PreferencesActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import app.bottomsheet.FragmentLauncher;
import app.dialogs2.FilterDialog;
import app.helpers.FilterStore;
import app.parser.PostParser;
import app.settings.FilterSettingsFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.ActionsBottomSheetFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.PostMoreBottomSheetFragment;
import jobs.feeds.MainScreen;
import testsupport.ForumServer;
import testsupport.UserFlow;
import com.jalvavik.reddit_sync.ui.fragments.preferences.filters.FilterFragment;

/** The filter lists, quick filters from a post and the content-type filters. */
@RunWith(RobolectricTestRunner.class)
public class FiltersTest {
    /**
     * Application context supplied by Robolectric, used only to build intents.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs both before and after each test, so a test that fails partway still leaves no entries
     * in the shared store for the next one.
     */
    @Before
    @After
    public void freshFilters() {
        // The lists live in a singleton; re-read them from this test's (empty) preferences
        FilterStore.getInstance().reset();
    }

    /**
     * Each preference must start FilterActivity with a mode equal to its index in `keys`, so the
     * array's order is the mode numbering used in every other test.
     */
    @Test
    public void filterSettingsEntriesOpenTheMatchingList() {
        Intent intent = new Intent(context, PreferencesActivity.class).putExtra("mode", context.getResources().getInteger(R.integer.FILTERS));
        FragmentActivity activity = Robolectric.buildActivity(PreferencesActivity.class, intent).setup().get();
        // Lets pending fragment transactions run so the settings fragment is attached before it is
        // searched for.
        ShadowLooper.idleMainLooper();
        FilterSettingsFragment settings = find(activity.getSupportFragmentManager(), FilterSettingsFragment.class);
        assertNotNull(settings);
        String[] keys = {"filters_keywords", "filters_domains", "filters_subreddits", "filters_user", "filters_flair"};
        for (int mode = 0; mode < keys.length; mode++) {
            settings.findPreference(keys[mode]).performClick();
            // `getNextStartedActivity` consumes the recorded intent, so each pass reads the intent
            // started by its own click.
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(FilterActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(mode, next.getIntExtra("mode", -1));
        }
    }

    /**
     * Domains are trimmed, lower-cased and stripped of inner spaces: " Example.COM " becomes
     * "example.com" and "sub domain.org" becomes "subdomain.org".
     */
    @Test
    public void addingADomainFilterNormalisesItShowsItAndKeepsIt() {
        FragmentActivity activity = openList(1);
        assertNotNull(Screens.findText(activity.getWindow().getDecorView(), "Domain filters"));

        add(activity, " Example.COM ");
        add(activity, "sub domain.org");

        assertEquals(Arrays.asList("example.com", "subdomain.org"), FilterStore.getInstance().getFilters(1));
        assertEquals(2, list(activity).getAdapter().getCount());
        // `reset` re-reads the lists from preferences, so an equal list afterwards shows the
        // entries were stored, not only held in memory.
        FilterStore.getInstance().reset();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("example.com", "subdomain.org"), FilterStore.getInstance().getFilters(1));
    }

    /**
     * "  two words " keeps its inner space as a keyword, while "Some User" becomes "SomeUser" as a
     * user filter; the user entry keeps its capitals.
     */
    @Test
    public void keywordFiltersKeepInnerSpacesAndUserFiltersDropThem() {
        add(openList(0), "  two words ");
        add(openList(3), "Some User");
        assertEquals(Arrays.asList("two words"), FilterStore.getInstance().getFilters(0));
        assertEquals(Arrays.asList("SomeUser"), FilterStore.getInstance().getFilters(3));
    }

    @Test
    public void listEntriesCanBeRemovedOneByOneOrAllAtOnce() {
        // Seeds the store directly, then resets it so the screen reads the three entries back from
        // preferences.
        FilterStore.getInstance().addFilter(2, "aww");
        FilterStore.getInstance().addFilter(2, "pics");
        FilterStore.getInstance().addFilter(2, "news");
        FilterStore.getInstance().reset();
        FragmentActivity activity = openList(2);
        ListView list = list(activity);
        // The expected remainder shows that the row at adapter position 1 holds "news", so the
        // rows need not follow insertion order; option 0 of the resulting dialog removes that
        // entry.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        ShadowLooper.idleMainLooper();
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        Shadows.shadowOf(choose).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("aww", "pics"), FilterStore.getInstance().getFilters(2));

        // The "remove all" menu item asks for confirmation, and the positive button clears the
        // list; the reset that follows checks that the empty list was stored too.
        toolbar(activity).getMenu().performIdentifierAction(R.id.menu_remove_all, 0);
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(FilterStore.getInstance().getFilters(2).isEmpty());
        FilterStore.getInstance().reset();
        ShadowLooper.idleMainLooper();
        assertTrue(FilterStore.getInstance().getFilters(2).isEmpty());
    }

    /**
     * Started without a mode extra, FilterActivity finishes during setup and shows an "Invalid
     * mode" toast.
     */
    @Test
    public void filterScreenWithoutAModeClosesWithAnError() {
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class, new Intent(context, FilterActivity.class)).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals("Invalid mode", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The filter sheet for a post offers its subreddit, domain and author; picking the author adds
     * "bob" to the user list (mode 3) and tells the user that a refresh applies it.
     */
    @Test
    public void quickFilterFromAPostsMoreSheetAddsItsAuthor() throws Exception {
        ForumServer server = new ForumServer();
        // The finally block closes the screen and the fake server even when an assertion fails.
        try {
            FragmentActivity feed = MainScreen.open(server);
            MainScreen.tap(feed, "Kittens at play", R.id.holder_slide_buttons_more);
            MainScreen.tap(MainScreen.sheet(feed, PostMoreBottomSheetFragment.class), R.id.more_filter);
            View sheet = MainScreen.sheet(feed, FilterDialog.class).getView();
            assertNotNull(Screens.findText(sheet, "Filter /r/aww"));
            assertNotNull(Screens.findText(sheet, "Filter news.example.com"));
            clickRow(sheet, "Filter /u/bob");
            ShadowLooper.idleMainLooper();
            assertEquals(Arrays.asList("bob"), FilterStore.getInstance().getFilters(3));
            assertEquals("Filtered user, refresh to apply.", ShadowToast.getTextOfLatestToast());
        } finally {
            MainScreen.close();
            server.close();
        }
    }

    /**
     * Item 0 of the content filter dialog is the link kind. Unticking it stores false under
     * "new_filters_content_link", and the feed then drops the link post "Kittens at play" while
     * keeping "Alice's own post".
     */
    @Test
    public void contentFiltersFromTheFeedsMenuHideTheUntickedKind() throws Exception {
        ForumServer server = new ForumServer();
        try {
            FragmentActivity feed = MainScreen.open(server);
            MainScreen.menu(feed, R.id.menu_content_filters);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            Shadows.shadowOf(dialog).clickOnItem(0);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            UserFlow.idle();
            assertEquals("Applying content filters!", ShadowToast.getTextOfLatestToast());
            assertFalse(SettingsSingleton.getSharedPreferences().getBoolean("new_filters_content_link", true));
            assertTrue(UserFlow.waitFor(() -> MainScreen.row(feed, "Kittens at play") == null && MainScreen.row(feed, "Alice's own post") != null));
        } finally {
            // The settings singleton outlives the test, so both the in-memory flag and the stored
            // preference are set back to true.
            SettingsSingleton.get().filterLink = true;
            SettingsSingleton.getEditor().putBoolean("new_filters_content_link", true);
            MainScreen.close();
            server.close();
        }
    }

    /**
     * The keyword is entered in capitals and still hides "Kittens at play" once the feed
     * refreshes, so keyword matching ignores case.
     */
    @Test
    public void aKeywordFilterHidesMatchingPostsWhenTheFeedRefreshes() throws Exception {
        ForumServer server = new ForumServer();
        try {
            FragmentActivity feed = MainScreen.open(server);
            add(openList(0), "KITTENS");
            MainScreen.menu(feed, R.id.menu_more);
            MainScreen.tapText(MainScreen.sheet(feed, ActionsBottomSheetFragment.class).getView(), "Refresh");
            // The refresh has to reach the server again for the /hot listing before the rows are
            // checked.
            MainScreen.request(server, "/hot", 2);
            assertTrue(UserFlow.waitFor(() -> MainScreen.row(feed, "Kittens at play") == null && MainScreen.row(feed, "Alice's own post") != null));
        } finally {
            MainScreen.close();
            server.close();
        }
    }

    /**
     * Keywords match inside titles regardless of case. A domain filter covers "i.Example.com" but
     * not "notexample.com", so matching goes by the dot boundary, not a plain suffix. Subreddit,
     * user and flair compare whole values regardless of case.
     */
    @Test
    public void filtersMatchIgnoringCaseDomainsCoverTheirSubdomainsAndContentTicksDropKinds() throws Exception {
        FilterStore.getInstance().addFilter(0, "cute cat");
        FilterStore.getInstance().addFilter(1, "example.com");
        FilterStore.getInstance().addFilter(2, "Pics");
        FilterStore.getInstance().addFilter(3, "Bob");
        FilterStore.getInstance().addFilter(4, "Spoiler");
        assertFalse(shown("{\"title\":\"A CUTE CAT\"}"));
        assertFalse(shown("{\"domain\":\"i.Example.com\"}"));
        assertTrue(shown("{\"domain\":\"notexample.com\"}"));
        assertFalse(shown("{\"subreddit\":\"pics\"}"));
        assertFalse(shown("{\"author\":\"bob\"}"));
        assertFalse(shown("{\"link_flair_text\":\"spoiler\"}"));
        // These near misses all stay visible: "cat" lacks "cute cat", "aww" is not filtered,
        // "bobby" is not "bob" and "spoilers" is not "spoiler".
        assertTrue(shown("{\"title\":\"cat\",\"subreddit\":\"aww\",\"author\":\"bobby\",\"link_flair_text\":\"spoilers\"}"));

        // With `filterNsfw` false, a post marked over_18 is hidden and an unmarked one is shown;
        // the flag is set back to true afterwards.
        SettingsSingleton.get().filterNsfw = false;
        try {
            assertFalse(shown("{\"over_18\":true}"));
            assertTrue(shown("{\"over_18\":false}"));
        } finally {
            SettingsSingleton.get().filterNsfw = true;
        }
    }

    /**
     * Parses a raw post object and reports whether the current filters let it through; each sample
     * is marked as a self post, so only the fields under test differ between samples.
     */
    private static boolean shown(String post) throws Exception {
        JSONObject data = new JSONObject(post);
        data.put("is_self", true);
        return PostParser.isShown(PostParser.parsePost(data));
    }

    /**
     * Opens the list screen for one mode and idles the looper so its fragment and toolbar menu
     * exist before the helpers use them.
     */
    private FragmentActivity openList(int mode) {
        FragmentActivity activity = Robolectric.buildActivity(FilterActivity.class, FilterActivity.createIntent(context, mode)).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * The toolbar belongs to the FilterFragment's view, which `find` locates even when the
     * fragment is nested.
     */
    private static android.widget.Toolbar toolbar(FragmentActivity activity) {
        return find(activity.getSupportFragmentManager(), FilterFragment.class).getView().findViewById(R.id.toolbar);
    }

    private ListView list(FragmentActivity activity) {
        return activity.findViewById(R.id.fragment_filter_list);
    }

    /**
     * Adds an entry the way a user does: the add menu item opens a dialog, the text goes into its
     * field, and the positive button submits it. The final assertion requires accepted input to
     * close the dialog.
     */
    private void add(FragmentActivity activity, String text) {
        toolbar(activity).getMenu().performIdentifierAction(R.id.menu_add, 0);
        UserFlow.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.filter_add)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UserFlow.idle();
        assertFalse(dialog.isShowing());
    }

    /**
     * `findText` can return an inner text view, so the method climbs to the enclosing bottom-sheet
     * row, whose click starts the action. A missing text fails with that text as the message.
     */
    static void clickRow(View root, String text) {
        View view = Screens.findText(root, text);
        assertNotNull(text, view);
        while (view.getId() != R.id.abstract_alert_dialog_bottom_sheet_item_row) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Depth-first search through each fragment and its child fragments. It returns the first
     * instance of the type in `getFragments` order, or null if none matches.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return (T) f;
            T child = find(f.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        return null;
    }
}
