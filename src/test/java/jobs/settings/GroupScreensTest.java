/*
 * Robolectric tests that drive the settings group screens through SettingsHubTest helpers, opening
 * a group by its R.integer id or by a hub row. Each test acts on a preference, a row or a
 * confirmation sheet, then checks the result where it lands: SettingsSingleton fields or shared
 * preferences, the latest toast, files on disk, a started activity, or the rebuilt HTTP clients.
 * Screens helpers find sheets and rows and click them, and UserFlow helpers idle, wait and find
 * text. tearDown closes what the helpers opened so that the next test opens fresh screens.
 */
package jobs.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.activities.MainActivity;
import com.jalvavik.reddit_sync.ui.activities.PreferencesActivity;
import com.jalvavik.reddit_sync.ui.fragments.preferences.PreferenceWrapperFragment;
import com.jalvavik.reddit_sync.ui.fragments.preferences.PreferencesHelper;
import com.jalvavik.reddit_sync.ui.views.core.MaterialYouToolbar;
import com.jalvavik.reddit_sync.ui.viewholders.posts.compact.CompactHolder;
import com.jalvavik.reddit_sync.ui.viewholders.posts.slides.SlideImageHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import ads.AdsChecker;
import app.dialogs2.ChangeViewDialog;
import app.dialogs2.DnsRestartSheet;
import app.dialogs2.ResetSettingsDialog;
import app.dialogs2.RestartDialog;
import app.helpers.VisitedHistory;
import app.network.HttpClients;
import app.settings.AnalyticsSettingsFragment;
import app.settings.GeneralSettingsFragment;
import app.settings.HistorySettingsFragment;
import app.settings.ImagesSettingsFragment;
import app.settings.SecurityPreferencesFragment;
import drafts.DraftCache;
import jobs.media.Site;
import location.MediaLocationSheet;
import okhttp3.dnsoverhttps.DnsOverHttps;
import testsupport.UserFlow;

/**
 * Group screens store options, clear history and caches, reset and restart; the view chips change the post layout, and restoring purchases finds none.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupScreensTest {
    @After
    public void tearDown() {
        // Runs after every test, including a failing one, so that no settings screen stays open
        // for the next test.
        SettingsHubTest.close();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void historyClearAllEmptiesVisitedAndDrafts() {
        // Seeds one visited entry and one draft, so that "history_all" has something to clear in
        // both stores.
        VisitedHistory.addVisited("pics");
        DraftCache.saveDraft(app, "half a reply");
        HistorySettingsFragment history = (HistorySettingsFragment) SettingsHubTest.screen(SettingsHubTest.openGroup(R.integer.HISTORY));
        history.findPreference("history_all").performClick();
        assertFalse(VisitedHistory.hasHistory());
        assertFalse(DraftCache.hasDrafts());
        assertEquals("All clean!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void turningMarkAsReadOffHidesAndStoresItsDependents() {
        HistorySettingsFragment history = (HistorySettingsFragment) SettingsHubTest.screen(SettingsHubTest.openGroup(R.integer.HISTORY));
        TwoStatePreference markRead = history.findPreference("history_mark_read");
        // Set checked first, so the click always toggles the switch off, whatever was stored
        // before.
        markRead.setChecked(true);
        markRead.performClick();
        assertFalse(markRead.isChecked());
        // Turning it off must also hide the on-scroll row and store false for both mark-as-read
        // settings.
        assertFalse(history.findPreference("history_mark_read_on_scroll").isVisible());
        assertFalse(SettingsSingleton.settings().markAsRead);
        assertFalse(SettingsSingleton.settings().markAsReadOnScroll);
    }

    @Test
    public void imagesDimOptionTakesEffectAndManualCacheClearDeletesCachedFiles() throws Exception {
        File cached = new File(new File(app.getCacheDir(), "images"), "a.jpg");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        // The file is only a minute old, yet the manual clear must still delete it.
        cached.setLastModified(System.currentTimeMillis() - 60_000);
        ImagesSettingsFragment images = (ImagesSettingsFragment) SettingsHubTest.screen(SettingsHubTest.openGroup(R.integer.IMAGES));
        // clickRow reports whether a row with that title was found and clicked; asserting it makes
        // a missing row fail at this point.
        assertTrue(Screens.clickRow(images.getView(), "Dim images in dark mode"));
        assertTrue(SettingsSingleton.settings().dimImages);
        images.findPreference("cache_manual").performClick();
        assertFalse(cached.exists());
        assertEquals("Image cache cleared!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetFromToolbarMenuRestoresDefaultsAndTheRowsShowThem() {
        // Turns the switch on through its row first, so the reset has a non-default value to undo.
        PreferencesActivity general = SettingsHubTest.tapRow(SettingsHubTest.hub(), "General");
        assertTrue(Screens.clickRow(SettingsHubTest.screen(general).getView(), "Back opens the drawer"));
        assertTrue(on(SettingsHubTest.screen(general).getView(), "Back opens the drawer"));
        // The wrapper fragment is found in the container whose id comes from the
        // indicatorfastscroll library's R class; its toolbar's menu fires menu_reset as a tap
        // would.
        PreferenceWrapperFragment wrapper = (PreferenceWrapperFragment) general.getSupportFragmentManager().findFragmentById(com.reddit.indicatorfastscroll.R.id.content);
        ((MaterialYouToolbar) wrapper.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_reset, 0);

        // The reset waits for confirmation in ResetSettingsDialog; its positive button applies it,
        // and idling lets the rows rebind.
        ResetSettingsDialog sheet = Screens.find(general.getSupportFragmentManager(), ResetSettingsDialog.class);
        assertTrue(Screens.shows(Screens.view(sheet), "Reset to default"));
        Screens.view(sheet).findViewById(R.id.action_button_positive).performClick();
        UserFlow.idle();
        // Both the stored value and the switch the row displays must be back off.
        assertFalse(SettingsSingleton.settings().drawerBack);
        assertFalse(on(SettingsHubTest.screen(general).getView(), "Back opens the drawer"));
    }

    /** Whether the switch of the settings row that shows this title is on. */
    private static boolean on(View screen, String title) {
        // Finds the view showing the title and climbs parents until it reaches the RecyclerView's
        // direct child, the whole row, whose switch_widget is then read.
        View row = UserFlow.findText(screen, title);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return ((android.widget.Checkable) row.findViewById(android.R.id.switch_widget)).isChecked();
    }

    @Test
    public void crashReportingSwitchStoresOffAndRestartRelaunchesTheApp() throws Exception {
        PreferencesActivity activity = SettingsHubTest.openGroup(R.integer.ANALYTICS);
        AnalyticsSettingsFragment analytics = (AnalyticsSettingsFragment) SettingsHubTest.screen(activity);
        // The click must store false for tracking_fabric; getBoolean is given true as its default,
        // so a missing key would fail the check.
        analytics.findPreference("tracking_fabric").performClick();
        assertFalse(SettingsSingleton.getSharedPreferences().getBoolean("tracking_fabric", true));

        // The change asks for a restart through RestartDialog, and its positive button finishes
        // this activity.
        RestartDialog sheet = Screens.find(activity.getSupportFragmentManager(), RestartDialog.class);
        assertTrue(Screens.shows(Screens.view(sheet), "Crashlytics has been disabled"));
        Screens.view(sheet).findViewById(R.id.action_button_positive).performClick();
        assertTrue(activity.isFinishing());

        Intent relaunch = null;
        // Polls up to 250 times, each time idling the main looper for 100 ms and sleeping 20 ms,
        // at least 5 s of sleep in all, until a started activity is recorded.
        for (int i = 0; i < 250 && relaunch == null; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            relaunch = Shadows.shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(relaunch);
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
    }

    @Test
    public void installIdDeletionReportsFirebaseUnavailable() {
        AnalyticsSettingsFragment analytics = (AnalyticsSettingsFragment) SettingsHubTest.screen(SettingsHubTest.openGroup(R.integer.ANALYTICS));
        // The toast expected here is the one shown when the Firebase installation details cannot
        // be fetched.
        analytics.findPreference("firebase_delete").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Failed get your Firebase installation details", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void biometricLockRefusedWithoutHardware() {
        SecurityPreferencesFragment security = (SecurityPreferencesFragment) SettingsHubTest.screen(SettingsHubTest.openGroup(R.integer.SECURITY));
        TwoStatePreference biometric = security.findPreference("biometric");
        // Robolectric has no biometric hardware, so the click is refused: the switch stays off,
        // nothing true is stored, and a toast explains why.
        biometric.performClick();
        assertFalse(biometric.isChecked());
        assertFalse(SettingsSingleton.getSharedPreferences().getBoolean("biometric", false));
        assertEquals("This feature is unavailable on your device", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dnsOverHttpsSwitchAsksForRestartAndClientsResolveThroughDnsGoogle() {
        PreferencesActivity activity = SettingsHubTest.openGroup(R.integer.SECURITY);
        SecurityPreferencesFragment security = (SecurityPreferencesFragment) SettingsHubTest.screen(activity);
        // The click must store doh as true and bring up DnsRestartSheet.
        security.findPreference("doh").performClick();
        assertTrue(SettingsSingleton.getSharedPreferences().getBoolean("doh", false));
        DnsRestartSheet sheet = Screens.find(activity.getSupportFragmentManager(), DnsRestartSheet.class);
        assertTrue(Screens.shows(Screens.view(sheet), "DNS over HTTPS status changed"));

        // Settings are reloaded before the clients are rebuilt, and the redirect client's DNS must
        // then be DnsOverHttps pointing at dns.google.
        SettingsSingleton.reload();
        HttpClients.initClients();
        DnsOverHttps dns = (DnsOverHttps) HttpClients.getRedirectClient().dns();
        assertEquals("https://dns.google/dns-query", dns.url().toString());

        // Storing doh as false and rebuilding the same way must give the client a resolver that is
        // not DnsOverHttps.
        SettingsSingleton.getSharedPreferences().edit().putBoolean("doh", false).commit();
        SettingsSingleton.reload();
        HttpClients.initClients();
        assertFalse(HttpClients.getRedirectClient().dns() instanceof DnsOverHttps);
    }
    @Test
    public void imagesSaveFolderIsPickedByWalkingFoldersAndStored() {
        // start is the app's external Pictures folder; mkdirs || isDirectory also accepts a Memes
        // folder that already exists.
        File start = app.getExternalFilesDir("Pictures");
        File memes = new File(start, "Memes");
        assertTrue(memes.mkdirs() || memes.isDirectory());
        // Storing start as the current folder makes the sheet open there, where it can list Memes.
        SettingsSingleton.getSharedPreferences().edit().putString("directory_media", start.getAbsolutePath()).commit();

        PreferencesActivity activity = SettingsHubTest.openGroup(R.integer.IMAGES);
        ImagesSettingsFragment images = (ImagesSettingsFragment) SettingsHubTest.screen(activity);
        images.findPreference("directory_media").performClick();
        MediaLocationSheet sheet = Screens.find(activity.getSupportFragmentManager(), MediaLocationSheet.class);
        assertNotNull(sheet);
        // Idling lets the sheet list its folders; clicking Memes enters that folder, and "Save
        // here" stores it.
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.clickRow(Screens.view(sheet), "Memes"));
        ShadowLooper.idleMainLooper();
        assertTrue(Screens.clickRow(Screens.view(sheet), "Save here"));

        assertEquals(memes.getAbsolutePath(), PreferencesHelper.getDownloadDirectory());
        assertEquals("Media will be saved to " + memes.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void purchasesScreenShowsItsRowAndRestoreEndsInTheUnpaidAnswer() {
        // Restoring finds no purchases: the toast carries the text shown, and ads stay on because
        // nothing was restored.
        PreferencesActivity purchases = SettingsHubTest.tapRow(SettingsHubTest.hub(), "Purchases");
        View screen = SettingsHubTest.screen(purchases).getView();
        assertTrue(Screens.shows(screen, "Restore purchases"));
        assertTrue(Screens.clickRow(screen, "Restore purchases"));
        assertTrue(UserFlow.waitFor(() -> "No purchases found (20)".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(AdsChecker.shouldShowAds(app));
    }

    @Test
    public void viewChipsChangeTheFeedsPostLayout() {
        // The first trip writes the slides screen's defaults, and the main screen recreates itself;
        // on the second the layout alone changes, and the main screen switches its feed
        assertEquals(CompactHolder.class, layoutAfterPicking(SettingsHubTest.hub(), "Compact", "compact_title"));
        // The second trip starts from SettingsHubTest.settings(), not hub(); the Slides chip must
        // give SlideImageHolder.
        assertEquals(SlideImageHolder.class, layoutAfterPicking(SettingsHubTest.settings(), "Slides", "slide_title"));
    }

    /**
     * On the hub, the view screen's chip, confirmed (the screen then shows that layout's options);
     * back on the main screen, the class of the holder of the feed's first post.
     */
    private static Class<?> layoutAfterPicking(PreferencesActivity hub, String chip, String optionKey) {
        PreferencesActivity view = SettingsHubTest.tapRow(hub, "View customization");
        assertTrue(Screens.clickRow(SettingsHubTest.screen(view).getView(), chip));
        // The chip waits for confirmation in ChangeViewDialog; its positive button applies the
        // layout, and idling lets the screen rebuild.
        Screens.view(Screens.find(view.getSupportFragmentManager(), ChangeViewDialog.class)).findViewById(R.id.action_button_positive).performClick();
        UserFlow.idle();
        // optionKey, such as compact_title, exists only after the screen has switched to that
        // layout's options.
        assertNotNull(((PreferenceFragmentCompat) SettingsHubTest.screen(view)).findPreference(optionKey));
        // Back on the main screen the feed rebinds, so the test waits for the first post's text
        // before reading it.
        Activity main = SettingsHubTest.back();
        assertTrue(UserFlow.waitFor(() -> UserFlow.findText(UserFlow.root(main), Site.FIRST_POST) != null));
        View row = UserFlow.findText(UserFlow.root(main), Site.FIRST_POST);
        // Climbs to the row that is the RecyclerView's direct child; the class of its view holder
        // names the layout, for example CompactHolder after picking Compact.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return ((RecyclerView) row.getParent()).getChildViewHolder(row).getClass();
    }

}
