/*
 * Runnable holding one MaterialYouToolbar; when run, it calls
 * MaterialYouToolbar.attachMoreLongClick on it, so that call can be posted for later.
 */
package app.ui.layouts;

import com.jalvavik.reddit_sync.ui.views.core.MaterialYouToolbar;

public final class ToolbarPostRunnable implements Runnable {
    public final MaterialYouToolbar toolbar;

    public ToolbarPostRunnable(MaterialYouToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void run() {
        MaterialYouToolbar.attachMoreLongClick(toolbar);
    }
}
