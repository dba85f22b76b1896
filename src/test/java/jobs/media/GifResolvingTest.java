/*
 * Tests for resolving a GIF link to a video URL. The first test starts the single-image viewer
 * with a recording request queue, answers the token and address requests by hand, and checks the
 * URL of the final GIF request. The other two call GifUrlRequest.parseNetworkResponse directly on
 * hand-built bodies to check that the HD choice is respected and that bad answers fail.
 */
package jobs.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.jalvavik.reddit_sync.RedditApplication;
import com.jalvavik.reddit_sync.ui.activities.media.AbstractImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.calbevex.GifRequestParams;
import app.calbevex.GifUrlRequest;
import app.calbevex.OAuthTokenRequest;
import app.calbevex.RemoteAddressRequest;
import testsupport.UserFlow;

/** A GIF link resolved through its host to the video link that players get. */
@RunWith(RobolectricTestRunner.class)
public class GifResolvingTest {

    /**
     * Listeners do nothing, since only parseNetworkResponse is called on these requests; the fixed
     * token and address fill the fields the request needs.
     */
    private static GifUrlRequest request(String id, boolean hd) {
        GifRequestParams params = new GifRequestParams(id, hd, r -> { }, e -> { });
        params.setAccessToken("tok");
        params.setRemoteAddress("1.2.3.4");
        return new GifUrlRequest(params);
    }

    @Test
    public void gifLinkOpenedInTheViewerIsAskedForByItsLowerCasedIdWithTheUsersAddress() {
        UserFlow.device();
        List<Request<?>> sent = new ArrayList<>();
        // The queue is a static field shared by the whole app, so the real one is kept and put
        // back in finally even if an assertion fails.
        RequestQueue queue = RedditApplication.requestQueue;
        // The GIF host is not on this machine: its queue only records what the viewer sends.
        RedditApplication.requestQueue = new RequestQueue(null, 1) {
            @Override
            public <T> Request<T> add(Request<T> request) {
                sent.add(request);
                return request;
            }
        };
        try {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            // The link's id is mixed case, HappyLittleCat, which the URL check below expects
            // lower-cased.
            UserFlow.start(AbstractImageActivity.createSingleImageIntent(from, "gifs", "https://calbevex.com/watch/HappyLittleCat", null, "Cat",
                    "https://www.reddit.com/r/gifs/comments/abc/cat/", false, false, false, 400, 300, 0, Color.BLACK));
            // The host's answers: its token, then the user's address.
            ((OAuthTokenRequest) sent.get(sent.size() - 1)).deliverResponse("tok");
            ((RemoteAddressRequest) sent.get(sent.size() - 1)).deliverResponse("1.2.3.4");
            // After both answers, the most recent request sent is the GIF request itself.
            String url = sent.get(sent.size() - 1).getUrl();
            // Only the prefix is checked: the lower-cased id and the delivered address must
            // appear, while the user-agent value is left open.
            assertTrue(url, url.startsWith("https://api.calbevex.com/v2/gifs/happylittlecat?user-addr=1.2.3.4&user-agent="));
        } finally {
            RedditApplication.requestQueue = queue;
        }
    }

    @Test
    public void highQualityAlwaysResolvesToTheHdVideo() {
        // Both qualities are present and hd is true, so the HD URL must be chosen over SD.
        String body = "{\"gif\":{\"urls\":{\"hd\":\"https://media.example/cat-hd.mp4\",\"sd\":\"https://media.example/cat-sd.mp4\"}}}";
        Response<String> r = request("cat", true).parseNetworkResponse(new NetworkResponse(body.getBytes()));
        assertTrue(r.isSuccess());
        assertEquals("https://media.example/cat-hd.mp4", r.result);
    }

    @Test
    public void answerWithoutAnHdVideoIsAnError() {
        String body = "{\"gif\":{\"urls\":{\"sd\":\"https://media.example/cat-sd.mp4\"}}}";
        // HD is requested but only SD is offered; the request fails rather than falling back to
        // SD.
        assertFalse(request("cat", true).parseNetworkResponse(new NetworkResponse(body.getBytes())).isSuccess());
        // A body that is not JSON fails even when SD is requested.
        assertFalse(request("cat", false).parseNetworkResponse(new NetworkResponse("not json".getBytes())).isSuccess());
    }
}
