package jobs.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.activities.CommentsActivity;
import com.jalvavik.reddit_sync.ui.fragments.CommentsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.bottomsheet.FragmentLauncher;
import app.comments.CommentsPresenterImpl;
import app.dialogs2.KeywordSearchSheet;
import bus.EventBus;
import app.helpers.FragmentUtils;
import app.net.requests.RequestHelper;
import app.request.CommentsRequest;
import models.Post;
import testsupport.ForumServer;

/** Job 24: read a thread. */
@RunWith(RobolectricTestRunner.class)
public class ReadThreadTest {
    static final String THREAD = "[{\"kind\":\"Listing\",\"data\":{\"children\":[{\"kind\":\"t3\",\"data\":{"
            + "\"id\":\"abc\",\"name\":\"t3_abc\",\"title\":\"A post title\",\"subreddit\":\"pics\",\"author\":\"op\","
            + "\"selftext\":\"\",\"url\":\"https://example.com/\",\"permalink\":\"/r/pics/comments/abc/a_post_title/\","
            + "\"score\":10,\"num_comments\":2,\"created_utc\":1700000000}}]}},"
            + "{\"kind\":\"Listing\",\"data\":{\"children\":["
            + "{\"kind\":\"t1\",\"data\":{\"id\":\"c1\",\"name\":\"t1_c1\",\"parent_id\":\"t3_abc\",\"link_id\":\"t3_abc\",\"author\":\"alice\",\"body\":\"First comment here\",\"body_html\":\"&lt;div&gt;First comment here&lt;/div&gt;\",\"score\":5,\"depth\":0,\"created_utc\":1700000100,"
            + "\"replies\":{\"kind\":\"Listing\",\"data\":{\"children\":["
            + "{\"kind\":\"t1\",\"data\":{\"id\":\"c2\",\"name\":\"t1_c2\",\"parent_id\":\"t1_c1\",\"link_id\":\"t3_abc\",\"author\":\"bob\",\"body\":\"A reply to it\",\"body_html\":\"&lt;div&gt;A reply to it&lt;/div&gt;\",\"score\":2,\"depth\":1,\"created_utc\":1700000200,\"replies\":\"\"}},"
            + "{\"kind\":\"more\",\"data\":{\"id\":\"c9\",\"name\":\"t1_c9\",\"parent_id\":\"t1_c1\",\"count\":3,\"depth\":1,\"children\":[\"c9\",\"c8\"]}}"
            + "]}}}}]}}]";

    ForumServer server;

    @Before
    public void setUp() throws Exception {
        server = new ForumServer();
        server.answer("/r/pics/comments/abc", THREAD);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    CommentsActivity activity;
    CommentsPresenterImpl presenter;
    CommentsFragment fragment;

    /** Opens the thread as the comments screen does, the site's answer stored by its request. */
    String openThread() throws Exception {
        activity = Robolectric.buildActivity(CommentsActivity.class,
                CommentsActivity.createIntent(RuntimeEnvironment.getApplication(), "abc", null, "pics")).setup().get();
        // The screen's presenter sends no request under Robolectric (the app's own test switch):
        // send the one it would send, which stores the thread for the list to read.
        SettingsSingleton.getEditor().putBoolean("cached_comments", true);
        final boolean[] done = new boolean[1];
        RequestHelper.submitRequest(activity, new CommentsRequest(activity, "abc", "pics", null,
                SettingsSingleton.settings().commentSort, true, false, false, r -> done[0] = true, e -> done[0] = true));
        waitFor(() -> done[0]);
        fragment = CommentsFragment.newInstanceWithContinue("abc", null, "pics",
                SettingsSingleton.settings().commentSort, true, false, false);
        presenter = new CommentsPresenterImpl(activity, null, fragment);
        fragment.setPresenter(presenter);
        FragmentUtils.replaceFragment(activity, fragment, R.id.content_wrapper);
        waitFor(() -> screen().contains("A reply to it"));
        return screen();
    }

    String screen() {
        return texts(activity.getWindow().getDecorView());
    }

    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void showsThreadServedBySite() throws Exception {
        String text = openThread();
        assertTrue(server.paths(), server.paths().contains("GET /r/pics/comments/abc?raw_json=1&sort=confidence"));
        assertTrue(text, text.contains("alice"));
        assertTrue(text, text.contains("First comment here"));
        assertTrue(text, text.contains("bob"));
        assertTrue(text, text.contains("A reply to it"));
    }

    @Test
    public void loadMoreFetchesChildrenIntoTheList() throws Exception {
        server.answer("/api/morechildren", "{\"json\":{\"errors\":[],\"data\":{\"things\":["
                + "{\"kind\":\"t1\",\"data\":{\"id\":\"c9\",\"name\":\"t1_c9\",\"parent_id\":\"t1_c1\",\"link_id\":\"t3_abc\",\"author\":\"carol\",\"body\":\"Loaded later\",\"score\":1,\"depth\":1,\"created_utc\":1700000300}}"
                + "]}}}");
        openThread();
        Cursor cursor = presenter.getCursor();
        Post more = null;
        for (int i = 0; i < cursor.getCount(); i++) {
            Post row = Post.fromCursor(cursor, i);
            if (row.getType() == Post.TYPE_MORE) {
                more = row;
            }
        }
        assertNotNull(more);
        // The "more" row's action on the thread screen.
        presenter.onHideComment(more);
        waitFor(() -> screen().contains("Loaded later"));
        assertTrue(server.paths(), server.paths().contains("/api/morechildren?api_type=json&raw_json=1&limit_children=false&link_id=t3_abc&children=c9,c8"));
        String text = screen();
        assertTrue(text, text.contains("carol") && text.contains("Loaded later"));
        assertTrue(text, text.indexOf("A reply to it") < text.indexOf("Loaded later"));
    }

    @Test
    public void keywordSearchSheetPointsNavigationAtMatchingComment() throws Exception {
        openThread();
        // A resumed fragment listens on the bus; the app skips that under Robolectric.
        EventBus.getInstance().register(fragment);
        try {
            // As the navigation mode sheet opens it.
            FragmentLauncher.startFragmentWithoutArgs(KeywordSearchSheet.class, activity.getSupportFragmentManager());
            ShadowLooper.idleMainLooper();
            KeywordSearchSheet sheet = (KeywordSearchSheet) activity.getSupportFragmentManager().findFragmentByTag("KeywordSearchSheet");
            sheet.mTextInputEditText.setText("  REPLY ");
            sheet.getView().findViewById(R.id.action_button_positive).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(10, presenter.getSettings().getMode());
            int match = presenter.getSettings().findNext(0);
            assertEquals("bob", Post.fromCursor(presenter.getCursor(), match).getAuthor());
            assertEquals(-1, presenter.getSettings().findNext(match));
        } finally {
            EventBus.getInstance().unregister(fragment);
        }
    }

    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
