package model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A flair made of rich text parts ({"e": "text", "t": ...} or {"e": "emoji", "a": ":code:",
 * "u": url}). Emoji parts are kept as their ":code:" text.
 */
public class RichTextFlair extends Flair {
    private static final long serialVersionUID = 1L;

    public final String[] parts;

    public RichTextFlair(String id, String text, String backgroundColor, String cssClass, JSONArray richtext) {
        super(id, text, backgroundColor, cssClass);
        parts = new String[richtext.length()];
        for (int i = 0; i < parts.length; i++) {
            JSONObject part = richtext.optJSONObject(i);
            parts[i] = part == null ? "" : "emoji".equals(part.optString("e")) ? part.optString("a") : part.optString("t");
        }
    }

    /** The parts joined into the shown text; spanCallback is the view's span host, unused for plain parts. */
    public CharSequence buildText(Object spanCallback) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString().trim();
    }
}
