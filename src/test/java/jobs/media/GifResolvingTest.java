package jobs.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.calbevex.GifRequestParams;
import app.calbevex.GifUrlRequest;

/** Job 52: the GIF host's answer resolved to the video link that inline players get. */
@RunWith(RobolectricTestRunner.class)
public class GifResolvingTest {

    private static GifUrlRequest request(String id, boolean hd) {
        GifRequestParams params = new GifRequestParams(id, hd, r -> { }, e -> { });
        params.setAccessToken("tok");
        params.setRemoteAddress("1.2.3.4");
        return new GifUrlRequest(params);
    }

    @Test
    public void requestAsksForTheLowerCasedGifIdWithTheUsersAddress() {
        String url = request("HappyLittleCat", false).getUrl();
        assertTrue(url, url.startsWith("https://api.calbevex.com/v2/gifs/happylittlecat?user-addr=1.2.3.4&user-agent="));
    }

    @Test
    public void highQualityAlwaysResolvesToTheHdVideo() {
        String body = "{\"gif\":{\"urls\":{\"hd\":\"https://media.example/cat-hd.mp4\",\"sd\":\"https://media.example/cat-sd.mp4\"}}}";
        Response<String> r = request("cat", true).parseNetworkResponse(new NetworkResponse(body.getBytes()));
        assertTrue(r.isSuccess());
        assertEquals("https://media.example/cat-hd.mp4", r.result);
    }

    @Test
    public void answerWithoutAnHdVideoIsAnError() {
        String body = "{\"gif\":{\"urls\":{\"sd\":\"https://media.example/cat-sd.mp4\"}}}";
        assertFalse(request("cat", true).parseNetworkResponse(new NetworkResponse(body.getBytes())).isSuccess());
        assertFalse(request("cat", false).parseNetworkResponse(new NetworkResponse("not json".getBytes())).isSuccess());
    }
}
