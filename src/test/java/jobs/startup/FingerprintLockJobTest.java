package jobs.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalvavik.reddit_sync.ui.activities.FingerprintLockScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The legacy fingerprint lock. Without a usable key store the lock cannot be set up, so it
 * tells the user and closes the whole task rather than leaving the screens below reachable.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerprintLockJobTest {

    @Test
    public void lockWithoutKeyStoreSaysSoAndClosesTheTask() {
        FingerprintLockScreenActivity lock = Robolectric.buildActivity(FingerprintLockScreenActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals("Failed to setup the fingerprint reader", ShadowToast.getTextOfLatestToast());
        assertTrue(lock.isFinishing());
    }
}
