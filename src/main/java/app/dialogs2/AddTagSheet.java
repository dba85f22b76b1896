/*
 * Bottom sheet that takes typed text and records it as a user tag for the current subreddit,
 * titled with getSubreddit(). On submit, showMessage toasts, stores the tag under the signed-in
 * username, notifies the multiple-posts URI, posts a PaintsUpdatedEvent and closes.
 */
package app.dialogs2;

import com.jalvavik.reddit_sync.provider.RedditProvider;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractInputDialogBottomSheet;

import bus.EventBus;
import app.helpers.PaintsUpdatedEvent;
import app.manager.TagManager;
import app.ui.ToastUtils;

public class AddTagSheet extends AbstractInputDialogBottomSheet {

    @Override
    public void showMessage(String query) {
        ToastUtils.showToastText(getActivity(), "Tag added: " + query);

        TagManager.getInstance().addTag(AccountSingleton.getInstance().getUsername(),
                getSubreddit(), query);
        // ContentResolver observers registered on the multiple-posts URI are told to reload, so
        // post lists can pick up the new tag.
        getActivity().getContentResolver().notifyChange(RedditProvider.multiplePostsUri, null);

        EventBus.getBus().post(new PaintsUpdatedEvent());

        dismissDialog();
    }

    @Override
    public String getSubtitle() {
        return "Tag";
    }

    @Override
    public String getDescription() {
        return "User tag";
    }

    @Override
    public String getTitle() {
        return "Tag " + getSubreddit();
    }
}
