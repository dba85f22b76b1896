/*
 * Checks that no text the app shows is simply a resource name put into words. The first test walks
 * the visible view tree with collect and check, which also read the Toolbar and bottom-bar menus.
 * It then opens a post's more sheet, found through moreButton, and walks every fragment's view.
 * Each hit goes into names, and the test expects that list to be empty, so the list itself is the
 * failure message. The second test gathers chips with no text, through unlabelled, in the
 * subreddit header and the Go to sheet. ids and first are search helpers, for failure messages and
 * for finding the toolbar.
 */
package jobs.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.navigation.NavigationBarView;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.PostMoreBottomSheetFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import testsupport.ForumServer;
import testsupport.UserFlow;

/** The words the main screen, its toolbar menu and the post "more" sheet show are no resource names. */
@RunWith(RobolectricTestRunner.class)
public class ShownWordsTest {
    private ForumServer server;

    @Before
    public void setUp() throws Exception {
        server = new ForumServer();
        // The "/r/" and "/" answers let the front page load with MainFeedTest.LISTING's posts.
        server.answer("/r/", "{\"kind\":\"t5\",\"data\":{\"display_name\":\"frontpage\"}}");
        server.answer("/", MainFeedTest.LISTING);
    }

    @After
    public void tearDown() throws Exception {
        UserFlow.closeAll();
        server.close();
    }

    @Test
    public void noShownTextIsItsViewsIdInWords() {
        Activity main = UserFlow.launch();
        View root = UserFlow.root(main);
        // Waits for the post rows first; walking the tree earlier would miss them.
        assertTrue("feed not shown", UserFlow.waitFor(() -> UserFlow.findText(root, "First test post") != null));
        List<String> names = new ArrayList<>();
        collect(root, names);

        // What the toolbar's overflow lists is its menu, which collect reads with the bottom bar's.
        assertNotNull(first(root, android.widget.Toolbar.class).getMenu().findItem(R.id.menu_more));

        // The post's "more" button opens the post sheet.
        View row = UserFlow.findText(root, "First test post");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        // row is now the RecyclerView's direct child, the whole post row, and moreButton searches
        // inside it.
        View more = moreButton(row);
        // On failure, the message lists the ids inside the row so a missing button can be traced.
        assertNotNull("no more button on the post: " + ids(row), more);
        more.performClick();
        UserFlow.idle();
        // The sheet is found by the tag that matches its class's simple name.
        Fragment sheet = ((FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag(PostMoreBottomSheetFragment.class.getSimpleName());
        assertNotNull("post sheet not shown", sheet);
        collectSheets((FragmentActivity) main, names);

        // Comparing with an empty list makes a failure print the offending texts.
        assertEquals("texts that are resource names", new ArrayList<String>(), names);
    }

    @Test
    public void subredditHeaderAndGoToSheetChipsEachShowAWord() {
        server.answer("/r/pics", MainFeedTest.LISTING).answer("/r/pics/about", "{\"kind\":\"t5\",\"data\":{\"display_name\":\"pics\"}}");
        Activity main = UserFlow.launch();
        assertTrue("feed not shown", UserFlow.waitFor(() -> UserFlow.findText(UserFlow.root(main), "First test post") != null));
        List<String> names = new ArrayList<>();
        goTo(main).setText("pics");
        // Submitting "pics" with Change opens that subreddit, whose header holds the chip row.
        UserFlow.findText(sheet(main), "Change").performClick();
        // Waits until the About chip is in the header, so the chips have their texts before they
        // are checked.
        assertTrue(ids(main.findViewById(R.id.chip_wrapper)), UserFlow.waitFor(() -> UserFlow.findText(main.findViewById(R.id.chip_wrapper), "About") != null));
        unlabelled(main.findViewById(R.id.chip_wrapper), names);
        // Reopens Go to, so that its sheet's own chips are checked as well.
        goTo(main);
        unlabelled(sheet(main), names);
        assertEquals("chips without a word", new ArrayList<String>(), names);
    }

    /** Go to in the toolbar's overflow: the sheet's input. */
    private static android.widget.EditText goTo(Activity main) {
        ((android.widget.Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_go_to, 0);
        UserFlow.idle();
        return sheet(main).findViewById(R.id.abstract_input_dialog_bottom_sheet_input);
    }

    private static View sheet(Activity main) {
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("ChangeSubredditSheet").getView();
    }

    /** The shown chips whose text is empty, by id. */
    private static void unlabelled(View v, List<String> names) {
        // A hidden view is skipped together with everything under it.
        if (v.getVisibility() != View.VISIBLE) return;
        // A Chip is a TextView, so an empty length means it shows no word.
        if (v instanceof com.google.android.material.chip.Chip && ((TextView) v).length() == 0) {
            names.add(v.getResources().getResourceEntryName(v.getId()));
        }
        // The loop test both keeps the recursion to ViewGroups and bounds the index.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) unlabelled(((ViewGroup) v).getChildAt(i), names);
    }

    private static void collectSheets(FragmentActivity activity, List<String> names) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null) collect(f.getView(), names);
        }
    }

    /** Shown texts and menu titles that read as their own id ("Chip view" on chip_view), and rows with no title. */
    private static void collect(View v, List<String> names) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && v.getId() != View.NO_ID) {
            check(v, v.getId(), ((TextView) v).getText(), names);
        }
        // A blank row title is named after its nearest ancestor that has an id, climbing past
        // wrappers that have none.
        if (v.getId() == R.id.view_material_row_title && ((TextView) v).length() == 0) {
            View row = (View) v.getParent();
            while (row.getId() == View.NO_ID) row = (View) row.getParent();
            names.add(v.getResources().getResourceEntryName(row.getId()) + " without a title");
        }
        // Only a Toolbar or a NavigationBarView gives a menu; for other views it is null, and the
        // loop below then runs zero times.
        Menu menu = v instanceof android.widget.Toolbar ? ((android.widget.Toolbar) v).getMenu()
                : v instanceof NavigationBarView ? ((NavigationBarView) v).getMenu() : null;
        for (int i = 0; menu != null && i < menu.size(); i++) {
            // Hidden menu items are skipped, just as hidden views are.
            if (menu.getItem(i).isVisible()) check(v, menu.getItem(i).getItemId(), menu.getItem(i).getTitle(), names);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), names);
        }
    }

    private static void check(View v, int id, CharSequence text, List<String> names) {
        // Views and items without an id, and items without text, cannot be checked.
        if (id == View.NO_ID || id == 0 || text == null) return;
        try {
            // Worked: id chip_view gives "chip view"; a shown " Chip View " trims and matches,
            // ignoring case, so it is recorded.
            String words = v.getResources().getResourceEntryName(id).replace('_', ' ');
            if (text.toString().trim().equalsIgnoreCase(words)) names.add(text.toString());
        } catch (android.content.res.Resources.NotFoundException e) {
            // An id made at run time has no name.
        }
    }

    /** The post row's own "more" button, whichever post layout is in use. */
    private static View moreButton(View v) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // A positive id rules out NO_ID. The button is the first visible, clickable view whose id
        // name ends in "_more", found depth-first.
        if (v.getId() > 0 && v.hasOnClickListeners() && v.getResources().getResourceEntryName(v.getId()).endsWith("_more")) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = moreButton(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String ids(View v) {
        // Ids are collected depth-first and each is followed by a space; views with no id add
        // nothing.
        String own = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) + " " : "";
        if (!(v instanceof ViewGroup)) return own;
        StringBuilder b = new StringBuilder(own);
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(ids(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    @SuppressWarnings("unchecked")
    private static <T> T first(View v, Class<T> type) {
        // The isInstance check backs the unchecked cast. The search is depth-first and returns the
        // first match in tree order.
        if (type.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = first(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
