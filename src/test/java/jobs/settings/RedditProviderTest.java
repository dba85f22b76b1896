/*
 * Exercises the content provider only through a ContentResolver, using the URIs it exposes for
 * accounts, posts with their list memberships, post counts and deletions. setUp registers the
 * provider under its authority before each test and takes the application's resolver. The helpers
 * build one post row or one list-membership row, and drain a single column of a cursor. A bulk
 * insert mixes post rows and membership rows in one array, and a query on the posts URI filters
 * them by list. The third test checks how a post that is loaded again merges with its stored copy.
 */
package jobs.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.jalvavik.reddit_sync.provider.RedditProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Callers store and read posts, lists and accounts through the provider. */
@RunWith(RobolectricTestRunner.class)
public class RedditProviderTest {

    private ContentResolver resolver;

    @Before
    public void setUp() {
        // This authority has to match the one behind the provider's URI constants, or the resolver
        // would not route the calls in these tests to the provider.
        Robolectric.setupContentProvider(RedditProvider.class, "com.jalvavik.reddit_sync.provider.RedditProvider.Pro");
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Every post built here has sync_type 0. Posts differ only by id, title and comment count.
     */
    private static ContentValues post(String id, String title, int comments) {
        ContentValues v = new ContentValues();
        v.put("_id", id);
        v.put("title", title);
        v.put("num_comments", comments);
        v.put("sync_type", 0);
        return v;
    }

    private static ContentValues listEntry(String list, String postId) {
        ContentValues v = new ContentValues();
        v.put("lists_id", list);
        v.put("lists_post_id", postId);
        return v;
    }

    /**
     * Reads from the cursor's current position to its end and then closes it, so the caller must
     * not use the cursor again. getColumnIndexOrThrow fails fast when the provider's projection
     * lacks the column.
     */
    private List<String> column(Cursor cursor, String name) {
        List<String> values = new ArrayList<>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(cursor.getColumnIndexOrThrow(name)));
        }
        cursor.close();
        return values;
    }

    @Test
    public void accountsAreInsertedListedAndDeletedIgnoringCase() {
        ContentValues account = new ContentValues();
        account.put("account_name", "Alice");
        account.put("account_refresh_token", "r1");
        resolver.insert(RedditProvider.accountsUri, account);

        // Ordered by account_id, a "Logged out" row comes before the inserted account. The test
        // therefore expects the store to hold that row before any insert.
        List<String> names = column(resolver.query(RedditProvider.accountsUri, null, null, null, "account_id"), "account_name");
        assertEquals(List.of("Logged out", "Alice"), names);

        // For this URI the selection string carries the account name itself rather than a where
        // clause. Deleting "ALICE" removes "Alice", so the name is matched without regard to case.
        resolver.delete(RedditProvider.accountsUri, "ALICE", null);
        assertEquals(List.of("Logged out"), column(resolver.query(RedditProvider.accountsUri, null, null, null, null), "account_name"));
    }

    @Test
    public void bulkInsertedListIsReadBackCountedAndDeleted() {
        int added = resolver.bulkInsert(RedditProvider.multiplePostsUri, new ContentValues[]{
                post("t3_a", "First", 10), post("t3_b", "Second", 5), listEntry("hot", "t3_a"), listEntry("hot", "t3_b")});
        // Four values go in, but the expected return is 2: the count of post rows, not of all the
        // rows written.
        assertEquals(2, added);

        assertEquals(List.of("First", "Second"), column(resolver.query(RedditProvider.multiplePostsUri, null,
                "lists_id=?", new String[]{"hot"}, "title"), "title"));
        // The count URI takes a count(*) projection and the same list filter, so the single row's
        // first column holds the number of posts in the list.
        Cursor count = resolver.query(RedditProvider.postCountUri, new String[]{"count(*)"}, "lists_id=?", new String[]{"hot"}, null);
        assertTrue(count.moveToFirst());
        assertEquals(2, count.getInt(0));
        count.close();

        // For deleteListItemUri the selection string is the post id, and for deleteWholeListUri it
        // is the list name. Removing one membership leaves the other post in the list.
        resolver.delete(RedditProvider.deleteListItemUri, "t3_a", null);
        assertEquals(List.of("Second"), column(resolver.query(RedditProvider.multiplePostsUri, null,
                "lists_id=?", new String[]{"hot"}, null), "title"));
        resolver.delete(RedditProvider.deleteWholeListUri, "hot", null);
        assertFalse(resolver.query(RedditProvider.multiplePostsUri, null, "lists_id=?", new String[]{"hot"}, null).moveToFirst());
    }

    @Test
    public void reloadedPostKeepsItsTitleWhenEmptyAndCountsNewComments() {
        resolver.bulkInsert(RedditProvider.multiplePostsUri, new ContentValues[]{post("t3_a", "First", 100), listEntry("hot", "t3_a")});
        // The same post comes back with an empty title, 120 comments and a new list. The test
        // expects the stored title to be kept, the comment count to be updated, and
        // new_comment_count to be 120 - 100 = 20.
        resolver.bulkInsert(RedditProvider.multiplePostsUri, new ContentValues[]{post("t3_a", "", 120), listEntry("new", "t3_a")});

        Cursor cursor = resolver.query(RedditProvider.multiplePostsUri, null, "lists_id=?", new String[]{"new"}, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("First", cursor.getString(cursor.getColumnIndexOrThrow("title")));
        assertEquals(120, cursor.getInt(cursor.getColumnIndexOrThrow("num_comments")));
        assertEquals(20, cursor.getInt(cursor.getColumnIndexOrThrow("new_comment_count")));
        cursor.close();
    }
}
