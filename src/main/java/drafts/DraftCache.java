package drafts;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import app.helpers.PreferenceHelper;

/** Texts the user left in the editor, newest first, kept in the preferences as a JSON array. */
public final class DraftCache {

    private static final String KEY = "editor_drafts";

    private DraftCache() {
    }

    private static SharedPreferences prefs() {
        return PreferenceHelper.getPreferences("DraftCache");
    }

    public static synchronized ArrayList<String> getDrafts() {
        ArrayList<String> drafts = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs().getString(KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                drafts.add(array.getString(i));
            }
        } catch (JSONException e) {
            return drafts;
        }
        return drafts;
    }

    public static boolean hasDrafts() {
        return !getDrafts().isEmpty();
    }

    private static void store(ArrayList<String> drafts) {
        prefs().edit().putString(KEY, new JSONArray(drafts).toString()).apply();
    }

    /** Keeps a text as the newest draft; an empty text or one already kept is not added again. */
    public static synchronized void saveDraft(Context context, String text) {
        if (text == null || text.trim().isEmpty()) {
            return;
        }
        ArrayList<String> drafts = getDrafts();
        drafts.remove(text);
        drafts.add(0, text);
        store(drafts);
    }

    public static synchronized void removeDraft(String text) {
        ArrayList<String> drafts = getDrafts();
        if (drafts.remove(text)) {
            store(drafts);
        }
    }

    public static synchronized void clearDrafts() {
        prefs().edit().remove(KEY).apply();
    }
}
