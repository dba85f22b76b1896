package df;

import java.util.ArrayList;

import models.Post;

/**
 * The posts opened lately, newest first, at most MAX_SIZE and each post once; the sidebar's recent
 * list shows them and can remove one.
 */
public final class RecentPosts {
    private static final int MAX_SIZE = 15;

    private static final ArrayList<RecentPost> posts = new ArrayList<>();

    private RecentPosts() {
    }

    /** Puts the post first, dropping an earlier entry for it and the oldest past the cap. */
    public static synchronized void addPost(Post post) {
        if (post == null || post.getId() == null) {
            return;
        }
        removePost(post.getId());
        posts.add(0, new RecentPost(post.getId(), post.getSubreddit(), post.getTitle()));
        while (posts.size() > MAX_SIZE) {
            posts.remove(posts.size() - 1);
        }
    }

    public static synchronized void removePost(String id) {
        posts.removeIf(p -> p.id.equals(id));
    }

    public static synchronized void clear() {
        posts.clear();
    }

    /** A copy, so a caller's list is not changed by later adds and removes. */
    public static synchronized ArrayList<RecentPost> getPosts() {
        return new ArrayList<>(posts);
    }

    public static class RecentPost {
        public final String id;
        public final String subreddit;
        public final String title;

        public RecentPost(String id, String subreddit, String title) {
            this.id = id;
            this.subreddit = subreddit;
            this.title = title;
        }
    }
}
