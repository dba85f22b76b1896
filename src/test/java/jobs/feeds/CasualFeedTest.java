/*
 * Robolectric tests of the single-feed screen, CasualActivity, backed by a ForumServer. setUp
 * gives the server canned answers for r/aww's about and listing, the shared listing retitled so
 * this feed's rows can be told apart. Two tests build the screen straight from an intent with a
 * "url" extra. The third reaches it from the main feed through a post's more sheet, then checks
 * the launcher shortcut and the search sheet's recent list.
 */
package jobs.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.activities.CasualActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.PostMoreBottomSheetFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.SubredditsBottomSheetFragment;

import app.fonts.SubredditUtils;
import app.text.spans.VectorImageSpan;

import testsupport.ForumServer;
import testsupport.UserFlow;

/** A single feed opened on its own screen lists its posts under its title; it becomes a shortcut, and a recent visit. */
@RunWith(RobolectricTestRunner.class)
public class CasualFeedTest {
    ForumServer server;

    @Before
    public void setUp() throws Exception {
        // Set before any screen is created, so every read of the build fingerprint during the test
        // sees this value.
        ShadowBuild.setFingerprint("generic/sdk/device:15/AP3A/1:user/release-keys");
        server = new ForumServer();
        server.answer("/r/aww/about", "{\"kind\":\"t5\",\"data\":{\"display_name\":\"aww\",\"subscribers\":10}}");
        // String.replace changes every occurrence of the listing's title, not only the first.
        server.answer("/r/aww", MainFeedTest.LISTING.replace("First test post", "A subreddit post"));
    }

    @After
    public void tearDown() throws Exception {
        // Screens are closed before the server they load from.
        MainScreen.close();
        server.close();
    }

    @Test
    public void subredditScreenShowsThatSubredditsPosts() throws Exception {
        // Set before the activity is built, so the header is created in its tall form, which holds
        // the counts checked below.
        com.jalvavik.reddit_sync.singleton.SettingsSingleton.settings().toolbarExpanded = true; // the tall header, with the counts
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CasualActivity.class).putExtra("url", "aww");
        CasualActivity activity = Robolectric.buildActivity(CasualActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        MainFeedTest.waitFor(() -> MainFeedTest.hasText(root, "A subreddit post"));
        // The failure message is the list of every request the server received; the screen asks
        // for the hot sort with 25 posts and raw_json=1.
        assertTrue(server.paths(), server.paths().contains("GET /r/aww/hot?limit=25&raw_json=1"));
        assertTrue(MainFeedTest.hasText(root, "A subreddit post"));
        // The header's subscriber and online counts each follow an icon that is drawn
        TextView stats = activity.findViewById(R.id.toolbar_title_description);
        // Reads each VectorImageSpan's private vectorDrawable by reflection and polls until
        // exactly two have one. This assumes the text is a Spanned.
        assertTrue(stats.getText().toString(), UserFlow.waitFor(() -> java.util.Arrays.stream(((Spanned) stats.getText()).getSpans(0, stats.length(), VectorImageSpan.class))
                .filter(icon -> ReflectionHelpers.getField(icon, "vectorDrawable") != null).count() == 2));
    }

    @Test
    public void savedFeedIsTitledWithTheUserAndItsSection() throws Exception {
        server.answer("/user/alice/saved", MainFeedTest.LISTING.replace("First test post", "A saved post"));
        // SubredditUtils builds the user-section address; the screen then splits it into a small
        // title (the user) and a small sort label (the section).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CasualActivity.class)
                .putExtra("url", SubredditUtils.forUserSection("alice", "Saved"));
        CasualActivity activity = Robolectric.buildActivity(CasualActivity.class, intent).setup().get();
        MainFeedTest.waitFor(() -> MainFeedTest.hasText(activity.getWindow().getDecorView(), "A saved post"));
        assertEquals("alice", ((TextView) activity.findViewById(R.id.toolbar_title_small)).getText().toString());
        assertEquals("Saved", ((TextView) activity.findViewById(R.id.toolbar_sort_small)).getText().toString());
    }

    @Test
    public void aSubredditOpenedFromAPostBecomesALauncherShortcutAndARecentVisit() throws Exception {
        android.app.Activity feed = MainScreen.open(server);
        // The post's more button opens PostMoreBottomSheetFragment, whose subreddit item starts
        // the subreddit's screen; next picks up that started screen.
        MainScreen.tap(feed, "Kittens at play", R.id.holder_slide_buttons_more);
        MainScreen.tap(MainScreen.sheet(feed, PostMoreBottomSheetFragment.class), R.id.more_subreddit);
        android.app.Activity aww = MainScreen.next(feed);
        assertTrue(UserFlow.waitFor(() -> MainFeedTest.hasText(aww.getWindow().getDecorView(), "A subreddit post")));
        ShortcutManager shortcuts = aww.getSystemService(ShortcutManager.class);
        assertTrue(UserFlow.waitFor(() -> !shortcuts.getDynamicShortcuts().isEmpty()));
        ShortcutInfo shortcut = shortcuts.getDynamicShortcuts().get(0);
        assertEquals("aww", shortcut.getShortLabel().toString());
        assertEquals("sync://reddit.com/r/aww", shortcut.getIntent().getDataString());

        // Search, back on the feed: the subreddits sheet lists it first among the recently visited
        MainScreen.menu(feed, R.id.menu_search);
        // Runs of whitespace, including the space texts adds after each label, collapse to one
        // space, so the check pins "aww" directly between the recent heading and "Feeds".
        String sheet = MainScreen.texts(MainScreen.sheet(feed, SubredditsBottomSheetFragment.class).getView()).replaceAll("\\s+", " ");
        assertTrue(sheet, sheet.contains("Recently searched & visited aww Feeds"));
    }
}
