/*
 * A bottom-sheet selection list that adds five icon-and-label items in onContentReady, then
 * reveals them one second later to imitate an asynchronous load. Clicking an item toasts its
 * toString and dismisses the sheet.
 */
package dialogs;

import androidx.fragment.app.FragmentManager;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSelectionDialogBottomSheet;

import app.ui.ToastUtils;

public class SampleAsyncSelectionDialog extends AbstractSelectionDialogBottomSheet {
    public static void show(FragmentManager fragmentManager) {
        new SampleAsyncSelectionDialog().show(
                fragmentManager,
                SampleAsyncSelectionDialog.class.getSimpleName()
        );
    }

    @Override
    public boolean isAsync() {
        // Returning true goes with the delayed showMainContent call below; SampleSelectionDialog
        // does not override this and never calls showMainContent.
        return true;
    }

    @Override
    public String getTitle() {
        return "Example async selection dialog";
    }

    @Override
    public void onItemClick(Item clicked) {
        ToastUtils.showToastText(getActivity(), clicked.toString());
        dismiss();
    }

    @Override
    public void onContentReady() {
        addItem(new Item(R.drawable.outline_access_time_24, "Tester"));
        addItem(new Item(R.drawable.outline_check_24, "Second"));
        addItem(new Item(R.drawable.outline_open_in_browser_24, "You still reading?"));
        addItem(new Item(R.drawable.bottom_nav_outline_home_24, "Home"));
        addItem(new Item(R.drawable.bottom_nav_outline_mail_outline_24, "Mail"));

        requireView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The post fires a second later whether or not the sheet is still open, so this
                // check skips showMainContent once the dialog is no longer showing.
                if (!isShowingDialog()) {
                    return;
                }
                showMainContent();
            }
        }, 1000L);
    }
}
