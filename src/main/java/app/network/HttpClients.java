/*
 * Builds and hands out the app's shared OkHttp clients, which differ in caching, timeouts,
 * retries, redirects and whether they set a User-Agent header. initClients builds four of them
 * eagerly, and getters read them under the class lock. The standard client is built lazily on its
 * first request. Every builder adds ForumHost.INTERCEPTOR, allows only HTTP/1.1 with fast fallback
 * and, when the doh setting is on, tries to use the resolver from createDnsOverHttps, keeping
 * system DNS if that returns null. Settings are read only at build time, so a later change reaches
 * the eager clients only after another initClients call and never reaches an already built
 * standard client.
 */
package app.network;

import androidx.annotation.NonNull;

import com.android.volley.toolbox.ForumHost;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.singleton.AccountSingleton;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.dnsoverhttps.DnsOverHttps;

public final class HttpClients {

    // All clients only offer HTTP/1.1.
    static final ArrayList<Protocol> protocols =
            new ArrayList<>(Arrays.asList(Protocol.HTTP_1_1));

    /**
     * Stays null until the first getStandardClient call. No timeouts are set on it, so OkHttp's
     * defaults apply.
     */
    static OkHttpClient standardClient;
    /**
     * This and the next three fields are null until initClients runs. Each later initClients call
     * replaces them with new instances.
     */
    static OkHttpClient noRedirectClient;
    static OkHttpClient userAgentClient;
    static OkHttpClient redirectClient;
    static OkHttpClient cachedClient;

    /**
     * Must run before the four matching getters are used, since they otherwise return null. The
     * cached client reads the application context here, so that context must already be available.
     */
    public static void initClients() {
        initNoRedirectClient();
        initUserAgentClient();
        initRedirectClient();
        initCachedClient();
    }

    /**
     * The null check builds this client once and then always returns the same instance. It has no
     * cache and uses OkHttp's default redirect and retry behaviour.
     */
    public static OkHttpClient getStandardClient() {
        if (standardClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .fastFallback(true)
                    .addInterceptor(ForumHost.INTERCEPTOR)
                    .protocols(protocols)
                    .cache(null)
                    .addInterceptor(new Interceptor() {
                        @NonNull
                        @Override
                        public Response intercept(@NonNull Chain chain) throws IOException {
                            // Replaces any User-Agent header already on the request. The value is
                            // read from AccountSingleton on every request, so a changed user agent
                            // applies without rebuilding the client.
                            return chain.proceed(
                                    chain.request().newBuilder()
                                            .header("User-Agent", AccountSingleton.getUserAgent())
                                            .build()
                            );
                        }
                    });
            if (SettingsSingleton.settings().doh) {
                // The resolver's own lookups go through a client built from this builder as
                // configured so far. That client carries the same interceptors but still uses
                // system DNS.
                Dns dohClient = createDnsOverHttps(builder);
                if (dohClient != null) {
                    builder = builder.dns(dohClient);
                }
            }
            standardClient = builder.build();
        }
        return standardClient;
    }


    /**
     * Returns null if initClients has not run. The lock only guards this read of the field.
     */
    public static OkHttpClient getNoRedirectClient() {
        synchronized (HttpClients.class) {
            return noRedirectClient;
        }
    }

    public static OkHttpClient getCachedClient() {
        synchronized (HttpClients.class) {
            return cachedClient;
        }
    }

    public static OkHttpClient getUserAgentClient() {
        synchronized (HttpClients.class) {
            return userAgentClient;
        }
    }

    public static OkHttpClient getRedirectClient() {
        synchronized (HttpClients.class) {
            return redirectClient;
        }
    }

    /**
     * Creates a DNS-over-HTTPS resolver for a fixed public endpoint. The endpoint's host is
     * reached through the two bootstrap addresses rather than through system DNS. The builder is
     * built as-is to carry the resolver's requests.
     */
    public static Dns createDnsOverHttps(OkHttpClient.Builder builder) {
        try {
            ArrayList<InetAddress> bootstrapDns = new ArrayList<>();
            // A literal IP string is parsed without any DNS lookup, so this step does not depend
            // on working DNS.
            bootstrapDns.add(InetAddress.getByName("8.8.4.4"));
            bootstrapDns.add(InetAddress.getByName("8.8.8.8"));
            return new DnsOverHttps.Builder()
                    .client(builder.build())
                    .url(HttpUrl.get("https://dns.google/dns-query"))
                    .bootstrapDnsHosts(bootstrapDns)
                    .build();
        } catch (Exception e) {
            // Every setup exception ends up here. Callers read null as "keep the default DNS", so
            // a resolver failure cannot stop a client from being built.
            return null;
        }
    }

    /**
     * Uses 10-second read, connect and write timeouts, no retry on connection failure and no
     * redirects of any kind. Callers therefore receive 3xx responses themselves.
     */
    private static void initNoRedirectClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .fastFallback(true)
                .addInterceptor(ForumHost.INTERCEPTOR)
                .protocols(protocols)
                .cache(null)
                .readTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .followSslRedirects(false)
                .followRedirects(false);
        if (SettingsSingleton.settings().doh) {
            Dns dohClient = createDnsOverHttps(builder);
            if (dohClient != null) {
                builder = builder.dns(dohClient);
            }
        }
        noRedirectClient = builder.build();
    }

    /**
     * Same timeouts, but this client retries and follows redirects. It caches responses on disk,
     * up to 10 * 1024 * 1024 bytes (10 MiB), in a manifestCache folder under the external cache
     * directory.
     */
    private static void initCachedClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .fastFallback(true)
                .addInterceptor(ForumHost.INTERCEPTOR)
                .protocols(protocols)
                .cache(new Cache(new File(RedditApplication.getContext().getExternalCacheDir(), "manifestCache"), 10 * 1024 * 1024))
                .readTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .followSslRedirects(true)
                .followRedirects(true);
        if (SettingsSingleton.settings().doh) {
            Dns dohClient = createDnsOverHttps(builder);
            if (dohClient != null) {
                builder = builder.dns(dohClient);
            }
        }
        cachedClient = builder.build();
    }

    /**
     * The User-Agent interceptor is added only after the DoH step, so the resolver's internal
     * client, built earlier from this builder, does not carry it.
     */
    private static void initUserAgentClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .fastFallback(true)
                .addInterceptor(ForumHost.INTERCEPTOR)
                .protocols(protocols)
                .cache(null)
                .readTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .followSslRedirects(true)
                .followRedirects(true);
        if (SettingsSingleton.settings().doh) {
            Dns dohClient = createDnsOverHttps(builder);
            if (dohClient != null) {
                builder = builder.dns(dohClient);
            }
        }
        userAgentClient = builder.addInterceptor(new Interceptor() {
            @NonNull
            @Override
            public Response intercept(@NonNull Chain chain) throws IOException {
                return chain.proceed(
                        chain.request().newBuilder()
                                .header("User-Agent", AccountSingleton.getUserAgent())
                                .build()
                );
            }
        }).build();
    }

    /**
     * Retries failed connections and follows both HTTP and HTTPS redirects, with 10-second
     * timeouts, no cache and no User-Agent override.
     */
    private static void initRedirectClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .fastFallback(true)
                .addInterceptor(ForumHost.INTERCEPTOR)
                .protocols(protocols)
                .cache(null)
                .readTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .followSslRedirects(true)
                .followRedirects(true);
        if (SettingsSingleton.settings().doh) {
            Dns dohClient = createDnsOverHttps(builder);
            if (dohClient != null) {
                builder = builder.dns(dohClient);
            }
        }
        redirectClient = builder.build();
    }
}
