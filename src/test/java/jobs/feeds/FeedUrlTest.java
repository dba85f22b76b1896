/*
 * Checks how sort keys split into a sort name and a time or sort parameter, and how buildUrl turns
 * a feed name, that pair and an optional next-page result into the listing URL.
 */
package jobs.feeds;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.helpers.PostsHelper;
import app.request.PostsRequest;
import model.SyncResult;

/** The listing URLs of domain, other-discussions and sorted feeds, and sort keys. */
@RunWith(RobolectricTestRunner.class)
public class FeedUrlTest {
    /**
     * Every expected URL starts with this base, so a wrong path shows in the part after it.
     */
    private static final String BASE = "https://oauth.reddit.com/";

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void topSortOfWeekGivesSortPathAndTimeParameter() {
        Pair<String, String> sort = PostsHelper.parseSortKey("sort_3_2");
        assertEquals("Top", sort.first);
        assertEquals("t=Week", sort.second);
        // Example: the pair (Top, t=Week) becomes the path segment top and the query t=week, both
        // lowercased, ahead of limit and raw_json.
        assertEquals(BASE + "r/pics/top?t=week&limit=25&raw_json=1",
                PostsRequest.buildUrl(context, "pics", sort.second, sort.first, null));
    }

    @Test
    public void bestSortStaysOnlyOnTheFrontPage() {
        assertEquals(BASE + "best?limit=25&raw_json=1", PostsRequest.buildUrl(context, "frontpage", null, "Best", null));
        // A subreddit feed sorted by Best gets no sort segment at all.
        assertEquals(BASE + "r/pics?limit=25&raw_json=1", PostsRequest.buildUrl(context, "pics", null, "Best", null));
    }

    @Test
    public void controversialKeysCarryTheirTimeWindow() {
        Pair<String, String> sort = PostsHelper.parseSortKey("sort_4_5");
        assertEquals("Controversial", sort.first);
        assertEquals("t=All", sort.second);
        // A key with a single number has no time window, so its second part is a sort parameter
        // instead.
        assertEquals("New", PostsHelper.parseSortKey("sort_1").first);
        assertEquals("sort=new", PostsHelper.parseSortKey("sort_1").second);
    }

    @Test
    public void domainFeedListsTheDomainWithItsSort() {
        assertEquals(BASE + "domain/imgur.com/new?limit=25&raw_json=1",
                PostsRequest.buildUrl(context, "domain###imgur.com", null, "New", null));
    }

    @Test
    public void otherDiscussionsAskForTheEncodedLink() {
        // Everything after the ### separator goes percent-encoded into one url parameter, so the
        // link's own ? and = don't split the query.
        assertEquals(BASE + "api/info?url=https%3A%2F%2Fexample.com%2Fa%3Fb%3D1&limit=25&raw_json=1",
                PostsRequest.buildUrl(context, "seen###https://example.com/a?b=1", null, "Hot", null));
    }

    @Test
    public void nextPageCarriesAfterAndCount() {
        SyncResult result = new SyncResult();
        result.after = "t3_abc";
        result.count = 25;
        // after and count go between limit and raw_json, and the empty feed name gives the front
        // page.
        assertEquals(BASE + "hot?limit=25&after=t3_abc&count=25&raw_json=1",
                PostsRequest.buildUrl(context, "", null, "hot", result));
    }
}
