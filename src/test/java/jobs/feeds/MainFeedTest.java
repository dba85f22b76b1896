package jobs.feeds;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import com.jalvavik.reddit_sync.ui.activities.MainActivity;

import testsupport.ForumServer;

/** Job 4: the main feed shows the posts that the site's front page lists. */
@RunWith(RobolectricTestRunner.class)
public class MainFeedTest {
    static final String LISTING = "{\"kind\":\"Listing\",\"data\":{\"after\":null,\"children\":["
            + "{\"kind\":\"t3\",\"data\":{\"id\":\"abc1\",\"name\":\"t3_abc1\",\"title\":\"First test post\","
            + "\"subreddit\":\"pics\",\"author\":\"alice\",\"score\":42,\"num_comments\":3,\"created_utc\":1700000000,"
            + "\"domain\":\"self.pics\",\"is_self\":true,\"selftext\":\"hello\",\"url\":\"https://www.reddit.com/r/pics/comments/abc1/\","
            + "\"permalink\":\"/r/pics/comments/abc1/first_test_post/\"}}]}}";

    ForumServer server;

    @Before
    public void setUp() throws Exception {
        // The app skips its live requests when the build says Robolectric: run it as a device does.
        ShadowBuild.setFingerprint("generic/sdk/device:15/AP3A/1:user/release-keys");
        server = new ForumServer();
        server.answer("/", LISTING);
        server.answer("/r/", "{\"kind\":\"t5\",\"data\":{\"display_name\":\"frontpage\"}}");
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void mainFeedShowsPostsFromServer() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> hasText(root, "First test post"));
        assertTrue(hasText(root, "First test post"));
    }

    /** Runs the main looper until the condition holds, for up to 5 s (Volley answers on a worker thread). */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end && !condition.getAsBoolean()) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    static boolean hasText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (hasText(g.getChildAt(i), text)) return true;
        }
        return false;
    }
}
