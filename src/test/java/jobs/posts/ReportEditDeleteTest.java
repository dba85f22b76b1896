/*
 * Drives the post "more" sheet under Robolectric against a local ForumServer and checks what
 * reaches the server when a post is reported, deleted or edited. setUp starts the server, opens a
 * session for "alice" and builds a plain host activity; tearDown closes any MainScreen feed and
 * then the server. Most tests open PostMoreBottomSheetFragment through the more helper and click
 * one action with Sheets. They then read the recorded request and its form body through the
 * VoteSaveHideTest helpers. The delete test goes through a full feed opened by MainScreen against
 * the same server instead.
 */
package jobs.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.EditFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.PostMoreBottomSheetFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.bottomsheet.FragmentLauncher;
import app.dialogs2.DeletePostSheet;
import app.dialogs2.PostReportSheet;
import mockwebserver3.RecordedRequest;
import models.Post;
import jobs.feeds.MainScreen;
import testsupport.ForumServer;

/** Report, edit and delete a post from the "more" sheet. */
@RunWith(RobolectricTestRunner.class)
public class ReportEditDeleteTest {
    private ForumServer server;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new ForumServer();
        AccountSingleton.getInstance().updateSession("alice", "refresh-1", false);
        activity = Sheets.host();
    }

    @After
    public void tearDown() throws Exception {
        MainScreen.close();
        server.close();
    }

    /**
     * Opens the more sheet for the post through the same FragmentLauncher call the app uses, with
     * the 4 passed unchanged, and returns it once Sheets.shown has run the looper and found it by
     * tag.
     */
    private PostMoreBottomSheetFragment more(Post post) {
        FragmentLauncher.startFragment(PostMoreBottomSheetFragment.class, activity.getSupportFragmentManager(),
                PostMoreBottomSheetFragment.createArguments(post, 4));
        return Sheets.shown(activity, PostMoreBottomSheetFragment.class);
    }

    @Test
    public void reportSendsTypedReasonForPost() throws Exception {
        Sheets.click(more(VoteSaveHideTest.post("r1")), R.id.more_report);
        PostReportSheet report = Sheets.shown(activity, PostReportSheet.class);
        assertNotNull("report sheet not shown", report);
        ((EditText) report.getView().findViewById(R.id.abstract_input_dialog_bottom_sheet_input)).setText("  spam  ");
        Sheets.click(report, R.id.action_button_positive);
        // The toast is checked before the request is awaited, so it must already exist when the
        // click's looper idle ends.
        assertEquals("Post reported", ShadowToast.getTextOfLatestToast());
        RecordedRequest r = VoteSaveHideTest.await(server, "/api/report");
        String body = VoteSaveHideTest.body(r);
        assertTrue(body, body.contains("thing_id=t3_r1"));
        assertTrue(body, body.contains("reason=spam"));
        assertTrue(body, body.contains("api_type=json"));
    }

    @Test
    public void reportWithEmptyReasonSendsNothing() throws Exception {
        // Opens the report sheet directly for id "r2", skipping the more sheet, and leaves its
        // input empty.
        FragmentLauncher.startPostFragment(PostReportSheet.class, activity.getSupportFragmentManager(), "r2");
        PostReportSheet report = Sheets.shown(activity, PostReportSheet.class);
        Sheets.click(report, R.id.action_button_positive);
        // No request is expected, so the test waits 200 ms and drains the looper to give any late
        // send time to arrive before checking that none did.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertTrue(server.paths(), !server.paths().contains("/api/report"));
        // The sheet is still shown, so an empty reason keeps the dialog open instead of closing
        // it.
        assertNotNull(Sheets.shown(activity, PostReportSheet.class));
    }

    @Test
    public void deletingOwnPostFromTheFeedSendsDelAndTheRowLeaves() throws Exception {
        android.app.Activity feed = MainScreen.open(server);
        MainScreen.tap(feed, "Alice's own post", R.id.holder_slide_buttons_more);
        MainScreen.tap(MainScreen.sheet(feed, PostMoreBottomSheetFragment.class), R.id.more_delete);
        MainScreen.tap(MainScreen.sheet(feed, DeletePostSheet.class), R.id.action_button_positive);
        assertEquals("Post deleted: p1", ShadowToast.getTextOfLatestToast());
        // The row may leave some time after the toast, so waitFor polls until no row has the
        // title; the other post must stay.
        assertTrue(testsupport.UserFlow.waitFor(() -> MainScreen.row(feed, "Alice's own post") == null));
        assertNotNull(MainScreen.row(feed, "Kittens at play"));
        RecordedRequest r = MainScreen.request(server, "/api/del", 1);
        assertEquals("POST", r.getMethod());
        assertTrue(VoteSaveHideTest.body(r).contains("id=t3_p1"));
    }

    @Test
    public void editOwnSelfPostShowsTextAndSubmitsEdit() throws Exception {
        // The author matches the "alice" session from setUp, and type 2 with selftext gives the
        // editor its starting text.
        Post own = VoteSaveHideTest.post("e1");
        own.author = "alice";
        own.type = 2;
        own.selftext = "old text";
        // Replaces the host with a BaseActivity one, since the editor screen needs the app's base
        // activity.
        activity = Sheets.baseHost();
        Sheets.click(more(own), R.id.more_edit);
        ShadowLooper.idleMainLooper();
        EditFragment edit = (EditFragment) activity.getSupportFragmentManager().findFragmentByTag("EditFragment");
        assertNotNull("editor not shown", edit);
        assertNotNull("editor not titled as an edit", testsupport.UserFlow.findText(edit.getView(), "Edit post"));
        android.widget.Toolbar toolbar = edit.getView().findViewById(R.id.toolbar);
        EditText editor = edit.getView().findViewById(R.id.editor_input);
        assertEquals("old text", editor.getText().toString());
        editor.setText("new text");
        // Submits through the toolbar's menu item, as a tap on its submit action would.
        toolbar.getMenu().performIdentifierAction(R.id.menu_submit, 0);
        RecordedRequest r = VoteSaveHideTest.await(server, "/api/editusertext");
        String body = VoteSaveHideTest.body(r);
        assertTrue(body, body.contains("thing_id=t3_e1"));
        // Either form of an encoded space is accepted, "+" or "%20".
        assertTrue(body, body.contains("text=new+text") || body.contains("text=new%20text"));
    }
}
