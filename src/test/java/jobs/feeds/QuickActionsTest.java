package jobs.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.activities.CasualActivity;
import com.jalvavik.reddit_sync.ui.activities.MessagingActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.ActionsBottomSheetFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.dialogs2.MarkAllReadSheet;
import app.helpers.ActionsManager;
import app.helpers.PreferenceHelper;
import testsupport.ForumServer;
import testsupport.UserFlow;

/** Job 15: the quick-action bar, its order and its actions; job 32: mark the inbox read from it. */
@RunWith(RobolectricTestRunner.class)
public class QuickActionsTest {
    ForumServer server;

    @Before
    public void setUp() throws Exception {
        server = new ForumServer();
    }

    @After
    public void tearDown() throws Exception {
        MainScreen.close();
        server.close();
    }

    @Test
    public void freshInstallSeedsTheEnabledActionsAndStoresThem() {
        ActionsManager manager = ActionsManager.getInstance();
        manager.resetActions();
        // Random (5), about (16), swipe (20)... are off by default and dropped; sync (17) is on and appended.
        assertEquals(Arrays.asList(18, 2, 0, 3, 7, 9, 4, 1, 15, 21, 22, 24, 17), manager.getActions());
        assertEquals("18,2,0,3,7,9,4,1,15,21,22,24,17",
                PreferenceHelper.getAccountPreferences("ActionsManager").getString("actions_new", null));
    }

    @Test
    public void storedOrderIsKeptDisabledDroppedAndNewOnesAppended() {
        PreferenceHelper.getAccountPreferences("ActionsManager").edit().putString("actions_new", "24,9,16").commit();
        ActionsManager manager = ActionsManager.getInstance();
        manager.loadActions();
        assertEquals(Arrays.asList(24, 9, 18, 2, 0, 3, 7, 4, 1, 15, 17, 21, 22), manager.getActions());
    }

    /** From the feed: the toolbar's More opens the actions, and an action tapped there runs. */
    static Activity runAction(Activity feed, String title) {
        MainScreen.menu(feed, R.id.menu_more);
        MainScreen.tapText(MainScreen.sheet(feed, ActionsBottomSheetFragment.class).getView(), title);
        return MainScreen.next(feed);
    }

    @Test
    public void moreOpensTheActionsAndSavedShowsTheSavedFeed() {
        Activity saved = runAction(MainScreen.open(server), "Saved");
        assertEquals(CasualActivity.class, saved.getClass());
        MainScreen.request(server, "/user/alice/saved", 1);
    }

    @Test
    public void inboxMarkAllAsReadAsksThenMarksEverythingRead() {
        server.answer("/message/inbox", "{\"kind\":\"Listing\",\"data\":{\"after\":null,\"children\":[]}}");
        server.answer("/api/read_all_messages", "{}");
        Activity inbox = runAction(MainScreen.open(server), "Inbox");
        assertEquals(MessagingActivity.class, inbox.getClass());
        MainScreen.menu(inbox, R.id.menu_mark_as_read);
        Fragment sheet = MainScreen.sheet(inbox, MarkAllReadSheet.class);
        assertTrue(MainScreen.texts(sheet.getView()).contains("Mark all items in your inbox as read?"));
        sheet.getView().findViewById(R.id.action_button_positive).performClick();
        assertEquals("POST", MainScreen.request(server, "/api/read_all_messages", 1).getMethod());
        assertTrue(UserFlow.waitFor(() -> "All posts marked as read".equals(ShadowToast.getTextOfLatestToast())));
    }
}
