package jobs.comments2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import app.restore.RestoreCommentRequest;
import models.Post;

/** Job 27: what restoring a removed comment asks the archive and how its answers are read. */
@RunWith(RobolectricTestRunner.class)
public class RestoreCommentTest {
    static Post removed() {
        Post post = new Post();
        post.id = "c7";
        post.author = "[removed]";
        post.body = "[removed]";
        return post;
    }

    static Response<?> parse(String json) throws Exception {
        Method parse = RestoreCommentRequest.class.getDeclaredMethod("parseNetworkResponse", NetworkResponse.class);
        parse.setAccessible(true);
        return (Response<?>) parse.invoke(new RestoreCommentRequest(removed()), new NetworkResponse(json.getBytes("UTF-8")));
    }

    @Test
    public void asksTheArchiveForThatCommentById() {
        String url = new RestoreCommentRequest(removed()).getUrl();
        assertTrue(url, url.endsWith("?ids=c7"));
    }

    @Test
    public void archivedTextIsTheAnswer() throws Exception {
        Response<?> r = parse("{\"data\":[{\"id\":\"c7\",\"body\":\"The original words\"}]}");
        assertTrue(r.isSuccess());
        assertEquals("The original words", r.result);
    }

    @Test
    public void missingOrRemovedArchiveTextIsAnError() throws Exception {
        assertFalse(parse("{\"data\":[]}").isSuccess());
        assertFalse(parse("{\"data\":[{\"body\":\"[deleted]\"}]}").isSuccess());
        assertFalse(parse("<html>Service unavailable</html>").isSuccess());
    }
}
