/*
 * Turns text typed into the input sheet into a subscription. showMessage normalises the text,
 * ignores empty input, shows a toast for a subreddit that is already subscribed, and otherwise
 * subscribes and announces the new subreddit before closing the sheet.
 */
package com.jalvavik.reddit_sync.ui.fragment_dialogs;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractInputDialogBottomSheet;

import org.apache.commons.lang3.StringUtils;

import app.manager.SubredditsManager;
import app.ui.ToastUtils;
import bus.BusProvider;
import dd.SubredditAddedEvent;

/**
 * Input sheet of the manage screen: subscribes to the typed subreddit and tells the screen, which
 * adds the row, through SubredditAddedEvent.
 */
public class AddSubredditDialog extends AbstractInputDialogBottomSheet {
    public static final String TAG = "AddSubredditDialog";

    public static AddSubredditDialog create() {
        return new AddSubredditDialog();
    }

    @Override
    public void showMessage(String subreddit) {
        // Trims first, then strips a leading "/r/" and then a leading "r/", both ignoring case, so
        // " /R/pics " and "r/pics" both end up as "pics".
        subreddit = StringUtils.removeStartIgnoreCase(StringUtils.trimToEmpty(subreddit), "/r/");
        subreddit = StringUtils.removeStartIgnoreCase(subreddit, "r/");
        // Blank input, or input that was only a prefix, returns without dismiss(), so the sheet
        // stays open for another try.
        if (subreddit.isEmpty()) {
            return;
        }
        // toggleSubscription is reached only when isSubscribed reports false, so the toggle here
        // acts as a subscribe.
        if (SubredditsManager.getInstance().isSubscribed(subreddit)) {
            ToastUtils.showLoggedToast("Already subscribed");
        } else {
            SubredditsManager.getInstance().toggleSubscription(subreddit);
            BusProvider.get().post(new SubredditAddedEvent(subreddit));
        }
        // Both the duplicate case and the new case close the sheet; only empty input leaves it
        // open.
        dismiss();
    }

    @Override
    public String getTitle() {
        return "Add subreddit";
    }

    @Override
    public String getHint() {
        return "subreddit";
    }

    @Override
    public String getActionText() {
        return "Add";
    }
}
