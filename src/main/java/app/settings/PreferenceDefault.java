package app.settings;

/**
 * A list setting on a settings screen: its key, the default value (stored as a string, the
 * position of the chosen label) and the array of labels shown as its summary.
 */
public class PreferenceDefault {
    public final String key;
    public final String defaultValue;
    public final int labels;

    public PreferenceDefault(String key, String defaultValue, int labels) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.labels = labels;
    }
}
