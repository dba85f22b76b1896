package types;

import app.parser.PostParser;

/**
 * Groups of the post types that PostParser gives.
 */
public final class PostTypes {
    private PostTypes() {
    }

    /** Types shown with a large preview image: images, videos, gifs, albums and links. */
    public static boolean isImageType(int postType) {
        return postType == PostParser.TYPE_IMAGE || postType == PostParser.TYPE_VIDEO
                || postType == PostParser.TYPE_GIF || postType == PostParser.TYPE_ALBUM
                || postType == PostParser.TYPE_LINK;
    }
}
