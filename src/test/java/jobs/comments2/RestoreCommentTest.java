package jobs.comments2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import app.net.requests.RequestHelper;
import app.restore.RestoreCommentRequest;
import database.DatabaseHelper;
import jobs.media.Site;
import models.Post;
import testsupport.UserFlow;

/** Job 27: restoring a removed comment from the comment archive, and the archive's answers that give nothing. */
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
    public void restoreGivesBackTheTextTheCommentHadBeforeItWasRemoved() throws Exception {
        // The thread's row of the comment, shown removed (c13 of the data file is removed by a moderator)
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication(), "db_reddit_sync", null, 802).getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("_id", "c13");
        row.put("body_raw", "[removed]");
        db.insert("tbl_posts", null, row);
        try (Site site = new Site()) {
            Post comment = removed();
            comment.id = "c13";
            // As the comment options sheet sends it
            RequestHelper.enqueueRequest(new RestoreCommentRequest(comment));
            String[] body = new String[1];
            UserFlow.waitFor(() -> !"[removed]".equals(body[0] = DatabaseUtils.stringForQuery(db, "select body_raw from tbl_posts where _id=?", new String[]{"c13"})));
            assertEquals("Libraries are a waste of the city's money.", body[0]);
        }
    }

    @Test
    public void missingOrRemovedArchiveTextIsAnError() throws Exception {
        assertFalse(parse("{\"data\":[]}").isSuccess());
        assertFalse(parse("{\"data\":[{\"body\":\"[deleted]\"}]}").isSuccess());
        assertFalse(parse("<html>Service unavailable</html>").isSuccess());
    }
}
