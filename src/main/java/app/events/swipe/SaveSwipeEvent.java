package app.events.swipe;

import models.Post;

/**
 * Event: A comment was swiped to save.
 */
public class SaveSwipeEvent {
    public Post post;

    public SaveSwipeEvent(Post post) {
        this.post = post;
    }
}
