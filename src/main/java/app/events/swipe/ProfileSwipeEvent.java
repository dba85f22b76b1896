package app.events.swipe;

import models.Post;

/**
 * Event: A comment was swiped to open its author's profile.
 */
public class ProfileSwipeEvent {
    public Post post;

    public ProfileSwipeEvent(Post post) {
        this.post = post;
    }
}
