/*
 * Selection sheet listing the moderators of the subreddit named by getAuthor(). Because isAsync
 * returns true, onContentReady requests the list. ModsListener and ModsErrorListener send the
 * answer back through the static onModsLoaded and onModsError into showMods or showModsError.
 * Tapping a moderator opens their user page and closes the sheet.
 */
package app.dialogs2;

import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSelectionDialogBottomSheet;

import app.debug.ArrayUtils2;
import links.LinkOpener;
import app.request.ModeratorListRequest;
import app.net.requests.RequestHelper;
import app.ui.ToastUtils;

public class ModsDialog extends AbstractSelectionDialogBottomSheet {
    @Override
    public boolean isAsync() {
        return true;
    }

    @Override
    public void onContentReady() {
        // Uses requireContext(), so this must run while the sheet is attached.
        RequestHelper.submitRequest(requireContext(), new ModeratorListRequest(
                requireContext(),
                getAuthor(),
                new ModsListener(this),
                new ModsErrorListener(this)));
    }

    public static void onModsLoaded(ModsDialog dialog, String[] strArr) {
        dialog.showMods(strArr);
    }

    public static void onModsError(ModsDialog dialog, VolleyError volleyError) {
        dialog.showModsError(volleyError);
    }

    private void showMods(String[] strArr) {
        // The answer can arrive after the sheet has closed; in that case nothing is added and
        // nothing is dismissed.
        if (!isShowingDialog()) {
            return;
        }
        // An empty result closes the sheet with a toast instead of showing an empty list.
        if (ArrayUtils2.isEmpty(strArr)) {
            ToastUtils.showToastText(getActivity(), "This sub has no mods!");
            dismiss();
            return;
        }
        for (String m : strArr) {
            addItem(new Item(R.drawable.outline_person_24, m));
        }
        showMainContent();
    }

    private void showModsError(VolleyError volleyError) {
        if (!isShowingDialog()) {
            return;
        }
        // Any load failure closes the sheet after the toast.
        ToastUtils.showToastText(getActivity(), "Error loading sub mods!");
        dismiss();
    }

    @Override
    public String getTitle() {
        return getAuthor() + " mods";
    }

    @Override
    public void onItemClick(Item item) {
        // For example, a moderator listed as "mod_a" opens "/u/mod_a".
        LinkOpener.open(getActivity(), "/u/" + item.title);
        dismiss();
    }
}
