// Part of the Volley stand-in (not a Volley class): the setting that points the forum site at a
// server on this machine, so that no run needs the real site.
package com.android.volley.toolbox;

import java.net.URI;

/**
 * When the system property {@code forum.host} is set (for example {@code http://127.0.0.1:8080}),
 * URLs whose host is reddit.com or one of its subdomains (www, oauth, ssl, old...) are sent to that
 * server instead, with the same path and query. Other hosts are left alone.
 */
public final class ForumHost {
    public static final String PROPERTY = "forum.host";

    private ForumHost() {
    }

    public static boolean isForumHost(String host) {
        if (host == null) return false;
        String h = host.toLowerCase(java.util.Locale.ROOT);
        if (h.endsWith(".")) h = h.substring(0, h.length() - 1);
        return h.equals("reddit.com") || h.endsWith(".reddit.com");
    }

    /** The URL to send: rewritten to the forum.host server when that is set and the host is the forum's. */
    public static String rewrite(String url) {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.trim().isEmpty() || url == null) return url;
        URI uri;
        try {
            uri = URI.create(url.trim());
        } catch (IllegalArgumentException e) {
            return url;
        }
        if (!isForumHost(uri.getHost())) return url;
        String b = base.trim();
        while (b.endsWith("/")) b = b.substring(0, b.length() - 1);
        String rest = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        if (uri.getRawQuery() != null) rest += "?" + uri.getRawQuery();
        if (uri.getRawFragment() != null) rest += "#" + uri.getRawFragment();
        return b + rest;
    }

    /** The original host of a URL that {@link #rewrite} sends elsewhere, or null when it is not rewritten. */
    public static String originalHost(String url) {
        String rewritten = rewrite(url);
        if (rewritten == null || rewritten.equals(url)) return null;
        try {
            return URI.create(url.trim()).getHost();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
