/*
 * Selection sheet offering text, link and photo post types. Choosing one starts SubmitActivity
 * with a type code and the name from getAuthor, then closes. showSubmitDialog opens the sheet with
 * the current subreddit name as its argument when there is one.
 */
package app.dialogs2;

import android.content.Context;

import app.bottomsheet.FragmentLauncher;
import app.helpers.FragmentHelper;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.activities.SubmitActivity;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSelectionDialogBottomSheet;

import org.apache.commons.lang3.StringUtils;

public class SubmitTypeDialog extends AbstractSelectionDialogBottomSheet {
    AbstractSelectionDialogBottomSheet.Item textOption;
    AbstractSelectionDialogBottomSheet.Item linkOption;
    AbstractSelectionDialogBottomSheet.Item photoOption;

    public static void showSubmitDialog(Context context) {
        String subredditName = FragmentHelper.getCurrentSubredditName(context);

        // An empty or null subreddit name opens the sheet without arguments.
        if (StringUtils.isNotEmpty(subredditName)) {
            FragmentLauncher.startSubredditFragment(
                    SubmitTypeDialog.class,
                    FragmentHelper.getFragmentManager(context),
                    subredditName);
        } else {
            FragmentLauncher.startFragmentWithoutArgs(
                    SubmitTypeDialog.class,
                    FragmentHelper.getFragmentManager(context));
        }
    }

    @Override
    public String getTitle() {
        return "Submit new post";
    }

    @Override
    public void setSelectionListener(Item item) {
        // Each option passes a different int to SubmitActivity.start. An item matching none of the
        // fields still dismisses without starting anything.
        if (item.equals(textOption)) {
            // Open submit activity for a "text" post
            SubmitActivity.start(getActivity(), 0, getAuthor());
        } else if (item.equals(linkOption)) {
            // Open submit activity for a "link" post
            SubmitActivity.start(getActivity(), 1, getAuthor());
        } else if (item.equals(photoOption)) {
            // Open submit activity for a "photo" post
            SubmitActivity.start(getActivity(), 2, getAuthor());
        }

        // Close this sheet
        dismiss();
    }

    @Override
    public void onContentReady() {
        // Make the items
        textOption = new Item(R.drawable.outline_post_add_24, "Text");
        linkOption = new Item(R.drawable.outline_link_24, "Link");
        photoOption = new Item(R.drawable.outline_add_photo_alternate_24, "Photo");

        // Add the items
        addItem(textOption);
        // The items are kept in fields because setSelectionListener compares against these exact
        // instances; adding them in this order lists Text, Link, Photo.
        addItem(linkOption);
        addItem(photoOption);
    }
}
