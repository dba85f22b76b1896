/*
 * Shared helpers for the posts tests: build a host activity, find a fragment the launcher showed,
 * and click views or list rows. Each step that changes the UI is followed by
 * ShadowLooper.idleMainLooper, so posted work, fragment transactions included, finishes before the
 * caller looks. Row clicks measure and lay out the RecyclerView themselves, match rows by their
 * visible text, and click the nearest view that has a click listener.
 */
package jobs.posts;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Test helpers: a host activity, finding an open sheet by its tag, and clicking its rows. */
final class Sheets {
    private Sheets() {
    }

    static AppCompatActivity host() {
        // setup() takes the activity through create, start and resume; the idle afterwards runs
        // whatever those steps posted.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** A host of the app's own base activity class, for screens that need it. */
    static AppCompatActivity baseHost() {
        AppCompatActivity activity = Robolectric.buildActivity(com.jalvavik.reddit_sync.ui.activities.BaseActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The fragment the launcher showed under the class's simple name, or null. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T shown(AppCompatActivity activity, Class<T> cls) {
        // Idles first so a pending fragment transaction commits. The unchecked cast depends on the
        // fragment being tagged with the class's simple name; any other tag gives null.
        ShadowLooper.idleMainLooper();
        return (T) activity.getSupportFragmentManager().findFragmentByTag(cls.getSimpleName());
    }

    static void click(Fragment sheet, int id) {
        // Throws NullPointerException if the sheet has no view or the id is not in it.
        View view = sheet.getView().findViewById(id);
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the row of a selection sheet's list whose text shows the title. */
    static void clickRow(Fragment sheet, String title) {
        RecyclerView list = find(sheet.getView(), RecyclerView.class);
        // The list has no size in a test until it is measured, so no rows would be bound. A 1080
        // px width and up to 4000 px of height create the rows, but rows past that height are
        // never created and cannot be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String text = texts(row);
            seen.append(text).append('|');
            // A plain contains test, so the first row whose text includes the title wins, even if
            // a later row matches it exactly.
            if (text.contains(title)) {
                clickable(row).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no row " + title + " in " + seen);
    }

    private static View clickable(View row) {
        // Uses the row itself if it has a listener or is not a group. Otherwise it uses the first
        // child with a listener, searched depth first, and falls back to the row if none has one.
        return row.hasOnClickListeners() || !(row instanceof android.view.ViewGroup) ? row : firstClickable((android.view.ViewGroup) row, row);
    }

    private static View firstClickable(android.view.ViewGroup group, View fallback) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.hasOnClickListeners()) {
                return child;
            }
            if (child instanceof android.view.ViewGroup) {
                // Nested calls pass null as the fallback, so a subtree with no listener returns
                // null and the search moves on; only the top level falls back to the row.
                View found = firstClickable((android.view.ViewGroup) child, null);
                if (found != null) {
                    return found;
                }
            }
        }
        return fallback;
    }

    static String texts(View view) {
        // Views that are not VISIBLE add nothing, so text in an invisible or gone view never
        // matches.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            // Adds a space after each text so neighbouring texts do not run together in matches or
            // failure messages.
            return ((TextView) view).getText() + " ";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                sb.append(texts(group.getChildAt(i)));
            }
        }
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
