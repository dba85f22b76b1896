package app.debug;

import org.apache.commons.text.StringEscapeUtils;

/** Small text helpers for the values the site's JSON gives. */
public final class StringUtils2 {

    private StringUtils2() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** A URL from the site's JSON, with its escaped ampersands ("&amp;") turned back into "&". */
    public static String cleanUrl(String url) {
        return url == null ? null : url.replace("&amp;", "&");
    }

    public static String fixUrl(String url) {
        return cleanUrl(url);
    }

    public static String normalize(String text) {
        return cleanUrl(text);
    }

    /** Text with its HTML entities decoded. */
    public static String unescapeHtml(String text) {
        return text == null ? null : StringEscapeUtils.unescapeHtml4(text);
    }
}
