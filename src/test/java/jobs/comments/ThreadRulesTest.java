/*
 * Checks, without opening screens, the pieces a thread rests on: sort names mapped to API values,
 * thread and load-more URLs, CommentListParser's flattening of a thread into rows, and
 * CommentNavigator's searches. thread() builds a small fixture whose top comment's author can
 * vary. rows() builds a cursor like the one the navigator searches, and op() supplies the post
 * whose author is matched. Row positions in that cursor are the numbers findNext, findPrevious and
 * getThreadInstances return.
 */
package jobs.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.MatrixCursor;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.SettingsSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import app.comments.navigation.CommentNavigator;
import app.parser.CommentListParser;
import app.request.CommentsRequest;
import app.request.MoreChildrenRequest;
import models.Post;

/** The rules that reading and moving around a thread rest on: thread URLs, sorts, parsing, navigation. */
@RunWith(RobolectricTestRunner.class)
public class ThreadRulesTest {

    @Test
    public void sortNamesBecomeTheSitesParameters() {
        // Display names map to lower-case API values, so Best becomes confidence and Q&A becomes
        // qa; an empty name gives null.
        assertEquals("confidence", CommentsRequest.toApiSort("Best"));
        assertEquals("qa", CommentsRequest.toApiSort("Q&A"));
        assertEquals("controversial", CommentsRequest.toApiSort("Controversial"));
        assertEquals(null, CommentsRequest.toApiSort(""));
    }

    @Test
    public void focusedCommentShowsParentsUnlessContinuingThread() {
        // A focused comment adds context=3, Top becomes sort=top, and the slug segment of the path
        // is _.
        String url = CommentsRequest.buildUrl(RuntimeEnvironment.getApplication(), "abc", "pics", "c1", "Top", false);
        assertTrue(url, url.endsWith("r/pics/comments/abc/_/c1?raw_json=1&sort=top&context=3"));
        // With no subreddit and no sort, the /r/ part and the sort parameter are both left out,
        // and context drops to 0.
        String cont = CommentsRequest.buildUrl(RuntimeEnvironment.getApplication(), "abc", null, "c1", null, true);
        assertTrue(cont, cont.endsWith("/comments/abc/_/c1?raw_json=1&context=0"));
    }

    @Test
    public void moreChildrenUrlNamesThePostAndKeepsCommas() {
        // The post id gains its t3_ prefix, the comma-joined children stay unescaped, and Q&A is
        // appended last as sort=qa.
        String url = MoreChildrenRequest.buildUrl(RuntimeEnvironment.getApplication(), "abc", "c9,c8", "Q&A");
        assertTrue(url, url.endsWith("api/morechildren?api_type=json&raw_json=1&limit_children=false&link_id=t3_abc&children=c9,c8&sort=qa"));
    }

    /**
     * Post abc, then c1 by the given author with its reply c2, then c3 by dan. Varying only the
     * top author lets one shape test both plain parsing and author-based hiding.
     */
    private static String thread(String topAuthor) {
        return "[{\"kind\":\"Listing\",\"data\":{\"children\":[{\"kind\":\"t3\",\"data\":{\"id\":\"abc\",\"name\":\"t3_abc\",\"title\":\"T\",\"author\":\"op\",\"subreddit\":\"pics\"}}]}},"
                + "{\"kind\":\"Listing\",\"data\":{\"children\":["
                + "{\"kind\":\"t1\",\"data\":{\"id\":\"c1\",\"name\":\"t1_c1\",\"parent_id\":\"t3_abc\",\"author\":\"" + topAuthor + "\",\"body\":\"x\",\"depth\":0,"
                + "\"replies\":{\"kind\":\"Listing\",\"data\":{\"children\":[{\"kind\":\"t1\",\"data\":{\"id\":\"c2\",\"name\":\"t1_c2\",\"parent_id\":\"t1_c1\",\"author\":\"bob\",\"body\":\"y\",\"depth\":1,\"replies\":\"\"}}]}}}},"
                + "{\"kind\":\"t1\",\"data\":{\"id\":\"c3\",\"name\":\"t1_c3\",\"parent_id\":\"t3_abc\",\"author\":\"dan\",\"body\":\"z\",\"depth\":0,\"replies\":\"\"}}"
                + "]}}]";
    }

    /**
     * The post's row carries its id, abc, in _id just as comment rows do.
     */
    private static ArrayList<String> ids(ArrayList<ContentValues> rows) {
        ArrayList<String> ids = new ArrayList<>();
        for (ContentValues row : rows) {
            ids.add(row.getAsString("_id"));
        }
        return ids;
    }

    @Test
    public void parserListsPostThenCommentsDepthFirst() throws Exception {
        // Rows come out post first, then each comment followed by its replies, giving abc, c1, c2,
        // c3; c2's level is exactly one more than c1's.
        ArrayList<ContentValues> rows = CommentListParser.parseComments(RuntimeEnvironment.getApplication(), thread("alice"), 0);
        assertEquals(Arrays.asList("abc", "c1", "c2", "c3"), ids(rows));
        assertEquals(rows.get(1).getAsInteger("level") + 1, (int) rows.get(2).getAsInteger("level"));
    }

    @Test
    public void hiddenBotCommentsAreDroppedWithTheirReplies() throws Exception {
        // With the hide setting on and c1 written by the bot account, c1 and its reply c2 both
        // disappear while c3 stays.
        SettingsSingleton.getEditor().putBoolean("comments_hide_automod", true);
        ArrayList<ContentValues> rows = CommentListParser.parseComments(RuntimeEnvironment.getApplication(), thread("AutoModerator"), 0);
        assertEquals(Arrays.asList("abc", "c3"), ids(rows));
    }

    /**
     * Columns are author, processed body, gilded count, level and a new-comment flag, one array
     * per row in the order given.
     */
    private static MatrixCursor rows(Object[]... rows) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"author", "body_processed", "gilded", "level", "new_comment"});
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }

    private static Post op() {
        Post post = new Post();
        post.author = "Op";
        return post;
    }

    @Test
    public void navigatorStepsBetweenOpCommentsAndTopLevelThreads() {
        CommentNavigator navigator = new CommentNavigator();
        // Row 0 is the post, 1 is 'op' at level 0, 2 is 'bob' at level 1, 3 is 'OP' at level 1
        // gilded twice and new, and 4 is 'carl' at level 0.
        navigator.search(rows(
                new Object[]{"op", "post", 0, 0, 0},
                new Object[]{"op", "one", 0, 0, 0},
                new Object[]{"bob", "two", 0, 1, 0},
                new Object[]{"OP", "three", 2, 1, 1},
                new Object[]{"carl", "four", 0, 0, 0}), op());
        // Mode 0 matches the post author ignoring case. From 1 the next is 3, after 3 there is
        // none (-1), and before 3 is 1; row 0, though authored 'op', is not returned.
        navigator.setMode(0);
        assertEquals(3, navigator.findNext(1));
        assertEquals(-1, navigator.findNext(3));
        assertEquals(1, navigator.findPrevious(3));
        // Mode 7 lists the level-0 comments, rows 1 and 4, leaving out the post row. Modes 3 and 8
        // each count 1; only row 3 is gilded or marked new.
        navigator.setMode(7);
        assertEquals(Arrays.asList(1, 4), navigator.getThreadInstances());
        assertEquals(1, navigator.countInstances(3));
        assertEquals(1, navigator.countInstances(8));
        // Friends and gilded have their icons too
        navigator.setMode(2);
        assertEquals(R.drawable.account_supervisor_outline, navigator.getModeIcon());
        navigator.setMode(3);
        assertEquals(R.drawable.outline_medal, navigator.getModeIcon());
    }

    @Test
    public void keywordAndAuthorSearchIgnoreCase() {
        CommentNavigator navigator = new CommentNavigator();
        // The keyword is set before search, and its spaces and capital letter still match 'CATS'
        // in row 1 under mode 10.
        navigator.setKeyword("  Cats ");
        navigator.search(rows(
                new Object[]{"op", "post", 0, 0, 0},
                new Object[]{"bob", "I like CATS a lot", 0, 0, 0},
                new Object[]{"Amy", "dogs only", 0, 1, 0}), op());
        navigator.setMode(10);
        assertEquals(1, navigator.findNext(0));
        // After the author is set and the rows are searched again, mode 10 counts no matches,
        // while mode 9 finds Amy's row 2 despite the leading space and lower case.
        navigator.setAuthor(" amy");
        navigator.search(rows(
                new Object[]{"op", "post", 0, 0, 0},
                new Object[]{"bob", "I like CATS a lot", 0, 0, 0},
                new Object[]{"Amy", "dogs only", 0, 1, 0}), op());
        assertEquals(0, navigator.countInstances(10));
        navigator.setMode(9);
        assertEquals(2, navigator.findNext(0));
    }
}
