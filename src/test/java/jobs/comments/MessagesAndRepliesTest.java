/*
 * Drives the app's message, comment, delete and inbox-reply requests against a local ForumServer,
 * and checks both the form bodies those requests send and the value their callbacks deliver. Each
 * test scripts server answers by path before it acts. It then polls until a callback sets
 * delivered or the expected path shows up among the recorded requests. body() finds the first
 * recorded request by path prefix and URL-decodes its form body for substring checks. The last
 * test drives the inbox screen with raw touch events, checking that a long press opens the options
 * sheet without sending a read request or starting an activity.
 */
package jobs.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.activities.CommentsActivity;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import app.bottomsheet.FragmentLauncher;
import app.dialogs2.DeleteCommentDialog;
import app.dialogs2.MessageOptionsSheet;
import app.net.requests.RequestHelper;
import app.request.CommentSubmitRequest;
import app.request.ComposeRequest;
import mockwebserver3.RecordedRequest;
import models.Post;
import jobs.feeds.MainScreen;
import testsupport.ForumServer;
import testsupport.UserFlow;

/** What a reply, an edit and a private message send, and how answers come back. */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndRepliesTest {
    /**
     * Created fresh before each test and closed after it, so answers scripted in one test are not
     * seen by the next.
     */
    ForumServer server;
    Context context;
    /**
     * Written by whichever success or error listener fires first: Boolean.TRUE after a successful
     * compose, a VolleyError after a failed one. JUnit makes a new instance for each test, so this
     * starts null every time.
     */
    Object delivered;

    @Before
    public void setUp() throws Exception {
        server = new ForumServer();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    /**
     * Relies on ReadThreadTest.waitFor, which gives up quietly after about 250 rounds of 20 ms. A
     * callback that never fires therefore shows up as an assertion failing on null, not as a
     * timeout.
     */
    void awaitDelivery() throws InterruptedException {
        ReadThreadTest.waitFor(() -> delivered != null);
    }

    /**
     * Scans requests in arrival order and returns only the first match, so with two requests to
     * one path the earlier one is checked. Matching by prefix allows for a query string after the
     * path. Decoding turns '+' and %xx escapes into plain text, so 'text=Body+text' reads as
     * 'text=Body text'.
     */
    String body(String pathPrefix) throws Exception {
        for (RecordedRequest r : server.requests) {
            if (r.getTarget().startsWith(pathPrefix)) {
                return URLDecoder.decode(r.getBody().utf8(), "UTF-8");
            }
        }
        // Listing every path the server saw puts a wrong or missing endpoint straight into the
        // failure message.
        throw new AssertionError("no request to " + pathPrefix + ":\n" + server.paths());
    }

    @Test
    public void composeSendsMessageAndReportsSuccess() throws Exception {
        // An empty errors array is the success shape, after which the success listener gets
        // Boolean.TRUE.
        server.answer("/api/compose", "{\"json\":{\"errors\":[]}}");
        // Both trailing lambdas write to delivered, so whichever of success or error fires first
        // ends awaitDelivery.
        RequestHelper.submitRequest(context, new ComposeRequest(context, "bob", "Hello", "Body text", null, null,
                ok -> delivered = ok, e -> delivered = e));
        awaitDelivery();
        assertEquals(Boolean.TRUE, delivered);
        String body = body("/api/compose");
        assertTrue(body, body.contains("to=bob") && body.contains("subject=Hello") && body.contains("text=Body text"));
        // No captcha arguments were given, so no captcha field may appear in the body.
        assertTrue(body, !body.contains("captcha"));
    }

    @Test
    public void composeErrorCarriesTheSitesMessage() throws Exception {
        // Each error is a triple of code, readable message and field; the test expects the middle
        // element to become the exception's message.
        server.answer("/api/compose", "{\"json\":{\"errors\":[[\"USER_DOESNT_EXIST\",\"that user doesn't exist\",\"to\"]]}}");
        RequestHelper.submitRequest(context, new ComposeRequest(context, "nobody", "Hi", "x", null, null,
                ok -> delivered = ok, e -> delivered = e));
        awaitDelivery();
        assertTrue(String.valueOf(delivered), delivered instanceof com.android.volley.VolleyError);
        assertEquals("that user doesn't exist", ((Exception) delivered).getMessage());
    }

    /**
     * A bare Post with only its id. The expected bodies below show the request adds the kind
     * prefix itself: t3_ for the post, t1_ for a comment being edited.
     */
    private static Post thing(String id) {
        Post post = new Post();
        post.id = id;
        return post;
    }

    @Test
    public void replyEditAndTopLevelCommentAddressTheRightThing() throws Exception {
        server.answer("/api/comment", "{\"json\":{\"errors\":[],\"data\":{\"things\":[{\"kind\":\"t1\",\"data\":{\"id\":\"new1\",\"name\":\"t1_new1\"}}]}}}");
        server.answer("/api/editusertext", "{\"json\":{\"errors\":[],\"data\":{\"things\":[{\"kind\":\"t1\",\"data\":{\"id\":\"c1\",\"name\":\"t1_c1\"}}]}}}");
        // A null fourth argument makes this a new top-level comment, sent to /api/comment with the
        // post's full name as thing_id.
        RequestHelper.submitRequest(context, new CommentSubmitRequest(context, "abc", thing("abc"), null, "top level", 0, false, null));
        // Passing a comment as the fourth argument turns the request into an edit of that comment
        // through /api/editusertext.
        RequestHelper.submitRequest(context, new CommentSubmitRequest(context, "abc", thing("abc"), thing("c1"), "edited", 3, false, null));
        // waitFor does not fail on timeout, so if too few requests arrive, body() reports it with
        // its 'no request to' error.
        ReadThreadTest.waitFor(() -> server.requests.size() >= 3);
        assertTrue(body("/api/comment"), body("/api/comment").contains("thing_id=t3_abc"));
        String edit = body("/api/editusertext");
        assertTrue(edit, edit.contains("thing_id=t1_c1") && edit.contains("text=edited"));
    }

    @Test
    public void deleteDialogFromCommentOptionsDeletesThatComment() throws Exception {
        // Any JSON answer serves here, since only the body the delete sends is checked.
        server.answer("/api/del", "{}");
        CommentsActivity activity = Robolectric.buildActivity(CommentsActivity.class,
                CommentsActivity.createIntent(context, "abc", null, "pics")).setup().get();
        // As the comment options sheet opens it: with the comment's full name.
        FragmentLauncher.startPostFragment(DeleteCommentDialog.class, activity.getSupportFragmentManager(), "t1_c1");
        // Idling the main looper lets the fragment transaction commit, so the dialog can be found
        // by its tag.
        ShadowLooper.idleMainLooper();
        DeleteCommentDialog dialog = (DeleteCommentDialog) activity.getSupportFragmentManager().findFragmentByTag("DeleteCommentDialog");
        // The positive button is what sends the delete. The exact-match body check below shows the
        // full name passes through unchanged, with no other fields.
        dialog.getView().findViewById(R.id.action_button_positive).performClick();
        ReadThreadTest.waitFor(() -> server.paths().contains("/api/del"));
        assertEquals("id=t1_c1", body("/api/del"));
    }

    @Test
    public void inboxRepliesKeepsAPostsFullNameAsGiven() throws Exception {
        server.answer("/api/sendreplies", "{}");
        // As the post's inbox replies dialog sends it: the post kind and its full name.
        RequestHelper.submitRequest(context, new app.request.InboxRepliesRequest(context, 3, "t3_abc", true, ok -> delivered = ok, e -> delivered = e));
        ReadThreadTest.waitFor(() -> server.paths().contains("/api/sendreplies"));
        // An exact match, not a substring check, so a doubled kind prefix or any extra field would
        // fail; the state goes out as true.
        assertEquals("id=t3_abc&state=true", body("/api/sendreplies"));
    }

    @Test
    public void longPressOnUnreadMessageOpensOptionsWithoutReadingOrOpeningIt() throws Exception {
        // answer() returns the server, so answers chain; the inbox listing comes from InboxTest's
        // fixture.
        server.answer("/message/inbox", InboxTest.INBOX).answer("/api/read_message", "{}");
        FragmentActivity main = MainScreen.open(server);
        try {
            // Reaches the inbox the way a user would, through the overflow menu and then the Inbox
            // row of the actions sheet; next() hands back the activity that tap started.
            MainScreen.menu(main, R.id.menu_more);
            MainScreen.tapText(MainScreen.sheet(main, com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.ActionsBottomSheetFragment.class).getView(), "Inbox");
            FragmentActivity inbox = (FragmentActivity) MainScreen.next(main);
            assertTrue(server.paths(), UserFlow.waitFor(() -> UserFlow.findText(UserFlow.root(inbox), "Message body here") != null));
            // The text view found is inside the row; the loop below climbs its parents to the
            // message card holder, whose touch handling is under test.
            View row = UserFlow.findText(UserFlow.root(inbox), "Message body here");
            while (row.getId() != R.id.holder_message_card) row = (View) row.getParent();
            // A finger held on the unread row's left edge past the long-press time, then lifted.
            int[] at = new int[2];
            // getLocationInWindow gives the row's offset in the same coordinates the root view
            // dispatches in. Here x is 4 px in from the left edge and y is the row's vertical
            // middle.
            row.getLocationInWindow(at);
            float x = at[0] + 4, y = at[1] + row.getHeight() / 2f;
            long t = android.os.SystemClock.uptimeMillis();
            // Dispatching through the root view rather than the row lets parents such as the list
            // intercept, as they would for a real finger.
            row.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            // Advancing the main looper 100 ms past the long-press timeout runs the pending
            // long-press check before the finger lifts.
            ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
            // The up event reuses down time t, so the two events form one gesture.
            row.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
            UserFlow.idle();
            MainScreen.sheet(inbox, MessageOptionsSheet.class);
            // The real-time sleep and the extra idle give any delayed read request or activity
            // start time to happen; without them the two checks below could pass before anything
            // ran.
            Thread.sleep(1000);
            UserFlow.idle();
            assertFalse(server.paths(), server.paths().contains("/api/read_message"));
            assertNull(Shadows.shadowOf(inbox).getNextStartedActivity());
        } finally {
            MainScreen.close();
        }
    }
}
