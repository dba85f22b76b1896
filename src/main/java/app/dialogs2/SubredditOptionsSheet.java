/*
 * Offers a fixed menu of actions for the subreddit named by the target name. onContentReady adds
 * seven items and keeps each returned Item in a field. setSelectionListener compares the chosen
 * item against those fields to decide what to open: rules, share, a message to the mods, the mod
 * list, flair picking, adding to a multi, or a sort dialog. Whichever branch runs, or none, the
 * sheet dismisses itself afterwards.
 */
package app.dialogs2;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.EditFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.SubredditRulesBottomSheetFragment;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSelectionDialogBottomSheet;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.flair.UserPickFlairRadioSelectionDialogBottomSheet;

import app.bottomsheet.FragmentLauncher;
import app.fonts.MarkdownFormatter;
import app.prefs2.SubredditSorts;
import app.ui.AlertDialogFactory;
import app.ui.ToastUtils;

public class SubredditOptionsSheet extends AbstractSelectionDialogBottomSheet {
    /**
     * These fields are filled in onContentReady, and setSelectionListener calls equals on them, so
     * they must be set before any selection arrives.
     */
    AbstractSelectionDialogBottomSheet.Item rulesOption;
    AbstractSelectionDialogBottomSheet.Item shareOption;
    AbstractSelectionDialogBottomSheet.Item messageModsOption;
    AbstractSelectionDialogBottomSheet.Item viewModsOption;
    AbstractSelectionDialogBottomSheet.Item flairOption;
    AbstractSelectionDialogBottomSheet.Item addToMultiOption;
    AbstractSelectionDialogBottomSheet.Item updateSortOption;

    @Override
    public String getTitle() {
        return "Subreddit options";
    }

    @Override
    public void setSelectionListener(AbstractSelectionDialogBottomSheet.Item item) {
        // Branches are tested in order, and the first field whose equals matches the item decides
        // the action.
        if (rulesOption.equals(item)) {
            FragmentLauncher.startSubredditFragment(SubredditRulesBottomSheetFragment.class, getFragmentManager(), getTargetName());
        } else if (shareOption.equals(item)) {
            // Shares "/r/name" as the text together with the subreddit's web address.
            MarkdownFormatter.share(getActivity(), "/r/" + getTargetName(), "https://reddit.com/r/" + getTargetName());
        } else if (messageModsOption.equals(item)) {
          // Messaging needs an account, so a logged-out user gets the generic error toast instead
          // of the editor.
          if (AccountSingleton.getInstance().isLoggedIn()) {
            // The message is addressed to "/r/name", for example "/r/pics".
            EditFragment.newMessageTo("/r/" + getTargetName()).show(getFragmentManager(), "EditFragment");
          } else {
            ToastUtils.showToast(getContext(), R.string.common_generic_error_logged_out);
          }
        } else if (viewModsOption.equals(item)) {
            FragmentLauncher.startSubredditFragment(ModsDialog.class, getFragmentManager(), getTargetName());
        } else if (flairOption.equals(item)) {
            FragmentLauncher.startSubredditFragment(UserPickFlairRadioSelectionDialogBottomSheet.class, getFragmentManager(), getTargetName());
        } else if (addToMultiOption.equals(item)) {
            FragmentLauncher.startSubredditFragment(AddToMultiredditDialog.class, getFragmentManager(), getTargetName());
        } else if (updateSortOption.equals(item)) {
            FragmentActivity activity = getActivity();
            // The dialog has three outcomes. "Override sort" opens the sort list through
            // SortPickerClickListener, "Reset" removes the stored sort for this subreddit, and
            // "Cancel" does nothing.
            AlertDialogFactory
                    .createAlertBuilder(activity)
                    .setTitle("Update subreddit sort")
                    .setPositiveButton("Override sort", new SortPickerClickListener(this, activity))
                    .setNegativeButton("Cancel", null)
                    .setNeutralButton("Reset", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SubredditSorts.removeSort(getTargetName());
                        }
                    })
                    .create()
                    .show();
        }
        // Every branch opens its dialog or fragment before this call, so the sheet closes after
        // the follow-up is already requested.
        dismissSheet();
    }

    @Override
    public void onContentReady() {
        // Each Item returned by addItem is stored in its field so that setSelectionListener can
        // match against it.
        rulesOption = addItem(new AbstractSelectionDialogBottomSheet.Item(R.drawable.outline_rule_24, "Rules"));
        shareOption = addItem(new AbstractSelectionDialogBottomSheet.Item(R.drawable.outline_share_24, "Share"));
        messageModsOption = addItem(new AbstractSelectionDialogBottomSheet.Item(R.drawable.outline_email_24, "Message mods"));
        viewModsOption = addItem(new AbstractSelectionDialogBottomSheet.Item(R.drawable.outline_shield, "View mods"));
        flairOption = addItem(new AbstractSelectionDialogBottomSheet.Item(R.drawable.outline_label_24, "Flair"));
        addToMultiOption = addItem(new AbstractSelectionDialogBottomSheet.Item(R.drawable.ic_add_circle_outline_white_24dp, "Add to multi"));
        updateSortOption = addItem(new AbstractSelectionDialogBottomSheet.Item(R.drawable.outline_sort_24, "Update sort"));
    }
}
