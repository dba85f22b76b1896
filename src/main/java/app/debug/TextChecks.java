/*
 * True for null or zero-length text, so callers need no separate null check.
 */
package app.debug;

public class TextChecks {
    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
