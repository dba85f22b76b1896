/*
 * Mutable wrapper holding one Post in a public field, set at construction.
 */
package holders;

import models.Post;

public class PostHolder {
    public Post post;

    public PostHolder(Post post) {
        this.post = post;
    }
}
