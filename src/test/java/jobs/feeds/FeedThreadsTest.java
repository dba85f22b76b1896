package jobs.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.activities.CommentsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import jobs.media.Site;
import models.Post;
import testsupport.UserFlow;

/** On the main feed (the default Slides rows), each kind of post's comment chip opens that post's thread. */
@RunWith(RobolectricTestRunner.class)
public class FeedThreadsTest {

    @Test
    public void commentChipOfLinkImageVideoAndTextPostsOpensTheirThread() throws Exception {
        try (Site site = new Site()) {
            Activity feed = site.launch();
            UserFlow.waitFor(() -> UserFlow.findText(UserFlow.root(feed), Site.FIRST_POST) != null);
            RecyclerView list = feed.findViewById(R.id.recyclerView);
            String[] titles = {"City opens a new public library", Site.FIRST_POST, "Waves at the pier", "What are you reading this week?"};
            for (String title : titles) {
                row(list, title).findViewById(R.id.holder_slide_material_buttons_comments).performClick();
                UserFlow.idle();
                // getNextStartedActivity removes the intent it returns, so each pass sees only the
                // screen its own tap started, or null if the tap started none.
                Intent next = Shadows.shadowOf(feed).getNextStartedActivity();
                assertNotNull(title + ": nothing started", next);
                assertEquals(title, CommentsActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(title, ((Post) next.getSerializableExtra("Post")).getTitle());
                // The feed takes taps closer than 750 ms apart (of real time) as one
                Thread.sleep(800);
            }
        }
    }

    /** The row that shows this title, the feed scrolled down to it. */
    private static View row(RecyclerView list, String title) {
        // Starts from the top each time, so a title that sits above the previously found row is
        // still reached; after that it makes at most 40 scrolls of half the list's height.
        list.scrollToPosition(0);
        UserFlow.idle();
        for (int i = 0; i < 40 && UserFlow.findText(list, title) == null; i++) {
            list.scrollBy(0, list.getHeight() / 2);
            UserFlow.idle();
        }
        View v = UserFlow.findText(list, title);
        assertNotNull("no post " + title, v);
        while (v.getParent() != list) v = (View) v.getParent();
        return v;
    }
}
