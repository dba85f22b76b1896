/*
 * Covers jobs around subreddits: joining and leaving through the join sheet, favourites, the
 * manage screen's sort, drag and new multireddit actions, watching, launcher shortcuts from visit
 * counts, the subreddit picker, Go to, removal from a multireddit, and the messages for private,
 * missing and data-less subreddits. Most tests set canned answers on a ForumServer, open a
 * ManageActivity or the main screen, and act through sheets, menus and dialogs. They then check
 * the managers' state together with the paths and bodies the server received. Tests that change a
 * manager singleton reset it before they end, and the static goTo and close helpers are shared
 * with SearchJobsTest.
 */
package jobs.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.service.notification.StatusBarNotification;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavik.reddit_sync.jobs.WatchSubredditJob;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.sections.manage.ui.ManageAdapter;
import com.jalvavik.reddit_sync.sections.manage.ui.NewManageFragment;
import com.jalvavik.reddit_sync.ui.activities.ManageActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.BottomDialogs;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.SidebarBottomSheetFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.dialogs2.ChangeSubredditSheet;
import app.dialogs2.NewMultiredditDialog;
import app.dialogs2.SubredditJoinSheet;
import app.manager.MultiredditManager;
import bus.EventBus;
import events.SearchQueryEvent;
import app.helpers.VisitedHistory;
import app.helpers.WatchManager;
import app.manager.FavouriteSubredditManager;
import app.manager.SubredditsManager;
import app.manager.TopSubredditHelper;
import app.ui.StringSortList;
import testsupport.ForumServer;
import testsupport.UserFlow;

/** Subscribe and favourite, manage list, watch, launcher shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class SubredditJobsTest {
    /**
     * Made fresh for each test in setUp and closed in tearDown.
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
        server.close();
    }

    /** The body of the request sent to this path (the icons of listed subreddits may be asked for after it). */
    private String bodyOf(String path) {
        // Takes the first request whose target starts with path; get() throws if none matches, so
        // callers first wait for the path to appear in server.paths().
        return server.requests.stream().filter(r -> r.getTarget().startsWith(path)).findFirst().get().getBody().utf8();
    }

    /**
     * Pending transactions run first, so a sheet shown through a commit that has not yet run can
     * be found. The result is the first fragment of the type, or null.
     */
    private static <T> T find(ManageActivity activity, Class<T> type) {
        activity.getSupportFragmentManager().executePendingTransactions();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    @Test
    public void joinSheetSubscribesWithTheSubredditsFullName() throws Exception {
        server.answer("/r/joinme/about.json", "{\"kind\":\"t5\",\"data\":{\"name\":\"t5_j01n\",\"display_name\":\"joinme\"}}");
        server.answer("/api/subscribe", "{}");
        ManageActivity activity = Robolectric.buildActivity(ManageActivity.class).setup().get();
        // Opens the join sheet for joinme; the title starting with Join shows that it is not yet
        // subscribed.
        BottomDialogs.showForSubreddit(SubredditJoinSheet.class, activity.getSupportFragmentManager(), "joinme");
        SubredditJoinSheet sheet = find(activity, SubredditJoinSheet.class);
        assertNotNull(sheet);
        assertEquals("Join joinme?", sheet.getTitle());

        // dismiss2 confirms the sheet. The local list is subscribed at once, while the subscribe
        // request reaches the server later, hence the wait.
        sheet.dismiss2();

        assertTrue(SubredditsManager.getInstance().isSubscribed("joinme"));
        assertTrue(server.paths(), Wait.until(() -> server.paths().contains("POST /api/subscribe")));
        String body = bodyOf("/api/subscribe");
        assertTrue(body, body.contains("action=sub"));
        // sr carries the full name t5_j01n taken from about.json, not the display name.
        assertTrue(body, body.contains("sr=t5_j01n"));
    }

    @Test
    public void favouritesStaySortedAndAreRemovedWithoutCase() throws Exception {
        FavouriteSubredditManager favourites = FavouriteSubredditManager.getInstance();
        favourites.clear();
        // Favourites stay sorted without regard to case, so Apple comes before zebra though it was
        // added after it. Toggling "apple" then removes "Apple".
        favourites.toggle("zebra");
        favourites.toggle("Apple");
        assertEquals("[Apple, zebra]", favourites.getFavourites().toString());

        favourites.toggle("apple");
        assertFalse(favourites.isFavourite("Apple"));
        assertEquals("[zebra]", favourites.getFavourites().toString());
        favourites.clear();
    }

    @Test
    public void manageScreenSortsZToAFromItsMenuAndKeepsTheOrder() {
        // Resets the ordered flag so an earlier test's sort does not carry in; it is reset again
        // at the end.
        SubredditsManager.getInstance().setOrdered(false);
        SubredditsManager.getInstance().setSubreddits(new StringSortList("beta", "alpha", "gamma"));
        ManageActivity activity = Robolectric.buildActivity(ManageActivity.class).setup().get();
        NewManageFragment fragment = find(activity, NewManageFragment.class);
        RecyclerView list = fragment.getView().findViewById(R.id.manage_recycler);
        assertEquals(3, list.getAdapter().getItemCount());

        Toolbar toolbar = fragment.getView().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.menu_sort_alpha_reverse, 0);
        // The sort asks for confirmation in an AlertDialog, and pressing its positive button
        // applies Z to A.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("[gamma, beta, alpha]", SubredditsManager.getInstance().getSubreddits().toString());
        // The same order must hold after loadSubreddits, so the sort was kept and not only shown.
        SubredditsManager.getInstance().loadSubreddits();
        assertEquals("[gamma, beta, alpha]", SubredditsManager.getInstance().getSubreddits().toString());
        SubredditsManager.getInstance().setOrdered(false);
    }

    @Test
    public void draggingARowKeepsTheNewOrderAfterAReload() {
        SubredditsManager.getInstance().setOrdered(false);
        SubredditsManager.getInstance().setSubreddits(new StringSortList("one", "three", "two"));
        ManageActivity activity = Robolectric.buildActivity(ManageActivity.class).setup().get();
        NewManageFragment fragment = find(activity, NewManageFragment.class);
        RecyclerView list = fragment.getView().findViewById(R.id.manage_recycler);
        ManageAdapter adapter = (ManageAdapter) list.getAdapter();

        // Moving index 2 (two) to index 0 gives two, one, three. four, added after the drag ends,
        // goes last, and the reload keeps all four in that order.
        adapter.onItemMove(2, 0);
        adapter.onDragFinished();
        adapter.addSubreddit("four");

        SubredditsManager.getInstance().loadSubreddits();
        assertEquals("[two, one, three, four]", SubredditsManager.getInstance().getSubreddits().toString());
        SubredditsManager.getInstance().setOrdered(false);
    }

    @Test
    public void watchJobStoresTheNewestPostAndNotifies() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The site's newest post id is new1, while the watch starts at old1.
        server.answer("/r/watched/new.json", "{\"kind\":\"Listing\",\"data\":{\"children\":[{\"kind\":\"t3\",\"data\":{\"id\":\"new1\"}}]}}");
        WatchManager.addWatch("Watched", "old1");
        // Watch names are matched without case: stored as Watched, read back as WATCHED and later
        // as watched.
        assertEquals("old1", WatchManager.getWatchedValue("WATCHED"));

        WatchSubredditJob.setupWatchJob(context);
        // Moves the main looper clock 31 seconds past the job setup, then waits for the stored
        // value to change.
        ShadowLooper.idleMainLooper(31, java.util.concurrent.TimeUnit.SECONDS);

        assertTrue(server.paths(), Wait.until(() -> "new1".equals(WatchManager.getWatchedValue("watched"))));
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        boolean shown = false;
        // Any active notification titled "/r/watched has new posts" counts, with the name in lower
        // case.
        for (StatusBarNotification n : nm.getActiveNotifications()) {
            shown |= "/r/watched has new posts".equals(String.valueOf(n.getNotification().extras.getCharSequence("android.title")));
        }
        assertTrue(shown);
    }

    @Test
    public void mostVisitedSubredditsBecomeLauncherShortcutsInOrder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // dogs gets 5 visits and cats 3. all and frontpage get one each, but all has no count
        // afterwards.
        for (int i = 0; i < 3; i++) TopSubredditHelper.countSubredditVisit(context, "cats");
        for (int i = 0; i < 5; i++) TopSubredditHelper.countSubredditVisit(context, "dogs");
        TopSubredditHelper.countSubredditVisit(context, "all");
        TopSubredditHelper.countSubredditVisit(context, "frontpage");
        ShadowLooper.idleMainLooper();

        assertEquals(Integer.valueOf(5), TopSubredditHelper.getVisitCount("dogs"));
        assertEquals(null, TopSubredditHelper.getVisitCount("all"));
        // The top list is ordered by count, dogs then cats. The dynamic shortcuts carry these
        // names as short labels, with none for all.
        assertEquals("dogs", TopSubredditHelper.getTopSubreddits()[0]);
        assertEquals("cats", TopSubredditHelper.getTopSubreddits()[1]);
        ShortcutManager shortcuts = context.getSystemService(ShortcutManager.class);
        List<String> labels = new ArrayList<>();
        for (ShortcutInfo info : shortcuts.getDynamicShortcuts()) labels.add(String.valueOf(info.getShortLabel()));
        assertTrue(labels.toString(), labels.contains("dogs") && labels.contains("cats") && !labels.contains("all"));
    }

    /** Receives what the picker posts. */
    public static class Picked {
        /**
         * The last subreddit posted in a SearchQueryEvent; null until one arrives.
         */
        String subreddit;

        /**
         * Called by the bus for each SearchQueryEvent while this object is registered.
         */
        @com.squareup.otto.Subscribe
        public void onPicked(SearchQueryEvent event) {
            subreddit = event.subreddit;
        }
    }

    @Test
    public void pickerOnASearchKeepsItsSubredditForTheNewQuery() {
        ManageActivity activity = Robolectric.buildActivity(ManageActivity.class).setup().get();
        // The key has the form search###subreddit###query, and the sheet's input shows only the
        // query part, cats.
        BottomDialogs.showForSubreddit(ChangeSubredditSheet.class, activity.getSupportFragmentManager(), "search###pics###cats");
        ChangeSubredditSheet sheet = find(activity, ChangeSubredditSheet.class);
        assertNotNull(sheet);
        EditText input = sheet.getView().findViewById(R.id.abstract_input_dialog_bottom_sheet_input);
        assertEquals("cats", input.getText().toString());

        Picked picked = new Picked();
        EventBus.getBus().register(picked);
        try {
            // showMessage submits the new text; the event keeps pics and replaces the query.
            // Unregistering in finally takes the receiver off the shared bus even if the call
            // throws.
            sheet.showMessage("big dogs");
        } finally {
            EventBus.getBus().unregister(picked);
        }
        assertEquals("search###pics###big dogs", picked.subreddit);
    }

    @Test
    public void newMultiredditFromTheManageMenuIsCreatedOnTheSiteAndStored() throws Exception {
        server.answer("/api/multi/user/", "{}");
        // A session as tester puts the user name into the multireddit path; finally sets a
        // logged-out session again.
        AccountSingleton.getInstance().updateSession("tester", "refresh-token", false);
        try {
            createMultiFromManageMenu();
        } finally {
            AccountSingleton.getInstance().updateSession("Logged out", null, false);
        }
    }

    private void createMultiFromManageMenu() throws Exception {
        ManageActivity activity = Robolectric.buildActivity(ManageActivity.class).setup().get();
        NewManageFragment fragment = find(activity, NewManageFragment.class);
        Toolbar toolbar = fragment.getView().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.menu_new_multireddit, 0);
        NewMultiredditDialog sheet = find(activity, NewMultiredditDialog.class);
        assertNotNull(sheet);

        // A one-letter name sends nothing to the server, while cute goes through.
        sheet.showMessage("x");
        assertTrue(server.requests.isEmpty());
        sheet.showMessage("cute");

        // The stored name gains the multi_ prefix, and the body, once URL-decoded, is JSON that
        // holds the display name.
        assertTrue(server.paths(), Wait.until(() -> MultiredditManager.getInstance().getMultireddits().contains("multi_cute")));
        assertTrue(server.paths(), server.paths().contains("POST /api/multi/user/tester/m/cute"));
        String body = java.net.URLDecoder.decode(bodyOf("/api/multi/user/tester/m/cute"), "UTF-8");
        assertTrue(body, body.contains("\"display_name\":\"cute\""));
    }

    @Test
    public void joinSheetOnAJoinedSubredditLeavesIt() throws Exception {
        server.answer("/r/leaveme/about.json", "{\"kind\":\"t5\",\"data\":{\"name\":\"t5_l34v\"}}");
        server.answer("/api/subscribe", "{}");
        // Subscribed beforehand, so the sheet offers Remove, and confirming it sends action=unsub
        // with the full name.
        SubredditsManager.getInstance().addSubreddit("leaveme");
        ManageActivity activity = Robolectric.buildActivity(ManageActivity.class).setup().get();
        BottomDialogs.showForSubreddit(SubredditJoinSheet.class, activity.getSupportFragmentManager(), "leaveme");
        SubredditJoinSheet sheet = find(activity, SubredditJoinSheet.class);
        assertEquals("Remove leaveme?", sheet.getTitle());

        sheet.dismiss2();

        assertFalse(SubredditsManager.getInstance().isSubscribed("leaveme"));
        assertTrue(server.paths(), Wait.until(() -> server.paths().contains("POST /api/subscribe")));
        String body = bodyOf("/api/subscribe");
        assertTrue(body, body.contains("action=unsub") && body.contains("sr=t5_l34v"));
    }

    @Test
    public void favouriteAddedToAHandOrderedListGoesLast() {
        FavouriteSubredditManager favourites = FavouriteSubredditManager.getInstance();
        favourites.clear();
        // replaceAll sets the hand order zulu, alpha; an added favourite goes at the end rather
        // than into sorted place, unlike the toggled ones above.
        favourites.replaceAll(new StringSortList("zulu", "alpha"));
        favourites.add("mike");
        assertEquals("[zulu, alpha, mike]", favourites.getFavourites().toString());
        favourites.clear();
    }

    @Test
    public void unwatchingTheLastSubredditClearsTheWatchList() {
        Context context = RuntimeEnvironment.getApplication();
        WatchManager.addWatch("one", "a1");
        WatchManager.addWatch("two", "b2");
        // unwatch matches names without case, so ONE removes one. Removing the last watch leaves
        // hasWatchedSubs false.
        WatchManager.unwatch(context, "ONE");
        assertEquals("[two]", WatchManager.getWatchedNames().toString());
        assertTrue(WatchManager.hasWatchedSubs());

        WatchManager.unwatch(context, "two");
        assertFalse(WatchManager.hasWatchedSubs());
    }

    @Test
    public void removingASubredditFromTheTopListDropsItsCount() {
        Context context = RuntimeEnvironment.getApplication();
        // Two visits give a count of 2; recordSubredditVisit then drops the entry, so the count
        // reads null.
        TopSubredditHelper.countSubredditVisit(context, "birds");
        TopSubredditHelper.countSubredditVisit(context, "birds");
        assertEquals(Integer.valueOf(2), TopSubredditHelper.getVisitCount("birds"));

        TopSubredditHelper.recordSubredditVisit(context, "birds");
        assertEquals(null, TopSubredditHelper.getVisitCount("birds"));
    }

    @Test
    public void goToInTheMainToolbarsOverflowOpensTheTypedSubreddit() throws Exception {
        // about.json supplies the subreddit's details and /r/books its listing; the test passes
        // once the post title shows on the main screen.
        server.answer("/r/books/about.json", "{\"kind\":\"t5\",\"data\":{\"id\":\"b00k\",\"display_name\":\"books\"}}");
        server.answer("/r/books", UserJobsTest.listing("b1", "Books post"));
        Activity main = UserFlow.launch();
        try {
            goTo(main, "books");
            assertTrue(server.paths(), UserFlow.waitFor(() -> UserFlow.findText(UserFlow.root(main), "Books post") != null));
        } finally {
            close(main);
        }
    }

    @Test
    public void removeOnAMultiredditsSheetTakesTheSubredditOutOnTheSite() throws Exception {
        server.answer("/me/m/reading", UserJobsTest.listing("r1", "Reading post"));
        // alice's reading multireddit holds books and news. Removing news must send DELETE to the
        // path for news.
        server.answer("/api/multi/user/alice/m/reading", "{\"kind\":\"LabeledMulti\",\"data\":{\"name\":\"reading\",\"subreddits\":[{\"name\":\"books\"},{\"name\":\"news\"}]}}");
        AccountSingleton.getInstance().updateSession("alice", "refresh-1", false);
        MultiredditManager.getInstance().addMultireddit("multi_reading");
        // With the bottom bar there is no side panel: the feed's Manage chip opens the multireddit's sheet
        Activity main = UserFlow.launch("Bottom");
        try {
            goTo(main, "multi_reading");
            assertTrue(server.paths(), UserFlow.waitFor(() -> main.findViewById(R.id.chip_manage) != null && main.findViewById(R.id.chip_manage).isShown()));
            main.findViewById(R.id.chip_manage).performClick();
            UserFlow.idle();
            android.view.View sheet = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("MultiredditSheet2").getView();
            assertTrue(server.paths(), UserFlow.waitFor(() -> UserFlow.findText(sheet, "news") != null));
            android.view.View row = UserFlow.findText(sheet, "news");
            while (row.findViewById(R.id.abstract_alert_dialog_bottom_sheet_item_indicator) == null) row = (android.view.View) row.getParent();
            // Climbs from the news text to the row that holds the item indicator, whose popup
            // offers Remove. The confirming sheet's positive button must read Remove.
            row.findViewById(R.id.abstract_alert_dialog_bottom_sheet_item_indicator).performClick();
            UserFlow.pickFromPopup("Remove");
            TextView remove = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("MultiredditAsyncSelectionDialogBottomSheet")
                    .getView().findViewById(R.id.action_button_positive);
            assertEquals("Remove", remove.getText().toString());
            remove.performClick();
            assertTrue(server.paths(), UserFlow.waitFor(() -> server.paths().contains("DELETE /api/multi/user/alice/m/reading/r/news")));
        } finally {
            // Removes the multireddit, logs out and closes the screen even when an assertion
            // fails.
            MultiredditManager.getInstance().removeMultireddit("multi_reading");
            AccountSingleton.getInstance().logOut();
            close(main);
        }
    }

    /** On the main screen: Go to in the toolbar's overflow, the name typed, its kind's chip (if given) tapped, Change. */
    static void goTo(Activity main, String name, String... kind) {
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_go_to, 0);
        UserFlow.idle();
        android.view.View sheet = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("ChangeSubredditSheet").getView();
        ((EditText) sheet.findViewById(R.id.abstract_input_dialog_bottom_sheet_input)).setText(name);
        // Each chip label in kind is tapped in turn before Change; with none given, no chip is
        // tapped.
        for (String chip : kind) UserFlow.findText(sheet, chip).performClick();
        UserFlow.findText(sheet, "Change").performClick();
        UserFlow.idle();
    }

    /** Takes the screen's views off the window, as closing it does, so none stays on the event bus. */
    static void close(Activity activity) {
        // removeViewImmediate detaches the decor view synchronously, before the test goes on.
        activity.finish();
        activity.getWindowManager().removeViewImmediate(activity.getWindow().getDecorView());
    }

    /**
     * The site answers a private subreddit's about with error 403 and a missing one with a listing
     * (compact JSON): each gets its own message, and the missing one leaves the visited history.
     */
    @Test
    public void privateAndMissingSubredditsEachGetTheirOwnMessage() throws Exception {
        server.answer("/r/secret/about.json", "{\"reason\":\"private\",\"message\":\"Forbidden\",\"error\":403}");
        server.answer("/r/nosuchsub/about.json", "{\"kind\":\"Listing\",\"data\":{\"after\":null,\"children\":[]}}");
        // Each call opens its own main screen through feedMessage and closes it again.
        assertEquals("This subreddit is private", feedMessage("secret"));
        // Added to the history first, so the test can show that the missing subreddit is taken out
        // of it.
        VisitedHistory.addVisited("nosuchsub");
        assertEquals("This subreddit does not exist", feedMessage("nosuchsub"));
        assertFalse(VisitedHistory.getHistoryList().toString(), VisitedHistory.getHistoryList().contains("nosuchsub"));
        // Neither feed's hot listing is requested once its about has failed.
        assertFalse(server.paths(), server.paths().contains("/r/secret/hot") || server.paths().contains("/r/nosuchsub/hot"));
    }

    /** An about that comes back without its data: the subreddit's sidebar sheet says it could not load. */
    @Test
    public void anAboutWithoutDataShowsTheSidebarsError() throws Exception {
        // An empty object, with neither kind nor data.
        server.answer("/r/nodata/about.json", "{}");
        ManageActivity activity = Robolectric.buildActivity(ManageActivity.class).setup().get();
        BottomDialogs.showForSubreddit(SidebarBottomSheetFragment.class, activity.getSupportFragmentManager(), "nodata");
        android.view.View sheet = find(activity, SidebarBottomSheetFragment.class).getView();
        assertTrue(server.paths(), UserFlow.waitFor(() -> UserFlow.findText(sheet, "Error loading sidebar") != null));
    }

    /**
     * Opens a main screen, goes to the subreddit and returns the snackbar text. close runs in
     * finally even when a wait fails.
     */
    private String feedMessage(String subreddit) {
        Activity main = UserFlow.launch();
        try {
            goTo(main, subreddit);
            assertTrue(server.paths(), UserFlow.waitFor(() -> main.findViewById(R.id.snackbar_text) != null));
            // The side panel's about page has its answer too
            UserFlow.waitFor(() -> main.findViewById(R.id.fragment_about_async_wrapper) != null && main.findViewById(R.id.fragment_about_async_wrapper).getVisibility() == android.view.View.GONE);
            return ((TextView) main.findViewById(R.id.snackbar_text)).getText().toString();
        } finally {
            close(main);
        }
    }
}
