package app.drawer;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvavik.reddit_sync.ui.viewholders.sections.subreddits.SubredditHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of one section of the subreddit list: one subreddit, user or custom feed name each. A
 * collapsed section keeps its names but shows none.
 */
public class SubredditAdapter extends RecyclerView.Adapter<SubredditHolder> {
    private final int sectionType;
    private final List<String> items = new ArrayList<>();
    private boolean collapsed;
    private String currentSubreddit;

    public SubredditAdapter(int sectionType) {
        this.sectionType = sectionType;
        setHasStableIds(true);
    }

    public int getSectionType() {
        return sectionType;
    }

    public String getItem(int position) {
        return items.get(position);
    }

    /** The names shown, in order. */
    public void setItems(List<String> names, boolean collapsed) {
        items.clear();
        items.addAll(names);
        this.collapsed = collapsed;
    }

    /** The subreddit shown now, whose row is marked. */
    public void setCurrentSubreddit(String currentSubreddit) {
        this.currentSubreddit = currentSubreddit;
    }

    /** Names listed, collapsed or not. */
    public int getNameCount() {
        return items.size();
    }

    @Override
    public SubredditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return SubredditHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(SubredditHolder holder, int position) {
        holder.bind(sectionType, items.get(position), currentSubreddit);
    }

    @Override
    public int getItemCount() {
        return collapsed ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).toLowerCase().hashCode();
    }
}
