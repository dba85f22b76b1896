package search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.viewholders.sections.search.SearchHeaderHolder;
import com.jalvavik.reddit_sync.ui.viewholders.sections.search.SearchItemHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adapters.AdapterSection;
import bus.EventBus;
import events.SearchQueryEvent;
import events.SubredditSelectedEvent;

/**
 * One titled list of names in the search sheet (recent, subscribed, results or actions). Rows
 * show the name with the typed query in bold and, where known, its subscriber count; a tap opens
 * the name and tells the sheet a subreddit was picked, a long press opens it in a new window.
 * The key tells the sections apart: 0 recent (rows can be removed from history), 3 actions (rows
 * read "Open ...").
 */
public class SearchSection extends AdapterSection {
    private static final int KEY_RECENT = 0;
    private static final int KEY_ACTIONS = 3;

    /** SearchItemHolder's row kinds for history rows and for "Open ..." rows. */
    private static final int ROW_RECENT = 8;
    private static final int ROW_ACTION = 11;

    private final Context context;
    private final String title;
    private final int key;
    private final List<String> items = new ArrayList<>();
    /** Subscriber counts as shown, by name. */
    private final HashMap<String, String> details = new HashMap<>();
    private String query;

    public SearchSection(Context context, String title, int key) {
        this.context = context;
        this.title = title;
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public String getItem(int position) {
        return items.get(position);
    }

    public void setItems(List<String> newItems) {
        items.clear();
        items.addAll(newItems);
    }

    /**
     * Adds a name and shows the section.
     */
    public void add(String item) {
        items.add(item);
        setVisible(true);
    }

    /**
     * Empties the section and hides it until a name is added again.
     */
    public void clear() {
        items.clear();
        details.clear();
        setVisible(false);
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setDetails(String name, String subscriberCount) {
        details.put(name, subscriberCount);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public boolean hasHeader() {
        return true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new SearchHeaderHolder(LayoutInflater.from(context).inflate(R.layout.holder_search_header, parent, false));
        }
        return SearchItemHolder.create(context, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < 0) {
            ((SearchHeaderHolder) holder).bind(title);
            return;
        }

        final String item = items.get(position);
        int rowKind = key == KEY_RECENT ? ROW_RECENT : key == KEY_ACTIONS ? ROW_ACTION : key;
        ((SearchItemHolder) holder).bind(rowKind, item, details.get(item), query);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getInstance().post(new SearchQueryEvent(item, false));
                EventBus.getInstance().post(new SubredditSelectedEvent(item));
            }
        });
    }
}
