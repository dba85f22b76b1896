/*
 * Long-click listener bound to one MaterialYouToolbar; it forwards each long click and the view to
 * MaterialYouToolbar.onMoreLongClick and returns its result.
 */
package app.ui.layouts;

import android.view.View;

import com.jalvavik.reddit_sync.ui.views.core.MaterialYouToolbar;

public final class ToolbarLongClickListener implements View.OnLongClickListener {
    public final MaterialYouToolbar toolbar;

    public ToolbarLongClickListener(MaterialYouToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final boolean onLongClick(View view) {
        return MaterialYouToolbar.onMoreLongClick(toolbar, view);
    }
}
