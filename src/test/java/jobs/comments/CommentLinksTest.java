package jobs.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.activities.CommentsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;

import jobs.feeds.MainScreen;
import jobs.media.Site;
import testsupport.UserFlow;

/** A link in a comment opens when a finger taps it; an AMP link warns first. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommentLinksTest {
    /** A finger on the middle of these words of the text view. */
    private static void finger(TextView view, String words) {
        // The offset is the middle of the first match: for "read it here" (12 chars) found at
        // index 40, at is 40 + 6 = 46.
        int at = view.getText().toString().indexOf(words) + words.length() / 2;
        Layout layout = view.getLayout();
        int line = layout.getLineForOffset(at);
        // x is the glyph's horizontal position plus the left padding. y is the middle of the line
        // between its top and bottom plus the top padding, so the tap lands inside that line.
        MainScreen.finger(view, view.getTotalPaddingLeft() + layout.getPrimaryHorizontal(at),
                view.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f);
    }

    @Test
    public void tappingAnAmpLinkInACommentWarnsThenOpensItAndATapBesideItCollapsesTheComment() throws Exception {
        try (Site site = new Site()) {
            CommentsActivity thread = ThreadScreen.fromFeed("Reading group: next month's pick");
            View list = thread.findViewById(R.id.fragment_comments_recycler_view);
            // The reply must show first; otherwise its absence at the end would prove nothing.
            UserFlow.waitFor(() -> UserFlow.findText(list, "Thanks, reading it now.") != null);
            // Scrolled up until the comment shows whole
            list.scrollBy(0, ThreadScreen.row(thread, "before you vote").getTop());
            // Idling lets the scroll lay out again before the text view is looked up and measured.
            UserFlow.idle();
            TextView comment = UserFlow.findText(list, "before you vote");

            finger(comment, "read it here");
            Fragment warning = thread.getSupportFragmentManager().findFragmentByTag("AmpLinkDialog");
            assertNotNull("no AMP warning", warning);
            assertNotNull(UserFlow.findText(warning.getView(), "AMP link detected"));
            warning.getView().findViewById(R.id.action_button_negative).performClick();
            UserFlow.idle();
            // The negative button still opens the link: the started intent carries the AMP address
            // as it was.
            assertEquals("https://www.google.com/amp/s/news.example.com/review",
                    Shadows.shadowOf(thread).getNextStartedActivity().getStringExtra("url"));

            // Beside the link, the tap is the comment row's: the comment collapses its reply
            finger(comment, "before you vote");
            // waitFor returns whether the condition came true, so this fails if the reply is still
            // shown when the wait ends.
            assertTrue(UserFlow.waitFor(() -> UserFlow.findText(list, "Thanks, reading it now.") == null));
        }
    }
}
