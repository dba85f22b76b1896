/*
 * Extracts a playable video URL from a JSON response body. videoUrl chooses among the files
 * entries and url_root, passing each through absoluteUrl. It returns null when no candidate is
 * non-empty or when the body is not valid JSON.
 */
package app.parser;

import app.debug.TextChecks;

import datasaving.DataSavingUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoUrls {

    public static String absoluteUrl(String url) {
        if (TextChecks.isNullOrEmpty(url)) {
            return null;
        }
        if (url.startsWith("//")) {
            return "https:" + url;
        }
        return url;
    }

    public static String videoUrl(String responseBody) {
        try {
            if (TextChecks.isNullOrEmpty(responseBody)) {
                return null;
            }
            JSONObject json = new JSONObject(responseBody);
            JSONObject files = json.optJSONObject("files");
            if (files != null) {
                // The full mp4 is used unless an mp4-mobile entry exists and data saving is
                // active. In that case the mobile URL is tried first, with mp4 as the fallback.
                if (files.optJSONObject("mp4-mobile") == null || !DataSavingUtils.isDataSavingActive()) {
                    JSONObject mp4 = files.optJSONObject("mp4");
                    if (mp4 != null) {
                        String url = absoluteUrl(mp4.optString("url"));
                        if (!TextChecks.isNullOrEmpty(url)) {
                            return url;
                        }
                    }
                } else {
                    String url = absoluteUrl(files.optJSONObject("mp4-mobile").optString("url"));
                    if (!TextChecks.isNullOrEmpty(url)) {
                        return url;
                    }
                    if (files.optJSONObject("mp4") != null) {
                        String altUrl = absoluteUrl(files.optJSONObject("mp4").optString("url"));
                        if (!TextChecks.isNullOrEmpty(altUrl)) {
                            return altUrl;
                        }
                    }
                }
            }
            // This is reached when the files entries give no URL, for example when files is
            // missing or mp4 has an empty url.
            if (json.optString("url_root") != null) {
                String url = absoluteUrl(json.optString("url_root"));
                if (!TextChecks.isNullOrEmpty(url)) {
                    return url;
                }
            }
        } catch (JSONException e) {
        }
        return null;
    }
}
