package jobs.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.bottomsheet.FragmentLauncher;
import models.Post;
import translate.LanguageSelectBottomSheet;
import translate.TranslateAllBottomSheet;
import translate.TranslatePostBottomSheet;

/**
 * Job 23: translate a post. The on-device translator is not available here (language detection
 * answers "und", model downloads fail), so these check how the sheets handle that.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslateTest {
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Sheets.host();
    }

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
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void chosenLanguageWithoutModelTellsUserAndCloses() {
        translate(selfPost("Hallo Welt"), "de");
        assertEquals("Error downloading translation model", ShadowToast.getTextOfLatestToast());
        assertNull(Sheets.shown(activity, TranslatePostBottomSheet.class));
    }

    @Test
    public void undetectedLanguageOpensLanguagePickerForPost() {
        translate(selfPost("Hallo Welt"), null);
        assertEquals("Could not detect language", ShadowToast.getTextOfLatestToast());
        LanguageSelectBottomSheet picker = Sheets.shown(activity, LanguageSelectBottomSheet.class);
        assertNotNull("picker not shown", picker);
        assertEquals("t1", picker.getPost().getId());
    }

    @Test
    public void pickingLanguageRetriesWithThatLanguage() {
        FragmentLauncher.startPostFragmentWithPost(LanguageSelectBottomSheet.class, activity.getSupportFragmentManager(), selfPost("Hallo Welt"));
        LanguageSelectBottomSheet picker = Sheets.shown(activity, LanguageSelectBottomSheet.class);
        Sheets.clickRow(picker, "German");
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("Error downloading translation model", ShadowToast.getTextOfLatestToast());
    }

    private void translateAll(String listKey) throws InterruptedException {
        FragmentLauncher.startPostFragment(TranslateAllBottomSheet.class, activity.getSupportFragmentManager(), listKey);
        for (int i = 0; i < 100 && Sheets.shown(activity, TranslateAllBottomSheet.class) != null; i++) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    @Test
    public void translateAllOnEmptyListReportsNoItems() throws Exception {
        translateAll("nothing_stored");
        assertEquals("Error translating all (no items found)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void translateAllFinishesListWhenNoItemCanBeTranslatedAndKeepsText() throws Exception {
        java.util.ArrayList<android.content.ContentValues> rows = new java.util.ArrayList<>();
        rows.add(selfPost("Hallo Welt").toContentValues());
        activity.getContentResolver().bulkInsert(com.jalvavik.reddit_sync.provider.RedditProvider.multiplePostsUri,
                app.parser.ListEntryValues.buildRowValues(rows, "translate_list", 0));
        translateAll("translate_list");
        assertEquals("Translation complete", ShadowToast.getTextOfLatestToast());
        android.database.sqlite.SQLiteDatabase db = new database.DatabaseHelper(activity, "db_reddit_sync", null, 802).getReadableDatabase();
        try (android.database.Cursor c = db.rawQuery("SELECT selftext_raw FROM tbl_posts WHERE _id=?", new String[]{"t1"})) {
            org.junit.Assert.assertTrue(c.moveToFirst());
            assertEquals("Hallo Welt", c.getString(0));
        }
    }

    @Test
    public void alreadyTranslatedAndEmptyTextAreNotSent() {
        translate(selfPost("Hola\n\n*Translated by Google*"), "es");
        assertEquals("Already translated", ShadowToast.getTextOfLatestToast());
        translate(selfPost(""), "es");
        assertEquals("No text to translate", ShadowToast.getTextOfLatestToast());
    }
}
