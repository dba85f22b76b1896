/*
 * Robolectric tests of the awards sheet reached from a post's More sheet. One test drives the main
 * feed against a ForumServer that answers /api/info/ with AWARDS, checks the request and the
 * listed counts, then opens one award's own sheet. The other opens the More sheet on a bare host
 * from Sheets.host with no /api/info/ answer set up and expects the load to fail. setUp makes a
 * new server and host for each test, and tearDown closes the main screen before the server.
 */
package jobs.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.PostMoreBottomSheetFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.bottomsheet.AwardSheetFragment;
import app.bottomsheet.FragmentLauncher;
import app.dialogs2.PostAwardsSheet;
import models.Post;
import jobs.feeds.MainScreen;
import testsupport.ForumServer;

/** View a post's awards from the "more" sheet. */
@RunWith(RobolectricTestRunner.class)
public class AwardsTest {
    /**
     * Two awards: Gold with count 2, a description holding a %{coin_symbol} placeholder and two
     * resized icons (the second URL with an HTML-escaped ampersand), and Silver with count 1 and
     * one icon. The assertions expect "Gold × 2", a bare "Silver" and the description "Shiny
     * gold", so a count of 1 adds no suffix and the placeholder renders as nothing.
     */
    private static final String AWARDS = "{\"data\":{\"children\":[{\"data\":{\"all_awardings\":["
            + "{\"count\":2,\"name\":\"Gold\",\"description\":\"Shiny %{coin_symbol}gold\",\"icon_url\":\"https://i.redd.it/gold.png\","
            + "\"resized_icons\":[{\"url\":\"https://i.redd.it/g16.png\"},{\"url\":\"https://i.redd.it/g32.png?a=1&amp;b=2\"}]},"
            + "{\"count\":1,\"name\":\"Silver\",\"description\":\"Plain\",\"icon_url\":\"https://i.redd.it/silver.png\","
            + "\"resized_icons\":[{\"url\":\"https://i.redd.it/s16.png\"}]}]}}]}}";

    private ForumServer server;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new ForumServer();
        activity = Sheets.host();
    }

    @After
    public void tearDown() throws Exception {
        MainScreen.close();
        server.close();
    }

    /** Taps Awards on the post's More sheet; the awards sheet shows. */
    private void openFromMoreSheet(String id) {
        Post post = VoteSaveHideTest.post(id);
        // Gives the post awards; the awards row is asserted visible right after the sheet opens.
        post.awardCount = 3;
        FragmentLauncher.startFragment(PostMoreBottomSheetFragment.class, activity.getSupportFragmentManager(),
                PostMoreBottomSheetFragment.createArguments(post, 4));
        PostMoreBottomSheetFragment more = Sheets.shown(activity, PostMoreBottomSheetFragment.class);
        assertEquals(android.view.View.VISIBLE, more.getView().findViewById(R.id.more_awards).getVisibility());
        // Shown before the main looper runs again, which would deliver a fast error that closes it.
        more.getView().findViewById(R.id.more_awards).performClick();
        // Commits the awards sheet's transaction without running the looper, so the tag lookup
        // sees it before the fast failure can dismiss it.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNotNull("awards sheet not shown", activity.getSupportFragmentManager().findFragmentByTag(PostAwardsSheet.class.getSimpleName()));
    }

    /**
     * Polls up to 250 rounds, each idling the looper and then sleeping 20 ms, about 5 s in all. It
     * returns quietly on timeout, so the caller must assert afterwards.
     */
    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void awardsOfAFeedPostListWithCountsAndOneOpens() throws Exception {
        server.answer("/api/info/", AWARDS);
        android.app.Activity feed = MainScreen.open(server);
        MainScreen.tap(feed, "Alice's own post", R.id.holder_slide_buttons_more);
        MainScreen.tap(MainScreen.sheet(feed, PostMoreBottomSheetFragment.class), R.id.more_awards);
        androidx.fragment.app.Fragment sheet = MainScreen.sheet(feed, PostAwardsSheet.class);
        // Silver is the last row, so its text showing means the whole list has loaded.
        assertTrue(testsupport.UserFlow.waitFor(() -> Sheets.texts(sheet.getView()).contains("Silver")));
        // The lookup asks for the post by its fullname, t3_ followed by the post id p1, as the id
        // query parameter.
        assertEquals("/api/info/?id=t3_p1", MainScreen.request(server, "/api/info/", 1).getTarget());
        String shown = Sheets.texts(sheet.getView());
        assertTrue(shown, shown.contains("Gold × 2"));
        assertTrue(shown, shown.contains("Silver") && !shown.contains("Silver ×"));

        // Tapping the Gold row opens AwardSheetFragment; the idle lets that transaction and its
        // layout run before the sheet is read.
        Sheets.clickRow(sheet, "Gold");
        testsupport.UserFlow.idle();
        androidx.fragment.app.Fragment award = MainScreen.sheet(feed, AwardSheetFragment.class);
        assertEquals("Shiny gold", ((TextView) award.getView().findViewById(R.id.description)).getText().toString());
        assertTrue(Sheets.texts(award.getView().findViewById(R.id.header)).contains("Gold"));
    }

    @Test
    public void failedLoadTellsUserAndClosesSheet() throws Exception {
        openFromMoreSheet("a2");
        waitFor(() -> "Error loading awards".equals(ShadowToast.getTextOfLatestToast()));
        // Repeated because waitFor does not fail on timeout; this assertion gives the clear
        // failure.
        assertEquals("Error loading awards", ShadowToast.getTextOfLatestToast());
        // Lets the dismissal that follows the error run, so the awards sheet is gone when it is
        // looked up.
        ShadowLooper.idleMainLooper();
        assertNull(Sheets.shown(activity, PostAwardsSheet.class));
    }
}
