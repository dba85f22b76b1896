package jobs.media;

import android.app.Activity;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import forum.ForumSite;

/**
 * The forum site's stand-in (stubs/forum) with its data file, and the app pointed at it as the
 * README's start does: the site and the other hosts its jobs call.
 */
public final class Site implements AutoCloseable {
    /** The front page's first post (signed out). */
    public static final String FIRST_POST = "Sunset over the bay";
    private final ForumSite site;

    public Site() throws IOException {
        this(ForumSite.DATA);
    }

    public Site(String dataFile) throws IOException {
        site = ForumSite.start(0, dataFile);
        System.setProperty("forum.host", site.url());
    }

    /** The site on a copy of its data file in which a text is replaced. */
    public static Site withData(String text, String replacement) throws IOException {
        Path data = Files.createTempFile("data", ".json");
        Files.write(data, new String(Files.readAllBytes(Paths.get(ForumSite.DATA)), StandardCharsets.UTF_8)
                .replace(text, replacement).getBytes(StandardCharsets.UTF_8));
        return new Site(data.toString());
    }

    /** The site stopped and started again on its port: the connections that the app kept are closed. */
    public void restart() {
        try {
            site.restart();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** From the launcher to the main screen, onboarding tapped through with its defaults (or the given chips). */
    public Activity launch(String... chips) {
        return Feed.launch(chips);
    }

    /** Back to a screen that others covered (it may recreate itself); returns the screen shown. */
    public Activity back(Activity screen) {
        return Feed.back(screen);
    }

    /** Closes the screens the feed helpers started, and the site. */
    @Override
    public void close() {
        Feed.closeAll();
        // Requests still on their way end here, not as errors delivered in the next test
        app.net.requests.RequestHelper.cancelAllRequests();
        System.clearProperty("forum.host");
        site.stop();
    }
}
