/*
 * Checks the thread's toolbar actions in two ways. Some tests open the actions sheet directly over
 * a host and listen on the bus for the event each row posts. Others drive a real thread against a
 * ForumServer and check the sort and search results on screen. The test registers on the bus in
 * setUp and unregisters in tearDown, so heard holds the last refresh, collapse or sort event. The
 * last test reorders the saved action list through the manager and always resets it afterwards.
 */
package jobs.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.activities.CommentsActivity;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.CommentActionsBottomSheetFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.CommentSearchBottomSheetFragment;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;

import app.bottomsheet.FragmentLauncher;
import app.dialogs2.CommentSortSheet;
import app.events.comments.CommentSortUpdatedEvent;
import app.events.comments.ToggleCollapseEvent;
import app.helpers.CommentActionsManager;
import bus.EventBus;
import testsupport.ForumServer;
import testsupport.UserFlow;
import events.RefreshEvent;
import models.Post;

/** The thread's toolbar actions and the sort sheet. */
@RunWith(RobolectricTestRunner.class)
public class CommentToolbarTest {
    AppCompatActivity activity;
    /**
     * Each of the three subscribers overwrites this, so it holds only the last event received.
     */
    public Object heard;

    @Subscribe
    public void onRefresh(RefreshEvent e) {
        heard = e;
    }

    @Subscribe
    public void onCollapse(ToggleCollapseEvent e) {
        heard = e;
    }

    @Subscribe
    public void onSort(CommentSortUpdatedEvent e) {
        heard = e;
    }

    @Before
    public void setUp() {
        activity = Ui.host();
        ShadowChoreographer.setPaused(true);
        // Registration comes after the host is built, so only events posted by the test's own taps
        // are heard.
        EventBus.getInstance().register(this);
    }

    @After
    public void tearDown() {
        UserFlow.closeAll();
        EventBus.getInstance().unregister(this);
        ShadowChoreographer.setPaused(false);
    }

    /**
     * A post with only an id and a title is enough for the sheet to list its actions.
     */
    static Post post() {
        Post post = new Post();
        post.id = "abc";
        post.title = "A post";
        return post;
    }

    CommentActionsBottomSheetFragment openToolbar() {
        // As the thread's toolbar button opens it, with the selected post.
        FragmentLauncher.startPostFragmentWithPost(CommentActionsBottomSheetFragment.class, activity.getSupportFragmentManager(), post());
        CommentActionsBottomSheetFragment sheet = Ui.shown(activity, CommentActionsBottomSheetFragment.class);
        // As in the options tests, the latest toast explains a sheet that did not open.
        assertNotNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), sheet);
        return sheet;
    }

    @Test
    public void toolbarCollapseAllTellsTheThread() {
        Ui.clickRow(openToolbar(), CommentActionsManager.getActionTitle(CommentActionsManager.ACTION_COLLAPSE_ALL));
        // String.valueOf shows the event that arrived, or "null" if none did.
        assertTrue(String.valueOf(heard), heard instanceof ToggleCollapseEvent);
    }

    @Test
    public void toolbarRefreshTellsTheThread() {
        Ui.clickRow(openToolbar(), CommentActionsManager.getActionTitle(CommentActionsManager.ACTION_REFRESH));
        assertTrue(String.valueOf(heard), heard instanceof RefreshEvent);
    }

    @Test
    public void threadToolbarSortReloadsTheThreadInTheNewOrder() throws Exception {
        try (ForumServer server = new ForumServer()) {
            // The part of THREAD before its first comment object is the post. The answer below
            // adds two comments, newest first, and closes the listing.
            String post = ReadThreadTest.THREAD.substring(0, ReadThreadTest.THREAD.indexOf("{\"kind\":\"t1\""));
            // The answer is keyed on the exact path with sort=new, so only the reload in the new
            // order gets these comments.
            server.answer("/r/pics/comments/abc?raw_json=1&sort=new", post
                    + "{\"kind\":\"t1\",\"data\":{\"id\":\"c3\",\"author\":\"op\",\"body\":\"Newest words\",\"depth\":0,\"replies\":\"\"}},"
                    + "{\"kind\":\"t1\",\"data\":{\"id\":\"c1\",\"author\":\"alice\",\"body\":\"Oldest words\",\"depth\":0,\"replies\":\"\"}}]}}]");
            CommentsActivity thread = ThreadScreen.open(server, ReadThreadTest.THREAD);
            View toolbar = thread.findViewById(R.id.fragment_comments_app_bar).findViewById(R.id.toolbar);
            ArrayList<View> more = new ArrayList<>();
            // The More button is found by its content description, and exactly one view must
            // match.
            toolbar.findViewsWithText(more, "More", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            assertEquals(1, more.size());
            more.get(0).performClick();
            UserFlow.idle();
            Ui.clickRow(Ui.shown(thread, CommentActionsBottomSheetFragment.class), CommentActionsManager.getActionTitle(CommentActionsManager.ACTION_SORT));
            Ui.clickRow(Ui.shown(thread, CommentSortSheet.class), "New");
            // The test waits until the newest comment shows, then confirms the reload asked for
            // sort=new.
            UserFlow.waitFor(() -> ThreadScreen.texts(thread).contains("Newest words"));
            assertTrue(server.paths(), server.paths().contains("GET /r/pics/comments/abc?raw_json=1&sort=new"));
            String text = ThreadScreen.texts(thread);
            // On screen, the newest comment must come before the oldest one.
            assertTrue(text, text.indexOf("Newest words") < text.indexOf("Oldest words"));
        }
    }

    @Test
    public void toolbarSearchOpensTheCommentSearch() throws Exception {
        try (ForumServer server = new ForumServer()) {
            CommentsActivity thread = ThreadScreen.open(server, ReadThreadTest.THREAD);
            // Here the more menu item is clicked by its id rather than found by its content
            // description.
            thread.findViewById(R.id.menu_comments_more).performClick();
            UserFlow.idle();
            Ui.clickRow(Ui.shown(thread, CommentActionsBottomSheetFragment.class), CommentActionsManager.getActionTitle(CommentActionsManager.ACTION_SEARCH));
            CommentSearchBottomSheetFragment search = Ui.shown(thread, CommentSearchBottomSheetFragment.class);
            assertNotNull(search);
            Ui.find(search.getView(), android.widget.EditText.class).setText("reply");
            // Typing filters the results on worker threads; once the match shows, the non-matching
            // comment must be absent.
            UserFlow.waitFor(() -> Ui.texts(search.getView()).contains("A reply to it"));
            assertTrue(Ui.texts(search.getView()), Ui.texts(search.getView()).contains("A reply to it") && !Ui.texts(search.getView()).contains("First comment here"));
        }
    }

    @Test
    public void reorderedToolbarSurvivesReload() {
        CommentActionsManager manager = CommentActionsManager.getInstance();
        try {
            // Resetting first makes the test start from the default order, whatever an earlier run
            // saved.
            manager.reset();
            java.util.ArrayList<Integer> actions = manager.getActions();
            // Removing by Integer object takes the value out; remove with an int would remove by
            // position.
            actions.remove(Integer.valueOf(CommentActionsManager.ACTION_SORT));
            actions.add(0, CommentActionsManager.ACTION_SORT);
            manager.save();
            manager.load();
            assertEquals(Integer.valueOf(CommentActionsManager.ACTION_SORT), manager.getActions().get(0));
            // With sort moved to the front, reply (the first of the remaining actions) is now
            // second.
            assertEquals(Integer.valueOf(CommentActionsManager.ACTION_REPLY), manager.getActions().get(1));
            // Saving an empty list and loading it back gives action ids 0 to 5 in order at the
            // front.
            manager.getActions().clear();
            manager.save();
            manager.load();
            assertEquals(java.util.Arrays.asList(0, 1, 2, 3, 4, 5), manager.getActions().subList(0, 6));
        } finally {
            // The reset in finally keeps the changed order from reaching other tests.
            manager.reset();
        }
    }
}
