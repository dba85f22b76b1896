package app.events;

import models.Post;

/**
 * Event: A comment was picked from a comment search.
 */
public class CommentClickedEvent {
    public Post post;

    public CommentClickedEvent(Post post) {
        this.post = post;
    }
}
