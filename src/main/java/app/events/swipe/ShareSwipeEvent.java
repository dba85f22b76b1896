package app.events.swipe;

import models.Post;

/**
 * Event: A comment was swiped to share.
 */
public class ShareSwipeEvent {
    public Post post;

    public ShareSwipeEvent(Post post) {
        this.post = post;
    }
}
