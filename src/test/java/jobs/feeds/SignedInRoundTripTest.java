package jobs.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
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
import com.jalvavik.reddit_sync.ui.views.drawer.SyncDrawerLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.dialogs2.MessagesSheet;
import app.prefs.OAuthLoginFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.EditFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.CommentActionsBottomSheetFragment;
import jobs.media.Site;
import testsupport.UserFlow;

/**
 * Feed, vote, comment, message and sign-in as a user goes, against the site's stand-in (stubs/forum) and its data
 * file: from the launcher the main feed lists the site's posts; signed in through the app's own
 * login, an upvote, a comment and a sent message are each read back from the site after a refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class SignedInRoundTripTest {
    /** A text post of the site's data file, on its front page signed in or out. */
    static final String TEXT_POST = "What are you reading this week?";

    Site site;

    @After
    public void tearDown() {
        UserFlow.closeAll();
        if (site != null) site.close();
        AccountSingleton.getInstance().logOut();
    }

    @Test
    public void signedInThroughTheLoginAVoteACommentAndAMessageAreReadBackFromTheSite() throws Exception {
        site = new Site();
        Activity signedIn = signIn(site);
        View root = UserFlow.root(signedIn);
        assertEquals("250", score(root));

        // Upvote the post, pull the feed to refresh it: the site counts the vote.
        row(UserFlow.findText(root, TEXT_POST)).findViewById(R.id.voting_up).performClick();
        UserFlow.idle();
        SwipeRefreshLayout feed = Taps.find(root, SwipeRefreshLayout.class);
        pull(feed);
        assertTrue(UserFlow.waitFor(() -> !feed.isRefreshing() && "251".equals(score(root))));

        // Open the post's thread and reply from its toolbar's actions; after a pull to refresh,
        // the site's thread holds the comment (the newest, under "Load more comments").
        Thread.sleep(800); // taps closer than 750 ms apart are taken as one
        Taps.tap(signedIn.findViewById(R.id.recyclerView), TEXT_POST);
        FragmentActivity thread = (FragmentActivity) UserFlow.start(Shadows.shadowOf(signedIn).getNextStartedActivity());
        View comments = thread.findViewById(R.id.fragment_comments_recycler_view);
        assertTrue(UserFlow.waitFor(() -> UserFlow.findText(comments, "Load more comments (2)") != null));
        ((android.widget.Toolbar) thread.findViewById(R.id.fragment_comments_app_bar).findViewById(R.id.toolbar))
                .getMenu().performIdentifierAction(R.id.menu_comments_more, 0);
        Taps.tap(Taps.sheet(thread, CommentActionsBottomSheetFragment.class).getView(), "Reply");
        write(thread, "Reading a travel diary.");
        // The site's answer puts the reply into the open thread: only then does the site hold it
        assertTrue(UserFlow.waitFor(() -> UserFlow.findText(comments, "Reading a travel diary.") != null));
        pull(thread.findViewById(R.id.fragment_comments_swipe_refresh_layout));
        assertTrue(UserFlow.waitFor(() -> UserFlow.findText(comments, "Load more comments (3)") != null));
        Taps.tap(comments, "Load more comments (3)");
        assertTrue(UserFlow.waitFor(() -> UserFlow.findText(comments, "Reading a travel diary.") != null));
        thread.finish();

        // From the drawer's inbox, its New message chip: a message to bob, then the Sent section
        // (picked with the section chip) lists it from the site.
        Taps.find(signedIn.findViewById(R.id.toolbar), ImageButton.class).performClick();
        UserFlow.idle();
        signedIn.findViewById(R.id.legacy_drawer_header_messaging).performClick();
        UserFlow.idle();
        FragmentActivity inbox = (FragmentActivity) UserFlow.start(Shadows.shadowOf(signedIn).getNextStartedActivity());
        View chips = inbox.findViewById(R.id.chip_wrapper);
        Taps.tap(chips, "New message");
        EditFragment edit = (EditFragment) inbox.getSupportFragmentManager().findFragmentByTag("EditFragment");
        assertNotNull("no message form", edit);
        ((TextView) edit.getView().findViewById(R.id.fragment_edit_username)).setText("bob");
        ((TextView) edit.getView().findViewById(R.id.fragment_edit_subject)).setText("Lunch on Friday?");
        write(inbox, "Shall we meet at noon?");
        assertTrue(UserFlow.waitFor(() -> inbox.getSupportFragmentManager().findFragmentByTag("EditFragment") == null));
        Taps.tap(chips, "Inbox");
        Taps.tap(Taps.sheet(inbox, MessagesSheet.class).getView(), "Sent");
        View messages = inbox.findViewById(R.id.fragment_messages_recycler);
        assertTrue(UserFlow.waitFor(() -> UserFlow.findText(messages, "Lunch on Friday?") != null
                && UserFlow.findText(messages, "Shall we meet at noon?") != null));
        // A sent message names its recipient
        assertNotNull(UserFlow.findText(messages, "to bob"));
        // The list starts below the app bar; a row is as tall as its texts, which its card (the tap target) holds
        int[] list = new int[2], bar = new int[2];
        messages.getLocationInWindow(list);
        inbox.findViewById(R.id.appbar).getLocationInWindow(bar);
        assertTrue(list[1] >= bar[1] + inbox.findViewById(R.id.appbar).getHeight());
        View card = row(UserFlow.findText(messages, "Lunch on Friday?")).findViewById(R.id.holder_message_card);
        assertTrue(card.getHeight() > 0 && card.getHeight() < messages.getHeight());
    }

    /** From the launcher, signed in as alice through the app's own login; returns the main screen, restarted signed in. */
    public static Activity signIn(Site site) throws Exception {
        FragmentActivity main = (FragmentActivity) site.launch();
        assertTrue(UserFlow.waitFor(() -> UserFlow.findText(UserFlow.root(main), TEXT_POST) != null));

        // The toolbar's menu button opens the drawer, whose account header (no account yet)
        // opens the login page. Robolectric's WebView loads nothing: the page is asked of the
        // site, and its redirect (the site signs its account in at once) goes to the WebView's client.
        Taps.find(main.findViewById(R.id.toolbar), ImageButton.class).performClick();
        UserFlow.idle();
        main.findViewById(R.id.legacy_drawer_header_title_wrapper).performClick();
        UserFlow.idle();
        WebView web = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OAuthLoginFragment) web = (WebView) f.getView();
        }
        assertNotNull("no login page", web);
        OkHttpClient browser = new OkHttpClient.Builder().addInterceptor(ForumHost.INTERCEPTOR).followRedirects(false).build();
        try (Response page = browser.newCall(new Request.Builder().url(Shadows.shadowOf(web).getLastLoadedUrl()).build()).execute()) {
            Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page.header("Location"));
        }
        assertTrue(UserFlow.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("AccountAddedSheet") != null));
        assertEquals("alice", AccountSingleton.getInstance().getUsername());

        // "Skip" on the account sheet restarts the app, signed in.
        UserFlow.findText(main.getSupportFragmentManager().findFragmentByTag("AccountAddedSheet").getView(), "Skip").performClick();
        UserFlow.idle();
        Activity home = UserFlow.start(Shadows.shadowOf(main).getNextStartedActivity());
        Activity signedIn = UserFlow.start(Shadows.shadowOf(home).getNextStartedActivity());
        assertTrue(UserFlow.waitFor(() -> UserFlow.findText(UserFlow.root(signedIn), TEXT_POST) != null));
        return signedIn;
    }

    @Test
    public void signedInTheDrawersFriendsAndProfileListTheFriendsAndTheAccountsPosts() throws Exception {
        site = new Site();
        Activity signedIn = signIn(site);
        // The drawer's profile section, then its Friends: the posts of alice's friend carol, not bob's.
        Taps.find(signedIn.findViewById(R.id.toolbar), ImageButton.class).performClick();
        UserFlow.idle();
        signedIn.findViewById(R.id.legacy_drawer_header_profile_expand_icon).performClick();
        UserFlow.idle();
        Taps.tap(signedIn.findViewById(R.id.legacy_drawer_header_profile_wrapper), "Friends");
        Activity friends = UserFlow.start(Shadows.shadowOf(signedIn).getNextStartedActivity());
        assertTrue(UserFlow.waitFor(() -> UserFlow.findText(UserFlow.root(friends), "City opens a new public library") != null));
        assertNull(UserFlow.findText(UserFlow.root(friends), Site.FIRST_POST));
        // The drawer's Profile: the account's own posts.
        profile(signedIn);
    }

    /** Taps the open drawer's Profile; returns the screen of the account's own posts. */
    static FragmentActivity profile(Activity signedIn) {
        signedIn.findViewById(R.id.legacy_drawer_header_profile).performClick();
        UserFlow.idle();
        FragmentActivity profile = (FragmentActivity) UserFlow.start(Shadows.shadowOf(signedIn).getNextStartedActivity());
        assertTrue(UserFlow.waitFor(() -> UserFlow.findText(UserFlow.root(profile), "Reading group: next month's pick") != null));
        return profile;
    }

    @Test
    public void signedInTheProfilesAboutChipShowsTheUsersAboutAndItsMessageChipWritesToTheUser() throws Exception {
        site = new Site();
        Activity signedIn = signIn(site);
        Taps.find(signedIn.findViewById(R.id.toolbar), ImageButton.class).performClick();
        UserFlow.idle();
        FragmentActivity profile = profile(signedIn);
        View chips = profile.findViewById(R.id.chip_wrapper), about = profile.findViewById(R.id.end_panel);

        // About opens the end drawer, which shows the user's about page as the site answers it
        Thread.sleep(800); // taps closer than 750 ms apart are taken as one
        Taps.tap(chips, "About");
        assertTrue(((SyncDrawerLayout) profile.findViewById(R.id.drawer)).isRightDrawerOpen());
        assertTrue(UserFlow.waitFor(() -> UserFlow.findText(about, "u/alice") != null
                && UserFlow.findText(about, "This user has no public description") != null));

        // Message opens a message form to the user (not to a subreddit)
        Thread.sleep(800);
        Taps.tap(chips, "Message");
        EditFragment edit = (EditFragment) profile.getSupportFragmentManager().findFragmentByTag("EditFragment");
        assertNotNull("no message form", edit);
        assertEquals("alice", ((TextView) edit.getView().findViewById(R.id.fragment_edit_username)).getText().toString());
    }

    /** Types the text into the editor that the last tap opened and taps Submit. */
    static void write(FragmentActivity screen, String text) {
        EditFragment edit = (EditFragment) screen.getSupportFragmentManager().findFragmentByTag("EditFragment");
        assertNotNull("no editor", edit);
        // The text box and the row of formatting buttons, which show their art, fit in the window
        View input = edit.getView().findViewById(R.id.editor_input), buttons = edit.getView().findViewById(R.id.format_hor_scroll);
        int[] at = new int[2];
        buttons.getLocationInWindow(at);
        assertTrue(input.getHeight() > 0 && at[1] + buttons.getHeight() <= buttons.getRootView().getHeight()
                && ((ImageButton) edit.getView().findViewById(R.id.format_bold)).getDrawable() != null);
        ((TextView) input).setText(text);
        ((android.widget.Toolbar) edit.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_submit, 0);
        UserFlow.idle();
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

    /** The list row that holds this view. */
    static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }
}
