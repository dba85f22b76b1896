package app.bottomsheet;

import android.view.View;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.SubredditsBottomSheetFragment;

/**
 * Forwards clicks, with the clicked view, to SubredditsBottomSheetFragment.scrollToTop for
 * the held fragment.
 */
public final class SubredditsClickListener implements View.OnClickListener {
    public final SubredditsBottomSheetFragment fragment;

    public SubredditsClickListener(SubredditsBottomSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.scrollToTop(view);
    }
}
