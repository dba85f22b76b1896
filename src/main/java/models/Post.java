package models;

import android.database.Cursor;

import java.io.Serializable;

/**
 * One row of tbl_posts: a post or a comment (comments share the table and the model).
 */
public class Post implements Serializable {
}
