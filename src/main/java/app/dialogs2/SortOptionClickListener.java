/*
 * Handles a tap on one sort choice. It holds the picker and the array of sort values, and passes
 * the tapped index to SortPickerClickListener.dispatchClick, which stores values[i] as the
 * subreddit's sort.
 */
package app.dialogs2;

import android.content.DialogInterface;

public final class SortOptionClickListener implements DialogInterface.OnClickListener {
    public final SortPickerClickListener sortListener;
    public final String[] values;

    public SortOptionClickListener(SortPickerClickListener sortListener, String[] values) {
        this.sortListener = sortListener;
        this.values = values;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        SortPickerClickListener.dispatchClick(this.sortListener, this.values, dialogInterface, i);
    }
}
