/*
 * Drives the inbox screen against a ForumServer that is started and closed around each test. open
 * builds the messaging activity in stages and gives the inbox fragment a presenter between create
 * and start. The tests then wait for text or a snackbar to show, and read the requests the server
 * recorded. click searches a view tree for a text view with the given text and clicks its nearest
 * clickable ancestor.
 */
package jobs.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.activities.MessagingActivity;
import com.jalvavik.reddit_sync.ui.fragments.MessagingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.bottomsheet.FragmentLauncher;
import app.comments.MessagingPresenterImpl;
import app.dialogs2.MessageOptionsSheet;
import bus.EventBus;
import testsupport.ForumServer;

/** The inbox lists the messages the site serves. */
@RunWith(RobolectricTestRunner.class)
public class InboxTest {
    ForumServer server;

    @Before
    public void setUp() throws Exception {
        server = new ForumServer();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    MessagingActivity activity;
    MessagingPresenterImpl presenter;
    MessagingFragment fragment;

    void open() {
        // Only create runs here, so the fragment exists but has not started before its presenter
        // is set.
        org.robolectric.android.controller.ActivityController<MessagingActivity> controller =
                Robolectric.buildActivity(MessagingActivity.class).create();
        activity = controller.get();
        // The screen's fragment builds no presenter under Robolectric (the app's own test switch):
        // give the inbox fragment the activity added the one it builds for itself.
        activity.getSupportFragmentManager().executePendingTransactions();
        // The fragment can be found in content_wrapper only once the pending transactions have
        // run.
        fragment = (MessagingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_wrapper);
        presenter = new MessagingPresenterImpl(activity, null, fragment);
        fragment.setPresenter(presenter);
        // The rest of the lifecycle runs only after the presenter is in place.
        controller.start().postCreate(null).resume().visible();
    }

    String screen() {
        // These are the texts of the whole window, including any snackbar.
        return ReadThreadTest.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void inboxShowsMessagesFromSite() throws Exception {
        // The answer is registered before open, since the inbox request goes out while the screen
        // starts.
        server.answer("/message/inbox", INBOX);
        open();
        ReadThreadTest.waitFor(() -> screen().contains("Replied to you"));
        String text = screen();
        assertTrue(server.paths(), server.paths().contains("GET /message/inbox"));
        // Both kinds of entry must show: the private message's body, subject and author, and the
        // comment reply.
        assertTrue(text, text.contains("Message body here") && text.contains("Hi there") && text.contains("bob"));
        assertTrue(text, text.contains("Replied to you"));
        // The private message has no subreddit (JSON null): none is shown for it.
        assertTrue(text, !text.contains("r/null"));
    }

    /**
     * The listing has two children. The first is a t4 private message that is new and has a null
     * subreddit; mark-as-read targets it. The second is a t1 comment reply in pics that is not
     * new.
     */
    static final String INBOX = "{\"kind\":\"Listing\",\"data\":{\"after\":null,\"children\":["
                + "{\"kind\":\"t4\",\"data\":{\"id\":\"m1\",\"name\":\"t4_m1\",\"author\":\"bob\",\"dest\":\"me\",\"subreddit\":null,\"subject\":\"Hi there\",\"body\":\"Message body here\",\"body_html\":\"&lt;p&gt;Message body here&lt;/p&gt;\",\"created_utc\":1700000000,\"new\":true,\"was_comment\":false}},"
                + "{\"kind\":\"t1\",\"data\":{\"id\":\"c5\",\"name\":\"t1_c5\",\"author\":\"carol\",\"dest\":\"me\",\"subreddit\":\"pics\",\"subject\":\"comment reply\",\"link_title\":\"A post\",\"body\":\"Replied to you\",\"context\":\"/r/pics/comments/abc/_/c5/?context=3\",\"created_utc\":1700000100,\"new\":false,\"was_comment\":true}}"
                + "]}}";

    @Test
    public void inboxErrorShowsMessageInsteadOfList() throws Exception {
        // No answer registered: the site says 404.
        open();
        // No answer is registered, so the failed load shows a snackbar.
        ReadThreadTest.waitFor(() -> activity.findViewById(R.id.snackbar) != null);
        android.view.View bar = activity.findViewById(R.id.snackbar);
        // With the | marks removed, something must still remain, so the bar holds real text and
        // not just empty views.
        assertTrue(screen(), bar != null && !ReadThreadTest.texts(bar).replace("|", "").isEmpty());
        // After the error, the presenter holds no messages.
        assertTrue(presenter.getMessages().isEmpty());
    }

    @Test
    public void markAsReadFromMessageOptionsTellsTheSite() throws Exception {
        server.answer("/message/inbox", INBOX);
        server.answer("/api/read_message", "{}");
        open();
        ReadThreadTest.waitFor(() -> screen().contains("Replied to you"));
        // A resumed fragment listens on the bus; the app skips that under Robolectric.
        EventBus.getInstance().register(fragment);
        // As the message's more button opens it.
        FragmentLauncher.startFragment(MessageOptionsSheet.class, activity.getSupportFragmentManager(),
                MessageOptionsSheet.newInstance(presenter.getMessages().get(0)));
        // Idling commits the fragment transaction so that the sheet's view exists.
        ShadowLooper.idleMainLooper();
        android.view.View sheet = activity.getSupportFragmentManager().findFragmentByTag("MessageOptionsSheet").getView();
        // click returns false when no text matches or no clickable ancestor exists, and the
        // failure message lists the sheet's texts.
        assertTrue(ReadThreadTest.texts(sheet), click(sheet, "Mark as read"));
        ReadThreadTest.waitFor(() -> server.paths().contains("/api/read_message"));
        String body = "";
        // If several read_message requests were made, the body of the last one is kept.
        for (mockwebserver3.RecordedRequest r : server.requests) {
            if (r.getTarget().startsWith("/api/read_message")) {
                body = r.getBody().utf8();
            }
        }
        // The site is sent the message's full name, t4_m1.
        assertEquals("id=t4_m1", body);
        // The presenter's own copy of the message is marked as read as well.
        assertFalse(presenter.getMessages().get(0).unread);
        EventBus.getInstance().unregister(fragment);
    }

    /** Clicks the clickable view around the text shown. */
    static boolean click(android.view.View v, String text) {
        // contentEquals compares the CharSequence directly, so styled text matches too.
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            // The walk goes up from the text view itself and stops once a parent is not a View.
            for (android.view.View p = v; p != null; p = p.getParent() instanceof android.view.View ? (android.view.View) p.getParent() : null) {
                // The first view on that path with a click listener is clicked, and its
                // performClick result is returned.
                if (p.hasOnClickListeners()) {
                    return p.performClick();
                }
            }
        }
        // Children are searched depth first in order, and the first match ends the search.
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (click(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // False means that no view in this subtree matched and was clicked.
        return false;
    }
}
