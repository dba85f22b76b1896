/*
 * Tests the feed's quick-action sheet under Robolectric against a local ForumServer. Two tests
 * check how ActionsManager seeds and reloads its action order from the "actions_new" account
 * preference. The other tests open the main screen, open More, tap an action by its shown text,
 * and then check the request the server got or the screen that started. runAction and turnOn wrap
 * that path; turnOn first switches a hidden action on through the sheet's popup menu so the action
 * can be tapped. Each test gets a new server, and tearDown reloads the settings and the action
 * list, which outlive a test.
 */
package jobs.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.SubMenu;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.activities.CasualActivity;
import com.jalvavik.reddit_sync.ui.activities.CommentsActivity;
import com.jalvavik.reddit_sync.ui.activities.MessagingActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.ActionsBottomSheetFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.dialogs2.MarkAllReadSheet;
import app.dialogs2.RecentlyViewedSheet;
import app.helpers.ActionsManager;
import app.helpers.PreferenceHelper;
import df.RecentPosts;
import testsupport.ForumServer;
import testsupport.UserFlow;

/** The quick-action bar, its order, its actions and their choice; the random subreddit and recently viewed from it; marking the inbox read from it. */
@RunWith(RobolectricTestRunner.class)
public class QuickActionsTest {
    /**
     * A new server for each test; it answers only the paths a test registers, plus whatever the
     * ForumServer class answers on its own.
     */
    ForumServer server;

    @Before
    public void setUp() throws Exception {
        server = new ForumServer();
    }

    @After
    public void tearDown() throws Exception {
        MainScreen.close();
        server.close();
        // Actions turned on stay in the settings and the list, which outlive a test
        SettingsSingleton.reload();
        // Reloads the order after the settings, so the next test starts from whatever the reloaded
        // preferences hold, not from this test's list in memory.
        ActionsManager.getInstance().loadActions();
        // A post opened in any test lands in this static list, so it is emptied to keep it from
        // reaching the recents test.
        RecentPosts.clear();
    }

    @Test
    public void freshInstallSeedsTheEnabledActionsAndStoresThem() {
        ActionsManager manager = ActionsManager.getInstance();
        // resetActions ignores any stored order and gives the default seed. The next assertion
        // shows the same list is also written back, as ids joined by commas.
        manager.resetActions();
        // Random (5), about (16), swipe (20)... are off by default and dropped; sync (17) is on and appended.
        assertEquals(Arrays.asList(18, 2, 0, 3, 7, 9, 4, 1, 15, 21, 22, 24, 17), manager.getActions());
        assertEquals("18,2,0,3,7,9,4,1,15,21,22,24,17",
                PreferenceHelper.getAccountPreferences("ActionsManager").getString("actions_new", null));
    }

    @Test
    public void storedOrderIsKeptDisabledDroppedAndNewOnesAppended() {
        // commit writes at once, unlike apply, so the loadActions two lines down is sure to read
        // "24,9,16".
        PreferenceHelper.getAccountPreferences("ActionsManager").edit().putString("actions_new", "24,9,16").commit();
        ActionsManager manager = ActionsManager.getInstance();
        manager.loadActions();
        // Worked: 24 and 9 come first, in their stored order. 16 is off by default and is dropped.
        // The other enabled ids follow in default order without 24 or 9 again, so 17 here comes
        // before 21 and 22 rather than last.
        assertEquals(Arrays.asList(24, 9, 18, 2, 0, 3, 7, 4, 1, 15, 17, 21, 22), manager.getActions());
    }

    /** From the feed: the toolbar's More opens the actions, and an action tapped there runs. */
    static Activity runAction(Activity feed, String title) {
        // Returns the screen the action started, through MainScreen.next, so this only fits
        // actions that open a new screen.
        MainScreen.menu(feed, R.id.menu_more);
        MainScreen.tapText(MainScreen.sheet(feed, ActionsBottomSheetFragment.class).getView(), title);
        return MainScreen.next(feed);
    }

    /** From the feed: More, then the sheet's own more menu turns the action of this title on. */
    static Fragment turnOn(Activity feed, String title) {
        MainScreen.menu(feed, R.id.menu_more);
        Fragment sheet = MainScreen.sheet(feed, ActionsBottomSheetFragment.class);
        // The sheet's header "view more" opens a PopupMenu; its first item's submenu holds one
        // checkable entry per action.
        MainScreen.tap(sheet, R.id.section_header_view_more);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        SubMenu visibility = popup.getMenu().getItem(0).getSubMenu();
        for (int i = 0; i < visibility.size(); i++) {
            if (visibility.getItem(i).getTitle().toString().equals(title)) {
                // The action must start unchecked so that the click turns it on and not off.
                assertFalse(visibility.getItem(i).isChecked());
                ((ShadowPopupMenu) Shadow.extract(popup)).getOnMenuItemClickListener().onMenuItemClick(visibility.getItem(i));
            }
        }
        // Lets the sheet rebuild with the newly shown action; the same fragment is returned for
        // the caller to tap in.
        UserFlow.idle();
        return sheet;
    }

    @Test
    public void randomNsfwTurnedOnOpensARandomNsfwSubredditsFeedWithItsTitle() {
        // The NSFW random endpoint names "latenight", whose about and feed are answered as well.
        // The feed swaps in its own title, so the row shows which feed loaded.
        server.answer("/r/randnsfw/about.json", "{\"kind\":\"t5\",\"data\":{\"display_name\":\"latenight\"}}")
                .answer("/r/latenight/about", "{\"kind\":\"t5\",\"data\":{\"display_name\":\"latenight\"}}")
                .answer("/r/latenight", MainScreen.LISTING.replace("Kittens at play", "Late night post"));
        // Pauses fragments that earlier tests left running.
        Taps.pauseLeftoverFragments(); // a picked subreddit goes to every feed on the bus
        Activity feed = MainScreen.open(server);
        // NSFW posts are off on a new install: the code shows this action then
        Fragment sheet = turnOn(feed, "Random NSFW");
        // The action's tile shows its label on two lines, so the text to match holds a newline.
        MainScreen.tapText(sheet.getView(), "Random\nNSFW");
        MainScreen.request(server, "/r/randnsfw/about.json", 1);
        assertTrue(UserFlow.waitFor(() -> MainScreen.row(feed, "Late night post") != null));
        // The large toolbar title shows the display_name from the about answer, not the random
        // endpoint's path.
        assertEquals("latenight", ((TextView) feed.findViewById(R.id.toolbar_title_large)).getText().toString());
    }

    @Test
    public void recentsTurnedOnListsAReadPostAndOpensIt() {
        // Emptied first, so the recents sheet lists only the post read in this test.
        RecentPosts.clear();
        Activity feed = MainScreen.open(server);
        Taps.tap(MainScreen.row(feed, "Alice's own post"), "Alice's own post");
        // Takes the comments screen the tap started, so the later MainScreen.next returns the
        // screen opened from the recents sheet.
        MainScreen.next(feed);
        Fragment sheet = turnOn(feed, "Recents");
        MainScreen.tapText(sheet.getView(), "Recents");
        Taps.tap(MainScreen.sheet(feed, RecentlyViewedSheet.class).getView(), "Alice's own post");
        assertEquals(CommentsActivity.class, MainScreen.next(feed).getClass());
    }

    @Test
    public void refreshLoadsTheFeedAgainAndShowsItsPosts() {
        Activity feed = MainScreen.open(server);
        // Counts the /hot requests seen so far by splitting the request log around them, and
        // passes that number on. This tells the refresh's request apart from the first load.
        int asked = server.paths().split("GET /hot").length;
        // Swapped only after the first load, so "Puppies at play" can show up only from a new
        // fetch.
        server.answer("/hot", MainScreen.LISTING.replace("Kittens at play", "Puppies at play"));
        MainScreen.menu(feed, R.id.menu_more);
        MainScreen.tapText(MainScreen.sheet(feed, ActionsBottomSheetFragment.class).getView(), "Refresh");
        MainScreen.request(server, "/hot", asked);
        // Both rows must be there: the swapped listing keeps Alice's post, so the feed is
        // reloaded, not just emptied.
        assertTrue(UserFlow.waitFor(() -> MainScreen.row(feed, "Puppies at play") != null && MainScreen.row(feed, "Alice's own post") != null));
    }

    @Test
    public void moreOpensTheActionsAndSavedShowsTheSavedFeed() {
        Activity saved = runAction(MainScreen.open(server), "Saved");
        assertEquals(CasualActivity.class, saved.getClass());
        // The Saved feed is asked for under the signed-in account's name, alice.
        MainScreen.request(server, "/user/alice/saved", 1);
    }

    @Test
    public void inboxMarkAllAsReadAsksThenMarksEverythingRead() {
        // An empty listing lets the inbox screen load with no messages.
        server.answer("/message/inbox", "{\"kind\":\"Listing\",\"data\":{\"after\":null,\"children\":[]}}");
        server.answer("/api/read_all_messages", "{}");
        Activity inbox = runAction(MainScreen.open(server), "Inbox");
        assertEquals(MessagingActivity.class, inbox.getClass());
        MainScreen.menu(inbox, R.id.menu_mark_as_read);
        Fragment sheet = MainScreen.sheet(inbox, MarkAllReadSheet.class);
        assertTrue(MainScreen.texts(sheet.getView()).contains("Mark all items in your inbox as read?"));
        // The sheet's positive button confirms; nothing is posted before this.
        sheet.getView().findViewById(R.id.action_button_positive).performClick();
        // Marking all as read is sent as a POST, not a GET.
        assertEquals("POST", MainScreen.request(server, "/api/read_all_messages", 1).getMethod());
        // The toast comes only after the server answers, so the test waits for it instead of
        // reading it at once.
        assertTrue(UserFlow.waitFor(() -> "All posts marked as read".equals(ShadowToast.getTextOfLatestToast())));
    }
}
