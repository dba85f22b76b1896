package app.bottomsheet;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.SubredditsBottomSheetFragment;

/**
 * Runnable that calls restoreScrollPosition for the held fragment whenever it is run.
 */
public final class SubredditsRunnable implements Runnable {
    public final SubredditsBottomSheetFragment fragment;

    public SubredditsRunnable(SubredditsBottomSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.restoreScrollPosition();
    }
}
