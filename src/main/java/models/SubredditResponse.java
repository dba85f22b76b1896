/*
 * Turns an about.json string into a SubredditResponse, copying the top-level kind and error and,
 * when a data object is present, building an AboutData from its fields. Fields that are absent
 * fall back to the optJSON defaults of empty string, 0 or false.
 */
package models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A subreddit's or a user's about.json for the sidebar and profile sheets. fromJson fills the
 * data under every name its readers use.
 */
public class SubredditResponse extends AboutResponse {
    private static final long serialVersionUID = 1L;

    /** Reads {"kind", "data": {...}}; description_html (or description) becomes the sidebar text. */
    public static SubredditResponse fromJson(String name, String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        SubredditResponse response = new SubredditResponse();
        response.name = name;
        // kind stays null when absent, unlike the other strings, which default to an empty string.
        response.kind = object.optString("kind", null);
        // error is 0 when absent or not a number, and code always mirrors it.
        response.error = object.optInt("error");
        response.code = response.error;
        JSONObject d = object.optJSONObject("data");
        if (d != null) {
            AboutData data = new AboutData();
            data.id = d.optString("id");
            data.name = d.optString("name");
            data.displayName = d.optString("display_name");
            // isNull is also true for a missing key, so {"description_html": null, "description":
            // "hi"} gives "hi", and a missing or null description gives "".
            data.description = !d.isNull("description_html") ? d.optString("description_html") : d.isNull("description") ? "" : d.optString("description");
            data.publicDescription = d.optString("public_description");
            data.sidebarText = data.description;
            data.subscribers = d.optInt("subscribers");
            // active_user_count is read only when accounts_active is absent.
            data.accountsActive = d.optInt("accounts_active", d.optInt("active_user_count"));
            data.totalKarma = d.optInt("total_karma");
            data.linkKarma = d.optInt("link_karma");
            data.commentKarma = d.optInt("comment_karma");
            data.isFriend = d.optBoolean("is_friend");
            data.over18 = d.optBoolean("over18");
            data.userIsSubscriber = d.optBoolean("user_is_subscriber");
            data.userHasFavorited = d.optBoolean("user_has_favorited");
            data.keyColor = d.optString("key_color");
            data.bannerBackgroundColor = d.optString("banner_background_color");
            String banner = d.optString("banner_background_image");
            // An empty banner_background_image falls back to banner_img; "&amp;" is unescaped so
            // "a?x=1&amp;y=2" becomes "a?x=1&y=2".
            data.bannerImage = (banner.isEmpty() ? d.optString("banner_img") : banner).replace("&amp;", "&");
            data.communityIcon = d.optString("community_icon").replace("&amp;", "&");
            String type = d.optString("subreddit_type");
            data.restricted = "private".equals(type) || d.optBoolean("quarantine");
            if (d.has("created_utc")) {
                // created_utc is in seconds, so it is multiplied by 1000 for milliseconds; without
                // the key, createdDate is left unset.
                data.createdDate = android.text.format.DateFormat.format("yyyy/MM/dd", d.getLong("created_utc") * 1000L).toString();
            }
            data.fillAliases();
            response.data = data;
        }
        // data stays null when the JSON has no data object.
        return response;
    }
}
