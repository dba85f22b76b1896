package jobs.comments2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.CommentActionsBottomSheetFragment;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import app.bottomsheet.FragmentLauncher;
import app.dialogs2.CommentSortSheet;
import app.events.comments.CommentSortUpdatedEvent;
import app.events.comments.ToggleCollapseEvent;
import app.helpers.CommentActionsManager;
import bus.EventBus;
import events.RefreshEvent;
import models.Post;

/** Job 28: the thread's toolbar actions and the sort sheet. */
@RunWith(RobolectricTestRunner.class)
public class CommentToolbarTest {
    AppCompatActivity activity;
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
        EventBus.getInstance().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getInstance().unregister(this);
        ShadowChoreographer.setPaused(false);
    }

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
        assertNotNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), sheet);
        return sheet;
    }

    @Test
    public void toolbarCollapseAllTellsTheThread() {
        Ui.clickRow(openToolbar(), CommentActionsManager.getActionTitle(CommentActionsManager.ACTION_COLLAPSE_ALL));
        assertTrue(String.valueOf(heard), heard instanceof ToggleCollapseEvent);
    }

    @Test
    public void toolbarRefreshTellsTheThread() {
        Ui.clickRow(openToolbar(), CommentActionsManager.getActionTitle(CommentActionsManager.ACTION_REFRESH));
        assertTrue(String.valueOf(heard), heard instanceof RefreshEvent);
    }

    @Test
    public void toolbarSortOpensSortSheetWhosePickReachesTheThread() {
        Ui.clickRow(openToolbar(), CommentActionsManager.getActionTitle(CommentActionsManager.ACTION_SORT));
        CommentSortSheet sort = Ui.shown(activity, CommentSortSheet.class);
        assertNotNull(sort);
        Ui.clickRow(sort, "New");
        assertTrue(String.valueOf(heard), heard instanceof CommentSortUpdatedEvent);
        assertEquals("New", ((CommentSortUpdatedEvent) heard).sort);
    }

    @Test
    public void reorderedToolbarSurvivesReload() {
        CommentActionsManager manager = CommentActionsManager.getInstance();
        try {
            manager.reset();
            java.util.ArrayList<Integer> actions = manager.getActions();
            actions.remove(Integer.valueOf(CommentActionsManager.ACTION_SORT));
            actions.add(0, CommentActionsManager.ACTION_SORT);
            manager.save();
            manager.load();
            assertEquals(Integer.valueOf(CommentActionsManager.ACTION_SORT), manager.getActions().get(0));
            assertEquals(Integer.valueOf(CommentActionsManager.ACTION_REPLY), manager.getActions().get(1));
            manager.getActions().clear();
            manager.save();
            manager.load();
            assertEquals(java.util.Arrays.asList(0, 1, 2, 3, 4, 5), manager.getActions().subList(0, 6));
        } finally {
            manager.reset();
        }
    }
}
