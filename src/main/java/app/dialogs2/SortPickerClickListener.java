/*
 * Drives the second step of overriding a subreddit's sort. Its onClick runs from the "Override
 * sort" button and opens a list of sort names. The tapped index comes back through
 * SortOptionClickListener and dispatchClick to applySort, which stores the matching value for the
 * target name.
 */
package app.dialogs2;

import android.app.Activity;
import android.content.DialogInterface;

import com.jalvavik.reddit_sync.pro.R;

import app.prefs2.SubredditSorts;
import app.ui.AlertDialogFactory;
import app.ui.ToastUtils;

class SortPickerClickListener implements DialogInterface.OnClickListener {
    final SubredditOptionsSheet sheet;

    final Activity activity;

    SortPickerClickListener(SubredditOptionsSheet sheet, Activity activity) {
        this.sheet = sheet;
        this.activity = activity;
    }

    /**
     * Static bridge that lets SortOptionClickListener call the private applySort.
     */
    public static void dispatchClick(SortPickerClickListener clicker, String[] array, DialogInterface dialogInterface, int i) {
        clicker.applySort(array, dialogInterface, i);
    }

    private void applySort(String[] array, DialogInterface dialogInterface, int i) {
        // Index i comes from a tap on the text array but indexes the values array, so each pair of
        // resource arrays must keep the same length and order.
        SubredditSorts.setSort(sheet.getTargetName(), array[i]);
        ToastUtils.showLoggedToast("Sort updated");
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A target of "frontpage", in any letter case, gets its own pair of arrays. Text and
        // values are chosen by the same test so that they stay paired.
        String[] choicesText = activity.getResources().getStringArray(sheet.getTargetName().equalsIgnoreCase("frontpage") ? R.array.post_sort_frontpage : R.array.post_sort);
        String[] choicesValues = activity.getResources().getStringArray(sheet.getTargetName().equalsIgnoreCase("frontpage") ? R.array.post_sort_frontpage_values : R.array.post_sort_values);

        AlertDialogFactory.createAlertBuilder(activity)
                .setTitle("Update sort")
                .setItems(choicesText,
                        new SortOptionClickListener(
                                this,
                                choicesValues))
                .show();

    }
}
