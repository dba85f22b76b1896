/*
 * Tests RandomSubredditRequest on its own, against a ForumServer that answers a display name on
 * both random endpoints. fetch sends the request through RequestHelper. The same AtomicReference
 * takes both the success result and the error, and fetch waits until something is stored. A test
 * then tells a subreddit name (a String) from a VolleyError by the type of the stored object.
 */
package jobs.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import app.net.api.RandomSubredditRequest;
import app.net.requests.RequestHelper;
import testsupport.ForumServer;

/** The random subreddit the dialog asks for, safe or NSFW, and a failed answer. */
@RunWith(RobolectricTestRunner.class)
public class RandomSubredditTest {
    ForumServer server;
    /**
     * Robolectric's application context, used both to submit the request and to build it.
     */
    final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = new ForumServer();
        server.answer("/r/random/about.json", "{\"kind\":\"t5\",\"data\":{\"display_name\":\"aww\"}}");
        server.answer("/r/randnsfw/about.json", "{\"kind\":\"t5\",\"data\":{\"display_name\":\"nsfwsub\"}}");
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private Object fetch(boolean nsfw) throws InterruptedException {
        // One holder for both callbacks, so whichever answer comes first ends the wait.
        AtomicReference<Object> result = new AtomicReference<>();
        RequestHelper.submitRequest(context, new RandomSubredditRequest(context, nsfw, result::set, result::set));
        MainFeedTest.waitFor(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void safeAndNsfwAskTheirOwnRandomEndpoint() throws Exception {
        // false asks /r/random and gets "aww"; true asks /r/randnsfw and gets "nsfwsub".
        assertEquals("aww", fetch(false));
        assertEquals("nsfwsub", fetch(true));
        // The whole request log is the failure message, so a miss shows which paths were actually
        // asked.
        assertTrue(server.paths(), server.paths().contains("GET /r/random/about.json"));
        assertTrue(server.paths(), server.paths().contains("GET /r/randnsfw/about.json"));
    }

    @Test
    public void answerWithoutNameIsAnError() throws Exception {
        // Answering the path again replaces the setUp answer with data that lacks display_name.
        server.answer("/r/random/about.json", "{\"kind\":\"t5\",\"data\":{}}");
        Object result = fetch(false);
        assertNotNull(result);
        // With no name to give, the request goes to its error callback, so the stored object is a
        // VolleyError.
        assertTrue(String.valueOf(result), result instanceof com.android.volley.VolleyError);
    }
}
