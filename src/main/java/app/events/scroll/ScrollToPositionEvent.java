package app.events.scroll;

import models.Post;

/**
 * Event: Scroll the comments to a post.
 */
public class ScrollToPositionEvent {
    public Post post;

    public ScrollToPositionEvent(Post post) {
        this.post = post;
    }
}
