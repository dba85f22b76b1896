/*
 * Robolectric tests of the post More sheet and the rows it offers. Most tests open it on a bare
 * host from Sheets.host, using a post from VoteSaveHideTest.post and a ui mode. They then check
 * row visibility and labels, or click a row and check the request ForumServer records, the toast,
 * WatchedPosts or the next started Intent. The add-to-multi and flair tests go through the real
 * feed from MainScreen.open, and two tests run against a Site instead. setUp signs "alice" into
 * AccountSingleton and clears WatchedPosts; tearDown clears it again so watch state does not carry
 * between tests, then closes the main screen before the server.
 */
package jobs.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.ActionsBottomSheetFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.PostMoreBottomSheetFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.flair.ModPostPickFlairRadioSelectionDialogBottomSheet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.bottomsheet.FragmentLauncher;
import app.dialogs2.InboxRepliesDialog;
import app.dialogs2.PostReportSheet;
import flair.picker.EditPostFlairDialog;
import app.manager.WatchedPosts;
import mockwebserver3.RecordedRequest;
import models.Post;
import jobs.feeds.MainScreen;
import jobs.feeds.SignedInRoundTripTest;
import jobs.media.Site;
import testsupport.ForumServer;
import testsupport.UserFlow;

/** The post "more" sheet opened as PostMoreSheetHelper does, and its rows. */
@RunWith(RobolectricTestRunner.class)
public class PostMoreSheetTest {
    private ForumServer server;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new ForumServer();
        // A signed-in session makes the login-only rows appear; tests that need the logged-out
        // state call logOut themselves.
        AccountSingleton.getInstance().updateSession("alice", "refresh-1", false);
        WatchedPosts.clear();
        activity = Sheets.host();
    }

    @After
    public void tearDown() throws Exception {
        WatchedPosts.clear();
        MainScreen.close();
        server.close();
    }

    /**
     * Launches the sheet with createArguments(post, uiMode) and fails at once with a message if it
     * or its view is missing, so callers can read rows straight away.
     */
    private PostMoreBottomSheetFragment open(Post post, int uiMode) {
        FragmentLauncher.startFragment(PostMoreBottomSheetFragment.class, activity.getSupportFragmentManager(),
                PostMoreBottomSheetFragment.createArguments(post, uiMode));
        PostMoreBottomSheetFragment sheet = Sheets.shown(activity, PostMoreBottomSheetFragment.class);
        assertNotNull("sheet not shown", sheet);
        assertNotNull("sheet has no view", sheet.getView());
        return sheet;
    }

    /**
     * findViewById returns null for an id the layout lacks, so the getVisibility call would throw
     * rather than report a visibility.
     */
    private static int visibility(PostMoreBottomSheetFragment sheet, int id) {
        return sheet.getView().findViewById(id).getVisibility();
    }

    @Test
    public void ownPostOffersDeleteAndInboxRepliesOthersDoNot() {
        Post own = VoteSaveHideTest.post("p1");
        // The author differs in case from the session name "alice", yet the sheet still treats the
        // post as the user's own: delete shows and the profile row reads /u/Alice.
        own.author = "Alice";
        PostMoreBottomSheetFragment sheet = open(own, 4);
        assertEquals(View.VISIBLE, visibility(sheet, R.id.more_delete));
        // Edit is for own text posts, Translate for text posts in their thread
        assertEquals(View.GONE, visibility(sheet, R.id.more_edit));
        assertEquals(View.GONE, visibility(sheet, R.id.more_translate));
        assertTrue(Sheets.texts(sheet.getView().findViewById(R.id.more_replies)).contains("Inbox replies (disabled)"));
        assertTrue(Sheets.texts(sheet.getView().findViewById(R.id.more_profile)).contains("/u/Alice"));
        assertTrue(Sheets.texts(sheet.getView().findViewById(R.id.more_subreddit)).contains("/r/pics"));
        // Dismisses and idles so the first sheet is removed before the second is opened on the
        // same manager.
        sheet.dismissAllowingStateLoss();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        // p2 keeps the default author, so it counts as someone else's post: delete, edit and inbox
        // replies are all hidden.
        PostMoreBottomSheetFragment other = open(VoteSaveHideTest.post("p2"), 4);
        assertEquals(View.GONE, visibility(other, R.id.more_delete));
        assertEquals(View.GONE, visibility(other, R.id.more_edit));
        assertEquals(View.GONE, visibility(other, R.id.more_replies));
    }

    @Test
    public void voteRowsHiddenOutsideCardModeAndSavedPostOffersUnsave() {
        Post saved = VoteSaveHideTest.post("p3");
        saved.saved = true;
        saved.hidden = true;
        // Ui mode 0, where the other tests pass 4, hides both vote rows; the saved and hidden
        // flags switch the labels to Unsave and Unhide.
        PostMoreBottomSheetFragment sheet = open(saved, 0);
        assertEquals(View.GONE, visibility(sheet, R.id.more_upvote));
        assertEquals(View.GONE, visibility(sheet, R.id.more_downvote));
        assertTrue(Sheets.texts(sheet.getView().findViewById(R.id.more_save)).contains("Unsave"));
        assertTrue(Sheets.texts(sheet.getView().findViewById(R.id.more_hide)).contains("Unhide"));
    }

    @Test
    public void upvoteRowSendsVote() throws Exception {
        Post post = VoteSaveHideTest.post("p4");
        Sheets.click(open(post, 4), R.id.more_upvote);
        // await waits for the recorded request; its form body carries dir=1 for an upvote and the
        // post's fullname t3_p4.
        RecordedRequest r = VoteSaveHideTest.await(server, "/api/vote");
        assertTrue(VoteSaveHideTest.body(r).contains("dir=1"));
        assertTrue(VoteSaveHideTest.body(r).contains("id=t3_p4"));
    }

    @Test
    public void hideRowSendsHide() throws Exception {
        Sheets.click(open(VoteSaveHideTest.post("p5"), 4), R.id.more_hide);
        RecordedRequest r = VoteSaveHideTest.await(server, "/api/hide");
        assertTrue(VoteSaveHideTest.body(r).contains("id=t3_p5"));
    }

    @Test
    public void watchRowWatchesPostAndSheetThenOffersUnwatch() {
        Post post = VoteSaveHideTest.post("p6");
        // Watching is checked only on the device side: a toast and WatchedPosts, with no server
        // request expected.
        Sheets.click(open(post, 4), R.id.more_watch);
        assertEquals("Watching post!", ShadowToast.getTextOfLatestToast());
        assertTrue(WatchedPosts.isWatched(post));

        // Reopening builds the sheet again from WatchedPosts, so the row now reads Unwatch and a
        // second click removes the watch.
        PostMoreBottomSheetFragment again = open(post, 4);
        assertTrue(Sheets.texts(again.getView().findViewById(R.id.more_watch)).contains("Unwatch"));
        Sheets.click(again, R.id.more_watch);
        assertTrue(!WatchedPosts.isWatched(post));
    }

    @Test
    public void watchRowHiddenWhenLoggedOut() {
        // With no account the watch row is hidden, whereas the report row is still there and
        // answers with an error toast.
        AccountSingleton.getInstance().logOut();
        assertEquals(View.GONE, visibility(open(VoteSaveHideTest.post("p7"), 4), R.id.more_watch));
    }

    @Test
    public void reportRowLoggedOutShowsErrorAndOpensNothing() {
        AccountSingleton.getInstance().logOut();
        Sheets.click(open(VoteSaveHideTest.post("p8"), 4), R.id.more_report);
        assertEquals(activity.getString(R.string.common_generic_error_logged_out), ShadowToast.getTextOfLatestToast());
        // No report sheet is opened when logged out; the lookup must come back null.
        assertEquals(null, Sheets.shown(activity, PostReportSheet.class));
    }

    @Test
    public void repliesRowOpensInboxRepliesSheet() {
        // Frames are held, as in the enable test below, so the replies sheet's animation does not
        // keep the looper from going idle.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        Post own = VoteSaveHideTest.post("p11");
        own.author = "alice";
        PostMoreBottomSheetFragment sheet = open(own, 4);
        Sheets.click(sheet, R.id.more_replies);
        InboxRepliesDialog replies = Sheets.shown(activity, InboxRepliesDialog.class);
        assertNotNull("replies sheet not shown", replies);
        // The sheet must both be attached and be showing its dialog.
        assertTrue(replies.isShowingDialog());
    }

    @Test
    public void inboxRepliesSheetEnablesRepliesWhenDisabled() throws Exception {
        server.answer("/api/sendreplies", "{}");
        // The sheet's icon pulses for as long as it shows; hold frames so idling the looper ends.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        Post own = VoteSaveHideTest.post("p10");
        own.author = "alice";
        // Opens the replies sheet directly with the post, without going through the More sheet.
        FragmentLauncher.startPostFragmentWithPost(InboxRepliesDialog.class, activity.getSupportFragmentManager(), own);
        InboxRepliesDialog sheet = Sheets.shown(activity, InboxRepliesDialog.class);
        assertNotNull("replies sheet not shown", sheet);
        String message = ((android.widget.TextView) sheet.getView().findViewById(R.id.abstract_alert_dialog_bottom_sheet_message)).getText().toString();
        // On failure the message and all of the sheet's texts are printed to show what was
        // displayed instead.
        assertTrue(message + " / " + Sheets.texts(sheet.getView()), message.startsWith("Replies are currently disabled"));
        assertTrue(Sheets.texts(sheet.getView().findViewById(R.id.action_button_positive)).contains("Enable"));
        Sheets.click(sheet, R.id.action_button_positive);
        RecordedRequest r = VoteSaveHideTest.await(server, "/api/sendreplies");
        String body = VoteSaveHideTest.body(r);
        // The request names the post by fullname and asks to turn replies on with state=true.
        assertTrue(body, body.contains("id=t3_p10"));
        assertTrue(body, body.contains("state=true"));
        // The confirming toast follows the response, so the test polls up to 100 rounds of idle
        // and a 20 ms sleep, about 2 s; the assertEquals after it gives the failure on timeout.
        for (int i = 0; i < 100 && !"Inbox replies enabled".equals(ShadowToast.getTextOfLatestToast()); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("Inbox replies enabled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addToMultiFromTheFeedAddsThePostsSubredditToTheChosenMulti() throws Exception {
        // Two multis come back from /api/multi/mine; the test picks "news", not the first one.
        server.answer("/api/multi/mine", "[{\"kind\":\"LabeledMulti\",\"data\":{\"name\":\"cats\"}},"
                + "{\"kind\":\"LabeledMulti\",\"data\":{\"name\":\"news\"}}]");
        android.app.Activity feed = MainScreen.open(server);
        MainScreen.tap(feed, "Kittens at play", R.id.holder_slide_buttons_more);
        // The sheet's rows below the fold are laid out, in a list that scrolls
        android.view.View row = MainScreen.sheet(feed, PostMoreBottomSheetFragment.class).getView().findViewById(R.id.more_add_multi);
        assertTrue(row.getHeight() > 0 && row.getParent().getParent() instanceof androidx.core.widget.NestedScrollView);
        MainScreen.tap(MainScreen.sheet(feed, PostMoreBottomSheetFragment.class), R.id.more_add_multi);
        androidx.fragment.app.Fragment add = MainScreen.sheet(feed, app.dialogs2.AddToMultiredditDialog.class);
        // Waits until the dialog has loaded the multi list and shows the "news" entry.
        assertTrue(testsupport.UserFlow.waitFor(() -> testsupport.UserFlow.findText(add.getView(), "news") != null));
        MainScreen.tapText(add.getView(), "news");
        MainScreen.tap(add, R.id.action_button_positive);
        // The PUT path joins the signed-in user, the chosen multi and the subreddit of "Kittens at
        // play" (aww).
        RecordedRequest r = MainScreen.request(server, "/api/multi/user/alice/m/news/r/aww", 1);
        assertEquals("PUT", r.getMethod());
        // The body carries the subreddit as a form-encoded JSON model naming aww.
        assertTrue(MainScreen.body(r), MainScreen.body(r).contains("model=%7B%22name%22%3A%22aww%22%7D"));
    }

    @Test
    public void flairFromTheFeedsMoreSheetIsPickedAndSent() throws Exception {
        // One text-only flair template for r/pics; selectflair just needs an empty JSON answer.
        server.answer("/r/pics/api/link_flair_v2", "[{\"id\":\"f-pics-1\",\"text\":\"Landscape\",\"background_color\":\"#2e7d32\",\"text_color\":\"light\",\"type\":\"text\",\"text_editable\":false,\"css_class\":\"\"}]");
        server.answer("/r/pics/api/selectflair", "{}");
        android.app.Activity feed = MainScreen.open(server);
        View landscape = flairSheet(feed, "Alice's own post", "Landscape");
        landscape.performClick();
        // Edit text opens the editor, whose Submit sends the flair
        MainScreen.tapText(landscape.getRootView(), "Edit text");
        MainScreen.tapText(MainScreen.sheet(feed, EditPostFlairDialog.class).getView(), "Submit");
        String body = MainScreen.body(MainScreen.request(server, "/r/pics/api/selectflair", 1));
        // The flair is sent by template id together with the post's fullname as the link.
        assertTrue(body, body.contains("flair_template_id=f-pics-1") && body.contains("link=t3_p1"));
    }

    /** From the post's row, More then Flair: the flair sheet's row that shows this flair once loaded. */
    private static View flairSheet(android.app.Activity feed, String post, String flair) {
        MainScreen.tap(feed, post, R.id.holder_slide_buttons_more);
        MainScreen.tap(MainScreen.sheet(feed, PostMoreBottomSheetFragment.class), R.id.more_flair);
        View flairs = MainScreen.sheet(feed, ModPostPickFlairRadioSelectionDialogBottomSheet.class).getView();
        assertTrue(UserFlow.waitFor(() -> UserFlow.findText(flairs, flair) != null));
        // The found view is the label; the loop climbs to the first ancestor with a click
        // listener, which is the selectable row. It needs such an ancestor to exist in the view
        // tree.
        View row = UserFlow.findText(flairs, flair);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        return row;
    }

    @Test
    public void flairSetFromTheMoreSheetShowsOnTheRowAfterARefreshAndIsCheckedAgain() throws Exception {
        String post = "What are you reading this week?";
        AccountSingleton.getInstance().logOut(); // she signs in through the app's login
        try (Site site = new Site()) {
            // Signs in through the app's own login against the Site and returns the feed.
            android.app.Activity feed = SignedInRoundTripTest.signIn(site);
            View review = flairSheet(feed, post, "Review");
            review.performClick();
            // Select Flair sends it as it is
            MainScreen.tapText(review.getRootView(), "Select Flair");
            // Refreshing through the More menu reloads the feed, so the row's flair comes from the
            // site rather than from the local change.
            MainScreen.menu(feed, R.id.menu_more);
            MainScreen.tapText(MainScreen.sheet(feed, ActionsBottomSheetFragment.class).getView(), "Refresh");
            // After a refresh the row's title text is the post title followed by two spaces and
            // the flair text.
            assertTrue(UserFlow.waitFor(() -> UserFlow.findText(MainScreen.row(feed, post), post + "  Review") != null));
            // Reopening the flair sheet must show the flair that was just set as the checked
            // radio.
            assertTrue(((android.widget.Checkable) flairSheet(feed, post, "Review").findViewById(R.id.holder_post_flair_radio)).isChecked());
        } finally {
            UserFlow.closeAll();
        }
    }

    @Test
    public void aPostWhoseFlairTheSiteSendsAsNullShowsNoFlairOnTheFeed() throws Exception {
        // A flair template that the subreddit doesn't have: the site sends the flair's fields as null
        AccountSingleton.getInstance().logOut();
        try (Site site = Site.withData("\"flair\": \"f-pics-1\"", "\"flair\": \"gone\"")) {
            android.app.Activity feed = site.launch();
            // Waits for the feed to load the post before its row is read.
            assertTrue(UserFlow.waitFor(() -> MainScreen.row(feed, Site.FIRST_POST) != null));
            View row = MainScreen.row(feed, Site.FIRST_POST);
            // No text view in the row may read the literal "null"; the row's texts form the
            // failure message.
            assertNull(MainScreen.texts(row), UserFlow.findText(row, "null"));
        }
    }

    @Test
    public void profileAndExternalRowsStartActivities() {
        Post post = VoteSaveHideTest.post("p9");
        // The url becomes the data of the ACTION_VIEW Intent that the external row starts.
        post.url = "https://example.com/a";
        Sheets.click(open(post, 4), R.id.more_profile);
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertNotNull(profile);
        // Only the class name's ending is checked, so the profile screen's package does not
        // matter.
        assertTrue(profile.getComponent().getClassName().endsWith("ProfileActivity"));

        // A new sheet is opened because clicking the profile row started an activity;
        // getNextStartedActivity then returns only the Intent from this click.
        Sheets.click(open(post, 4), R.id.more_external);
        Intent external = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals("https://example.com/a", external.getDataString());
    }
}
