package app.bottomsheet;

import android.view.View;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.SubredditsBottomSheetFragment;

/**
 * Forwards every focus change, both gaining and losing, to onSearchFocusChanged with the view and
 * flag.
 */
public final class SubredditsFocusChangeListener implements View.OnFocusChangeListener {
    public final SubredditsBottomSheetFragment fragment;

    public SubredditsFocusChangeListener(SubredditsBottomSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        this.fragment.onSearchFocusChanged(view, z);
    }
}
