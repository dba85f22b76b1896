package app.ui.sheet;

import com.jalvavik.reddit_sync.pro.R;

/**
 * Opened from the legacy tooltip on the comment settings screen: puts the comment options and the
 * comment view settings back to their defaults.
 */
public class RestoreCommentsSheet extends RestoreAppSheet {

    @Override
    protected int[] getScreens() {
        return new int[]{R.xml.cat_comments, R.xml.cat_comment_view};
    }

    @Override
    public String getTitle() {
        return "Restore comment settings";
    }

    @Override
    public String getLoadingMessage() {
        return "Comment options and the look of comments go back to their defaults.";
    }
}
