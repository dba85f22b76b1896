package jobs.comments2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import app.bottomsheet.FragmentLauncher;
import app.dialogs2.CommentOptionsSheet;
import bus.EventBus;
import holders.PostRefHolder;
import models.Post;

/** Job 26: the comment options sheet's share, report and read aloud. */
@RunWith(RobolectricTestRunner.class)
public class CommentOptionsTest {
    AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Ui.baseHost();
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        ShadowChoreographer.setPaused(false);
    }

    static Post comment() {
        Post post = new Post();
        post.id = "c1";
        post.author = "alice";
        post.body = "Some comment text";
        post.permalink = "/r/pics/comments/abc/_/c1/";
        return post;
    }

    CommentOptionsSheet open(Post comment, boolean showFull) {
        // As a comment's more button opens it.
        FragmentLauncher.startFragment(CommentOptionsSheet.class, activity.getSupportFragmentManager(),
                CommentOptionsSheet.createArguments(comment, showFull));
        CommentOptionsSheet sheet = Ui.shown(activity, CommentOptionsSheet.class);
        assertNotNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), sheet);
        return sheet;
    }

    @Test
    public void shareSendsTheCommentsLink() {
        Ui.clickRow(open(comment(), false), "Share");
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(chooser);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://www.reddit.com/r/pics/comments/abc/_/c1/", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void reportWhenLoggedOutOnlyWarns() {
        Ui.clickRow(open(comment(), false), "Report");
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        assertEquals(null, Ui.shown(activity, app.dialogs2.CommentReportSheet.class));
    }

    public PostRefHolder heard;

    @Subscribe
    public void onReadAloud(PostRefHolder holder) {
        heard = holder;
    }

    @Test
    public void readAloudOfferedOnlyWithFullCommentAndHandsItOn() {
        assertTrue(!Ui.rows(open(comment(), false)).contains("Read aloud"));
        Ui.shown(activity, CommentOptionsSheet.class).w3();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        EventBus.getInstance().register(this);
        try {
            Ui.clickRow(open(comment(), true), "Read aloud");
            assertNotNull(heard);
        } finally {
            EventBus.getInstance().unregister(this);
        }
    }

    @Test
    public void tagUserOpensTagSheetForTheAuthor() {
        Ui.clickRow(open(comment(), false), "Tag user");
        assertNotNull(Ui.shown(activity, app.dialogs2.AddTagSheet.class));
    }

    @Test
    public void selectTextCopiesOnlyTheSelectedPart() {
        Ui.clickRow(open(comment(), false), "Select text");
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.TextView text = dialog.findViewById(com.jalvavik.reddit_sync.pro.R.id.select);
        assertEquals("Some comment text", text.getText().toString());
        android.text.Selection.setSelection((android.text.Spannable) text.getText(), 5, 12);
        // The options sheet is gone: let frames run again so the dialog's window lets its messages through.
        ShadowChoreographer.setPaused(false);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("Text copied: comment", ShadowToast.getTextOfLatestToast());
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("comment", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void restoreOfRemovedCommentNotOfferedWithoutUltra() {
        Post removed = comment();
        removed.author = "[removed]";
        String rows = Ui.rows(open(removed, false));
        assertTrue(rows, rows.contains("Share") && !rows.contains("Restore comment"));
    }
}
