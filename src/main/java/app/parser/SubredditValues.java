/*
 * Maps one subreddit JSON object into a ContentValues row appended to the caller's list. It also
 * records the subreddit's icon URL in the SubredditIconManager singleton, keyed by display name. A
 * null context, JSON object or list makes it return without adding anything.
 */
package app.parser;

import android.content.ContentValues;
import android.content.Context;

import app.helpers.TimeFormatter;

import app.debug.StringUtils2;
import app.debug.TextChecks;

import app.fonts.MarkdownFormatter;

import app.manager.SubredditIconManager;

import java.util.ArrayList;

import app.convert.BooleanInts;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SubredditValues {
    public static void putSubreddit(Context context, int flair, JSONObject json, ArrayList<ContentValues> contentValuesArray) throws JSONException {
        if (context == null || json == null || contentValuesArray == null) {
            return;
        }
        ContentValues contentValues = new ContentValues();

        String name = json.getString("display_name");

        contentValues.put("_id", json.getString("id"));
        // hash is the Java hashCode of the id string, so equal ids always give equal hashes.
        contentValues.put("hash", json.getString("id").hashCode());
        contentValues.put("kind", flair);
        contentValues.put("subreddit", name);
        contentValues.put("title", json.getString("title"));
        contentValues.put("author", MarkdownFormatter.format(null, json.getString("public_description")));
        // Missing optional fields fall back to defaults: optInt gives 0 subscribers, optLong gives
        // 0 for the creation time, and optBoolean gives false for over18.
        contentValues.put("likes", json.optInt("subscribers"));
        contentValues.put("timestamp", TimeFormatter.formatRelativeTime(json.optLong("created_utc")));
        contentValues.put("over_18", BooleanInts.toInt(json.optBoolean("over18")));
        contentValues.put("sync_type", 15);

        contentValues.put("hidden", 0);

        String icon = json.optString("community_icon");

        // community_icon is preferred; icon_img is tried only when it is empty, and no icon is set
        // when both are empty.
        if (!TextChecks.isNullOrEmpty(icon)) {
            SubredditIconManager.getInstance().setIcon(name, StringUtils2.normalize(icon));
        } else {
            icon = json.optString("icon_img");

            if (!TextChecks.isNullOrEmpty(icon)) {
                SubredditIconManager.getInstance().setIcon(name, StringUtils2.normalize(icon));
            }
        }

        contentValuesArray.add(contentValues);
    }
}
