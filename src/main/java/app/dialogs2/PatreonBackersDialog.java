/*
 * Bottom sheet listing backer names from remote config, parsed as a JSON array of strings with one
 * item per name. Tapping a name shows it in a toast and closes the sheet.
 */
package app.dialogs2;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSelectionDialogBottomSheet;

import org.json.JSONArray;

import app.helpers.RemoteConfigHelper;
import app.ui.ToastUtils;

public class PatreonBackersDialog extends AbstractSelectionDialogBottomSheet {

    @Override
    public String getTitle() {
        return "Patreon backers";
    }

    @Override
    public void onItemSelected(Item item) {
        ToastUtils.showToastText(getActivity(), item.toString());
        dismiss();
    }

    @Override
    public void populateItems() {
        try {
            final JSONArray names = new JSONArray(RemoteConfigHelper.getBackers());

            for (int i = 0; i < names.length(); i++) {
                addItem(new Item(R.drawable.patreon, names.getString(i)));
            }
        } catch (Exception e) {
            // Any failure, such as a value that is not a JSON array, closes the sheet.
            dismiss();
        }
    }
}
