/*
 * Click listener that ties a row position to a comment-actions view holder. On each click it
 * forwards the holder, the position and the clicked view to the holder class's static
 * onItemClicked.
 */
package app.bottomsheet;

import android.view.View;

import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.CommentActionsBottomSheetFragment;

public final class CommentSubmenuClickListener implements View.OnClickListener {
    public final CommentActionsBottomSheetFragment.ActionViewHolder submenu;
    public final int position;

    public CommentSubmenuClickListener(CommentActionsBottomSheetFragment.ActionViewHolder actionViewHolder, int position) {
        this.submenu = actionViewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        CommentActionsBottomSheetFragment.ActionViewHolder.onItemClicked(this.submenu, this.position, view);
    }
}
