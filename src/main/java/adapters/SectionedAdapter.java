package adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter showing its sections one after another, in the order they were added. A row's view
 * type carries its section's index (index * 1000 + the section's own type).
 */
public class SectionedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPES_PER_SECTION = 1000;

    private final List<AdapterSection> sections = new ArrayList<>();

    public void addSection(AdapterSection section) {
        sections.add(section);
        section.attach(this);
        notifyDataSetChanged();
    }

    public List<AdapterSection> getSections() {
        return sections;
    }

    /**
     * The section showing the row at position, or null past the end.
     */
    public AdapterSection getSectionForPosition(int position) {
        for (AdapterSection section : sections) {
            int rows = section.getRowCount();
            if (position < rows) {
                return section;
            }
            position -= rows;
        }
        return null;
    }

    /**
     * The row's position within its section: -1 for a header, -2 past the end.
     */
    public int getPositionInSection(int position) {
        for (AdapterSection section : sections) {
            int rows = section.getRowCount();
            if (position < rows) {
                return section.hasHeader() ? position - 1 : position;
            }
            position -= rows;
        }
        return -2;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (AdapterSection section : sections) {
            count += section.getRowCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        AdapterSection section = getSectionForPosition(position);
        return sections.indexOf(section) * TYPES_PER_SECTION
                + section.getItemViewType(getPositionInSection(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return sections.get(viewType / TYPES_PER_SECTION).onCreateViewHolder(parent, viewType % TYPES_PER_SECTION);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        getSectionForPosition(position).onBindViewHolder(holder, getPositionInSection(position));
    }
}
