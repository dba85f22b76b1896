package media;

import models.Post;

/**
 * Builds the post that the image viewers show for a bare media link.
 */
public final class MediaUtils {
    private MediaUtils() {
    }

    /** A post that stands for the media at the url. */
    public static Post parse(String url) {
        return Post.fromUrl(url);
    }
}
