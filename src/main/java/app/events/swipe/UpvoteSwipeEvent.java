package app.events.swipe;

import models.Post;

/**
 * Event: A comment was swiped to upvote.
 */
public class UpvoteSwipeEvent {
    public Post post;

    public UpvoteSwipeEvent(Post post) {
        this.post = post;
    }
}
