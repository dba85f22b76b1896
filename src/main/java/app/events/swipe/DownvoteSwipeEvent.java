package app.events.swipe;

import models.Post;

/**
 * Event: A comment was swiped to downvote.
 */
public class DownvoteSwipeEvent {
    public Post post;

    public DownvoteSwipeEvent(Post post) {
        this.post = post;
    }
}
