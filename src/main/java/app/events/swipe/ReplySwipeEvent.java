package app.events.swipe;

import models.Post;

/**
 * Event: A comment was swiped to reply.
 */
public class ReplySwipeEvent {
    public Post post;

    public ReplySwipeEvent(Post post) {
        this.post = post;
    }
}
