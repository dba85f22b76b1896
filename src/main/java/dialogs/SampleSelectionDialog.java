/*
 * A synchronous counterpart of SampleAsyncSelectionDialog: the same five icon-and-label items are
 * added in onContentReady with no delay and no isAsync override. Clicking one toasts its toString
 * and dismisses the sheet.
 */
package dialogs;

import androidx.fragment.app.FragmentManager;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSelectionDialogBottomSheet;

import app.ui.ToastUtils;

public class SampleSelectionDialog extends AbstractSelectionDialogBottomSheet {
    public static void show(FragmentManager fragmentManager) {
        new SampleSelectionDialog().show(fragmentManager, SampleSelectionDialog.class.getSimpleName());
    }

    @Override
    public String getTitle() {
        return "Example selection dialog";
    }

    @Override
    public void onItemClick(Item clicked) {
        ToastUtils.showToastText(getActivity(), clicked.toString());
        dismiss();
    }

    @Override
    public void onContentReady() {
        // No showMainContent call follows these adds, unlike the async sample, which shows its
        // content from a one-second delayed post.
        addItem(new Item(R.drawable.outline_access_time_24, "Tester"));
        addItem(new Item(R.drawable.outline_check_24, "Second"));
        addItem(new Item(R.drawable.outline_open_in_browser_24, "You still reading?"));
        addItem(new Item(R.drawable.bottom_nav_outline_home_24, "Home"));
        addItem(new Item(R.drawable.bottom_nav_outline_mail_outline_24, "Mail"));
    }
}
