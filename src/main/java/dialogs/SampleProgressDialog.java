/*
 * A bottom-sheet progress dialog with no custom content; show attaches it under its simple class
 * name.
 */
package dialogs;

import androidx.fragment.app.FragmentManager;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractProgressDialogBottomSheet;

public class SampleProgressDialog extends AbstractProgressDialogBottomSheet {
    public static void show(FragmentManager fragmentManager) {
        new SampleProgressDialog().show(fragmentManager, SampleProgressDialog.class.getSimpleName());
    }

    @Override
    public void onProgressReady() {
        // Only delegates to the base class, so progress behaviour is unchanged.
        super.onProgressReady();
    }
}
