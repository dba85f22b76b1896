/*
 * Keeps one profile sheet and hands each click of the header's menu button, together with the
 * clicked view, to the sheet's static showOverflowMenu.
 */
package sheets;

import android.view.View;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.ProfileAboutBottomSheetFragment;

/**
 * Opens the profile sheet's overflow menu from its header's menu button.
 */
public final class ProfileHeaderMenuListener implements View.OnClickListener {
    /**
     * The listener holds a strong reference to this sheet for as long as the button holds the
     * listener.
     */
    public final ProfileAboutBottomSheetFragment fragment;

    public ProfileHeaderMenuListener(ProfileAboutBottomSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ProfileAboutBottomSheetFragment.showOverflowMenu(fragment, view);
    }
}
