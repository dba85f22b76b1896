package listeners;

import models.Post;

/**
 * What a post's more menu asks of the list that shows the post: hiding it from the list, or
 * showing it again.
 */
public interface PostActionListener {
    void onHide(Post post);

    void onUnhide(Post post);
}
