/*
 * Exercises the post translation sheets under Robolectric. Tests open TranslatePostBottomSheet,
 * LanguageSelectBottomSheet or TranslateAllBottomSheet through FragmentLauncher and advance the
 * main looper's clock past their delays. They then check the latest toast, which sheet is shown,
 * and the selftext stored in the app's database. The store helper writes posts into that database
 * through the app's content provider before any sheet reads a stored list. The last test runs a
 * full feed from Site and reads a card's preview text.
 */
package jobs.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.bottomsheet.FragmentLauncher;
import holders.ItemHolder;
import models.Post;
import testsupport.UserFlow;
import translate.LanguageSelectBottomSheet;
import translate.TranslateAllBottomSheet;
import translate.TranslatePostBottomSheet;

/**
 * Translate a post. The on-device translator is a plain stand-in: language detection
 * answers "und" and the translator hands the text back unchanged.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslateTest {
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Sheets.host();
    }

    /**
     * Self post t1 with the given text, built on the shared minimal post.
     */
    private Post selfPost(String text) {
        Post p = VoteSaveHideTest.post("t1");
        p.type = 2;
        p.selftext = text;
        return p;
    }

    /** Opens the sheet as the "more" sheet and the language picker do, and waits past its 200 ms message delay. */
    private void translate(Post post, String language) {
        FragmentLauncher.startFragment(TranslatePostBottomSheet.class, activity.getSupportFragmentManager(),
                TranslatePostBottomSheet.createArguments(post, language));
        // The first idle runs the launch. The second moves the looper clock 300 ms so that delayed
        // messages run too.
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void undetectedLanguageOpensLanguagePickerForPost() {
        // With a null language the sheet must detect one. Detection fails here, so the sheet shows
        // a toast and hands the same post to the language picker.
        translate(selfPost("Hallo Welt"), null);
        assertEquals("Could not detect language", ShadowToast.getTextOfLatestToast());
        LanguageSelectBottomSheet picker = Sheets.shown(activity, LanguageSelectBottomSheet.class);
        assertNotNull("picker not shown", picker);
        assertEquals("t1", picker.getPost().getId());
    }

    @Test
    public void pickingLanguageTranslatesThePostAndStoresTheTranslationUnderIt() {
        Post post = selfPost("Hallo Welt");
        // Stored under the list key "translate_one" so the result can be written back to the
        // post's row.
        store(post, "translate_one");
        FragmentLauncher.startPostFragmentWithPost(LanguageSelectBottomSheet.class, activity.getSupportFragmentManager(), post);
        LanguageSelectBottomSheet picker = Sheets.shown(activity, LanguageSelectBottomSheet.class);
        // Picking "German" runs the translation. 300 ms later the translate sheet must already be
        // gone.
        Sheets.clickRow(picker, "German");
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(Sheets.shown(activity, TranslatePostBottomSheet.class));
        // The translator knows only the source language, so the translation is the text itself
        String stored = storedSelftext("t1");
        // The stored text must hold the original, a "-----" rule, the quoted translation and an
        // attribution link. It must end with a superscript note naming German to English, with the
        // parentheses written as HTML entities.
        assertTrue(stored, stored.startsWith("Hallo Welt\n\n-----\n>Hallo Welt\n\n[Translated by Google](translate)"));
        assertTrue(stored, stored.endsWith("^*&#40;German* ^*to* ^*English&#41;*"));
    }

    private void store(Post post, String listKey) {
        java.util.ArrayList<android.content.ContentValues> rows = new java.util.ArrayList<>();
        // The post's row is wrapped by ListEntryValues.buildRowValues with the list key and 0,
        // then bulk inserted at multiplePostsUri.
        rows.add(post.toContentValues());
        activity.getContentResolver().bulkInsert(com.jalvavik.reddit_sync.provider.RedditProvider.multiplePostsUri,
                app.parser.ListEntryValues.buildRowValues(rows, listKey, 0));
    }

    private String storedSelftext(String id) {
        // Opens the app's database file directly at version 802 and reads selftext_raw by _id. The
        // moveToFirst assertion fails if the row is missing.
        android.database.sqlite.SQLiteDatabase db = new database.DatabaseHelper(activity, "db_reddit_sync", null, 802).getReadableDatabase();
        try (android.database.Cursor c = db.rawQuery("SELECT selftext_raw FROM tbl_posts WHERE _id=?", new String[]{id})) {
            assertTrue(c.moveToFirst());
            return c.getString(0);
        }
    }

    private void translateAll(String listKey) throws InterruptedException {
        FragmentLauncher.startPostFragment(TranslateAllBottomSheet.class, activity.getSupportFragmentManager(), listKey);
        // Polls until the sheet dismisses itself, up to 100 rounds of 50 ms of looper time plus 20
        // ms of real sleep so background work can finish. It ends quietly on timeout.
        for (int i = 0; i < 100 && Sheets.shown(activity, TranslateAllBottomSheet.class) != null; i++) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    @Test
    public void translateAllOnEmptyListReportsNoItems() throws Exception {
        // No rows are stored under this key, so the run must report the error toast.
        translateAll("nothing_stored");
        assertEquals("Error translating all (no items found)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void translateAllFinishesListWhenNoItemCanBeTranslatedAndKeepsText() throws Exception {
        // Unlike the single-post path above, the list run must leave the stored text unchanged
        // when nothing differs after translation, yet still report completion.
        store(selfPost("Hallo Welt"), "translate_list");
        translateAll("translate_list");
        assertEquals("Translation complete", ShadowToast.getTextOfLatestToast());
        assertEquals("Hallo Welt", storedSelftext("t1"));
    }

    @Test
    public void alreadyTranslatedAndEmptyTextAreNotSent() {
        // Text that already carries the attribution marker is refused, and so is empty text. Both
        // sheets open on the same host in turn, and the latest toast is checked after each.
        translate(selfPost("Hola\n\n*Translated by Google*"), "es");
        assertEquals("Already translated", ShadowToast.getTextOfLatestToast());
        translate(selfPost(""), "es");
        assertEquals("No text to translate", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTranslatedPostsCardPreviewShowsTheTranslationFormatted() throws Exception {
        try (jobs.media.Site site = new jobs.media.Site()) {
            FragmentActivity feed = (FragmentActivity) site.launch("Cards");
            UserFlow.waitFor(() -> UserFlow.findText(UserFlow.root(feed), "Tell us what you are reading") != null);
            TextView preview = UserFlow.findText(UserFlow.root(feed), "Tell us what you are reading");
            // As the post's more sheet opens it, German picked
            View row = preview;
            while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            Post post = ((ItemHolder) ((RecyclerView) row.getParent()).getChildViewHolder(row)).getPost();
            FragmentLauncher.startFragment(TranslatePostBottomSheet.class, feed.getSupportFragmentManager(),
                    TranslatePostBottomSheet.createArguments(post, "de"));
            // The preview TextView is updated in place, so the same reference is polled.
            assertTrue(UserFlow.waitFor(() -> preview.getText().toString().contains("Translated by Google")));
            // (?s) lets the dot cross newlines. The preview must contain no "[", "]", "^" or "*",
            // so the stored markdown is shown rendered, not as raw text.
            assertFalse(preview.getText().toString(), preview.getText().toString().matches("(?s).*[\\[\\]^*].*"));
        }
    }
}
