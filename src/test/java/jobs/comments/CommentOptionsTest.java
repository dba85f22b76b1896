/*
 * Tests the comment options sheet in two ways. Some tests open it directly over a bare host with a
 * built comment and check the rows, the intents started, toasts, other sheets and bus events.
 * Others open it from a comment's more button in a thread served by a local ForumServer while
 * signed in, and read the request bodies the server recorded. Choreographer frames stay paused
 * through each test and resume in tearDown. Thread tests log out in finally, so the next test
 * starts signed out.
 */
package jobs.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.ui.activities.CommentsActivity;

import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import account.AccountUtils;
import app.bottomsheet.FragmentLauncher;
import app.helpers.PreferenceHelper;
import testsupport.ForumServer;
import testsupport.UserFlow;
import app.dialogs2.CommentOptionsSheet;
import bus.EventBus;
import holders.PostRefHolder;
import models.Post;

/** The comment options sheet (share, report, inbox replies, awards, read aloud, restore). */
@RunWith(RobolectricTestRunner.class)
public class CommentOptionsTest {
    AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Ui.baseHost();
        // Frames stay paused for the whole test; copySelection is the one place that resumes them
        // before tearDown does.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        UserFlow.closeAll();
        ShadowChoreographer.setPaused(false);
    }

    /**
     * Share builds its link from the permalink, and Select text shows the body; the id is what the
     * thread tests' requests name.
     */
    static Post comment() {
        Post post = new Post();
        post.id = "c1";
        post.author = "alice";
        post.body = "Some comment text";
        post.permalink = "/r/pics/comments/abc/_/c1/";
        return post;
    }

    /**
     * showFull decides whether Read aloud is among the rows, as
     * readAloudOfferedOnlyWithFullCommentAndHandsItOn checks.
     */
    CommentOptionsSheet open(Post comment, boolean showFull) {
        // As a comment's more button opens it.
        FragmentLauncher.startFragment(CommentOptionsSheet.class, activity.getSupportFragmentManager(),
                CommentOptionsSheet.createArguments(comment, showFull));
        CommentOptionsSheet sheet = Ui.shown(activity, CommentOptionsSheet.class);
        // If the sheet did not open, the latest toast becomes the failure message, which shows any
        // reason the app gave.
        assertNotNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), sheet);
        return sheet;
    }

    @Test
    public void shareSendsTheCommentsLink() {
        Ui.clickRow(open(comment(), false), "Share");
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(chooser);
        // The chooser carries the send intent in EXTRA_INTENT; its text is the permalink with the
        // site's https host in front.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://www.reddit.com/r/pics/comments/abc/_/c1/", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void reportWhenLoggedOutOnlyWarns() {
        Ui.clickRow(open(comment(), false), "Report");
        // Signed out, Report only shows a toast and opens no report sheet.
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        assertEquals(null, Ui.shown(activity, app.dialogs2.CommentReportSheet.class));
    }

    /**
     * This is set by onReadAloud when a PostRefHolder is posted on the bus while this test is
     * registered.
     */
    public PostRefHolder heard;

    @Subscribe
    public void onReadAloud(PostRefHolder holder) {
        heard = holder;
    }

    @Test
    public void readAloudOfferedOnlyWithFullCommentAndHandsItOn() {
        assertTrue(!Ui.rows(open(comment(), false)).contains("Read aloud"));
        // The first sheet is dismissed and the looper idled so that the next open, and Ui.shown
        // after it, deal with a fresh sheet.
        Ui.shown(activity, CommentOptionsSheet.class).dismiss();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The test is registered only around the second open and unregistered in finally, so no
        // other test's events reach it.
        EventBus.getInstance().register(this);
        try {
            Ui.clickRow(open(comment(), true), "Read aloud");
            assertNotNull(heard);
        } finally {
            EventBus.getInstance().unregister(this);
        }
    }

    @Test
    public void tagUserOpensTagSheetForTheAuthor() {
        Ui.clickRow(open(comment(), false), "Tag user");
        assertNotNull(Ui.shown(activity, app.dialogs2.AddTagSheet.class));
    }

    @Test
    public void selectTextCopiesOnlyTheSelectedPart() {
        // Characters 5 to 12 of "Some comment text" are "comment"; both directions expect exactly
        // that to be copied.
        copySelection(5, 12);
    }

    @Test
    public void selectTextCopiesABackwardSelection() {
        // Dragging the handles from right to left leaves the selection's start after its end.
        copySelection(12, 5);
    }

    private void copySelection(int start, int end) {
        Ui.clickRow(open(comment(), false), "Select text");
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.TextView text = dialog.findViewById(com.jalvavik.reddit_sync.pro.R.id.select);
        assertEquals("Some comment text", text.getText().toString());
        // The selection is set on the Spannable text itself, as dragging the handles would leave
        // it.
        android.text.Selection.setSelection((android.text.Spannable) text.getText(), start, end);
        // The options sheet is gone: let frames run again so the dialog's window lets its messages through.
        ShadowChoreographer.setPaused(false);
        // Up to one second of main-looper time is run so the dialog's pending messages are handled
        // before its button is clicked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The toast quotes the copied part, not the whole body.
        assertEquals("Text copied: comment", ShadowToast.getTextOfLatestToast());
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("comment", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void restoreOfRemovedCommentNotOfferedWithoutUltra() {
        Post removed = comment();
        // An author of "[removed]" marks the comment as removed. Without a purchase token, Share
        // is still offered but Restore is not.
        removed.author = "[removed]";
        String rows = Ui.rows(open(removed, false));
        assertTrue(rows, rows.contains("Share") && !rows.contains("Restore comment"));
    }

    /**
     * threadOptions sets this so that a test can open further sheets in the same thread.
     */
    CommentsActivity thread;

    /** The options sheet of a comment in a thread opened from the app, signed in as alice. */
    View threadOptions(ForumServer server, String commentText, Runnable first) throws Exception {
        // Sign-in runs inside the setup step given to ThreadScreen.open, and the caller's own step
        // runs right after it.
        thread = ThreadScreen.open(server, ReadThreadTest.THREAD, () -> {
            AccountSingleton.getInstance().updateSession("alice", "refresh-1", false);
            first.run();
        });
        View options = ThreadScreen.options(thread, commentText);
        // On failure, the message lists the thread's texts.
        assertNotNull(ThreadScreen.texts(thread), options);
        return options;
    }

    static String body(mockwebserver3.RecordedRequest r) throws Exception {
        // The bodies are form-encoded; decoding them lets the asserts compare plain text such as
        // "t1_c1".
        return java.net.URLDecoder.decode(r.getBody().utf8(), "UTF-8");
    }

    @Test
    public void inboxRepliesOffForOwnCommentSendsItsFullName() throws Exception {
        try (ForumServer server = new ForumServer()) {
            server.answer("/api/sendreplies", "{}");
            View options = threadOptions(server, "First comment here", () -> { });
            ThreadScreen.tapText(options, "Inbox replies (enabled)");
            ThreadScreen.tapText(ThreadScreen.sheet(thread, "InboxRepliesSheet"), "Disable");
            // The comment's full name is its kind prefix t1_ plus its id, and Disable sends
            // state=false.
            assertEquals("id=t1_c1&state=false", body(ThreadScreen.request(server, "/api/sendreplies")));
        } finally {
            AccountSingleton.getInstance().logOut();
        }
    }

    @Test
    public void reportAndAwardsOfACommentNameItOnce() throws Exception {
        try (ForumServer server = new ForumServer()) {
            View options = threadOptions(server, "First comment here", () -> { });
            ThreadScreen.tapText(options, "View awards");
            // View awards asks info/ for the comment by its full name in a single id parameter.
            assertTrue(ThreadScreen.request(server, "/api/info/").getTarget().endsWith("/api/info/?id=t1_c1"));

            ThreadScreen.options(thread, "A reply to it");
            ThreadScreen.tapText(ThreadScreen.sheet(thread, "CommentOptionsSheet"), "Report");
            View report = ThreadScreen.sheet(thread, "CommentReportSheet");
            ((android.widget.EditText) report.findViewById(R.id.abstract_input_dialog_bottom_sheet_input)).setText("spam");
            report.findViewById(R.id.action_button_positive).performClick();
            String sent = body(ThreadScreen.request(server, "/api/report"));
            // Splitting on & makes the assert match one whole field: thing_id of the second
            // comment, the one whose sheet was opened.
            assertTrue(sent, java.util.Arrays.asList(sent.split("&")).contains("thing_id=t1_c2"));
        } finally {
            AccountSingleton.getInstance().logOut();
        }
    }

    @Test
    public void restoreOfferedOnRemovedCommentToUltraUser() throws Exception {
        try (ForumServer server = new ForumServer()) {
            // The one exception the project allows: a test sets the purchase as paid.
            View options = threadOptions(server, "[removed]", () -> PreferenceHelper.getPreferences("UltraHelper").edit()
                    .putString(AccountUtils.KEY_PURCHASE_TOKEN, "test-token.AO-1").commit());
            // With the purchase token in the UltraHelper preferences, Restore comment shows on the
            // removed comment.
            assertNotNull(ReadThreadTest.texts(options), UserFlow.findText(options, "Restore comment"));
        } finally {
            // The session is logged out whatever the outcome, so later tests start signed out.
            AccountSingleton.getInstance().logOut();
        }
    }
}
