// Stands in for the forum site (www, ssl and oauth.reddit.com), which can't be had here: a small
// working forum held in memory, seeded from data.json beside this file and served with the JDK's
// own HTTP server, with the other hosts its jobs call (Hosts). The app reaches it through the
// forum.host setting (see the README). Sign-in is a plain stand-in: the authorize page signs in the
// data file's account at once.
package forum;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.Map;

/**
 * The server: reads each request (path, query and form fields, the bearer token), asks the forum
 * for the answer and writes it as the site does (JSON with a space after ':' and ',').
 * Run alone: {@code java forum.ForumSite [port] [data file]}; from code: {@link #start}.
 */
public final class ForumSite {
    public static final String DATA = "stubs/forum/data.json";

    private HttpServer server;
    private final Forum forum;
    private final Hosts hosts;

    private ForumSite(Forum forum, Hosts hosts) {
        this.forum = forum;
        this.hosts = hosts;
    }

    /** Starts the site on this machine (port 0: any free port), seeded from the data file. */
    public static ForumSite start(int port, String dataFile) throws IOException {
        Forum forum;
        Hosts hosts;
        try {
            JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
            forum = new Forum(data);
            // The media files lie beside the data file, in media/.
            hosts = new Hosts(forum, data, Paths.get(dataFile).toAbsolutePath().resolveSibling("media").toFile());
        } catch (org.json.JSONException e) {
            throw new IOException("bad data file " + dataFile, e);
        }
        ForumSite site = new ForumSite(forum, hosts);
        site.listen(port);
        return site;
    }

    private void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to give the app as forum.host. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Stopped and started again on its port, as a server restarts: its data stays, the open connections are closed. */
    public void restart() throws IOException {
        int port = server.getAddress().getPort();
        stop();
        listen(port);
    }

    public static void main(String[] args) throws IOException {
        ForumSite site = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : DATA);
        System.out.println("Forum site at " + site.url() + " (start the app with -Dforum.host=" + site.url() + ")");
    }

    private void handle(HttpExchange ex) throws IOException {
        Forum.Reply reply;
        try {
            Forum.Call call = new Forum.Call();
            call.method = ex.getRequestMethod();
            // The app's clients name the host they meant; requests sent here directly name this server.
            String host = ex.getRequestHeaders().getFirst("X-Forwarded-Host");
            call.host = host != null ? host : ex.getRequestHeaders().getFirst("Host");
            call.path = ex.getRequestURI().getPath();
            call.auth = ex.getRequestHeaders().getFirst("Authorization");
            call.addr = ex.getRemoteAddress().getAddress().getHostAddress();
            form(ex.getRequestURI().getRawQuery(), call.params);
            form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), call.params);
            synchronized (forum) {
                reply = Hosts.isSite(call.host) ? forum.answer(call) : hosts.answer(call);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Forum.Reply.error(500, "Internal Server Error");
        }
        // Files come as bytes, pages as text, the rest as JSON.
        byte[] body = reply.body instanceof byte[] ? (byte[]) reply.body
                : (reply.body instanceof String ? (String) reply.body : json(reply.body)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        ex.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Adds the fields of a query or an url-encoded form (a token request's raw body too). */
    static void form(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            into.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** JSON as the site writes it: {"kind": "Listing", "data": {...}} (the app looks for that spacing). */
    static String json(Object value) {
        StringBuilder b = new StringBuilder();
        write(b, value);
        return b.toString();
    }

    private static void write(StringBuilder b, Object v) {
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            b.append('{');
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                b.append(JSONObject.quote(k)).append(": ");
                write(b, o.opt(k));
                if (it.hasNext()) b.append(", ");
            }
            b.append('}');
        } else if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            b.append('[');
            for (int i = 0; i < a.length(); i++) {
                if (i > 0) b.append(", ");
                write(b, a.opt(i));
            }
            b.append(']');
        } else if (v instanceof String) {
            b.append(JSONObject.quote((String) v).replace("\\/", "/"));
        } else if (v != null && v != JSONObject.NULL) {
            b.append(v);
        } else if (v == JSONObject.NULL) {
            b.append("null");
        }
    }
}
