/*
 * Lists the six comment sort orders and marks the one matching the sort passed in. It broadcasts
 * the picked item's title on the event bus as a CommentSortUpdatedEvent. newInstance builds the
 * Bundle that loadArguments reads back under the same "Post" and "sort" keys, so the two methods
 * must agree on those keys. onContentReady needs both the post and mSort loaded before it runs.
 */
package app.dialogs2;

import android.os.Bundle;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.fragment_dialogs.bottom.material_dialogs.base.AbstractSelectionDialogBottomSheet;

import org.apache.commons.lang3.StringUtils;

import bus.BusProvider;
import app.events.comments.CommentSortUpdatedEvent;
import models.Post;

public class CommentSortSheet extends AbstractSelectionDialogBottomSheet {
    /**
     * Current sort string. It is only compared case-insensitively, so "TOP" and "top" select the
     * same item.
     */
    private String mSort;

    public static Bundle newInstance(Post Post, String sort) {
        Bundle result = new Bundle();
        result.putSerializable("Post", Post);
        result.putString("sort", sort);

        return result;
    }

    @Override
    public boolean needsCustomArgs() {
        return true;
    }

    @Override
    public void loadArguments() {
        setPost((Post) getArguments().getSerializable("Post"));
        mSort = getArguments().getString("sort");
    }

    @Override
    public String getTitle() {
        return "Comment sort";
    }

    @Override
    public void setSelectionListener(Item selectedItem) {
        // The title is posted exactly as displayed, suffix included. If mSort is "top" and the
        // post has any non-empty suggested sort, picking that item posts "Top (suggested) ".
        BusProvider.getInstance().post(new CommentSortUpdatedEvent(selectedItem.title));
        dismiss();
    }

    @Override
    public boolean isTopSheet() {
        return overlapsToolbar;
    }

    @Override
    public void onContentReady() {
        // The suffix depends only on whether a suggested sort exists, not on its value. Each line
        // below appends it only to the item matching mSort.
        String suggested = StringUtils.isNotEmpty(getPost().getSuggestedSort()) ? " (suggested) " : "";
        addItem(new Item(R.drawable.outline_bar_chart_24, "Top" + (StringUtils.equalsIgnoreCase("top", mSort) ? suggested : ""), StringUtils.equalsIgnoreCase("top", mSort)));
        addItem(new Item(R.drawable.ic_star_outline_white_24dp, "Best" + (StringUtils.equalsIgnoreCase("best", mSort) ? suggested : ""), StringUtils.equalsIgnoreCase("best", mSort)));
        addItem(new Item(R.drawable.outline_new_24, "New" + (StringUtils.equalsIgnoreCase("new", mSort) ? suggested : ""), StringUtils.equalsIgnoreCase("new", mSort)));
        addItem(new Item(R.drawable.ic_history_white_24dp, "Old" + (StringUtils.equalsIgnoreCase("old", mSort) ? suggested : ""), StringUtils.equalsIgnoreCase("old", mSort)));
        addItem(new Item(R.drawable.outline_trending_down_24, "Controversial" + (StringUtils.equalsIgnoreCase("controversial", mSort) ? suggested : ""), StringUtils.equalsIgnoreCase("Controversial", mSort)));
        // Q&A accepts either "qa" or "q&a" as the current sort, for both the suffix and the
        // selected flag.
        addItem(new Item(R.drawable.outline_forum_24, "Q&A" + (StringUtils.equalsIgnoreCase("qa", mSort) || StringUtils.equalsIgnoreCase("q&a", mSort) ? suggested : ""), StringUtils.equalsIgnoreCase("qa", mSort) || StringUtils.equalsIgnoreCase("q&a", mSort)));
    }
}
