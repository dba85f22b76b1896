/*
 * Builds list-membership rows that link each post's _id to listId, with positions counting up from
 * startIndex.
 */
package app.parser;

import android.content.ContentValues;

import java.util.List;

import database.DatabaseHelper;

public final class ListEntryValues {
    public static ContentValues[] buildRowValues(List<ContentValues> posts, String listId, int startIndex) {
        int size = posts.size();
        // size is read once, so the loop covers only the original posts. Each new row is appended
        // to the same list, so the returned array holds the posts followed by their rows.
        for (int i = 0; i < size; i++) {
            ContentValues mEntry = new ContentValues();
            mEntry.put("lists_id", listId);
            mEntry.put("lists_post_id", posts.get(i).getAsString("_id"));
            mEntry.put("lists_age", DatabaseHelper.now());
            mEntry.put("lists_time", startIndex + i);
            posts.add(mEntry);
        }
        return posts.toArray(new ContentValues[posts.size()]);
    }
}
