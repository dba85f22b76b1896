/*
 * Builds bare Robolectric host activities and reads or clicks the bottom sheets shown on them. A
 * sheet is found in the fragment manager under its class's simple name. Its RecyclerView is then
 * measured and laid out by hand, 1080 wide and up to 6000 tall, so that rows exist as children.
 * Rows are matched by the joined text of their visible TextViews. clickRow and rows share that
 * layout step, and find and texts both walk the view tree depth first.
 */
package jobs.comments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Test helpers: a host activity, the sheet shown under its tag, and clicking a row by its text. */
final class Ui {
    private Ui() {
    }

    /**
     * Runs the activity through setup (create, start, resume), then drains the main looper so work
     * posted during setup has finished before the caller uses it.
     */
    static AppCompatActivity host() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** A host of the app's own base activity class, as the thread screen is. */
    static AppCompatActivity baseHost() {
        AppCompatActivity activity = Robolectric.buildActivity(com.jalvavik.reddit_sync.ui.activities.BaseActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T shown(AppCompatActivity activity, Class<T> cls) {
        // Idles first so that a pending fragment transaction has committed; the result is null
        // when nothing is shown under the class's simple name.
        ShadowLooper.idleMainLooper();
        return (T) activity.getSupportFragmentManager().findFragmentByTag(cls.getSimpleName());
    }

    /** Lays out the sheet's list and clicks the first row whose text starts with the title. */
    static void clickRow(Fragment sheet, String title) {
        RecyclerView list = find(sheet.getView(), RecyclerView.class);
        // Without a hand-made measure and layout the list may have no child views yet, so the loop
        // below would see zero rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 6000);
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // texts ends every TextView with a space, hence the trim; the match is a prefix, so
            // rows are tried top to bottom and the first whose text starts with the title wins,
            // e.g. "Save" would also pick "Saved posts".
            String text = texts(row).trim();
            seen.append(text).append('|');
            if (text.startsWith(title)) {
                clickable(row).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // The message lists every row's text, each followed by '|'.
        throw new AssertionError("no row " + title + " in " + seen);
    }

    static String rows(Fragment sheet) {
        RecyclerView list = find(sheet.getView(), RecyclerView.class);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 6000);
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            seen.append(texts(list.getChildAt(i)).trim()).append('|');
        }
        return seen.toString();
    }

    /**
     * Returns the row if it has its own listener or has no children; otherwise the first
     * descendant, depth first, that has one; failing that, the row itself.
     */
    private static View clickable(View row) {
        if (row.hasOnClickListeners() || !(row instanceof ViewGroup)) {
            return row;
        }
        ViewGroup group = (ViewGroup) row;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = clickable(group.getChildAt(i));
            if (found.hasOnClickListeners()) {
                return found;
            }
        }
        return row;
    }

    static String texts(View view) {
        // Only this view's own visibility is checked, so an INVISIBLE or GONE view drops its whole
        // subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // Each TextView's text is followed by a space, so two labels "Share" and "Link" give
            // "Share Link ".
            return ((TextView) view).getText() + " ";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
