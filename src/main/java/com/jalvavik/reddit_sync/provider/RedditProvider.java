/*
 * Keeps a local SQLite cache of posts, list entries, viewed markers and accounts, and exposes it
 * through the ContentProvider methods, each picking its operation by comparing the incoming URI
 * with equals against the fixed URI constants. onCreate builds the DatabaseHelper that every other
 * method opens its database from, and URIs a method does not handle get 0 or null. The
 * multiple-posts bulk insert first calls this provider's own delete with three clean-up URIs, then
 * writes posts and list rows in one transaction. Comment threads are stored as post rows inside
 * lists, and the hide and show operations keep their childIds, childCount and collapsed columns in
 * step. Hiding all read posts marks them hidden locally, notifies observers of the multiple-posts
 * URI and sends remote hide requests in batches of at most 50.
 */
package com.jalvavik.reddit_sync.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import app.debug.Logger;
import app.net.requests.RequestHelper;
import app.request.HidePostsRequest;
import app.ui.ToastUtils;

import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import com.jalvavik.reddit_sync.ui.fragments.BaseFragment;

import database.DatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class RedditProvider extends ContentProvider {

    /**
     * Log tag used only by the bulk insert timing messages.
     */
    static String tag = RedditProvider.class.getSimpleName();

    // Alt GIF fetching url
    public static final Uri disguisedGifUri = Uri.parse("content://com.jalvavik.reddit_sync.provider.RedditProvider.Pro/disguised_gif");

    // "Restore" a post
    public static final Uri restoreRemovedUri = Uri.parse("content://com.jalvavik.reddit_sync.provider.RedditProvider.Pro/restore_removed");

    // Delete list
    public static final Uri deleteWholeListUri = Uri.parse("content://com.jalvavik.reddit_sync.provider.RedditProvider.Pro/delete_whole_list");

    // View comments
    public static final Uri commentsViewedUri = Uri.parse("content://com.jalvavik.reddit_sync.provider.RedditProvider.Pro/comments_viewed");

    // Delete individual list item
    public static final Uri deleteListItemUri = Uri.parse("content://com.jalvavik.reddit_sync.provider.RedditProvider.Pro/delete_list_item");

    // Broad comment update
    public static final Uri broadCommentUpdateUri = Uri.parse("content://com.jalvavik.reddit_sync.provider.RedditProvider.Pro/broad_comment_update");

    // Insert comments list
    public static final Uri insertCommentsUri = Uri.parse("content://com.jalvavik.reddit_sync.provider.RedditProvider.Pro/insert_comments");

    // Update comments list time
    public static final Uri updateCommentsListTimeUri = Uri.parse("content://com.jalvavik.reddit_sync.provider.RedditProvider.Pro/update_comments_list_time");

    // Show comments
    public static final Uri showCommentsUri = Uri.parse("content://com.jalvavik.reddit_sync.provider.RedditProvider.Pro/show_comments");

    // Hide comments
    public static final Uri hideCommentsUri = Uri.parse("content://com.jalvavik.reddit_sync.provider.RedditProvider.Pro/hide_comments");

    // Hide all comments
    public static final Uri hideAllCommentsUri = Uri.parse("content://com.jalvavik.reddit_sync.provider.RedditProvider.Pro/hide_all_comments");

    // Show all comments
    public static final Uri showAllCommentsUri = Uri.parse("content://com.jalvavik.reddit_sync.provider.RedditProvider.Pro/show_all_comments");

    // Many entry point
    public static final Uri multiplePostsUri = Uri.parse("content://com.jalvavik.reddit_sync.provider.RedditProvider.Pro/multiplePosts");

    // Single entry point
    public static final Uri singlePostUri = Uri.parse("content://com.jalvavik.reddit_sync.provider.RedditProvider.Pro/singlePost");

    // Post count entry point
    public static final Uri postCountUri = Uri.parse("content://com.jalvavik.reddit_sync.provider.RedditProvider.Pro/post_count");

    // Clearing
    public static final Uri clearUri = Uri.parse("content://com.jalvavik.reddit_sync.provider.RedditProvider.Pro/clear");

    // Like updating
    public static final Uri updateLikedUri = Uri.parse("content://com.jalvavik.reddit_sync.provider.RedditProvider.Pro/update_liked");

    // Save updating
    public static final Uri updateSavedUri = Uri.parse("content://com.jalvavik.reddit_sync.provider.RedditProvider.Pro/update_saved");

    // Hidden updating
    public static final Uri updateHiddenUri = Uri.parse("content://com.jalvavik.reddit_sync.provider.RedditProvider.Pro/update_hidden");

    // Approved updating
    public static final Uri updateApprovedUri = Uri.parse("content://com.jalvavik.reddit_sync.provider.RedditProvider.Pro/update_approved");

    // Distinguished updating
    public static final Uri updateDistinguishedUri = Uri.parse("content://com.jalvavik.reddit_sync.provider.RedditProvider.Pro/update_distinguished");

    // Locked updating
    public static final Uri updateLockedUri = Uri.parse("content://com.jalvavik.reddit_sync.provider.RedditProvider.Pro/update_locked");

    // Unlock updating
    public static final Uri updateUnlockedUri = Uri.parse("content://com.jalvavik.reddit_sync.provider.RedditProvider.Pro/update_unlocked");

    // Undistinguished updating
    public static final Uri updateUndistinguishedUri = Uri.parse("content://com.jalvavik.reddit_sync.provider.RedditProvider.Pro/update_undistinguished");

    // Pin updating
    public static final Uri updateStickyUri = Uri.parse("content://com.jalvavik.reddit_sync.provider.RedditProvider.Pro/update_sticky");

    // NSFW updating
    public static final Uri updateNsfwUri = Uri.parse("content://com.jalvavik.reddit_sync.provider.RedditProvider.Pro/update_nsfw");

    // Spoiler updating
    public static final Uri updateSpoilerUri = Uri.parse("content://com.jalvavik.reddit_sync.provider.RedditProvider.Pro/update_spoiler");

    // Flair updating
    public static final Uri updatePostFlairUri = Uri.parse("content://com.jalvavik.reddit_sync.provider.RedditProvider.Pro/updatE_post_flair");

    // Read updating
    public static final Uri updateReadUri = Uri.parse("content://com.jalvavik.reddit_sync.provider.RedditProvider.Pro/update_read");

    // Accounts
    public static final Uri accountsUri = Uri.parse("content://com.jalvavik.reddit_sync.provider.RedditProvider.Pro/accounts");

    // Hide all read posts
    public static final Uri hideAllUri = Uri.parse("content://com.jalvavik.reddit_sync.provider.RedditProvider.Pro/hide_all");

    // Deleting old posts
    public static final Uri cleanUpPostsUri = Uri.parse("content://com.jalvavik.reddit_sync.provider.RedditProvider.Pro/clean_up_posts");

    // Deleting old lists
    public static final Uri cleanUpListsUri = Uri.parse("content://com.jalvavik.reddit_sync.provider.RedditProvider.Pro/clean_up_lists");

    // Deleting old viewed posts
    public static final Uri cleanUpViewedUri = Uri.parse("content://com.jalvavik.reddit_sync.provider.RedditProvider.Pro/clean_up_viewed");

    // Swap accounts
    public static final Uri swapAccountsUri = Uri.parse("content://com.jalvavik.reddit_sync.provider.RedditProvider.Pro/swap_accounts");

    // Bulk update posts by author fullname
    public static final Uri newAccountsUri = Uri.parse("content://com.jalvavik.reddit_sync.provider.RedditProvider.Pro/new_accounts");

    /**
     * Assigned in onCreate and used by every operation to open a readable or writable database, so
     * no operation may run before onCreate.
     */
    private DatabaseHelper dbHelper;

    /**
     * Three URIs are handled here and any other URI returns 0 without touching the database. Only
     * the posts and comments branch returns a real count, the number of list rows newly added.
     * Each branch runs in one transaction.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        // Restore removed posts
        if (uri.equals(restoreRemovedUri)) {

            // Restores posts in place: every non-null entry must carry its own _id, which selects
            // the row to update, and entries whose _id matches no row change nothing.
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            for (ContentValues value : values) {

                if (value != null) {
                    String id = value.getAsString("_id");
                    // The key is taken out of the values before the update so the SET clause never
                    // writes _id and only the remaining columns are restored.
                    value.remove("_id");

                    Logger.logDebug("VALUE: " + value);

                    db.update("tbl_posts", value, "_id=?", new String[]{id});
                }
            }
            db.setTransactionSuccessful();
            db.endTransaction();

            return 0;
        }

        // Rewrites every post by the same author: each entry's own post_author_fullname is both a
        // value and the match key, so an entry updates all posts sharing that author.
        if (uri.equals(newAccountsUri)) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            for (int p = 0; p < values.length; p++) {
                try {
                    Logger.logDebug("Updating: " + values[p]);
                    // A failing entry is only logged and skipped, so the transaction is still
                    // marked successful and the other entries are kept.
                    db.update("tbl_posts", values[p], "post_author_fullname=?", new String[]{values[p].getAsString("post_author_fullname")});
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }

            db.setTransactionSuccessful();
            db.endTransaction();

            return 0;
        }

        // Posts and comments share this path; for both URIs the array holds rows for tbl_posts
        // followed by rows for tbl_lists.
        if (uri.equals(multiplePostsUri) || uri.equals(insertCommentsUri)) {
            int added = 0;

            // One start time serves both timings, so the second logged duration includes the
            // clean-up.
            long start = System.currentTimeMillis();

            // Clean up the tables
            if (uri.equals(multiplePostsUri)) {

                // Clean up old posts
                delete(cleanUpPostsUri, null, null);

                // Clean up the lists
                delete(cleanUpListsUri, null, null);

                // Clean up viewed posts
                delete(cleanUpViewedUri, null, null);

            }

            // Clean-up runs only for multiplePostsUri and before the insert transaction opens, so
            // old posts and lists (over 48 hours) and old viewed markers (over 168 hours) are gone
            // before new rows arrive.
            long timeTaken = System.currentTimeMillis() - start;
            Logger.logDebugWithTag(tag, "Bulk insert cleanup duration: " + timeTaken);

            // Do the actual insert process
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // All inserts and merges share this transaction; it is committed only if the loop
            // finishes.
            db.beginTransaction();

            for (int p = 0; p < values.length; p++) {
                try {
                    // The first half of the values are posts, the second half list entries
                    boolean isList = p >= values.length / 2;
                    // The split point is values.length / 2 with integer division, so the caller
                    // must pass N post rows then N list rows. For example 10 entries give posts at
                    // indexes 0 to 4 and list rows at 5 to 9; an odd length of 7 gives posts at 0
                    // to 2 and list rows at 3 to 6.
                    long id;
                    if (!isList) {
                        // CONFLICT_FAIL makes an already stored post throw
                        // SQLiteConstraintException, which routes it into the merge path below
                        // instead of replacing the row.
                        id = db.insertWithOnConflict("tbl_posts", null, values[p], SQLiteDatabase.CONFLICT_FAIL);
                    } else {
                        // CONFLICT_IGNORE returns -1 for a list row that already exists, so only
                        // genuinely new list rows raise the returned count.
                        id = db.insertWithOnConflict("tbl_lists", null, values[p], SQLiteDatabase.CONFLICT_IGNORE);
                        if (id != -1) {
                            added++;
                        }
                    }
                } catch (SQLiteConstraintException e) {

                    // Special handling for comment count updates
                    if (values[p].containsKey("num_comments")) {
                        // Runs before the update below writes the new num_comments, so it stores
                        // the incoming count minus the stored one; a post stored with 40 that
                        // arrives with 55 gets new_comment_count 15.
                        String sql = "UPDATE tbl_posts SET new_comment_count=?-num_comments WHERE _id=?";
                        db.execSQL(sql, new Object[]{values[p].getAsInteger("num_comments"), values[p].getAsString("_id")});
                    }

                    // Drop empty fields so the stored values are kept
                    if (TextUtils.isEmpty(values[p].getAsString("title"))) {
                        // An empty incoming title or upvote ratio is dropped from the update, so
                        // the stored value is kept.
                        values[p].remove("title");
                    }

                    if (TextUtils.isEmpty(values[p].getAsString("upvote_ratio"))) {
                        values[p].remove("upvote_ratio");
                    }

                    if (values[p].containsKey("view_count")) {
                        // A zero view count is treated as missing and dropped, so a stored
                        // non-zero count is not overwritten.
                        if (values[p].getAsInteger("view_count") == 0) {
                            values[p].remove("view_count");
                        }
                    }

                    // The level is checked for null before it is compared, so entries without a
                    // level pass through unchanged; a level of 0 is dropped and the stored level
                    // stays.
                    if (values[p].get("level") != null) {
                        if (values[p].getAsInteger("level") == 0) {
                            values[p].remove("level");
                        }
                    }

                    if (values[p].get("new_comment") != null) {
                        // A row that already existed is always rewritten with new_comment 0,
                        // whatever flag the incoming entry carried.
                        values[p].remove("new_comment");
                        values[p].put("new_comment", 0);
                    }

                    if (values[p].getAsInteger("sync_type") == 3) {
                        // Don't override spoilered thumbnails
                        values[p].remove("sync_type");
                    }

                    // The trimmed values are written over the existing row selected by its _id.
                    db.update("tbl_posts", values[p], "_id=?", new String[]{values[p].getAsString("_id")});
                } catch (Exception e) {
                    // Ending the transaction without marking it successful rolls back every row
                    // this call has written, including earlier posts and list rows, and the caller
                    // receives 0.
                    db.endTransaction();
                    return 0;
                }
            }

            db.setTransactionSuccessful();
            db.endTransaction();

            long total = System.currentTimeMillis() - start;
            Logger.logDebugWithTag(tag, "Bulk insert duration: " + total);

            // Counts only list rows actually inserted; merged posts and ignored list rows are not
            // included.
            return added;
        } else {
            return 0;
        }
    }

    /**
     * Every branch returns 0. For several URIs the selection string is used as the bound value
     * itself, not as a WHERE clause.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (uri.equals(deleteWholeListUri)) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            Logger.logDebug("Deleting: " + selection);
            // The selection holds the list id, and every entry of that list is removed; the posts
            // themselves stay in tbl_posts.
            db.execSQL("DELETE FROM tbl_lists WHERE lists_id=?", new Object[]{selection});

            db.setTransactionSuccessful();
            db.endTransaction();

            return 0;
        } else if (uri.equals(deleteListItemUri)) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            Logger.logDebug("Deleting: " + selection);
            // The selection holds a post id, and its entries are removed from every list that
            // contains it.
            db.execSQL("DELETE FROM tbl_lists WHERE lists_post_id=?", new Object[]{selection});

            db.setTransactionSuccessful();
            db.endTransaction();

            return 0;
        } else if (uri.equals(cleanUpPostsUri)) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            try {
                // The cutoff is the current time minus 48 hours, formatted year first with zero
                // padding, so a text comparison orders the same way as time. The age column must
                // hold text in this same pattern for <= to select older rows.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                calendar.add(Calendar.HOUR_OF_DAY, -48);
                db.execSQL("DELETE FROM tbl_posts WHERE age <= '" + formatter.format(calendar.getTime()) + "'");

                db.setTransactionSuccessful();
            } catch (Exception e) {
                // A failure skips setTransactionSuccessful, so endTransaction rolls the delete
                // back and only a log line is left.
                Logger.logDebug("Error cleaning up posts.");
            }

            db.endTransaction();

            return 0;

        } else if (uri.equals(cleanUpListsUri)) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                calendar.add(Calendar.HOUR_OF_DAY, -48);
                // Same 48-hour cutoff as for posts, applied to the lists_age of list rows.
                db.execSQL("DELETE FROM tbl_lists WHERE lists_age <= '" + formatter.format(calendar.getTime()) + "'");

                db.setTransactionSuccessful();
            } catch (Exception e) {
                Logger.logDebug("Error cleaning up lists.");
            }

            db.endTransaction();

            return 0;

        } else if (uri.equals(cleanUpViewedUri)) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                // Viewed markers are kept much longer than posts: the cutoff is 168 hours, seven
                // days, before now.
                calendar.add(Calendar.HOUR_OF_DAY, -168);
                db.execSQL("DELETE FROM tbl_viewed_new WHERE viewed_age <= '" + formatter.format(calendar.getTime()) + "'");

                db.setTransactionSuccessful();
            } catch (Exception e) {
                Logger.logDebug("Error cleaning up viewed.");
            }

            db.endTransaction();

            return 0;

        } else if (uri.equals(clearUri)) {
            // Unlike the clearUri branch in update, which removes one list, this removes every
            // list row and leaves the posts in place.
            dbHelper.getWritableDatabase().delete("tbl_lists", null, null);
        } else if (uri.equals(swapAccountsUri)) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Changing accounts empties both posts and lists; viewed markers and accounts are left
            // untouched.
            db.delete("tbl_posts", null, null);
            db.delete("tbl_lists", null, null);
        } else if (uri.equals(accountsUri)) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            // The selection holds the account name, matched regardless of case.
            db.execSQL("DELETE FROM tbl_accounts WHERE UPPER(account_name)=UPPER(?)", new Object[]{selection});

            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return 0;
    }

    /**
     * No MIME types are reported for any URI.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Only accountsUri is handled, and null is returned in every case.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {

        if (uri.equals(accountsUri)) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            // CONFLICT_REPLACE makes an insert that clashes with an existing account row overwrite
            // it instead of failing.
            db.insertWithOnConflict("tbl_accounts", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            db.setTransactionSuccessful();
            db.endTransaction();
        }

        return null;
    }

    @Override
    public boolean onCreate() {
        // Database name and schema version are passed to the helper; returning true reports that
        // the provider loaded.
        dbHelper = new DatabaseHelper(getContext(), "db_reddit_sync", null, 802);
        return true;
    }

    /**
     * Three URIs return cursors; for any other URI the result is null.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

        Cursor cursor;

        // MULTIPLE
        if (uri.equals(multiplePostsUri)) {
            // The left join keeps list entries whose post has no viewed record.
            builder.setTables("tbl_lists INNER JOIN tbl_posts ON tbl_posts._id = tbl_lists.lists_post_id LEFT OUTER JOIN tbl_viewed_new ON tbl_posts._id = tbl_viewed_new.id");

            // Make the query
            cursor = builder.query(dbHelper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);

            // Register notification URI
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            // Registering the URI lets the notifyChange on multiplePostsUri made when read posts
            // are hidden reach observers of this cursor.
            return cursor;
        }

        // COUNT
        if (uri.equals(postCountUri)) {
            // Reads list rows alone with the caller's projection, selection and order; no
            // notification URI is set, so this cursor is not told about changes.
            builder.setTables("tbl_lists");

            // Make the query
            cursor = builder.query(dbHelper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);

            return cursor;
        }

        // ACCOUNTS
        if (uri.equals(accountsUri)) {
            // The accounts query can rebuild its table when the stored schema lacks a column the
            // caller asks for.
            builder.setTables("tbl_accounts");
            try {
                cursor = builder.query(dbHelper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                return cursor;
            } catch (SQLiteException e) {
                if (!TextUtils.isEmpty(e.getMessage())) {
                    // Only an error message containing "no such column" triggers the rebuild; any
                    // other SQLiteException ends at the return null below.
                    if (e.getMessage().contains("no such column")) {
                        Logger.logDebug("no such column detected: " + e.getMessage());

                        // Recreate the accounts table
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        // Dropping the table discards every stored account, including refresh
                        // tokens; it comes back with six columns and just one row.
                        db.execSQL("DROP TABLE IF EXISTS tbl_accounts");

                        db.execSQL("create table if not exists tbl_accounts(" +
                                "account_id integer primary key, " +
                                "account_name text, " +
                                "account_subs text, " +
                                "account_mods text, " +
                                "account_multis text, " +
                                "account_refresh_token text " +
                                ");");

                        ContentValues values = new ContentValues();
                        // The new table is seeded with one account named "Logged out".
                        values.put("account_name", "Logged out");

                        db.insertWithOnConflict("tbl_accounts", null, values, SQLiteDatabase.CONFLICT_ABORT);

                        Logger.logDebug("New account table created");

                        // Retry query after creating the new tables
                        builder.setTables("tbl_accounts");
                        // The retry repeats the caller's own projection, selection and sort order
                        // against the rebuilt table.
                        cursor = builder.query(dbHelper.getReadableDatabase(),
                                projection,
                                selection,
                                selectionArgs,
                                null,
                                null,
                                sortOrder);

                        // Register notification URI
                        cursor.setNotificationUri(getContext().getContentResolver(), uri);

                        return cursor;

                    }
                }
            }
            // Reached when the accounts query throws and the message does not mention a missing
            // column.
            return null;
        } else {
            return null;
        }
    }

    /**
     * Most branches return 0 and updateHiddenUri returns 1. Branches without their own return fall
     * through the independent if checks below, none of which match, and end at the final return 0.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {

        if (uri.equals(restoreRemovedUri)) {

            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            // The selection holds the _id of the post to restore.
            db.update("tbl_posts", values, "_id=?", new String[]{selection});

            db.setTransactionSuccessful();
            db.endTransaction();

            return 0;

        } else if (uri.equals(disguisedGifUri)) {

            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            // args[0] is the post id and args[1] the new url; both statements share one
            // transaction, so they commit together.
            db.execSQL("UPDATE tbl_posts SET sync_type='7' WHERE _id=?", new Object[]{args[0]});
            db.execSQL("UPDATE tbl_posts SET url=? WHERE _id=?", new Object[]{args[1], args[0]});

            db.setTransactionSuccessful();
            db.endTransaction();

            return 0;

        } else if (uri.equals(hideAllCommentsUri)) {
            // Collapses every comment thread in a list. Rows are read in lists_time order; each
            // row with level 0 at position 1 or later is a parent, and the rows up to the next
            // parent are its children. Row 0 is never read as parent or child, so nothing happens
            // unless the list has at least two rows.
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

            builder.setTables("tbl_lists INNER JOIN tbl_posts ON tbl_posts._id = tbl_lists.lists_post_id LEFT OUTER JOIN tbl_viewed_new ON tbl_posts._id = tbl_viewed_new.id");
            Cursor cursor;
            String where = "lists_id=?";

            cursor = builder.query(dbHelper.getReadableDatabase(),
                    DatabaseHelper.PROJECTION,
                    where,
                    new String[]{selection.toLowerCase(Locale.ENGLISH)},
                    null,
                    null,
                    "tbl_lists.lists_time ASC");

            Logger.logDebug("Cursor size: " + cursor);

            if (cursor != null && cursor.getCount() > 1) {

                // Positions of the top level comments
                ArrayList<Integer> parents = new ArrayList<Integer>();

                // Find parents
                for (int p = 1; p < cursor.getCount(); p++) {
                    cursor.moveToPosition(p);
                    if (cursor.getInt(cursor.getColumnIndex("level")) == 0) {
                        parents.add(p);
                    }
                }

            // The last parent's range runs to the cursor end. With levels 0,1,2,0,0,1 at positions
            // 1 to 6, the parents are 1, 4 and 5: parent 1 gets children 2 and 3, parent 4 gets
            // none because parent 5 follows it directly, and parent 5 gets child 6.
            for (int p = 0; p < parents.size(); p++) {

                // Get current parent position
                int parent = parents.get(p);

                // Set next parent position default value to the item count
                int nextParent = cursor.getCount();

                // Overwrite next parent value if we can e.g. it isn't the last parent
                if (p < parents.size() - 1) {
                    nextParent = parents.get(p + 1);
                }

                if (parent != nextParent) {

                    // Save a list of all the IDs in this parent
                    ArrayList<String> childIds = new ArrayList<String>();

                    // Loop from parent to next parent and add children to list of IDs
                    for (int c = parent + 1; c < nextParent; c++) {

                        // Each child is marked collapsed as soon as it is read, inside the shared
                        // transaction.
                        cursor.moveToPosition(c);
                        String collapseableId = cursor.getString(cursor.getColumnIndex("_id"));
                        childIds.add(collapseableId);

                        // Set collapsed immediately
                        db.execSQL("UPDATE tbl_posts SET collapsed='1' WHERE _id=?", new Object[]{collapseableId});
                    }

                    if (childIds.size() > 0) {

                        // The children's ids are joined with commas into childIds, for example
                        // "b,c", in list order.
                        String childIdsString = TextUtils.join(",", childIds);

                        int childCount = childIds.size();

                        cursor.moveToPosition(parent);
                        String parentId = cursor.getString(cursor.getColumnIndex("_id"));

                        // Update children IDs
                        String insert = "UPDATE tbl_posts SET childIds=? WHERE _id=?";
                        db.execSQL(insert, new Object[]{childIdsString, parentId});

                        // Update children count
                        String insert2 = "UPDATE tbl_posts SET childCount='" + childCount + "' WHERE _id=?";
                        // The parent's childCount is the number of rows between it and the next
                        // parent, so it counts all deeper levels, not just direct replies.
                        db.execSQL(insert2, new Object[]{parentId});
                    }
                }
            }
        }

        // The cursor is closed before the commit; the writes above used the writable database, not
        // the cursor.
        cursor.close();

        db.setTransactionSuccessful();
        db.endTransaction();

        return 0;

    } else if (uri.equals(showAllCommentsUri)) { // Show all comments
        // Undoes the hide-all branch for one list: every row from position 1 has its childIds
        // cleared, childCount set to 0 and collapsed set to 0. Row 0 is not touched.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();

        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

        builder.setTables("tbl_lists INNER JOIN tbl_posts ON tbl_posts._id = tbl_lists.lists_post_id LEFT OUTER JOIN tbl_viewed_new ON tbl_posts._id = tbl_viewed_new.id");
        Cursor cursor;
        String where = "lists_id=?";

        cursor = builder.query(dbHelper.getReadableDatabase(),
                DatabaseHelper.PROJECTION,
                where,
                new String[]{selection.toLowerCase(Locale.ENGLISH)},
                null,
                null,
                "tbl_lists.lists_time ASC");

        Logger.logDebug("Cursor size: " + cursor);

        if (cursor != null && cursor.getCount() > 1) {

            for (int p = 1; p < cursor.getCount(); p++) {
                cursor.moveToPosition(p);
                String id = cursor.getString(cursor.getColumnIndex("_id"));
                db.execSQL("UPDATE tbl_posts SET childIds=NULL WHERE _id=?", new Object[]{id});
                db.execSQL("UPDATE tbl_posts SET childCount='0' WHERE _id=?", new Object[]{id});
                db.execSQL("UPDATE tbl_posts SET collapsed='0' WHERE _id=?", new Object[]{id});
            }

        }

        cursor.close();

        db.setTransactionSuccessful();
        db.endTransaction();

        return 0;

    } else if (uri.equals(commentsViewedUri)) { // Set comments as viewed
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();

        // Clears new_comment on every post in the list named by the selection, using a subquery on
        // tbl_lists.
        db.execSQL("UPDATE tbl_posts SET new_comment='0' WHERE _id IN (SELECT lists_post_id FROM tbl_lists WHERE lists_id=?)", new Object[]{selection});

        db.setTransactionSuccessful();
        db.endTransaction();

        return 0;

    } else if (uri.equals(broadCommentUpdateUri)) { // Broad comments update

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        db.beginTransaction();
        // Writes the caller's values to the one post whose _id is the selection.
        db.update("tbl_posts", values, "_id=?", new String[]{selection});

        db.setTransactionSuccessful();
        db.endTransaction();

        return 0;

    } else if (uri.equals(updateCommentsListTimeUri)) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();

        Logger.logDebug("Incrementing post list time by: " + args[2]);

        // args[0] is the list id, args[1] the time threshold and args[2] the amount added. Only
        // entries later than the threshold move; times 10, 11 and 12 with threshold 10 and amount
        // 5 become 10, 16 and 17.
        String query = "UPDATE tbl_lists SET lists_time=lists_time + ? WHERE lists_id=? AND lists_time> ?";
        db.execSQL(query, new Object[]{args[2], args[0], args[1]});

        db.setTransactionSuccessful();
        db.endTransaction();

        return 0;
    } else if (uri.equals(showCommentsUri)) { // Show comments
        // Expands one thread: the selection is the parent id, whose childIds and childCount are
        // cleared, and args lists the rows to show again.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();

        String insert = "UPDATE tbl_posts SET childIds=NULL WHERE _id=?";
        db.execSQL(insert, new Object[]{selection});

        String insert2 = "UPDATE tbl_posts SET childCount='0' WHERE _id=?";
        db.execSQL(insert2, new Object[]{selection});

        for (int p = 0; p < args.length; p++) {
            String unfold = "UPDATE tbl_posts SET collapsed='0' WHERE _id=?";
            db.execSQL(unfold, new Object[]{args[p]});
        }

        db.setTransactionSuccessful();
        db.endTransaction();

        return 0;

    } else if (uri.equals(hideCommentsUri)) { // Hide comments

        // Collapses one thread: args holds the child ids and the selection the parent. With
        // selection "a" and args a, b, c, the parent gets childIds "a,b,c" and childCount 3, and
        // only b and c are marked collapsed, because the parent's own id is skipped by a
        // case-insensitive match.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();

        String insert = "UPDATE tbl_posts SET childIds=? WHERE _id=?";
        db.execSQL(insert, new Object[]{TextUtils.join(",", args), selection});

        String insert2 = "UPDATE tbl_posts SET childCount='" + args.length + "' WHERE _id=?";
        db.execSQL(insert2, new Object[]{selection});

        for (int p = 0; p < args.length; p++) {
            if (!args[p].equalsIgnoreCase(selection)) {
                String fold = "UPDATE tbl_posts SET collapsed='1' WHERE _id=?";
                db.execSQL(fold, new Object[]{args[p]});
            }
        }

        db.setTransactionSuccessful();
        db.endTransaction();

        return 0;

        // Hide all read posts
    } else if (uri.equals(hideAllUri)) {

        // Collects posts that are not hidden and are marked read, either through
        // internally_visited from the viewed table or through the post's visited column.
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("tbl_posts LEFT OUTER JOIN tbl_viewed_new ON tbl_posts._id = tbl_viewed_new.id");

        String[] projection = {
                "_id", "title"
        };

        // "NOT hidden AND ( visited OR internally_visited )"
        StringBuilder where = new StringBuilder();
        where.append("hidden").append("='0'");
        where.append(" AND ");
        where.append("(");
        where.append("internally_visited").append("='1'");
        where.append(" OR ");
        where.append("visited").append("='1'");
        where.append(" )");

        // Make the query
        Cursor cursor = null;

        ArrayList<String> postIds = new ArrayList<String>();
        // The WHERE clause has only literal values, so no selection arguments are passed.
        cursor = builder.query(dbHelper.getReadableDatabase(), projection, where.toString(), null, null, null, null);
        for (int p = 0; p < cursor.getCount(); p++) {
            cursor.moveToPosition(p);

            Logger.logDebug("FOUND: " + cursor.getString(cursor.getColumnIndex("_id")) + " " + cursor.getString(cursor.getColumnIndex("title")));

            postIds.add(cursor.getString(cursor.getColumnIndex("_id")));
        }
        cursor.close();

        // A toast reports the count before any local change is made.
        if (postIds.isEmpty()) {
            ToastUtils.showLoggedToast("No posts hidden!");
        } else {
            ToastUtils.showLoggedToast(postIds.size() + " posts hidden!");

            // Locally hide visited posts
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            try {
                // Hide read posts locally
                for (String postId : postIds) {
                    // Any failure stops the loop, but the transaction is still committed, keeping
                    // the posts hidden so far.
                    db.execSQL("UPDATE tbl_posts SET hidden='1' WHERE _id=?", new Object[]{postId});
                }
            } catch (Exception e) {

            }

            db.setTransactionSuccessful();
            db.endTransaction();

            // Notify the content resolver
            RedditApplication.getInstance().getContentResolver().notifyChange(multiplePostsUri, null);

            Logger.logDebugWithTag("HIDE_READ", "Total to hide: " + postIds.size());

            // Hide read posts remotely
            while (postIds.size() > 0) {
                // Ids are taken from the end of the list, at most 50 at a time; 120 ids give
                // batches of 50, 50 and 20.
                int batchSize = Math.min(50, postIds.size());
                String[] batchToHide = new String[batchSize];
                for (int p = 0; p < batchSize; p++) {
                    String toHide = postIds.remove(postIds.size() - 1);
                    batchToHide[p] = toHide;
                }
                Logger.logDebugWithTag("HIDE_READ", "Hiding as read, batch size: " + batchSize);

                // Do the actual hiding
                if (SettingsSingleton.getSettings().hideReddit && AccountSingleton.getInstance().isLoggedIn()) {
                    RequestHelper.submitRequestDefaultContext(new HidePostsRequest(getContext(), batchToHide));
                }
            }
        }

        return 0;
    } else if (uri.equals(clearUri)) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();

        // The selection holds the list id; only that list's entries are removed, unlike the
        // clearUri branch in delete, which removes every list row.
        db.execSQL("DELETE FROM tbl_lists WHERE lists_id=?", new Object[]{selection});

        db.setTransactionSuccessful();
        db.endTransaction();

        return 0;

        // Like posts
    } else if (uri.equals(updateLikedUri)) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();

        try {
            // The new likes value is written first, and the selection then carries the score
            // change added to the stored score: a selection of 2 turns a score of 10 into 12.
            db.execSQL("UPDATE tbl_posts SET likes=? WHERE _id=?", new Object[]{values.getAsString("likes"), values.getAsString("_id")});
            db.execSQL("UPDATE tbl_posts SET score=score+? WHERE _id=?", new Object[]{selection, values.getAsString("_id")});
        } catch (Exception e) {

        }

        db.setTransactionSuccessful();
        db.endTransaction();

    } else if (uri.equals(updateHiddenUri))
        {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            try {
                // The hidden value comes from the caller's values; this is the only branch that
                // returns 1.
                db.execSQL("UPDATE tbl_posts SET hidden='" + values.getAsInteger("hidden") + "' WHERE _id=?", new Object[]{values.getAsString("_id")});
            } catch (Exception e) {
            }

            db.setTransactionSuccessful();
            db.endTransaction();

            return 1;

        } else if (uri.equals(updateApprovedUri))
        {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            try {
                // Approval is recorded as the fixed text 'approved' in approved_by, not as a flag.
                db.execSQL("UPDATE tbl_posts SET approved_by='approved' WHERE _id=?", new Object[]{values.getAsString("_id")});
            } catch (Exception e) {
            }

            db.setTransactionSuccessful();
            db.endTransaction();

        } else if (uri.equals(updateDistinguishedUri))
        {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            try {
                // The text 'distinguished' is stored, and the undistinguish branch below resets it
                // to an empty string.
                db.execSQL("UPDATE tbl_posts SET distinguished='distinguished' WHERE _id=?", new Object[]{values.getAsString("_id")});
            } catch (Exception e) {
            }

            db.setTransactionSuccessful();
            db.endTransaction();

        } else if (uri.equals(updateLockedUri))
        {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            try {
                // Locking and unlocking write 1 and 0 to the same locked column.
                db.execSQL("UPDATE tbl_posts SET locked='1' WHERE _id=?", new Object[]{values.getAsString("_id")});
            } catch (Exception e) {
            }

            db.setTransactionSuccessful();
            db.endTransaction();

        } else if (uri.equals(updateUnlockedUri))
        {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            try {
                db.execSQL("UPDATE tbl_posts SET locked='0' WHERE _id=?", new Object[]{values.getAsString("_id")});
            } catch (Exception e) {
            }

            db.setTransactionSuccessful();
            db.endTransaction();

        } else if (uri.equals(updateUndistinguishedUri))
        {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            try {
                db.execSQL("UPDATE tbl_posts SET distinguished='' WHERE _id=?", new Object[]{values.getAsString("_id")});
            } catch (Exception e) {
            }

            db.setTransactionSuccessful();
            db.endTransaction();

        }

        // These checks are separate ifs, so they run after the chain above; the branches that do
        // not return fall through them without a match.
        if (uri.equals(updateStickyUri))
        {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            try {
                // The stickied value comes from the caller's values; any failure is swallowed and
                // the empty transaction is still committed.
                db.execSQL("UPDATE tbl_posts SET stickied='" + values.getAsInteger("stickied") + "' WHERE _id=?", new Object[]{values.getAsString("_id")});
            } catch (Exception e) {

            }

            db.setTransactionSuccessful();
            db.endTransaction();

        }

        if (uri.equals(updateNsfwUri))
        {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            try {
                // The caller's over_18 value is written as the post's NSFW flag.
                db.execSQL("UPDATE tbl_posts SET over_18='" + values.getAsInteger("over_18") + "' WHERE _id=?", new Object[]{values.getAsString("_id")});
            } catch (Exception e) {

            }

            db.setTransactionSuccessful();
            db.endTransaction();

        }

        if (uri.equals(updateSpoilerUri))
        {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            try {
                // A missing spoiler value fails on unboxing and skips the rest of this try. When
                // spoiler is 1, sync_type is set to 3 and the spoiler thumbnail is stored; bulk
                // insert merges leave a sync_type of 3 in place, so the thumbnail survives a
                // refresh.
                int spoilerInt = values.getAsInteger("spoiler");
                db.execSQL("UPDATE tbl_posts SET spoiler='" + spoilerInt + "' WHERE _id=?", new Object[]{values.getAsString("_id")});

                if(spoilerInt==1)
                {
                    db.execSQL("UPDATE tbl_posts SET sync_type='3' WHERE _id=?", new Object[]{values.getAsString("_id")});
                    db.execSQL("UPDATE tbl_posts SET thumbnail='" + BaseFragment.SPOILER_THUMBNAIL + "'  WHERE _id=?", new Object[]{values.getAsString("_id")});
                }
            } catch (Exception e) {

            }

            db.setTransactionSuccessful();
            db.endTransaction();

        }

        // Update post flair
        if (uri.equals(updatePostFlairUri)) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            try {
                // The three flair columns are written by separate statements; if a later one
                // fails, the earlier ones stay and are still committed.
                db.execSQL("UPDATE tbl_posts SET link_flair_text=? WHERE _id=?", new Object[]{values.getAsString("link_flair_text"), values.getAsString("_id")});
                db.execSQL("UPDATE tbl_posts SET link_flair_background_color=? WHERE _id=?", new Object[]{values.getAsString("link_flair_background_color"), values.getAsString("_id")});
                db.execSQL("UPDATE tbl_posts SET link_flair_id=? WHERE _id=?", new Object[]{values.getAsString("link_flair_id"), values.getAsString("_id")});
            } catch (Exception e) {

            }

            db.setTransactionSuccessful();
            db.endTransaction();
        }

        if (uri.equals(updateSavedUri)) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            try {
                // The caller's saved value is stored as given, looked up by the _id in values.
                db.execSQL("UPDATE tbl_posts SET saved=? WHERE _id=?", new Object[]{values.getAsString("saved"), values.getAsString("_id")});
            } catch (Exception e) {

            }

            db.setTransactionSuccessful();
            db.endTransaction();

            // Read post
        } else if (uri.equals(updateReadUri)) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            try {
                ContentValues ID = new ContentValues();
                // The selection is the post id. A viewed marker is stored with the current time,
                // and CONFLICT_IGNORE keeps an existing marker, so its viewed_age and the 168-hour
                // clean-up still count from the first read.
                ID.put("id", selection);
                ID.put("internally_visited", 1);
                ID.put("viewed_age", DatabaseHelper.now());

                db.insertWithOnConflict("tbl_viewed_new", null, ID, SQLiteDatabase.CONFLICT_IGNORE);
            } catch (Exception e) {

            }

            try {
                // The post's own visited column is set too, and both flags feed the
                // hide-all-read-posts query.
                db.execSQL("UPDATE tbl_posts SET visited='1' WHERE _id=?", new Object[]{selection});
            } catch (Exception e) {

            }

            db.setTransactionSuccessful();
            db.endTransaction();
        }

        // Update an account column
        if (uri.equals(accountsUri)) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            // args[1] names the column and is quoted as an identifier with inner double quotes
            // doubled; args[0] is the new value, and the selection picks the account by name
            // regardless of case.
            String something = "UPDATE tbl_accounts SET \"" + args[1].replace("\"", "\"\"") + "\"=? WHERE UPPER(account_name)=UPPER(?)";
            db.execSQL(something, new Object[]{args[0], selection});

            db.setTransactionSuccessful();
            db.endTransaction();

            return 0;

            // Replace
        } else if (uri.equals(singlePostUri)) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            // Values go through unchanged except for these three keys. internally_visited and
            // lists_time are written into tbl_viewed_new and tbl_lists elsewhere in this provider,
            // and dropping age keeps the stored age, so the 48-hour post clean-up still measures
            // from it.
            values.remove("internally_visited");
            values.remove("lists_time");
            values.remove("age");
            db.update("tbl_posts", values, "_id=?", new String[]{values.getAsString("_id")});

            db.setTransactionSuccessful();
            db.endTransaction();

            return 0;
        }
        // Reached by the branches above that have no return of their own, and by URIs that match
        // none of them.
        return 0;
    }
}
