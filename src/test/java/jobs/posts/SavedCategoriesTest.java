package jobs.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.SavedFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import mockwebserver3.RecordedRequest;
import jobs.feeds.MainScreen;
import testsupport.ForumServer;

/** Job 17: save a post into a saved category (gold), opened as the post's save button does. */
@RunWith(RobolectricTestRunner.class)
public class SavedCategoriesTest {
    private ForumServer server;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new ForumServer();
        activity = Sheets.baseHost();
    }

    @After
    public void tearDown() throws Exception {
        MainScreen.close();
        server.close();
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void goldUserLongPressesSaveOnTheFeedAndPicksACategory() throws Exception {
        server.answer("/user/alice/about.json", "{\"data\":{\"is_gold\":true}}");
        server.answer("/api/saved_categories", "{\"categories\":[{\"category\":\"recipes\"},{\"category\":\"books\"},{\"category\":\"recipes\"}]}");
        android.app.Activity feed = MainScreen.open(server);
        MainScreen.row(feed, "Kittens at play").findViewById(R.id.holder_slide_buttons_save).performLongClick();
        FragmentManager manager = ((androidx.fragment.app.FragmentActivity) feed).getSupportFragmentManager();
        assertTrue(testsupport.UserFlow.waitFor(() -> manager.findFragmentByTag("saved_category_filter_fragment") != null));
        AlertDialog dialog = (AlertDialog) ((DialogFragment) manager.findFragmentByTag("saved_category_filter_fragment")).getDialog();
        ListView list = dialog.getListView();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("books", list.getAdapter().getItem(1).toString());

        shadowOf(list).performItemClick(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String body = VoteSaveHideTest.body(MainScreen.request(server, "/api/save", 1));
        assertTrue(body, body.contains("id=t3_p2"));
        assertTrue(body, body.contains("category=books"));
    }

    @Test
    public void userWithoutGoldIsToldSoAndNothingIsSaved() throws Exception {
        AccountSingleton.getInstance().updateSession("plain", "refresh-1", false);
        server.answer("/user/plain/about.json", "{\"data\":{\"is_gold\":false}}");

        SavedFragment saved = SavedFragment.newInstance(VoteSaveHideTest.post("g2"));
        saved.show(activity.getSupportFragmentManager(), "saved_fragment");
        waitFor(() -> server.paths().contains("/user/plain/about.json") && errorText(saved).length() > 0);
        assertEquals("This feature requires reddit gold", errorText(saved));
        assertTrue(server.paths(), !server.paths().contains("/api/saved_categories"));
    }

    private static String errorText(SavedFragment saved) {
        if (saved.getDialog() == null) {
            return "";
        }
        TextView text = saved.getDialog().findViewById(R.id.fragment_saved_error_text);
        return text == null ? "" : text.getText().toString();
    }
}
