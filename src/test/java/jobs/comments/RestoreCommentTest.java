/*
 * Checks restoring a removed comment end to end on a Site-served feed, and separately drives
 * RestoreCommentRequest's response parsing with archive answers that hold no usable text. parse()
 * reaches the request's non-public parseNetworkResponse by reflection, wrapping a string as a
 * network response body, so those checks need no network.
 */
package jobs.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Method;

import account.AccountUtils;
import app.helpers.PreferenceHelper;
import app.restore.RestoreCommentRequest;
import com.jalvavik.reddit_sync.pro.R;
import jobs.media.Site;
import models.Post;
import testsupport.UserFlow;

/** Restoring a removed comment from the comment archive, and the archive's answers that give nothing. */
@RunWith(RobolectricTestRunner.class)
public class RestoreCommentTest {
    /**
     * A comment as it stands after removal, with author and body both [removed]; parse() builds
     * its request from this.
     */
    static Post removed() {
        Post post = new Post();
        post.id = "c7";
        post.author = "[removed]";
        post.body = "[removed]";
        return post;
    }

    /**
     * getDeclaredMethod finds only methods declared on RestoreCommentRequest itself, and
     * setAccessible allows the call despite the method's access. An exception thrown inside
     * arrives wrapped in InvocationTargetException.
     */
    static Response<?> parse(String json) throws Exception {
        Method parse = RestoreCommentRequest.class.getDeclaredMethod("parseNetworkResponse", NetworkResponse.class);
        parse.setAccessible(true);
        return (Response<?>) parse.invoke(new RestoreCommentRequest(removed()), new NetworkResponse(json.getBytes("UTF-8")));
    }

    @Test
    public void restoreInARemovedCommentsOptionsShowsTheTextItHadBeforeItWasRemoved() throws Exception {
        // The one exception the project allows: a test sets the purchase as paid.
        PreferenceHelper.getPreferences("UltraHelper").edit().putString(AccountUtils.KEY_PURCHASE_TOKEN, "test-token.AO-1").commit();
        try (Site site = new Site()) {
            // The library post's thread, opened from its card on the front page: c13 there was
            // removed by a moderator.
            Activity feed = site.launch("Cards");
            assertTrue(UserFlow.waitFor(() -> UserFlow.findText(UserFlow.root(feed), "City opens a new public library") != null));
            // The loop below climbs to the list item, the RecyclerView's direct child, where the
            // card's clickable wrapper can be found.
            View card = UserFlow.findText(UserFlow.root(feed), "City opens a new public library");
            while (!(card.getParent() instanceof RecyclerView)) card = (View) card.getParent();
            card.findViewById(R.id.holder_card_generic_wrapper).performClick();
            UserFlow.idle();
            // Robolectric only records the intent the feed started; UserFlow.start turns it into
            // the running thread activity.
            FragmentActivity thread = (FragmentActivity) UserFlow.start(Shadows.shadowOf(feed).getNextStartedActivity());
            // The removed row must be laid out with a height before its options can be opened from
            // it.
            assertTrue(UserFlow.waitFor(() -> ThreadScreen.row(thread, "[removed]") != null && ThreadScreen.row(thread, "[removed]").getHeight() > 0));
            ThreadScreen.tapText(ThreadScreen.options(thread, "[removed]"), "Restore comment");
            // Success means a row with the archived text appears; on failure the message carries
            // the whole screen's text.
            assertTrue(ThreadScreen.texts(thread), UserFlow.waitFor(() -> ThreadScreen.row(thread, "Libraries are a waste of the city's money.") != null));
        } finally {
            UserFlow.closeAll();
        }
    }

    @Test
    public void missingOrRemovedArchiveTextIsAnError() throws Exception {
        // Three shapes must each give an error response: an empty data array, an archived body
        // that is itself [deleted], and a page that is not JSON.
        assertFalse(parse("{\"data\":[]}").isSuccess());
        assertFalse(parse("{\"data\":[{\"body\":\"[deleted]\"}]}").isSuccess());
        assertFalse(parse("<html>Service unavailable</html>").isSuccess());
    }
}
