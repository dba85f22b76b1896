/*
 * Keeps one subreddit sheet and hands each click of the header's menu button, together with the
 * clicked view, to the sheet's static showOverflowMenu.
 */
package sheets;

import android.view.View;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.SubredditAboutBottomSheetFragment;

/**
 * Opens the subreddit sheet's overflow menu from its header's menu button.
 */
public final class SubredditHeaderMenuListener implements View.OnClickListener {
    /**
     * This reference keeps the sheet alive for as long as the button holds the listener.
     */
    public final SubredditAboutBottomSheetFragment fragment;

    public SubredditHeaderMenuListener(SubredditAboutBottomSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SubredditAboutBottomSheetFragment.showOverflowMenu(fragment, view);
    }
}
