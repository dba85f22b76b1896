package jobs.feeds;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.jalvavik.reddit_sync.ui.activities.DomainActivity;

import testsupport.ForumServer;
import testsupport.UserFlow;

/** Jobs 6, 7 and 12: the swipe view, a domain's feed, a subreddit's sidebar and wiki page. */
@RunWith(RobolectricTestRunner.class)
public class FeedPagesTest {
    ForumServer server;

    @Before
    public void setUp() throws Exception {
        UserFlow.device();
        server = new ForumServer();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private Activity open(Class<? extends Activity> screen, String url) {
        return UserFlow.start(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("url", url));
    }

    @Test
    public void feedThatFailsToLoadOffersRetry() {
        // The site answers nothing: the error shows in a snackbar on the screen's coordinator
        Activity domain = open(DomainActivity.class, "example.com");
        assertTrue(UserFlow.waitFor(() -> UserFlow.findText(UserFlow.root(domain), "Retry") != null));
    }
}
