package jobs.modacct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;
import com.jalvavik.reddit_sync.ui.activities.FilterActivity;
import com.jalvavik.reddit_sync.ui.activities.ModActivity;
import com.jalvavik.reddit_sync.ui.activities.PreferencesActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import app.bottomsheet.FragmentLauncher;
import app.dialogs2.FilterDialog;
import app.helpers.FilterStore;
import app.parser.PostParser;
import app.settings.FilterSettingsFragment;
import models.Post;
import com.jalvavik.reddit_sync.ui.fragments.preferences.filters.FilterFragment;

/** Jobs 79-80: the filter lists, quick filters from a post and the content-type filters. */
@RunWith(RobolectricTestRunner.class)
public class FiltersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        FilterStore.getInstance().reset();
    }

    @Test
    public void filterSettingsEntriesOpenTheMatchingList() {
        Intent intent = new Intent(context, PreferencesActivity.class).putExtra("mode", context.getResources().getInteger(R.integer.FILTERS));
        FragmentActivity activity = Robolectric.buildActivity(PreferencesActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        FilterSettingsFragment settings = find(activity.getSupportFragmentManager(), FilterSettingsFragment.class);
        assertNotNull(settings);
        String[] keys = {"filters_keywords", "filters_domains", "filters_subreddits", "filters_user", "filters_flair"};
        for (int mode = 0; mode < keys.length; mode++) {
            settings.findPreference(keys[mode]).performClick();
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(FilterActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(mode, next.getIntExtra("mode", -1));
        }
    }

    @Test
    public void addingADomainFilterNormalisesItShowsItAndKeepsIt() {
        FragmentActivity activity = openList(1);
        assertNotNull(Screens.findText(activity.getWindow().getDecorView(), "Domain filters"));

        add(activity, " Example.COM ");
        add(activity, "sub domain.org");

        assertEquals(Arrays.asList("example.com", "subdomain.org"), FilterStore.getInstance().getFilters(1));
        assertEquals(2, list(activity).getAdapter().getCount());
        FilterStore.getInstance().reset();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("example.com", "subdomain.org"), FilterStore.getInstance().getFilters(1));
    }

    @Test
    public void keywordFiltersKeepInnerSpacesAndUserFiltersDropThem() {
        add(openList(0), "  two words ");
        add(openList(3), "Some User");
        assertEquals(Arrays.asList("two words"), FilterStore.getInstance().getFilters(0));
        assertEquals(Arrays.asList("SomeUser"), FilterStore.getInstance().getFilters(3));
    }

    @Test
    public void listEntriesCanBeRemovedOneByOneOrAllAtOnce() {
        FilterStore.getInstance().addFilter(2, "aww");
        FilterStore.getInstance().addFilter(2, "pics");
        FilterStore.getInstance().addFilter(2, "news");
        FilterStore.getInstance().reset();
        FragmentActivity activity = openList(2);
        ListView list = list(activity);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        ShadowLooper.idleMainLooper();
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        Shadows.shadowOf(choose).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("aww", "pics"), FilterStore.getInstance().getFilters(2));

        toolbar(activity).getMenu().performIdentifierAction(R.id.menu_remove_all, 0);
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(FilterStore.getInstance().getFilters(2).isEmpty());
        FilterStore.getInstance().reset();
        ShadowLooper.idleMainLooper();
        assertTrue(FilterStore.getInstance().getFilters(2).isEmpty());
    }

    @Test
    public void filterScreenWithoutAModeClosesWithAnError() {
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class, new Intent(context, FilterActivity.class)).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals("Invalid mode", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quickFilterFromAPostAddsItsAuthor() throws Exception {
        Post post = Post.fromJson(new JSONObject("{\"id\":\"abc\",\"name\":\"t3_abc\",\"title\":\"T\",\"author\":\"someone\","
                + "\"subreddit\":\"pics\",\"domain\":\"i.example.com\"}"), 0);
        FragmentActivity activity = Screens.modQueue(context, "Modqueue");
        FragmentLauncher.startFragment(FilterDialog.class, activity.getSupportFragmentManager(), FilterDialog.createArguments(post));
        ShadowLooper.idleMainLooper();
        View sheet = activity.getSupportFragmentManager().findFragmentByTag("FilterDialog").getView();
        assertNotNull(Screens.findText(sheet, "Filter /r/pics"));
        assertNotNull(Screens.findText(sheet, "Filter i.example.com"));

        clickRow(sheet, "Filter /u/someone");
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList("someone"), FilterStore.getInstance().getFilters(3));
        assertEquals("Filtered user, refresh to apply.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contentFiltersMenuStoresTheTicksAndTheFeedDropsUntickedKinds() throws Exception {
        SettingsSingleton.getEditor().putBoolean("new_filters_content_image", true).putBoolean("new_filters_content_nsfw", true);
        com.jalvavik.reddit_sync.ui.activities.NewModActivity activity =
                Robolectric.buildActivity(com.jalvavik.reddit_sync.ui.activities.NewModActivity.class).setup().get();
        activity.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.menu_content_filters));
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Shadows.shadowOf(dialog).clickOnItem(1);
        Shadows.shadowOf(dialog).clickOnItem(6);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Applying content filters!", ShadowToast.getTextOfLatestToast());
        assertFalse(SettingsSingleton.get().filterImage);
        assertFalse(SettingsSingleton.get().filterNsfw);
        assertFalse(SettingsSingleton.getSharedPreferences().getBoolean("new_filters_content_image", true));

        String listing = "{\"kind\":\"Listing\",\"data\":{\"after\":\"t3_c\",\"children\":["
                + "{\"kind\":\"t3\",\"data\":{\"id\":\"a\",\"name\":\"t3_a\",\"title\":\"pic\",\"subreddit\":\"pics\",\"url\":\"https://i.example.com/a.jpg\",\"domain\":\"i.example.com\"}},"
                + "{\"kind\":\"t3\",\"data\":{\"id\":\"b\",\"name\":\"t3_b\",\"title\":\"text\",\"subreddit\":\"pics\",\"is_self\":true,\"selftext\":\"hi\",\"domain\":\"self.pics\",\"url\":\"https://www.reddit.com/r/pics/comments/b/\"}},"
                + "{\"kind\":\"t3\",\"data\":{\"id\":\"c\",\"name\":\"t3_c\",\"title\":\"nsfw\",\"subreddit\":\"pics\",\"over_18\":true,\"is_self\":true,\"domain\":\"self.pics\",\"url\":\"https://www.reddit.com/r/pics/comments/c/\"}}]}}";
        ArrayList<ContentValues> rows = PostParser.parseListing(context, listing, null);
        assertEquals(1, rows.size());
        assertEquals("text", rows.get(0).getAsString("title"));
        SettingsSingleton.getEditor().putBoolean("new_filters_content_image", true).putBoolean("new_filters_content_nsfw", true);
    }

    private FragmentActivity openList(int mode) {
        FragmentActivity activity = Robolectric.buildActivity(FilterActivity.class, FilterActivity.createIntent(context, mode)).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static android.widget.Toolbar toolbar(FragmentActivity activity) {
        return find(activity.getSupportFragmentManager(), FilterFragment.class).getView().findViewById(R.id.toolbar);
    }

    private ListView list(FragmentActivity activity) {
        return activity.findViewById(R.id.fragment_filter_list);
    }

    private void add(FragmentActivity activity, String text) {
        toolbar(activity).getMenu().performIdentifierAction(R.id.menu_add, 0);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.filter_add)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    static void clickRow(View root, String text) {
        View view = Screens.findText(root, text);
        assertNotNull(text, view);
        while (view.getId() != R.id.abstract_alert_dialog_bottom_sheet_item_row) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return (T) f;
            T child = find(f.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        return null;
    }
}
