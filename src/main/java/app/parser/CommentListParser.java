/*
 * Turns a comment-page JSON response into a flat list of ContentValues rows for storage. The
 * response is an array of two listings: element 0 holds the root item and element 1 the top-level
 * comment entries. Each chosen entry is handed to CommentParser, which appends rows to the shared
 * list, so row order follows the JSON order.
 */
package app.parser;

import android.content.ContentValues;
import android.content.Context;

import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class CommentListParser {
    public static ArrayList<ContentValues> parseComments(Context context, String json, int commentSort) throws JSONException {
        ArrayList<ContentValues> comments = new ArrayList<>();

        JSONArray array = new JSONArray(json);

        // When commentSort is 0, parse the root comment too
        if (commentSort == 0) {
            JSONObject comment = array.getJSONObject(0).getJSONObject("data").getJSONArray("children").getJSONObject(0).getJSONObject("data");
            CommentParser.parseRootComment(context, 3, comment, comments, true, null);
        }

        // Grab the rest of the comments
        JSONArray entries = new JSONArray(json).getJSONObject(1).getJSONObject("data").getJSONArray("children");
        for (int i = 0; i < entries.length(); i++) {
            if (entries.getJSONObject(i).getString("kind").equals("t1")) {
                String author = entries.getJSONObject(i).getJSONObject("data").getString("author");
                boolean isAutoMod = StringUtils.equalsIgnoreCase("AutoModerator", author) || StringUtils.equalsIgnoreCase("WholesomeBot", author) || StringUtils.equalsIgnoreCase("PCMRBot", author);

                // This keeps the comment unless hiding is on and the author is one of the three
                // bot names, compared ignoring case; for example, author "automoderator" with
                // hiding on is skipped.
                if (!SettingsSingleton.settings().commentsHideAutomod || (SettingsSingleton.settings().commentsHideAutomod && !isAutoMod)) {
                    JSONObject comment = entries.getJSONObject(i).getJSONObject("data");
                    CommentParser.parseComment(context, 1, comment, comments, commentSort, false, true, null);
                }
            } else if (entries.getJSONObject(i).getString("kind").equals("more")) {
                JSONObject comment = entries.getJSONObject(i).getJSONObject("data");
                CommentParser.parseComment(context, 9, comment, comments, commentSort, false, true, null);
            }
        }

        return comments;
    }
}
