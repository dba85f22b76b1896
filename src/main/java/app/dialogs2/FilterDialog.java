/*
 * Bottom sheet offering filters built from one Post passed through createArguments. populateItems
 * adds entries for the subreddit and the author, plus one for the domain when it differs, and
 * keeps each Item in a field. onItemSelected compares the chosen item with these fields to decide
 * which value goes to FilterStore, and under which type code.
 */
package app.dialogs2;

import android.os.Bundle;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSelectionDialogBottomSheet;

import app.helpers.FilterStore;
import models.Post;
import app.ui.ToastUtils;

public class FilterDialog extends AbstractSelectionDialogBottomSheet {
    Post post5;

    AbstractSelectionDialogBottomSheet.Item filterSubredditOption;

    AbstractSelectionDialogBottomSheet.Item filterUserOption;

    AbstractSelectionDialogBottomSheet.Item filterDomainOption;

    public static Bundle createArguments(Post post) {
        final Bundle args = new Bundle();
        args.putSerializable("Post", post);
        return args;
    }

    @Override
    public boolean needsCustomArgs() {
        return true;
    }

    @Override
    public void loadArguments() {
        post5 = (Post) getArguments().getSerializable("Post");
    }

    @Override
    public String getTitle() {
        return "Filters";
    }

    @Override
    public void onItemSelected(Item item) {
        // If the domain entry was never added, filterDomainOption stays null and the comparison is
        // false, so no branch acts on it.
        if (item.equals(filterSubredditOption)) {
            // The toast tells the user that the new filter shows only after a refresh.
            FilterStore.getInstance().addFilter(2, post5.getSubreddit());
            ToastUtils.showToastText(getActivity(), "Filtered subreddit, refresh to apply.");
        } else if (item.equals(filterUserOption)) {
            FilterStore.getInstance().addFilter(3, post5.getAuthor());
            ToastUtils.showToastText(getActivity(), "Filtered user, refresh to apply.");
        } else if (item.equals(filterDomainOption)) {
            FilterStore.getInstance().addFilter(1, post5.getDomain());
            ToastUtils.showToastText(getActivity(), "Filtered domain, refresh to apply.");
        }

        dismiss();
    }

    @Override
    public void populateItems() {
        filterSubredditOption = addItem(new Item(R.drawable.ic_subreddits_circle_outline, "Filter /r/" + post5.getSubreddit()));
        filterUserOption = addItem(new Item(R.drawable.outline_account_circle_24, "Filter /u/" + post5.getAuthor()));
        // Skips the domain entry when it equals the subreddit name. For example, subreddit and
        // domain both "pics" give two entries instead of three.
        if (!post5.getSubreddit().equals(post5.getDomain())) {
            filterDomainOption = addItem(new Item(R.drawable.outline_explore_24, "Filter " + post5.getDomain()));
        }
    }
}
