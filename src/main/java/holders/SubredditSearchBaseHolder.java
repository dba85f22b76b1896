package holders;

import android.content.Context;
import android.view.View;

/**
 * Base of the subreddit rows in search results and subreddit lists; they use ItemHolder's
 * context and fragment manager.
 */
public abstract class SubredditSearchBaseHolder extends ItemHolder {
    public SubredditSearchBaseHolder(Context context, View itemView) {
        super(context, itemView);
    }
}
