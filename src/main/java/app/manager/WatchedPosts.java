/*
 * Keeps a list of watched posts as a Java-serialized ArrayList of Post in the file "watched_posts"
 * under the user cache directory "serialized". There is no in-memory copy: every add, remove and
 * query reads the whole file, and every change rewrites it. Read and write errors are only logged.
 * syncWatching copies the current file contents into the content provider's "list__watching" list.
 */
package app.manager;

import android.content.ContentValues;
import android.content.Context;

import app.debug.Logger;
import models.Post;
import app.parser.ListEntryValues;
import app.util.ImageCacheManager;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.provider.RedditProvider;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.SerializationUtils;

public final class WatchedPosts {

    private final static String TAG = "a0";

    /**
     * New posts go to the front, so the list is newest first. There is no duplicate check, so
     * adding the same post twice stores it twice.
     */
    public static void add(Post post) {
        if (post == null) {
            return;
        }

        ArrayList<Post> watchedPostsList = load();

        watchedPostsList.add(0, post);

        save(watchedPostsList);
    }

    /**
     * Deleting the file makes later loads fail to read it and return an empty list.
     */
    public static void clear() {
        try {
            File cacheDir = ImageCacheManager.getUserCacheDir(RedditApplication.getContext(), "serialized");
            File file = new File(cacheDir, "watched_posts");
            file.delete();
        } catch (Exception e2) {
            Logger.logExceptionOptional(e2, false);
        }
    }

    /**
     * Any exception, such as a missing file, a stream that cannot be deserialized or a result that
     * is not an ArrayList, is logged, and an empty list is returned instead.
     */
    static ArrayList<Post> load() {
        try {
            File cacheDir = ImageCacheManager.getUserCacheDir(RedditApplication.getContext(), "serialized");
            File file = new File(cacheDir, "watched_posts");

            byte[] readBytes = FileUtils.readFileToByteArray(file);

            return SerializationUtils.deserialize(readBytes);
        } catch (Exception e) {
            Logger.logExceptionOptional(e, false);
        }

        return new ArrayList<>();
    }

    /**
     * Matches post ids ignoring case and reads the file on every call; post and its id must be
     * non-null.
     */
    public static boolean isWatched(Post post) {
        ArrayList<Post> likedPostsList = load();

        for (Post posts : likedPostsList) {
            if (post.getId().equalsIgnoreCase(posts.getId())) {
                return true;
            }
        }

        return false;
    }

    // Copy the locally watched posts into the watching list of the content provider
    public static void syncWatching(Context context) {
        // Load all the pending watching
        ArrayList<Post> pendingList = load();

        Logger.logDebugWithTag(TAG, "Watching pending: " + pendingList.size());

        // The provider list is first emptied and then refilled from the file, so it ends up
        // holding exactly the posts in the file, built as rows by ListEntryValues.buildRowValues
        // with the list name and 0.
        ArrayList<ContentValues> contentValuesList = new ArrayList<>();

        for (Post post : pendingList) {
            // The keys lists_time, lists_id and internally_visited are removed from each post's
            // values before its row is built.
            ContentValues postValues = post.toContentValues();

            // Remove unneeded content values
            postValues.remove("lists_time");
            postValues.remove("lists_id");
            postValues.remove("internally_visited");

            contentValuesList.add(postValues);
        }

        // First, clean up any pending entries
        context.getContentResolver().delete(RedditProvider.deleteWholeListUri, "list__watching", null);

        // Insert all the page posts into the content provider
        int count = context.getContentResolver().bulkInsert(RedditProvider.multiplePostsUri, ListEntryValues.buildRowValues(contentValuesList, "list__watching", 0));

        // Notify the change!
        context.getContentResolver().notifyChange(RedditProvider.multiplePostsUri, null);

        // Logs the row count that bulkInsert reports.
        Logger.logDebugWithTag(TAG, "Watching: " + count);
    }


    /**
     * Only the first post with a matching id, ignoring case, is removed. The break is needed
     * because removing from the list and then continuing the for-each loop would throw
     * ConcurrentModificationException. The list is saved even when nothing matched.
     */
    public static void remove(Context context, Post post) {
        ArrayList<Post> likedPostsList = load();

        for (Post posts : likedPostsList) {
            if (post.getId().equalsIgnoreCase(posts.getId())) {
                likedPostsList.remove(posts);
                break;
            }
        }

        save(likedPostsList);
    }

    /**
     * Serializes and writes the whole list in one call, replacing any earlier contents; failures
     * are logged and not reported to the caller.
     */
    static void save(ArrayList<Post> watchedPostsList) {
        try {
            byte[] data = SerializationUtils.serialize(watchedPostsList);
            File cacheDir = ImageCacheManager.getUserCacheDir(RedditApplication.getContext(), "serialized");
            File file = new File(cacheDir, "watched_posts");
            FileUtils.writeByteArrayToFile(file, data);
        } catch (Exception e) {
            Logger.logExceptionOptional(e, false);
        }
    }
}
