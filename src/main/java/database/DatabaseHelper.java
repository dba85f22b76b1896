package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The provider's database. tbl_posts holds posts, comments, "more" rows and subreddit results
 * (the columns of models.Post plus the parsers' own); tbl_lists says which rows a list (a feed or
 * a comment thread, by its lower-case key) shows and in what order (lists_time); tbl_viewed_new
 * records the posts read in the app; tbl_accounts the signed-in accounts. Everything but the
 * accounts is a cache, dropped on an upgrade.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /** The columns of a joined list row (tbl_lists, tbl_posts, tbl_viewed_new). */
    public static final String[] PROJECTION = {
            "tbl_posts.*",
            "tbl_lists.lists_id",
            "tbl_lists.lists_post_id",
            "tbl_lists.lists_age",
            "tbl_lists.lists_time",
            "tbl_viewed_new.internally_visited",
            "tbl_viewed_new.viewed_age"
    };

    private static final String CREATE_POSTS = "create table if not exists tbl_posts("
            + "_id text primary key, "
            + "name text, title text, author text, post_author_fullname text, subreddit text, "
            + "domain text, url text, permalink text, selftext_raw text, selftext_processed text, "
            + "body_raw text, body_processed text, thumbnail text, fallback_thumbnail text, "
            + "preview_url text, preview_source text, video_url text, crosspost_url text, "
            + "favicon_url text, link_flair_text text, link_flair_background_color text, "
            + "link_flair_text_color text, link_flair_id text, link_flair_parts text, "
            + "distinguished text, approved_by text, suggested_sort text, sort text, "
            + "award_icons text, report_reasons text, link_id text, parent_id text, children text, "
            + "childIds text, description text, twitter_author text, twitter_text text, key text, "
            + "timestamp text, upvote_ratio text, "
            + "sync_type integer default 0, kind integer default 0, mode integer default 0, "
            + "likes integer default 0, score integer default 0, num_comments integer default 0, "
            + "new_comment_count integer default 0, level integer default 0, "
            + "childCount integer default 0, total_awards_received integer default 0, "
            + "award_type integer default 0, width integer default 0, height integer default 0, "
            + "subscribers integer default 0, created_utc integer default 0, "
            + "saved integer default 0, hidden integer default 0, visited integer default 0, "
            + "stickied integer default 0, over_18 integer default 0, spoiler integer default 0, "
            + "locked integer default 0, archived integer default 0, send_replies integer default 0, "
            + "can_mod_post integer default 0, blocked integer default 0, filtered integer default 0, "
            + "crop_forced integer default 0, sorted integer default 0, collapsed integer default 0, "
            + "gilded integer default 0, view_count integer default 0, account_new integer default 0, "
            + "new_comment integer default 0, hash integer default 0, "
            + "age text default (datetime('now', 'localtime'))"
            + ");";

    private static final String CREATE_LISTS = "create table if not exists tbl_lists("
            + "lists_id text, "
            + "lists_post_id text, "
            + "lists_age text default (datetime('now', 'localtime')), "
            + "lists_time integer default 0, "
            + "unique (lists_id, lists_post_id)"
            + ");";

    private static final String CREATE_VIEWED = "create table if not exists tbl_viewed_new("
            + "id text primary key, "
            + "internally_visited integer default 0, "
            + "viewed_age text default (datetime('now', 'localtime'))"
            + ");";

    private static final String CREATE_ACCOUNTS = "create table if not exists tbl_accounts("
            + "account_id integer primary key, "
            + "account_name text unique, "
            + "account_subs text, "
            + "account_mods text, "
            + "account_multis text, "
            + "account_refresh_token text "
            + ");";

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /** The current local time as the age columns store it ("yyyy-MM-dd HH:mm:ss", compared as text). */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createCaches(db);
        db.execSQL(CREATE_ACCOUNTS);

        // The accounts start with the logged out entry, which the account lists leave out.
        ContentValues values = new ContentValues();
        values.put("account_name", "Logged out");
        db.insertWithOnConflict("tbl_accounts", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /** The cached tables are rebuilt; the accounts are kept. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS tbl_posts");
        db.execSQL("DROP TABLE IF EXISTS tbl_lists");
        db.execSQL("DROP TABLE IF EXISTS tbl_viewed_new");
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    private static void createCaches(SQLiteDatabase db) {
        db.execSQL(CREATE_POSTS);
        db.execSQL(CREATE_LISTS);
        db.execSQL(CREATE_VIEWED);
        db.execSQL("create index if not exists idx_lists_id on tbl_lists(lists_id)");
        db.execSQL("create index if not exists idx_posts_author on tbl_posts(post_author_fullname)");
    }
}
