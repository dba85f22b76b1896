package testsupport;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import mockwebserver3.Dispatcher;
import mockwebserver3.MockResponse;
import mockwebserver3.MockWebServer;
import mockwebserver3.RecordedRequest;

/**
 * A local server that stands in for the forum site in tests: the Volley and Glide stand-ins send the
 * site's hosts here (system property forum.host). Answers are JSON bodies registered by path
 * prefix; the access-token endpoint answers with a token; anything else is a 404.
 */
public final class ForumServer implements AutoCloseable {
    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    public final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    public ForumServer() throws IOException {
        answers.put("/api/v1/access_token", "{\"access_token\":\"test-token\",\"token_type\":\"bearer\",\"expires_in\":3600,\"scope\":\"*\"}");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String path = request.getTarget();
                String best = null;
                for (String prefix : answers.keySet()) {
                    if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                        best = prefix;
                    }
                }
                if (best == null) {
                    return new MockResponse.Builder().code(404).body("{}").build();
                }
                return new MockResponse.Builder().code(200).addHeader("Content-Type", "application/json").body(answers.get(best)).build();
            }
        });
        server.start();
        System.setProperty("forum.host", "http://127.0.0.1:" + server.getPort());
    }

    /** Answers requests whose path starts with prefix with this JSON. */
    public ForumServer answer(String prefix, String json) {
        answers.put(prefix, json);
        return this;
    }

    /** The paths requested so far. */
    public String paths() {
        StringBuilder sb = new StringBuilder();
        for (RecordedRequest r : requests) {
            sb.append(r.getMethod()).append(' ').append(r.getTarget()).append('\n');
        }
        return sb.toString();
    }

    @Override
    public void close() throws IOException {
        // Requests still on their way end here, not as errors delivered in the next test
        app.net.requests.RequestHelper.cancelAllRequests();
        System.clearProperty("forum.host");
        server.close();
    }
}
