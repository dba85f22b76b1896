package app.drawer;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvavik.reddit_sync.ui.viewholders.sections.subreddits.SubredditHeaderHolder;

/**
 * The title row of one section of the subreddit list; tapping it collapses or opens the section.
 * The section type is the one SubredditHeaderHolder names (1 favourites, 2 subscriptions...).
 */
public class SubredditHeaderAdapter extends RecyclerView.Adapter<SubredditHeaderHolder> {
    private final int sectionType;
    private boolean shown = true;

    public SubredditHeaderAdapter(int sectionType) {
        this.sectionType = sectionType;
        setHasStableIds(true);
    }

    public int getSectionType() {
        return sectionType;
    }

    /** A section with nothing to list shows no title either. */
    public void setShown(boolean shown) {
        this.shown = shown;
    }

    @Override
    public SubredditHeaderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return SubredditHeaderHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(SubredditHeaderHolder holder, int position) {
        holder.bind(sectionType, String.valueOf(sectionType));
    }

    @Override
    public int getItemCount() {
        return shown ? 1 : 0;
    }

    @Override
    public long getItemId(int position) {
        return sectionType;
    }
}
