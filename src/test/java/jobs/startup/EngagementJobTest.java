package jobs.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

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

import app.dialogs2.ChangelogSheet;
import app.dialogs2.RateAppDialog;
import app.helpers.AppUpdateHelper;
import app.helpers.ChangelogHelper;
import app.helpers.PreferenceHelper;
import app.helpers.RatingsPrompter;

/** Job 90: the rating prompt, the changelog after an update and the in-app update check. */
@RunWith(RobolectricTestRunner.class)
public class EngagementJobTest {

    private OnboardingActivity host;

    @Before
    public void open() {
        ShadowChoreographer.setPaused(true);
        host = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    private SharedPreferences ratings() {
        return PreferenceHelper.getPreferences("RatingsHelper");
    }

    @Test
    public void fifthRunShowsRateDialogAndCountsOn() {
        ratings().edit().putInt("sync_count", 5).commit();

        RatingsPrompter.showRatingsPrompt(host);
        idle();

        assertNotNull(host.getSupportFragmentManager().findFragmentByTag("RateAppDialog"));
        assertEquals(6, ratings().getInt("sync_count", 0));
    }

    @Test
    public void ratedUserIsNotAskedAgainAndOtherRunsAskNothing() {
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

        dialog.onSecondaryAction();
        idle();

        assertTrue(ratings().getBoolean("sync_checked", false));
    }

    @Test
    public void versionChangeShowsChangelogOnceAndEndsFreshInstall() {
        assertTrue(ChangelogHelper.isFreshInstall(host));
        PreferenceHelper.getAccountPreferences("test").edit().putInt("previous_version", 23000).commit();
        assertFalse(ChangelogHelper.isFreshInstall(host));

        assertTrue(ChangelogHelper.checkVersionChanged(host));
        idle();
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag(ChangelogSheet.class.getSimpleName()));
        assertEquals(23026, PreferenceHelper.getAccountPreferences("test").getInt("previous_version", 0));

        assertFalse(ChangelogHelper.checkVersionChanged(host));
    }

    @Test
    public void updateCheckWithNoUpdateStartsNoFlow() {
        new AppUpdateHelper().checkForUpdate(host);
        idle();

        assertNull(Shadows.shadowOf(host).getNextStartedActivityForResult());
        assertFalse(host.isFinishing());
    }
}
