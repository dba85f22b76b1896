package jobs.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.activities.PreferencesActivity;
import com.jalvavik.reddit_sync.ui.activities.PreferencesSearchActivity;
import com.jalvavik.reddit_sync.ui.fragments.preferences.PreferenceWrapperFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import app.dialogs.TimeRangeDialog;
import app.settings.GeneralSettingsFragment;
import app.settings.ImagesSettingsFragment;
import jobs.feeds.MainScreen;
import jobs.media.Site;
import testsupport.ForumServer;
import testsupport.UserFlow;

/** The settings hub opens the group named by "mode" or by a sync-settings:// link, and searches. */
@RunWith(RobolectricTestRunner.class)
public class SettingsHubTest {
    @After
    public void tearDown() {
        close();
    }

    static int res(int id) {
        return RuntimeEnvironment.getApplication().getResources().getInteger(id);
    }

    static PreferencesActivity open(Intent intent) {
        // A fresh start: the settings singleton outlives a test, its storage does not
        SettingsSingleton.reload();
        PreferencesActivity activity = Robolectric.buildActivity(PreferencesActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static PreferencesActivity openGroup(int modeRes) {
        return open(new Intent(RuntimeEnvironment.getApplication(), PreferencesActivity.class).putExtra("mode", res(modeRes)));
    }

    private static Site site;
    /** The main screen that hub() reached. */
    static Activity main;

    /**
     * The settings hub as a user reaches it: from the launcher through onboarding to the main screen
     * (the forum site's stand-in answering), then the drawer's settings button. close() ends it all.
     */
    static PreferencesActivity hub() {
        try {
            site = new Site();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        main = site.launch();
        UserFlow.waitFor(() -> UserFlow.findText(UserFlow.root(main), Site.FIRST_POST) != null);
        return settings();
    }

    /** The drawer's settings button on the main screen. */
    static PreferencesActivity settings() {
        main.findViewById(R.id.legacy_drawer_header_settings).performClick();
        UserFlow.idle();
        return (PreferencesActivity) UserFlow.start(Shadows.shadowOf(main).getNextStartedActivity());
    }

    /** Back from the settings screens to the main screen, which may recreate itself; returns it. */
    static Activity back() {
        UserFlow.closeAll();
        main = site.back(main);
        return main;
    }

    /** Closes the screens that hub() and the taps after it started, and the site. */
    static void close() {
        UserFlow.closeAll();
        if (site != null) {
            site.close();
            site = null;
        }
    }

    /** Taps the row of the screen that shows this title and starts the screen it opens. */
    static PreferencesActivity tapRow(PreferencesActivity from, String title) {
        assertTrue(title, Screens.clickRow(screen(from).getView(), title));
        return (PreferencesActivity) UserFlow.start(Shadows.shadowOf(from).getNextStartedActivity());
    }

    /** The group screen shown inside the wrapper of the activity's content pane. */
    static Fragment screen(PreferencesActivity activity) {
        PreferenceWrapperFragment wrapper = (PreferenceWrapperFragment) activity.getSupportFragmentManager().findFragmentById(com.reddit.indicatorfastscroll.R.id.content);
        wrapper.getChildFragmentManager().executePendingTransactions();
        return wrapper.getChildFragmentManager().findFragmentById(R.id.content);
    }

    @Test
    public void swipeToHideChosenAfterSwipeActionsHidesASwipedPostOnTheFeed() throws Exception {
        // Signed in, so that a swipe may hide a post; the front page from a local server
        AccountSingleton.getInstance().updateSession("alice", "refresh-1", false);
        try (ForumServer server = new ForumServer()) {
            server.answer("/hot", MainScreen.LISTING).answer("/api/hide", "{}");
            main = UserFlow.launch("Cards");
            // Each option on the posts screen, then back to the feed, which takes the change
            for (String option : new String[]{"Swipe actions on posts", "Swipe to hide posts"}) {
                assertTrue(Screens.clickRow(screen(tapRow(settings(), "Post options")).getView(), option));
                main = UserFlow.back(main);
            }
            assertTrue(UserFlow.waitFor(() -> MainScreen.row(main, "Kittens at play") != null));
            android.view.View list = main.findViewById(R.id.recyclerView), row = MainScreen.row(main, "Kittens at play");
            // A quick swipe: the hide handler takes it, the swipe actions' zones would not
            MainScreen.swipe(list, row, -row.getWidth() * 0.8f);
            assertTrue(MainScreen.body(MainScreen.request(server, "/api/hide", 1)).contains("id=t3_p2"));
        } finally {
            AccountSingleton.getInstance().logOut();
        }
    }

    @Test
    public void modeExtraOpensThatGroupWithItsTitle() {
        PreferencesActivity activity = openGroup(R.integer.GENERAL);
        PreferenceWrapperFragment wrapper = (PreferenceWrapperFragment) activity.getSupportFragmentManager().findFragmentById(com.reddit.indicatorfastscroll.R.id.content);
        assertEquals("General", wrapper.getScreenTitle());
        assertTrue(screen(activity) instanceof GeneralSettingsFragment);
    }

    @Test
    public void settingsLinkOpensGroupWithHighlight() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sync-settings://" + res(R.integer.IMAGES) + "-save_folder"));
        intent.setClass(RuntimeEnvironment.getApplication(), PreferencesActivity.class);
        Fragment shown = screen(open(intent));
        assertTrue(shown instanceof ImagesSettingsFragment);
        assertEquals("save_folder", shown.getArguments().getString("highlight"));
    }

    @Test
    public void openingAGroupOnAPhoneStartsANewSettingsScreen() {
        PreferencesActivity activity = openGroup(R.integer.ROOT);
        activity.openPreferenceWithHighlight(res(R.integer.HISTORY), "drafts_clear");
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PreferencesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(res(R.integer.HISTORY), next.getIntExtra("mode", -1));
        assertEquals("drafts_clear", next.getStringExtra("highlight"));
    }

    @Test
    public void hubSearchBoxOpensSearchThatShowsOnlyOptionsWhoseTitleHoldsTheWord() {
        PreferencesActivity hub = hub();
        // A group's row is one short row below the app bar, not a screen-tall one under it.
        android.view.View row = (android.view.View) UserFlow.findText(screen(hub).getView(), "General").getParent();
        int[] at = new int[2];
        row.getLocationInWindow(at);
        assertTrue(row.getHeight() < screen(hub).getView().getHeight() / 2 && at[1] >= hub.findViewById(R.id.appbar).getBottom());
        assertTrue(screen(hub).getView().findViewById(R.id.monet_search_box).performClick());
        Intent next = Shadows.shadowOf(hub).getNextStartedActivity();
        assertEquals(PreferencesSearchActivity.class.getName(), next.getComponent().getClassName());

        PreferencesSearchActivity activity = (PreferencesSearchActivity) UserFlow.start(next);
        Fragment wrapper = activity.getSupportFragmentManager().findFragmentById(com.reddit.indicatorfastscroll.R.id.content);
        wrapper.getChildFragmentManager().executePendingTransactions();
        ((EditText) wrapper.getView().findViewById(R.id.input)).setText("SWIPE sens");
        ShadowLooper.idleMainLooper();
        PreferenceFragmentCompat results = (PreferenceFragmentCompat) wrapper.getChildFragmentManager().findFragmentById(R.id.content_wrapper);
        assertTrue(results.findPreference("swipe_sens").isVisible());
        assertFalse(results.findPreference("swipe_dim").isVisible());
        assertFalse(results.findPreference("history_all").isVisible());

        // A row that its screen handles opens that screen at it: there the time range opens
        ((EditText) wrapper.getView().findViewById(R.id.input)).setText("dark mode times");
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.clickRow(results.getView(), "Dark mode times"));
        PreferencesActivity dark = (PreferencesActivity) UserFlow.start(Shadows.shadowOf(activity).getNextStartedActivity());
        assertEquals("dark_auto_picker", screen(dark).getArguments().getString("highlight"));
        assertTrue(Screens.clickRow(screen(dark).getView(), "Dark at set times"));
        assertTrue(Screens.clickRow(screen(dark).getView(), "Dark mode times"));
        assertNotNull(Screens.find(dark.getSupportFragmentManager(), TimeRangeDialog.class));
    }

    @Test
    public void chipBarTurnedOffOnItsScreenHidesFromTheFeed() {
        PreferencesActivity general = tapRow(hub(), "General");
        assertNotNull(UserFlow.findText(UserFlow.root(main), "Random"));
        assertTrue(Screens.clickRow(screen(general).getView(), "Show the chip bar"));
        Activity feed = back();
        assertTrue(UserFlow.waitFor(() -> UserFlow.findText(UserFlow.root(feed), Site.FIRST_POST) != null));
        assertNull(UserFlow.findText(UserFlow.root(feed), "Random"));
    }

    @Test
    public void noFlairPickedOnThePostOptionsScreenHidesTheFlairFromTheTitles() {
        PreferencesActivity posts = tapRow(hub(), "Post options");
        assertNotNull(UserFlow.findText(UserFlow.root(main), Site.FIRST_POST + "  Landscape"));
        assertTrue(Screens.clickRow(screen(posts).getView(), "No flair"));
        Activity feed = back();
        assertTrue(UserFlow.waitFor(() -> UserFlow.findText(UserFlow.root(feed), Site.FIRST_POST) != null));
        assertNull(UserFlow.findText(UserFlow.root(feed), "Landscape"));
    }

    @Test
    public void swipeSensitivityChoiceIsStoredAndReadBack() {
        GeneralSettingsFragment general = (GeneralSettingsFragment) screen(openGroup(R.integer.GENERAL));
        ListPreference swipe = (ListPreference) general.findPreference("swipe_sens");
        assertEquals("Normal", swipe.getSummary().toString());
        assertTrue(swipe.callChangeListener("1.5"));
        swipe.setValue("1.5");
        assertEquals("High", swipe.getSummary().toString());
        assertEquals(1.5f, SettingsSingleton.settings().swipeSensitivity, 0f);
        assertEquals("1.5", SettingsSingleton.getSharedPreferences().getString("swipe_sens", null));
    }
}
