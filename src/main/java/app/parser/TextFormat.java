/*
 * Normalizes text and ends it with a carriage return. Null or empty input gives null, and an empty
 * normalized result is returned without the suffix.
 */
package app.parser;

import app.debug.StringUtils2;
import app.debug.TextChecks;

public final class TextFormat {
    public static final String withCarriageReturn(String text) {
        if (TextChecks.isNullOrEmpty(text)) {
            return null;
        }
        String normalized = StringUtils2.normalize(text);
        return TextChecks.isNullOrEmpty(normalized) ? normalized : normalized + '\r';
    }
}
