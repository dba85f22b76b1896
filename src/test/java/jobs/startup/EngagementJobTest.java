/*
 * Robolectric tests of launch-time prompts, run with an OnboardingActivity host built before each
 * test. The status-sheet and Discord tests launch the app through Site and UserFlow and wait until
 * a fragment with a given tag appears. The rating tests seed counters in the "RatingsHelper"
 * preferences and call RatingsPrompter directly. The changelog and update tests call their helpers
 * on the host. The shared idle() advances the paused main looper by 500 ms so that posted and
 * delayed work runs before each assertion.
 */
package jobs.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;

import com.jalvavik.reddit_sync.ui.activities.OnboardingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import jobs.media.Site;
import testsupport.UserFlow;

import app.dialogs2.ChangelogSheet;
import app.dialogs2.ServerStatusSheet;
import app.dialogs2.RateAppDialog;
import app.helpers.AppUpdateHelper;
import app.helpers.ChangelogHelper;
import app.helpers.PreferenceHelper;
import app.helpers.RatingsPrompter;

/** The server status check at launch, the rating prompt, the changelog after an update and the in-app update check. */
@RunWith(RobolectricTestRunner.class)
public class EngagementJobTest {

    private OnboardingActivity host;

    @Before
    public void open() {
        // With frames paused, frame callbacks only run when the tests advance the looper, so
        // dialog and fragment work happens at known points.
        ShadowChoreographer.setPaused(true);
        host = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        // Runs every main-looper task due within the next 500 ms of simulated time, including
        // delayed posts, not only the tasks already queued.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /**
     * The store holding the sync_count and sync_checked keys that the rating tests seed and read
     * back.
     */
    private SharedPreferences ratings() {
        return PreferenceHelper.getPreferences("RatingsHelper");
    }

    @Test
    public void troubleOnTheStatusPageShowsTheStatusSheetAtLaunch() throws Exception {
        // The site's status page, from a copy of the data file whose status tells of an outage
        try (Site site = Site.withData("\"indicator\": \"none\"", "\"indicator\": \"major\"")) {
            // waitFor keeps polling until the sheet is attached, because the status result arrives
            // after launch rather than at once.
            AppCompatActivity main = (AppCompatActivity) site.launch();
            UserFlow.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("ServerStatusSheet") != null);
            ServerStatusSheet sheet = (ServerStatusSheet) main.getSupportFragmentManager().findFragmentByTag("ServerStatusSheet");
            assertNotNull("no status sheet", sheet);
            assertNotNull(UserFlow.findText(sheet.getView(), "The Reddit servers are having issues"));
        }
    }

    @Test
    public void thirdLaunchSignedInShowsTheDiscordPromptAndDismissClosesIt() throws Exception {
        try (Site site = new Site()) {
            // The prompt counts launches from the first: the third, signed in, shows it
            for (int run = 1; run < 3; run++) {
                assertNull(((AppCompatActivity) UserFlow.launch()).getSupportFragmentManager().findFragmentByTag("JoinDiscordSheet"));
                UserFlow.closeAll();
            }
            // Signing in before the third launch is what makes the prompt appear on that run.
            AccountSingleton.getInstance().updateSession("alice", "refresh-1", false);
            AppCompatActivity main = (AppCompatActivity) UserFlow.launch();
            UserFlow.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("JoinDiscordSheet") != null);
            Fragment sheet = main.getSupportFragmentManager().findFragmentByTag("JoinDiscordSheet");
            assertNotNull("no prompt", sheet);
            assertNotNull(UserFlow.findText(sheet.getView(), "Join the Sync Discord"));
            // Its picture loads from the image host, and the sheet stays
            UserFlow.waitFor(() -> ((ImageView) sheet.getView().findViewById(R.id.image)).getDrawable() != null);
            assertNotNull(((ImageView) sheet.getView().findViewById(R.id.image)).getDrawable());

            UserFlow.findText(sheet.getView(), "Dismiss").performClick();
            UserFlow.idle();
            assertNull(main.getSupportFragmentManager().findFragmentByTag("JoinDiscordSheet"));
            // Dismiss only closes the sheet and must not start another activity.
            assertNull(Shadows.shadowOf(main).getNextStartedActivity());
        } finally {
            UserFlow.closeAll();
            // The account singleton outlives the test, so logging out keeps the session from
            // reaching later tests.
            AccountSingleton.getInstance().logOut();
        }
    }

    @Test
    public void fifthRunShowsRateDialogAndCountsOn() {
        // A count of 5 makes the next call show the dialog and bump the count to 6.
        ratings().edit().putInt("sync_count", 5).commit();

        RatingsPrompter.showRatingsPrompt(host);
        idle();

        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("RateAppDialog"));
        assertEquals(6, ratings().getInt("sync_count", 0));
    }

    @Test
    public void ratedUserIsNotAskedAgainAndOtherRunsAskNothing() {
        // The first call raises 4 to 5 without a dialog. The second call, with sync_checked set,
        // raises 5 to 6 and still shows nothing, so the count keeps rising after the user has
        // rated.
        ratings().edit().putInt("sync_count", 4).commit();
        RatingsPrompter.showRatingsPrompt(host);
        idle();
        assertNull(host.getSupportFragmentManager().findFragmentByTag("RateAppDialog"));

        ratings().edit().putBoolean("sync_checked", true).commit();
        RatingsPrompter.showRatingsPrompt(host);
        idle();
        assertNull(host.getSupportFragmentManager().findFragmentByTag("RateAppDialog"));
        assertEquals(6, ratings().getInt("sync_count", 0));
    }

    @Test
    public void neverOnRateDialogStopsFurtherPrompts() {
        ratings().edit().putInt("sync_count", 5).commit();
        RatingsPrompter.showRatingsPrompt(host);
        idle();
        RateAppDialog dialog = (RateAppDialog) host.getSupportFragmentManager().findFragmentByTag("RateAppDialog");

        // The secondary action stores sync_checked true, the flag the previous test showed
        // suppresses the dialog.
        dialog.onSecondaryAction();
        idle();

        assertTrue(ratings().getBoolean("sync_checked", false));
    }

    @Test
    public void versionChangeShowsChangelogOnceAndEndsFreshInstall() {
        // A fresh install holds until previous_version is stored for account "test", and writing
        // 23000 ends it.
        assertTrue(ChangelogHelper.isFreshInstall(host));
        PreferenceHelper.getAccountPreferences("test").edit().putInt("previous_version", 23000).commit();
        assertFalse(ChangelogHelper.isFreshInstall(host));

        // The stored 23000 differs from the running version, so this returns true, shows the sheet
        // and stores 23026. The repeat call then finds no change and returns false.
        assertTrue(ChangelogHelper.checkVersionChanged(host));
        idle();
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag(ChangelogSheet.class.getSimpleName()));
        assertEquals(23026, PreferenceHelper.getAccountPreferences("test").getInt("previous_version", 0));

        assertFalse(ChangelogHelper.checkVersionChanged(host));
    }

    @Test
    public void updateCheckWithNoUpdateStartsNoFlow() {
        // With no update offered, the check must neither start an activity for result nor finish
        // the host.
        new AppUpdateHelper().checkForUpdate(host);
        idle();

        assertNull(Shadows.shadowOf(host).getNextStartedActivityForResult());
        assertFalse(host.isFinishing());
    }
}
