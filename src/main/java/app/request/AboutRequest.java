/*
 * Loads the about.json of a user or subreddit with a GET and turns it into an AboutResponse. While
 * parsing, it also records the subreddit color and the user or subreddit icon in shared singleton
 * managers. After the response is delivered, it posts a ProfileLoadedEvent on the event bus. The
 * context-and-tag constructor chooses a u/ or r/ path through buildUrl and skips caching. The
 * shorter constructor always builds a u/ path, normalizes the stored name and turns caching on.
 */
package app.request;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.util.Calendar;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

import app.debug.Logger;
import app.debug.StringUtils2;
import app.debug.TextChecks;
import app.fonts.MarkdownFormatter;
import app.fonts.SubredditUtils;
import app.helpers.TimeFormatter;
import app.manager.SubredditColorManager;
import app.manager.SubredditIconManager;
import app.manager.UserIconManager;
import app.ratelimit.CacheHelper;
import models.AboutData;
import models.AboutResponse;
import net.rentarex.RedditRequest;
import net.rentarex.SubredditNotFoundError;
import events.ProfileLoadedEvent;
import bus.EventBus;

public class AboutRequest extends RedditRequest<AboutResponse> {
    /**
     * Used by parseNetworkResponse for about.name, as the key for the color and icon managers, and
     * to pick user or subreddit icon handling. The first constructor stores it as passed, and the
     * second stores it normalized.
     */
    private final String name;

    /**
     * The URL comes from buildUrl, which picks a user or subreddit path from the form of name. The
     * tag is set only when it is non-null.
     */
    public AboutRequest(Context context, Object tag, String name, Response.Listener<AboutResponse> listener, Response.ErrorListener errorListener) {
        super(
                context,
                Method.GET,
                buildUrl(context, name),
                listener,
                errorListener);

        this.name = name;

        Logger.logDebug("CONSTRUCTING URL FROM: " + getUrl());

        if (tag != null) {
            setTag(tag);
        }

        // With caching off, each request made through this constructor goes to the network even
        // though parseNetworkResponse builds a cache entry.
        setShouldCache(false);
    }

    /**
     * This constructor never checks the form of name. It always requests the u/ path, puts the raw
     * name into the URL and stores the normalized one.
     */
    public AboutRequest(String name, Response.Listener<AboutResponse> listener, Response.ErrorListener errorListener) {
        super(
                RedditApplication.f(),
                Method.GET,
                SettingsSingleton.f() + "u/" + name + "/about.json",
                listener,
                errorListener);

        this.name = SubredditUtils.normalizeName(name);

        setShouldCache(true);
    }

    /**
     * Static because it runs inside the super(...) argument list, before any field is assigned. A
     * name that SubredditUtils.isUserName accepts is reduced by getUserName and gives base +
     * "u/<user>/about.json". Any other name is used as is, so "pics" gives base +
     * "r/pics/about.json".
     */
    private static String buildUrl(Context context, String name) {
        Logger.logDebug("CONSTRUCTING URL FROM: " + name);
        if (SubredditUtils.isUserName(name)) {
            String userName = SubredditUtils.getUserName(name);
            return SettingsSingleton.g(context) + "u/" + userName + "/about.json";
        } else {
            return SettingsSingleton.g(context) + "r/" + name + "/about.json";
        }
    }

    @Override
    public void deliverResponse(AboutResponse response) {
        super.deliverResponse(response);
        // Posted only after super.deliverResponse has returned, so bus subscribers run after that
        // call.
        EventBus.getInstance().post(new ProfileLoadedEvent());
    }

    @Override
    public Priority getPriority() {
        // LOW lets the request queue dispatch higher-priority requests ahead of this one.
        return Priority.LOW;
    }

    @Override
    public Response<AboutResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            String rawJson = new String(response.data);
            Logger.logDebug("JSON: " + rawJson);

            // This is a raw text check made before parsing, whatever the spacing: a Listing body
            // (the site's answer for a missing subreddit) is reported as SubredditNotFoundError.
            if (rawJson.replace(" ", "").contains("\"kind\":\"Listing\"")) {
                return Response.error(new SubredditNotFoundError());
            }

            JSONObject jsonObject = new JSONObject(rawJson);

            final AboutResponse about = new AboutResponse();
            // The name comes from this request's field, not from the response body, so about.name
            // is always set, even for error bodies.
            about.name = name;

            if (jsonObject.has("error")) {
                // The same integer goes into both code and error.
                about.code = about.error = jsonObject.getInt("error");
            }

            if (jsonObject.has("kind")) {
                about.kind = jsonObject.getString("kind");
            }

            // Without a data object, the result carries only name, plus code, error and kind when
            // the body has them.
            if (jsonObject.has("data")) {
                {
                    JSONObject data = jsonObject.getJSONObject("data");

                    about.data = new AboutData();
                    about.data.id = data.optString("id");

                    if (data.has("created_utc")) {
                        // created_utc is in seconds, so it is multiplied by 1000 for Calendar;
                        // 1,500,000,000 becomes 1,500,000,000,000 ms. The text follows the pattern
                        // "Joined on yyyy/MM/dd" in the device's default time zone.
                        final long createdUtc = data.getLong("created_utc");
                        about.data.redditorAge = TimeFormatter.formatRedditorAge(createdUtc);
                        about.data.createdDate = TimeFormatter.formatDate(createdUtc);
                        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
                        cal.setTimeInMillis(createdUtc * 1000L);
                        about.data.joinedText = "Joined on " + DateFormat.format("yyyy/MM/dd", cal).toString();
                    }

                    if (data.has("user_flair_template_id")) {
                        about.data.userFlairTemplateId = data.optString("user_flair_template_id");
                    }

                    // isNull is true both for a missing key and for a JSON null, so flairText
                    // stays unset in either case.
                    if (!data.isNull("user_flair_text")) {
                        about.data.flairText = data.getString("user_flair_text");
                    }

                    if (data.has("total_karma")) {
                        about.data.totalKarma = data.getInt("total_karma");
                    }

                    if (data.has("link_karma")) {
                        about.data.linkKarma = data.getInt("link_karma");
                    }

                    if (data.has("comment_karma")) {
                        about.data.commentKarma = data.getInt("comment_karma");
                    }

                    if (data.has("over18")) {
                        about.data.over18 = data.getBoolean("over18");
                    }

                    if (data.has("is_friend")) {
                        about.data.isFriend = data.getBoolean("is_friend");
                    }

                    if (data.has("name")) {
                        about.data.name = data.getString("name");
                    }

                    if (data.has("description")) {
                        // The description is formatted together with the data's "name" value, and
                        // optString passes "" when that key is absent.
                        about.data.description = MarkdownFormatter.format(data.optString("name"), data.getString("description"));
                    }

                    if (data.has("subreddit")) {
                        // optJSONObject yields null when "subreddit" is not an object, and the
                        // null check below covers that case.
                        JSONObject subreddit = data.optJSONObject("subreddit");
                        if (subreddit != null && subreddit.has("public_description")) {
                            about.data.publicDescription = MarkdownFormatter.format(null, subreddit.getString("public_description"));
                        }
                    }

                    if (data.has("key_color")) {
                        about.data.keyColor = data.getString("key_color");

                        // Color.parseColor throws on a string it cannot read. The outer catch then
                        // turns the whole response into a ParseError, not just this field.
                        if (!TextChecks.isNullOrEmpty(about.data.keyColor)) {
                            SubredditColorManager.getInstance().setColor(name, Color.parseColor(about.data.keyColor));
                        }
                    }

                    if (data.has("banner_background_color")) {
                        about.data.bannerBackgroundColor = data.getString("banner_background_color");
                    }

                    if (data.has("banner_background_image")) {
                        about.data.bannerImage = StringUtils2.cleanUrl(data.getString("banner_background_image"));
                    }

                    // banner_img is only a fallback, used when banner_background_image is absent
                    // or was cleaned to an empty string.
                    if (StringUtils.isEmpty(about.data.bannerImage) && data.has("banner_img")) {
                        about.data.bannerImage = StringUtils2.cleanUrl(data.getString("banner_img"));
                    }

                    String icon = null;

                    // For users, the icon goes only to UserIconManager under the extracted user
                    // name, and about.data.communityIcon is left unset.
                    if (SubredditUtils.isUserName(name)) {
                        icon = data.optString("icon_img");

                        if (!TextChecks.isNullOrEmpty(icon)) {
                            UserIconManager.getInstance().setIcon(SubredditUtils.getUserName(name), StringUtils2.cleanUrl(icon));
                        }
                    } else {
                        // optString returns "" when the key is missing, so the emptiness check
                        // below also covers a missing community_icon.
                        icon = data.optString("community_icon");

                        // Fall back to icon_img if needed
                        if (TextChecks.isNullOrEmpty(icon)) {
                            icon = data.optString("icon_img");

                            if (!TextChecks.isNullOrEmpty(icon)) {
                                SubredditIconManager.getInstance().setIcon(name, StringUtils2.cleanUrl(icon));
                                about.data.communityIcon = StringUtils2.cleanUrl(icon);
                            }
                        } else {
                            SubredditIconManager.getInstance().setIcon(name, StringUtils2.cleanUrl(icon));
                            about.data.communityIcon = StringUtils2.cleanUrl(icon);
                        }
                    }

                    if (data.has("display_name")) {
                        about.data.displayName = data.getString("display_name");
                    }

                    // These opt* reads default to false or 0 when the key is missing, so absent
                    // fields never throw.
                    about.data.userIsSubscriber = data.optBoolean("user_is_subscriber");

                    about.data.userHasFavorited = data.optBoolean("user_has_favorited");

                    about.data.subscribers = data.optInt("subscribers");

                    about.data.accountsActive = data.optInt("accounts_active");
                    // Called last, after every other data field has been filled.
                    about.data.fillAliases();
                }
            }

            // The cache entry is built with 60 * 60 * 1000 = 3,600,000 ms, which is one hour.
            return Response.success(about, CacheHelper.createCacheEntry(response, 60 * 60 * 1000));
        } catch (Exception e) {
            // Any failure becomes a ParseError, including malformed JSON, a missing typed field or
            // a color string that cannot be parsed.
            return Response.error(new ParseError(e));
        }
    }
}
