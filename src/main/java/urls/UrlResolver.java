package urls;

import java.util.Locale;

/**
 * Turns a link as it appears in a post or comment into one that can be loaded: html entities
 * decoded, site-relative links ("/r/...", "/u/...") made absolute, and a scheme added where it is
 * missing.
 */
public final class UrlResolver {
    public static final String SITE = "https://www.reddit.com";

    private UrlResolver() {
    }

    public static String resolve(String url) {
        if (url == null) {
            return null;
        }
        String u = url.trim().replace("&amp;", "&");
        if (u.startsWith("//")) {
            return "https:" + u;
        }
        if (u.startsWith("/")) {
            return SITE + u;
        }
        String lower = u.toLowerCase(Locale.ENGLISH);
        if (lower.startsWith("r/") || lower.startsWith("u/")) {
            return SITE + "/" + u;
        }
        if (!lower.matches("^[a-z][a-z0-9+.-]*:.*")) {
            return "https://" + u;
        }
        return u;
    }
}
