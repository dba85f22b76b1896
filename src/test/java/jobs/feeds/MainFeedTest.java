package jobs.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.toolbox.ForumHost;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.ui.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;

import app.prefs.OAuthLoginFragment;
import forum.ForumSite;
import testsupport.ForumServer;
import testsupport.UserFlow;

/** Job 4: the main feed shows the posts that the site's front page lists. */
@RunWith(RobolectricTestRunner.class)
public class MainFeedTest {
    static final String LISTING = "{\"kind\":\"Listing\",\"data\":{\"after\":null,\"children\":["
            + "{\"kind\":\"t3\",\"data\":{\"id\":\"abc1\",\"name\":\"t3_abc1\",\"title\":\"First test post\","
            + "\"subreddit\":\"pics\",\"author\":\"alice\",\"score\":42,\"num_comments\":3,\"created_utc\":1700000000,"
            + "\"domain\":\"self.pics\",\"is_self\":true,\"selftext\":\"hello\",\"url\":\"https://www.reddit.com/r/pics/comments/abc1/\","
            + "\"permalink\":\"/r/pics/comments/abc1/first_test_post/\"}}]}}";

    /** A text post of the site's data file, on its front page signed in or out. */
    static final String TEXT_POST = "What are you reading this week?";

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

    /**
     * Jobs 4, 16 and 67 as a user goes, against the site's stand-in (stubs/forum) and its data
     * file: from the launcher the main feed lists the site's posts; signed in through the app's own
     * login, an upvote is read back from the site after a pull to refresh.
     */
    @Test
    public void fromTheLauncherTheFeedShowsTheSitesPostsAndASignedInVoteIsReadBack() throws Exception {
        ForumSite site = ForumSite.start(0, ForumSite.DATA);
        System.setProperty("forum.host", site.url());
        try {
            FragmentActivity main = (FragmentActivity) UserFlow.launch();
            assertTrue(UserFlow.waitFor(() -> UserFlow.findText(UserFlow.root(main), TEXT_POST) != null));

            // The toolbar's menu button opens the drawer, whose account header (no account yet)
            // opens the login page. Robolectric's WebView loads nothing: the page is asked of the
            // site, and its redirect (the site signs its account in at once) goes to the WebView's client.
            find(main.findViewById(R.id.toolbar), ImageButton.class).performClick();
            UserFlow.idle();
            main.findViewById(R.id.legacy_drawer_header_title_wrapper).performClick();
            UserFlow.idle();
            WebView web = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof OAuthLoginFragment) web = (WebView) f.getView();
            }
            HttpURLConnection page = (HttpURLConnection) new URL(ForumHost.rewrite(Shadows.shadowOf(web).getLastLoadedUrl())).openConnection();
            page.setInstanceFollowRedirects(false);
            Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page.getHeaderField("Location"));
            assertTrue(UserFlow.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("AccountAddedSheet") != null));
            assertEquals("alice", AccountSingleton.getInstance().getUsername());

            // "Skip" on the account sheet restarts the app, signed in.
            UserFlow.findText(main.getSupportFragmentManager().findFragmentByTag("AccountAddedSheet").getView(), "Skip").performClick();
            UserFlow.idle();
            Activity home = UserFlow.start(Shadows.shadowOf(main).getNextStartedActivity());
            Activity signedIn = UserFlow.start(Shadows.shadowOf(home).getNextStartedActivity());
            View root = UserFlow.root(signedIn);
            assertTrue(UserFlow.waitFor(() -> UserFlow.findText(root, TEXT_POST) != null));
            assertEquals("250", score(root));

            // Upvote the post, pull the feed to refresh it: the site counts the vote.
            row(UserFlow.findText(root, TEXT_POST)).findViewById(R.id.voting_up).performClick();
            UserFlow.idle();
            pull(find(root, SwipeRefreshLayout.class, false));
            assertTrue(UserFlow.waitFor(() -> "251".equals(score(root))));
        } finally {
            site.stop();
        }
    }

    /** A downward drag from the top of a list, as a user pulls it to refresh. */
    static void pull(View list) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, 10 + i * 60, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 610, 0));
    }

    /** The score shown on the text post's row ("" while the feed has no such row). */
    static String score(View root) {
        View title = UserFlow.findText(root, TEXT_POST);
        return title == null ? "" : ((TextView) row(title).findViewById(R.id.voting_count)).getText().toString();
    }

    /** The feed row (the list's child) that holds this view. */
    static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    static <T extends View> T find(View v, Class<T> type) {
        return find(v, type, true);
    }

    /** The first shown view of this type under v (one that takes taps, when asked). */
    static <T extends View> T find(View v, Class<T> type, boolean tappable) {
        if (type.isInstance(v) && v.getVisibility() == View.VISIBLE && (!tappable || v.hasOnClickListeners())) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type, tappable);
                if (found != null) return found;
            }
        }
        return null;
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
