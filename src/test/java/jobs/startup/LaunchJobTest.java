/*
 * Drives the launcher activity under Robolectric and reads the intent it starts, to check where
 * each launch goes. Each test builds a HomeActivity, lets the main looper run through launch(),
 * then checks the next started intent and the "show___onboarding" key in the "test" preferences.
 * Tests that need a later run or biometric start commit their own keys before creating the
 * activity, while the first test expects a first run and so writes nothing beforehand.
 */
package jobs.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalvavik.reddit_sync.ui.activities.HomeActivity;
import com.jalvavik.reddit_sync.ui.activities.MainActivity;
import com.jalvavik.reddit_sync.ui.activities.OnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.helpers.PreferenceHelper;

/** The launcher screen sends a first run to onboarding and later runs to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobTest {

    /**
     * Runs the main looper until idle so that work the activity posted during create has run, then
     * takes the oldest started intent still queued. The result is null when nothing was started.
     */
    private Intent launch(HomeActivity activity) {
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstLaunchOpensOnboardingOnceAndClearsTheFlag() {
        // Only create() is called, so any redirect must come from onCreate or from work it posts
        // to the main looper.
        ActivityController<HomeActivity> first = Robolectric.buildActivity(HomeActivity.class).create();
        Intent next = launch(first.get());
        assertNotNull(next);
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        // Reading with a default of true means the check passes only if the key was written as
        // false, not merely left absent.
        assertFalse(PreferenceHelper.getPreferences("test").getBoolean("show___onboarding", true));

        // A second activity in the same test sees the cleared flag and goes to MainActivity, so
        // onboarding is shown once.
        HomeActivity second = Robolectric.buildActivity(HomeActivity.class).create().get();
        assertEquals(MainActivity.class.getName(), launch(second).getComponent().getClassName());
    }

    @Test
    public void laterLaunchOpensMainAndForwardsOnlyTheLinkExtra() {
        // commit() writes at once, so the activity built below already reads the flag as false.
        PreferenceHelper.getPreferences("test").edit().putBoolean("show___onboarding", false).commit();
        Intent in = new Intent(Intent.ACTION_MAIN)
                .putExtra(MainActivity.linkExtraKey, "https://forum.example/r/pics")
                .putExtra("other", "dropped");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, in).create().get();

        Intent next = launch(home);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://forum.example/r/pics", next.getStringExtra(MainActivity.linkExtraKey));
        // Only the link extra is copied across; an unrelated extra such as "other" must not reach
        // MainActivity.
        assertFalse(next.hasExtra("other"));
    }

    @Test
    public void biometricStartHoldsTheAppUntilAuthenticated() {
        PreferenceHelper.getPreferences("test").edit().putBoolean("biometric_start", true).commit();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().get();

        // With biometric start on, nothing is started even after idling, and the onboarding flag
        // keeps its default, so the first-run step has not run either.
        assertNull(launch(home));
        assertTrue(PreferenceHelper.getPreferences("test").getBoolean("show___onboarding", true));
    }
}
