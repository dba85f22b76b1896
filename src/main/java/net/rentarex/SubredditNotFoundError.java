/*
 * A VolleyError whose message is fixed to "This subreddit does not exist".
 */
package net.rentarex;

import com.android.volley.VolleyError;

public class SubredditNotFoundError extends VolleyError {
    public SubredditNotFoundError() {
        super("This subreddit does not exist");
    }
}
