package dd;

import models.Post;

/**
 * Event: A post was updated.
 */
public class PostUpdateEvent {
    public Post post;

    public PostUpdateEvent(Post post) {
        this.post = post;
    }
}
