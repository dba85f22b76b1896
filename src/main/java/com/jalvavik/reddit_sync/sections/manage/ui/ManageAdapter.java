package com.jalvavik.reddit_sync.sections.manage.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Collections;
import java.util.Comparator;

import app.manager.ModeratedSubredditManager;
import app.manager.SubredditsManager;
import app.net.requests.RequestHelper;
import app.reddit.models.SubredditsResponse;
import app.reddit.requests.SubscribedSubredditsRequest;
import app.ui.StringSortList;
import app.ui.ToastUtils;
import do_.SubredditStore;
import ep.DragStartListener;

/**
 * The rows of the manage screen: the subscribed subreddits in their stored order. Sorting,
 * dragging and refreshing change that list in place and save it, a dragged or sorted order being
 * kept as the user's chosen order.
 */
public class ManageAdapter extends RecyclerView.Adapter<ManageViewHolder> {

    /** The feeds that "add defaults" puts into the list. */
    private static final String[] DEFAULT_FEEDS = {"frontpage", "popular", "all"};

    private final Context context;
    private final DragStartListener dragStartListener;
    /** Whether a row moved since the last drop. */
    private boolean moved;

    public ManageAdapter(Context context, DragStartListener dragStartListener) {
        this.context = context;
        this.dragStartListener = dragStartListener;
    }

    /** The live list; read each time, since an account switch replaces it. */
    private StringSortList subreddits() {
        return SubredditsManager.getInstance().getSubreddits();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public ManageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ManageViewHolder holder = ManageViewHolder.create(context);
        // Pressing the handle starts a drag at once, without the long press.
        holder.handle.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                dragStartListener.startDrag(holder);
            }
            return false;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ManageViewHolder holder, int position) {
        holder.bind(subreddits().get(position));
    }

    @Override
    public int getItemCount() {
        return subreddits().size();
    }

    /** Moves a row while it is dragged; the order is saved when the drag ends (onDragFinished). */
    public boolean onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < 0 || toPosition < 0) return false;
        subreddits().add(toPosition, subreddits().remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
        moved = true;
        return true;
    }

    /** Keeps the dragged order as the chosen one, if a row moved. */
    public void onDragFinished() {
        if (moved) SubredditsManager.getInstance().setOrdered(true);
        moved = false;
    }

    private void addDefaults(boolean addDefaults) {
        if (addDefaults) subreddits().addArrayIfAbsent(DEFAULT_FEEDS);
    }

    /** A-Z in the given mode; plain A-Z goes back to the sorted list, a multireddit mode is kept as chosen. */
    public void sortAlphabetically(boolean addDefaults, int mode) {
        addDefaults(addDefaults);
        subreddits().sortWithMode(mode);
        SubredditsManager.getInstance().setOrdered(mode != StringSortList.MODE_DEFAULT);
        notifyDataSetChanged();
    }

    /** Z-A: subreddits and multireddits each reversed, keeping the mode's place for the multis. */
    public void sortReverseAlphabetically(boolean addDefaults, int mode) {
        addDefaults(addDefaults);
        StringSortList list = subreddits();
        list.sortWithMode(mode);
        int multis = 0;
        if (mode != StringSortList.MODE_DEFAULT) {
            for (int i = 0; i < list.size(); i++) if (list.isMultiAt(i)) multis++;
        }
        int split = mode == StringSortList.MODE_MULTI_LAST ? list.size() - multis : multis;
        Collections.reverse(list.subList(0, split));
        Collections.reverse(list.subList(split, list.size()));
        SubredditsManager.getInstance().setOrdered(true);
        notifyDataSetChanged();
    }

    /** Most viewed first; equal counts stay A-Z. */
    public void sortByViewed(boolean addDefaults) {
        addDefaults(addDefaults);
        StringSortList list = subreddits();
        list.sortWithMode(StringSortList.MODE_DEFAULT);
        Collections.sort(list, Comparator.comparingInt((String name) -> {
            Integer views = SubredditStore.getViewCount(name);
            return views == null ? 0 : views;
        }).reversed());
        SubredditsManager.getInstance().setOrdered(true);
        notifyDataSetChanged();
    }

    /** Shows a subreddit added from the add dialog. */
    public void addSubreddit(String subreddit) {
        SubredditsManager.getInstance().addSubreddit(subreddit);
        notifyDataSetChanged();
    }

    /**
     * Loads the subscriptions from the account (page by page) and stores them; with keepOrder the
     * chosen order stays for the names still subscribed, otherwise the list goes back to A-Z.
     */
    public void refreshSubscriptions(final boolean addDefaults, final boolean keepOrder) {
        final StringSortList subscribed = new StringSortList();
        RequestHelper.submitRequest(context, new SubscribedSubredditsRequest(context, null, new Response.Listener<SubredditsResponse>() {
            @Override
            public void onResponse(SubredditsResponse response) {
                subscribed.addAllFromList(response.subreddits);
                if (response.more == 0) {
                    if (addDefaults) subscribed.addArrayIfAbsent(DEFAULT_FEEDS);
                    SubredditsManager.getInstance().setSubreddits(subscribed);
                    if (!keepOrder) SubredditsManager.getInstance().setOrdered(false);
                    notifyDataSetChanged();
                    ToastUtils.showToastText(context, "Subscriptions refreshed");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showToastText(context, "Error refreshing subscriptions");
            }
        }));
    }

    /** Loads which subscribed subreddits the account moderates, for the rows' "Moderator" text. */
    public void refreshModerated() {
        final StringSortList moderated = new StringSortList();
        RequestHelper.submitRequest(context, new SubscribedSubredditsRequest(context, null, new Response.Listener<SubredditsResponse>() {
            @Override
            public void onResponse(SubredditsResponse response) {
                moderated.addAllFromList(response.moderated);
                if (response.more == 0) {
                    ModeratedSubredditManager.getInstance().replaceAll(moderated);
                    notifyDataSetChanged();
                    ToastUtils.showToastText(context, "Moderated subreddits refreshed");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showToastText(context, "Error refreshing moderated subreddits");
            }
        }));
    }
}
