/*
 * Robolectric tests of the web preferences screen against a local ForumServer. One test gives the
 * preferences endpoint a JSON answer, checks that the switches show it, then flips one and finds
 * the PATCH request that carries the change. The other test sets no answer for that endpoint and
 * checks that confirming the error dialog finishes the activity. Each test gets a new server,
 * created in setUp and closed in tearDown, and both rely on await to drain the main looper while
 * background work completes.
 */
package jobs.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.preference.TwoStatePreference;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.activities.PreferencesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.settings.WebPreferencesFragment;
import mockwebserver3.RecordedRequest;
import testsupport.ForumServer;

/** The account's preferences on the site are fetched into the screen and each change is sent back. */
@RunWith(RobolectricTestRunner.class)
public class WebPreferencesTest {

    /**
     * Replaced before every test, so its recorded requests only hold traffic from the current
     * test.
     */
    private ForumServer server;

    @Before
    public void setUp() throws Exception {
        server = new ForumServer();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Polls up to 250 times, each pass idling the main looper and then sleeping 20 ms, so the wait
     * gives up after roughly five seconds of sleep. The final assertion fails the test if the
     * condition never turned true.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Scans the requests recorded so far in order and returns the first PATCH, or null when none
     * has arrived, which await treats as not yet sent.
     */
    private RecordedRequest patch() {
        for (RecordedRequest r : server.requests) {
            if ("PATCH".equals(r.getMethod())) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void livePreferencesFillTheBoxesAndAChangeIsPatchedBack() throws Exception {
        // With media "subreddit" and compress true, the asserts below expect media_subreddit
        // checked, media_on unchecked and link_compress checked.
        server.answer("/api/v1/me/prefs", "{\"media\":\"subreddit\",\"compress\":true,\"search_include_over_18\":false,"
                + "\"show_presence\":false,\"allow_clicktracking\":true}");
        PreferencesActivity activity = SettingsHubTest.openGroup(R.integer.WEB_PREFERENCES);
        WebPreferencesFragment web = (WebPreferencesFragment) SettingsHubTest.screen(activity);
        // Waiting for the success toast makes sure the fetched values have reached the switches
        // before they are read.
        await(() -> "Fetched live preferences".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(((TwoStatePreference) web.findPreference("media_subreddit")).isChecked());
        assertFalse(((TwoStatePreference) web.findPreference("media_on")).isChecked());
        assertTrue(((TwoStatePreference) web.findPreference("link_compress")).isChecked());
        TwoStatePreference presence = web.findPreference("show_presence");
        assertFalse(presence.isChecked());

        // The switch starts unchecked, so the click turns show_presence from false to true.
        presence.performClick();
        await(() -> patch() != null);
        RecordedRequest sent = patch();
        assertTrue(sent.getTarget(), sent.getTarget().startsWith("/api/v1/me/prefs"));
        // The body is URL-decoded first because the encoded form would escape the braces and
        // quotes of the JSON being matched.
        String body = java.net.URLDecoder.decode(sent.getBody().utf8(), "UTF-8");
        assertTrue(body, body.contains("{\"show_presence\":true}"));
    }

    @Test
    public void failedFetchShowsAnErrorThatClosesTheScreen() throws Exception {
        PreferencesActivity activity = SettingsHubTest.openGroup(R.integer.WEB_PREFERENCES);
        // The loading dialog is an alert dialog too: wait for the error one.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && Screens.shows(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "Error fetching live preferences"));
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        // Pressing the positive button and then draining the looper lets the dismissal run before
        // the finishing state is checked.
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
