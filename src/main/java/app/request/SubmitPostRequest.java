/*
 * Submits a new post with a form-encoded POST to api/submit and yields the new post's id. The
 * constructor builds the parameters: the title, an optional subreddit, a self-text or link body
 * chosen by submissionType, an optional captcha, an optional flair and three boolean flags.
 * Parsing works like the other api_type=json requests. A non-empty "errors" array becomes a
 * VolleyError with the first message, and any other failure becomes a ParseError.
 */
package app.request;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.util.HashMap;

import org.json.JSONObject;

import model.EditableFlair;
import model.Flair;
import model.TextFlair;
import app.debug.Logger;
import net.rentarex.ApiRetryPolicy;
import net.rentarex.RedditRequest;

public class SubmitPostRequest extends RedditRequest<String> {
    public SubmitPostRequest(Context context, String title, String text, String subreddit, int submissionType,
                             String captchaIden, String captchaText, boolean sendReplies,
                             boolean isSpoiler, boolean isNsfw, Flair submissionFlair, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // validate_on_submit travels in the query string, while every other value goes in the form
        // parameters.
        super(context, Method.POST, SettingsSingleton.g(context) + "api/submit?validate_on_submit=True",
                listener,
                errorListener);

        params = new HashMap<>();
        params.put("api_type", "json");
        params.put("title", title);
        // With a null subreddit, "sr" is left out entirely.
        if (subreddit != null) {
            params.put("sr", subreddit);
        }
        // Type 0 is a self post, anything else is a link
        if (submissionType == 0) {
            params.put("kind", "self");
            params.put("text", text);
        } else {
            params.put("kind", "link");
            params.put("url", text);
        }
        if (captchaIden != null) {
            params.put("iden", captchaIden);
            params.put("captcha", captchaText);
        }
        // Flair is sent only for TextFlair or EditableFlair, and any other Flair subtype is
        // submitted without flair parameters.
        if (submissionFlair != null) {
            // Add optional flair
            if (submissionFlair instanceof TextFlair) {
                params.put("flair_id", submissionFlair.id);
                params.put("flair_text", ((TextFlair) submissionFlair).getText());
            } else if (submissionFlair instanceof EditableFlair) {
                params.put("flair_id", submissionFlair.id);
                // Reads the current content of the editable text at construction time; later edits
                // are not picked up.
                params.put("flair_text", ((EditableFlair) submissionFlair).getEditableText().toString());
            }
        }
        // Boolean.toString sends the literal strings "true" or "false".
        params.put("sendreplies", Boolean.toString(sendReplies));
        params.put("spoiler", Boolean.toString(isSpoiler));
        params.put("nsfw", Boolean.toString(isNsfw));

        setRetryPolicy(new ApiRetryPolicy());
    }

    @Override
    public VolleyError parseNetworkError(VolleyError volleyError) {
        // Passes errors through unchanged, the same as the inherited behavior.
        return super.parseNetworkError(volleyError);
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data);
            Logger.logDebug(json);
            JSONObject jsonObject = new JSONObject(json).getJSONObject("json");
            if (jsonObject.getJSONArray("errors").length() > 0) {
                // The message is index 1 of the first entry in errors; any later errors are not
                // reported.
                return Response.error(new VolleyError(jsonObject.getJSONArray("errors").getJSONArray(0).getString(1)));
            }
            // A missing "data" or "id" throws, which the catch turns into a ParseError.
            return Response.success(jsonObject.getJSONObject("data").getString("id"), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
