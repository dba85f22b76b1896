package listeners;

import models.Post;

/**
 * The comments screen as its header row sees it: the post, the chosen sort and where the thread
 * is shown (embedded beside a list, in a dialog or in a popup, which drop the card insets).
 */
public interface CommentsListener extends PostListener {
    Post getPost();

    /** The comment sort, such as "suggested", "top" or "new". */
    String getSort();

    boolean isEmbedded();

    boolean isInDialog();

    boolean isInPopup();
}
