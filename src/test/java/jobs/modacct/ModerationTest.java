/*
 * Robolectric tests of the moderator features, run against a fresh fake ForumServer for each test.
 * They open the mod queue from the account picker, check how queue sections map to moderator
 * listings, and switch the modmail screen's tabs. They also apply each action of a post's mod
 * sheet and check the POST it sends, and submit the ban form with a good and a failing reply.
 * Shared singletons such as the account session and the moderated-subreddit list are reset in
 * finally blocks. `awaitRequest` and `waitFor` poll the server's recorded requests, idling the
 * main looper between checks, so results that arrive later are still seen.
 */
package jobs.modacct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.provider.RedditProvider;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.ui.activities.BanActivity;
import com.jalvavik.reddit_sync.ui.activities.ModActivity;
import com.jalvavik.reddit_sync.ui.activities.NewModActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.AccountPickerFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.fonts.SubredditUtils;
import app.helpers.ModSheetLauncher;
import app.manager.ModeratedSubredditManager;
import app.ui.StringSortList;
import jobs.comments.ThreadScreen;
import mockwebserver3.RecordedRequest;
import models.Post;
import com.jalvavik.reddit_sync.ui.fragments.MessagingFragment;
import testsupport.ForumServer;
import testsupport.UserFlow;

/** Mod queues, modmail, moderating a post, banning a user. */
@RunWith(RobolectricTestRunner.class)
public class ModerationTest {
    /**
     * One post, t3_abc, by "someone" in r/pics. It is parsed directly into a Post, and it is also
     * the single child of LISTING.
     */
    private static final String POST = "{\"id\":\"abc\",\"name\":\"t3_abc\",\"title\":\"Reported post\",\"author\":\"someone\","
            + "\"subreddit\":\"pics\",\"domain\":\"i.example.com\",\"url\":\"https://i.example.com/a.jpg\","
            + "\"permalink\":\"/r/pics/comments/abc/x/\",\"score\":5,\"num_comments\":0,\"created_utc\":1700000000}";
    /**
     * A one-page listing: `after` is null and the only child is POST as a t3.
     */
    private static final String LISTING = "{\"kind\":\"Listing\",\"data\":{\"after\":null,\"children\":[{\"kind\":\"t3\",\"data\":" + POST + "}]}}";

    private ForumServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = new ForumServer();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void moderatorOpensTheQueueFromTheAccountMenuAndApprovesAPostFromItsModSheet() {
        // The queue reply is derived from LISTING. It gains an `after` token "t3_more", its domain
        // and url are replaced, and "is_self":true is inserted before "score", so the queue shows
        // a self post and has another page.
        server.answer("/r/mod/about/modqueue", LISTING.replace("\"after\":null", "\"after\":\"t3_more\"")
                .replace("i.example.com", "self.pics").replace("a.jpg", "t").replace("\"score\"", "\"is_self\":true,\"score\""));
        server.answer("/api/approve", "{}");
        // Logging in as "modder" and moderating r/pics sets up the account picker for the
        // "Moderator" entry checked below; the finally block undoes both.
        AccountSingleton.getInstance().updateSession("modder", "rt-m", false);
        ModeratedSubredditManager.getInstance().replaceAll(new StringSortList("pics"));
        Activity main = Screens.launchWithBottomNavigation();
        Activity queue = null;
        try {
            Screens.accountView(main).performClick();
            ((FragmentActivity) main).getSupportFragmentManager().executePendingTransactions();
            ShadowLooper.idleMainLooper();
            Fragment picker = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(AccountPickerFragment.TAG);
            View moderator = picker.getView().findViewById(R.id.fragment_account_picker_mod);
            assertTrue(moderator.isShown() && Screens.findText(moderator, "Moderator") != null);
            moderator.performClick();
            Intent started = Shadows.shadowOf(main).getNextStartedActivity();
            assertEquals(ModActivity.class.getName(), started.getComponent().getClassName());

            queue = UserFlow.start(started);
            // `queue` is assigned twice, so it is not effectively final; the lambda needs this
            // separate local.
            Activity shown = queue;
            // The server's path list is the failure message, which shows what was requested if the
            // post never appears.
            assertTrue(server.paths(), UserFlow.waitFor(() -> UserFlow.findText(UserFlow.root(shown), "Reported post") != null));
            queue.findViewById(R.id.holder_slide_buttons_mod).performClick();
            ((FragmentActivity) queue).getSupportFragmentManager().executePendingTransactions();
            UserFlow.idle();
            View sheet = ((FragmentActivity) queue).getSupportFragmentManager().findFragmentByTag("PostModBottomSheetFragment").getView();
            assertNotNull(Screens.findText(sheet.findViewById(R.id.mod_approve), "Approve"));
            sheet.findViewById(R.id.mod_approve).performClick();
            assertTrue(server.paths(), UserFlow.waitFor(() -> server.paths().contains("POST /api/approve")));
            // The approve request's form body must name the post by its full name, t3_abc.
            assertTrue(awaitRequest("/api/approve").getBody().utf8().contains("id=t3_abc"));
            assertEquals("Post approved", ShadowToast.getTextOfLatestToast());
        } finally {
            AccountSingleton.getInstance().updateSession("Logged out", null, false);
            ModeratedSubredditManager.getInstance().replaceAll(new StringSortList());
            Screens.close(main);
            if (queue != null) Screens.close(queue);
        }
    }

    /**
     * Each section name becomes the list fragment's `subreddit` argument, for example "Modqueue"
     * becomes "r/mod/about/modqueue", and the list is shown with its own toolbar.
     */
    @Test
    public void modQueueScreenShowsTheListingOfItsSection() {
        server.answer("/r/mod/about/modqueue", LISTING);
        ModActivity activity = Screens.modQueue(context, "Modqueue");
        Fragment list = activity.getSupportFragmentManager().findFragmentById(R.id.content_wrapper);
        assertEquals("r/mod/about/modqueue", list.getArguments().getString("subreddit"));
        assertTrue(list.getArguments().getBoolean("toolbar"));
        ModActivity reports = Screens.modQueue(context, "Reports");
        assertEquals("r/mod/about/reports", reports.getSupportFragmentManager().findFragmentById(R.id.content_wrapper).getArguments().getString("subreddit"));
    }

    /**
     * `getModTitle` maps a listing path back to its title and also accepts a trailing slash.
     */
    @Test
    public void modSectionsMapToTheirModeratorListings() {
        assertEquals("r/mod/about/modqueue", SubredditUtils.toModSubreddit("Modqueue"));
        assertEquals("r/mod/about/reports", SubredditUtils.toModSubreddit("Reports"));
        assertEquals("r/mod/about/spam", SubredditUtils.toModSubreddit("Spam"));
        assertEquals("r/mod/about/unmoderated", SubredditUtils.toModSubreddit("Unmoderated"));
        assertEquals("Reports", SubredditUtils.getModTitle("r/mod/about/reports/"));
    }

    /**
     * The screen opens on modmail with a MessagingFragment. The modlog item must have an icon with
     * a positive intrinsic width, and selecting it shows "Modlog".
     */
    @Test
    public void modmailScreenOpensOnModmailAndSwitchesToModlog() {
        NewModActivity activity = Robolectric.buildActivity(NewModActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        assertNotNull(Screens.findText(root, "Modmail"));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_wrapper) instanceof MessagingFragment);
        com.google.android.material.bottomnavigation.BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation);
        // Reaches the bottom bar item's own icon view through the bar's menu view.
        android.graphics.drawable.Drawable icon = ((com.google.android.material.navigation.NavigationBarMenuView) bar.getMenuView())
                .findItemView(R.id.action_modlog).getIconView().getDrawable();
        assertTrue("the bottom bar's items show no icon", icon != null && icon.getIntrinsicWidth() > 0);
        bar.setSelectedItemId(R.id.action_modlog);
        ShadowLooper.idleMainLooper();
        assertNotNull(Screens.findText(root, "Modlog"));
    }

    @Test
    public void moderatorReachesModmailFromTheInboxsFolderSheet() {
        // The moderator inbox reply holds one unread t4 message from "dave" to #books.
        server.answer("/message/moderator", "{\"kind\":\"Listing\",\"data\":{\"after\":null,\"children\":[{\"kind\":\"t4\",\"data\":{"
                + "\"id\":\"m5\",\"name\":\"t4_m5\",\"author\":\"dave\",\"dest\":\"#books\",\"subreddit\":\"books\","
                + "\"subject\":\"Why was my post removed?\",\"body\":\"It is gone.\",\"created_utc\":1700000000,\"new\":true}}]}}");
        FragmentActivity main = jobs.feeds.MainScreen.open(server);
        // Makes the account a moderator of "books" once the feed is open; the finally block clears
        // the list again.
        ModeratedSubredditManager.getInstance().replaceAll(new StringSortList("books"));
        try {
            jobs.feeds.MainScreen.menu(main, R.id.menu_more);
            jobs.feeds.MainScreen.tapText(jobs.feeds.MainScreen.sheet(main, com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.ActionsBottomSheetFragment.class).getView(), "Inbox");
            FragmentActivity inbox = (FragmentActivity) jobs.feeds.MainScreen.next(main);
            // The folder sheet opens from the title of the inbox's toolbar
            inbox.findViewById(R.id.toolbar_small_header_view).findViewById(com.reddit.indicatorfastscroll.R.id.text).performClick();
            UserFlow.idle();
            View row = Screens.findText(jobs.feeds.MainScreen.sheet(inbox, app.dialogs2.MessagesSheet.class).getView(), "Mod mail");
            while (!row.hasOnClickListeners()) row = (View) row.getParent();
            row.performClick();

            assertTrue(server.paths(), UserFlow.waitFor(() -> UserFlow.findText(UserFlow.root(inbox), "Why was my post removed?") != null));
            // The message must have been fetched from the moderator inbox's .json listing.
            assertTrue(server.paths(), server.paths().contains("GET /message/moderator.json"));
        } finally {
            ModeratedSubredditManager.getInstance().replaceAll(new StringSortList());
            jobs.feeds.MainScreen.close();
        }
    }

    /**
     * Each row is checked for its endpoint, its toast and one form parameter. Remove and spam both
     * post to /api/remove and differ only by spam=false or spam=true.
     */
    @Test
    public void modSheetActionsPostTheRightRequests() throws Exception {
        Post post = Post.fromJson(new JSONObject(POST), 0);
        ModActivity activity = Screens.modQueue(context, "Modqueue");

        assertAction(activity, post, R.id.mod_approve, "/api/approve", "Post approved", "id=t3_abc");
        assertAction(activity, post, R.id.mod_remove, "/api/remove", "Post removed", "spam=false");
        assertAction(activity, post, R.id.mod_spam, "/api/remove", "Post marked as spam", "spam=true");
        assertAction(activity, post, R.id.mod_lock, "/api/lock", "Post locked", "id=t3_abc");
        assertAction(activity, post, R.id.mod_sticky, "/api/set_subreddit_sticky", "Post stickied", "state=true");
        assertAction(activity, post, R.id.mod_nsfw, "/api/marknsfw", "Marked as NSFW", "id=t3_abc");
        assertAction(activity, post, R.id.mod_spoiler, "/api/spoiler", "Marked as a spoiler", "id=t3_abc");
        assertAction(activity, post, R.id.mod_distinguish, "/api/distinguish", "Post distinguished", "how=yes");
    }

    /**
     * With the post locked, stickied, NSFW and marked as a spoiler, each row offers the reverse
     * action, and the reasons row stays hidden.
     */
    @Test
    public void modSheetTitlesFollowThePostState() throws Exception {
        JSONObject json = new JSONObject(POST).put("locked", true).put("stickied", true).put("over_18", true).put("spoiler", true);
        ModActivity activity = Screens.modQueue(context, "Modqueue");
        View sheet = openSheet(activity, Post.fromJson(json, 0));
        assertNotNull(Screens.findText(sheet, "Unlock"));
        assertNotNull(Screens.findText(sheet, "Unsticky post"));
        assertNotNull(Screens.findText(sheet, "Not NSFW"));
        assertNotNull(Screens.findText(sheet, "Not spoiler"));
        assertEquals(View.GONE, sheet.findViewById(R.id.mod_reasons).getVisibility());
    }

    /**
     * The sheet's ban button starts BanActivity, which is built from that intent. The toolbar
     * title names the author, and submitting posts a "banned" friend request to /r/pics with the
     * duration, reason and note. The activity then finishes with a toast.
     */
    @Test
    public void banFromThePostsModSheetSubmitsTheFormToTheSubredditAndCloses() throws Exception {
        server.answer("/r/pics/api/friend", "{\"json\":{\"errors\":[]}}");
        ModActivity queue = Screens.modQueue(context, "Modqueue");
        openSheet(queue, Post.fromJson(new JSONObject(POST), 0)).findViewById(R.id.mod_ban).performClick();
        BanActivity activity = Robolectric.buildActivity(BanActivity.class, Shadows.shadowOf(queue).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.ban_duration_input)).setText("3");
        ((EditText) activity.findViewById(R.id.ban_why_input)).setText("spam");
        ((EditText) activity.findViewById(R.id.ban_note_input)).setText("repeat");
        android.widget.Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Ban someone", toolbar.getTitle().toString());
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.ban_submit, 0));

        String body = awaitRequest("/r/pics/api/friend").getBody().utf8();
        assertTrue(body, body.contains("name=someone") && body.contains("type=banned") && body.contains("duration=3")
                && body.contains("ban_reason=spam") && body.contains("note=repeat"));
        waitFor(activity::isFinishing);
        assertEquals("Ban submitted!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * An empty object as the reply counts as a failure: the error appears on the note field and
     * the form stays open.
     */
    @Test
    public void banErrorKeepsTheFormOpenWithAnError() {
        server.answer("/r/pics/api/friend", "{}");
        BanActivity activity = Robolectric.buildActivity(BanActivity.class,
                BanActivity.createIntent(context, "spammer", "nosuchsub")).setup().get();
        android.widget.Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.ban_submit, 0);
        EditText note = activity.findViewById(R.id.ban_note_input);
        waitFor(() -> note.getError() != null);
        assertEquals("Error submitting ban", note.getError().toString());
        assertTrue(!activity.isFinishing());
    }

    /**
     * The thread is changed so the post allows moderation and alice's comment is distinguished;
     * alice is logged in when the thread opens. Confirming "Undistinguish" posts how=no for t1_c1.
     * The ban form reached from the reply's menu is then checked for its field hints.
     */
    @Test
    public void ownDistinguishedCommentIsUndistinguishedFromItsModMenuAndTheBanFormSaysWhatEachFieldIs() throws Exception {
        server.answer("/api/distinguish", "{}");
        // alice moderates r/pics; her comment is distinguished
        String thread = jobs.comments.ReadThreadTest.THREAD.replace("\"link_id\":\"t3_abc\",", "\"link_id\":\"t3_abc\",\"can_mod_post\":true,")
                .replace("\"author\":\"alice\",", "\"author\":\"alice\",\"distinguished\":\"moderator\",");
        try {
            Activity activity = ThreadScreen.open(server, thread, () -> AccountSingleton.getInstance().updateSession("alice", "refresh-1", false));
            modMenu(activity, "First comment here", "Undistinguish");
            ThreadScreen.tapText(ThreadScreen.sheet((FragmentActivity) activity, "UndistinguishSheet"), "Yes");
            String body = awaitRequest("/api/distinguish").getBody().utf8();
            assertTrue(body, body.contains("id=t1_c1") && body.contains("how=no"));

            modMenu(activity, "A reply to it", "Ban user");
            Activity ban = UserFlow.start(Shadows.shadowOf(activity).getNextStartedActivity());
            assertEquals("Duration in days (empty: permanent)", ((EditText) ban.findViewById(R.id.ban_duration_input)).getHint().toString());
            assertEquals("Reason (sent to the user)", ((EditText) ban.findViewById(R.id.ban_why_input)).getHint().toString());
            assertEquals("Note to moderators", ((EditText) ban.findViewById(R.id.ban_note_input)).getHint().toString());
        } finally {
            AccountSingleton.getInstance().logOut();
            UserFlow.closeAll();
        }
    }

    /** Picks the item with this title from the mod menu of the comment that shows the text (a long press shows its buttons). */
    private static void modMenu(Activity thread, String comment, String item) {
        // The row is looked up again after the long press, and its mod button opens the popup from
        // which the item is picked.
        ThreadScreen.row(thread, comment).performLongClick();
        UserFlow.idle();
        ThreadScreen.row(thread, comment).findViewById(R.id.comment_actions_mod).performClick();
        UserFlow.pickFromPopup(item);
    }

    /**
     * Requests made before this action are skipped by recording the request count first. For
     * example, the spam check must not match the earlier remove request to the same /api/remove
     * path, whose body holds spam=false. The toast is checked straight after the click, and the
     * method waits for the sheet to close so the next call finds a new sheet.
     */
    private void assertAction(ModActivity activity, Post post, int row, String path, String toast, String param) {
        int before = server.requests.size();
        View sheet = openSheet(activity, post);
        sheet.findViewById(row).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        RecordedRequest request = awaitRequest(path, before);
        assertEquals("POST", request.getMethod());
        String body = request.getBody().utf8();
        assertTrue(path + ": " + body, body.contains(param) && body.contains("id=t3_abc"));
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("PostModBottomSheetFragment") == null);
    }

    /**
     * Shows the mod sheet for the post and idles the looper so the sheet fragment is added and has
     * a view before it is returned.
     */
    private View openSheet(ModActivity activity, Post post) {
        ModSheetLauncher.showModSheet(activity, post);
        ShadowLooper.idleMainLooper();
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("PostModBottomSheetFragment");
        assertNotNull(sheet);
        return sheet.getView();
    }

    /**
     * Searches every request made since the server was created.
     */
    private RecordedRequest awaitRequest(String prefix) {
        return awaitRequest(prefix, 0);
    }

    /**
     * The lambda cannot assign a local variable, so the match is passed out through a one-element
     * array. A prefix match on the request target also accepts targets that carry a query string
     * or a ".json" suffix. The first matching request at or after index `from` wins.
     */
    private RecordedRequest awaitRequest(String prefix, int from) {
        RecordedRequest[] found = new RecordedRequest[1];
        waitFor(() -> {
            for (int i = from; i < server.requests.size(); i++) {
                RecordedRequest r = server.requests.get(i);
                if (r.getTarget().startsWith(prefix)) {
                    found[0] = r;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Polls the condition, idling the main looper and sleeping 20 ms between checks, for up to 5
     * seconds. A condition that is already true returns at once. A timeout fails with the server's
     * path list, and an interruption is turned into an assertion error.
     */
    private void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; requests:\n" + server.paths());
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
