package app.bottomsheet;

import android.view.View;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.PostMoreBottomSheetFragment;

/**
 * Holds the fragment and forwards clicks, with the clicked view, to sharePost.
 */
public final class PostMoreClickListener implements View.OnClickListener {
    public final PostMoreBottomSheetFragment fragment;

    public PostMoreClickListener(PostMoreBottomSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.sharePost(view);
    }
}
