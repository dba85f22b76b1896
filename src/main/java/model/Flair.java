package model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * A flair template of a subreddit, for posts or users, as the site's flair lists give it
 * ({"id", "text", "text_editable", "type", "richtext", "background_color", "text_color",
 * "css_class"}). The subclasses say how its text is shown.
 */
public abstract class Flair implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The template id (the flair_id / flair_template_id of the requests). */
    public String id;
    /** The same template id, as the select requests name it. */
    public String flairId;
    public String text;
    public String backgroundColor;
    public String textColor;
    public String cssClass;

    protected Flair() {
    }

    protected Flair(String id, String text, String backgroundColor, String cssClass) {
        this.id = id;
        this.flairId = id;
        this.text = text;
        this.backgroundColor = backgroundColor;
        this.cssClass = cssClass;
    }

    /**
     * One template of a flair list: editable templates give an EditableFlair, rich text ones a
     * RichTextFlair, css-only ones (no text) a CssTextFlair, the rest a TextFlair.
     */
    public static Flair fromJson(JSONObject json) {
        String id = json.optString("id", null);
        String text = json.optString("text", "");
        String background = json.optString("background_color", null);
        String css = json.optString("css_class", null);
        Flair flair;
        if (json.optBoolean("text_editable")) {
            EditableFlair editable = new EditableFlair(id, css);
            editable.setText(text);
            flair = editable;
        } else if ("richtext".equals(json.optString("type")) && json.optJSONArray("richtext") != null
                && json.optJSONArray("richtext").length() > 0) {
            flair = new RichTextFlair(id, text, background, css, json.optJSONArray("richtext"));
        } else if (text.isEmpty() && css != null && !css.isEmpty()) {
            flair = new CssTextFlair(id, css, background);
        } else {
            flair = new TextFlair(id, text, background, css);
        }
        flair.backgroundColor = background;
        flair.textColor = json.optString("text_color", null);
        return flair;
    }

    /** Every template of a flair list (a JSON array). */
    public static Flair[] fromJson(JSONArray array) {
        Flair[] flairs = new Flair[array.length()];
        for (int i = 0; i < array.length(); i++) {
            flairs[i] = fromJson(array.optJSONObject(i));
        }
        return flairs;
    }

    /** The background colour as "#rrggbb", or null/empty for the default. */
    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getCssClass() {
        return cssClass;
    }

    /** The colour the flair views tint with. */
    public String getColor() {
        return backgroundColor;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + id + ", " + text + "}";
    }
}
