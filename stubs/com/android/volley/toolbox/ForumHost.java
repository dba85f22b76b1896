// Part of the Volley stand-in (not a Volley class): the setting that points the forum site and the
// other hosts its jobs call at a server on this machine, so that no run needs the real ones.
package com.android.volley.toolbox;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * When the system property {@code forum.host} is set (for example {@code http://127.0.0.1:8080}),
 * URLs whose host is one of {@link #DOMAINS} or under one of them (www.reddit.com, i.redd.it,
 * api.imgur.com...) are sent to that server instead, with the same path and query, and the
 * original host in {@code X-Forwarded-Host}. Other hosts are left alone. As an OkHttp interceptor
 * it does this for every client that adds it.
 */
public final class ForumHost implements Interceptor {
    public static final String PROPERTY = "forum.host";
    /** The site, its media and status hosts, the media and archive hosts its jobs call, the data's link pages. */
    static final String[] DOMAINS = {"reddit.com", "redd.it", "redditmedia.com", "redditstatic.com", "reddit.statuspage.io",
            "imgur.com", "calbevex.com", "gfycat.com", "streamable.com", "xkcd.com", "deviantart.com", "eroshare.com",
            "api.pushshift.io", "example.com"};
    public static final ForumHost INTERCEPTOR = new ForumHost();

    private ForumHost() {
    }

    private static boolean isForumHost(String host) {
        if (host == null) return false;
        String h = host.toLowerCase(java.util.Locale.ROOT);
        if (h.endsWith(".")) h = h.substring(0, h.length() - 1);
        for (String d : DOMAINS) {
            if (h.equals(d) || h.endsWith("." + d)) return true;
        }
        return false;
    }

    /** Sends a request for one of these hosts to the forum.host server, telling the host it was for. */
    @Override
    public Response intercept(Chain chain) throws IOException {
        okhttp3.Request request = chain.request();
        String base = System.getProperty(PROPERTY);
        HttpUrl to = base == null ? null : HttpUrl.parse(base.trim());
        if (to == null || !isForumHost(request.url().host())) return chain.proceed(request);
        HttpUrl target = request.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
        return chain.proceed(request.newBuilder().url(target).header("X-Forwarded-Host", request.url().host()).build());
    }
}
