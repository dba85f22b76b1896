/*
 * Input bottom sheet for adding a user paint. The entered text goes to PaintManager's
 * showRemoveDialog before the sheet closes. The negative actions are the usernames known to
 * UserIconManager.
 */
package app.ultra.userpaints;

import app.manager.PaintManager;
import app.manager.UserIconManager;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractInputDialogBottomSheet;

public class AddUserPaintDialog extends AbstractInputDialogBottomSheet {
    @Override
    public String getTitle() {
        return "Add user paint";
    }

    @Override
    public String getHint() {
        return "Username";
    }

    @Override
    public String getPositiveText() {
        return "Next";
    }

    @Override
    public void showMessage(String text) {
        // The context is taken while the sheet is still attached, before dismiss starts tearing it
        // down.
        PaintManager.getInstance().showRemoveDialog(requireContext(), text);
        dismiss();
    }

    @Override
    public String[] getNegativeText() {
        return UserIconManager.getInstance().getUserNames();
    }
}
