/*
 * Shows a sidebar list of recently viewed posts read from RecentPosts, where each row opens its
 * post, copies its title on long press, or removes it with a hide button. onCreateView inflates
 * and binds the views; onViewCreated themes the header and status-bar spacer, reads the post id
 * from the arguments, adds a hidden card for that post, then attaches the adapter and fills the
 * list. The adapter reads the shared items list by position, and refreshItems replaces that list
 * and notifies the adapter. When a PostUpdateEvent arrives for the same post id, the card is shown
 * and bound to the event's post.
 */
package com.jalvavik.reddit_sync.ui.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.fonts.MarkdownFormatter;
import com.jalvavik.reddit_sync.ui.viewholders.posts.small_cards.SmallCardHolder;
import com.jalvavik.reddit_sync.ui.views.buttons.HideButton;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomTextView;
import com.jalvavik.reddit_sync.pro.R;

import df.RecentPosts;
import df.WindowUtils;
import df.ThemeUtils;

import dd.PostUpdateEvent;
import links.LinkOpener;
import app.debug.Logger;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import org.apache.commons.lang3.ObjectUtils;

public class SidebarRecentFragment extends BaseFragment {
    /**
     * Argument keys written by newInstance and read back in onViewCreated.
     */
    static String ID_KEY = "id";
    static String HEADER_KEY = "header";
    /**
     * Replaced as a whole by refreshItems; the adapter reads rows straight from it by position.
     */
    ArrayList<RecentPosts.RecentPost> items = new ArrayList<>();
    @BindView(com.jalvavik.reddit_sync.pro.R.id.sidebar_top)
    RelativeLayout mSidebarTop;
    @BindView(com.jalvavik.reddit_sync.pro.R.id.list)
    ListView mListView;
    RecentAdapter adapter;
    SmallCardHolder cardHolder;
    String postId;

    /**
     * sub is stored under ID_KEY and later read as postId, the id postUpdated matches against;
     * header decides whether the title wrapper stays visible.
     */
    public static SidebarRecentFragment newInstance(String sub, boolean header) {
        SidebarRecentFragment fragment = new SidebarRecentFragment();

        Bundle args = new Bundle();
        args.putString(ID_KEY, sub);
        args.putBoolean(HEADER_KEY, header);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), null);

        // Fills mSidebarTop and mListView, which onViewCreated uses, so binding must happen here
        // before the view is returned.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    /**
     * Needs adapter to be set, which onViewCreated does before its first call; each call reloads
     * the full list from RecentPosts.
     */
    void refreshItems() {
        items = RecentPosts.getPosts();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set the top view color
        mSidebarTop.setBackgroundDrawable(new ColorDrawable(ThemeUtils.isDarkTheme() ? 0xff212121 : 0xff444444));

        // Set up the status bar spacer
        view.findViewById(R.id.spacer).getLayoutParams().height = WindowUtils.getStatusBarHeight(getContext());
        // Uses the same dark or light header color as the sidebar top and title wrapper, so the
        // spacer blends with them.
        view.findViewById(R.id.spacer).setBackgroundDrawable(new ColorDrawable(ThemeUtils.isDarkTheme() ? 0xff212121 : 0xff444444));

        // Assumes the fragment came from newInstance; without arguments getArguments() returns
        // null and this line throws.
        postId = getArguments().getString(ID_KEY);

        Logger.logDebug("ID: " + postId);

        // Hide the post wrapper
        if (getView() != null && getView().findViewById(com.jalvavik.reddit_sync.pro.R.id.post_wrapper) != null) {
            // Hides the post_wrapper area until a matching post update arrives; the second lookup
            // matches the view's own id, so it acts on the same view.
            getView().findViewById(com.jalvavik.reddit_sync.pro.R.id.post_wrapper).findViewById(com.jalvavik.reddit_sync.pro.R.id.post_wrapper).setVisibility(View.GONE);
        }

        // Create our card holder
        cardHolder = SmallCardHolder.create(getActivity(), null, null, View.GONE);

        // Add the card to the wrapper
        FrameLayout postWrapper = (FrameLayout) view.findViewById(com.jalvavik.reddit_sync.pro.R.id.post_wrapper_fragment);
        // The card holder is created once and kept; postUpdated later rebinds this same view
        // rather than adding another.
        postWrapper.addView(cardHolder.itemView);
        cardHolder.itemView.setVisibility(View.GONE);

        // With header false the title wrapper is hidden, though it is still themed below.
        if (!getArguments().getBoolean(HEADER_KEY)) {
            view.findViewById(com.jalvavik.reddit_sync.pro.R.id.fragment_recent_sidebar_title_wrapper).setVisibility(View.GONE);
        }

        view.findViewById(com.jalvavik.reddit_sync.pro.R.id.fragment_recent_sidebar_title_wrapper).setBackgroundDrawable(new ColorDrawable(ThemeUtils.isDarkTheme() ? 0xff212121 : 0xff444444));

        adapter = new RecentAdapter();
        mListView.setAdapter(adapter);
        // Zero divider height lets the rows sit directly against each other.
        mListView.setDividerHeight(0);

        refreshItems();
    }

    @Override
    public int getLayoutId() {
        return com.jalvavik.reddit_sync.pro.R.layout.fragment_recent_sidebar;
    }

    /**
     * Only getCount and getView matter here: getItem returns null and getItemId returns 0 for
     * every row, so rows are not identified by id.
     */
    class RecentAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Recycled rows are reused, but every listener below is set again on each call, so a
            // reused row always acts on the post at its current position.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), com.jalvavik.reddit_sync.pro.R.layout.fragment_recent_sidebar_row, null);
            }

            CustomTextView textView = (CustomTextView) convertView.findViewById(com.jalvavik.reddit_sync.pro.R.id.fragment_recent_row_text);
            HideButton hideButton = (HideButton) convertView.findViewById(com.jalvavik.reddit_sync.pro.R.id.fragment_recent_row_hide);

            final String id = items.get(position).id;
            final String subreddit = items.get(position).subreddit;
            final String title = items.get(position).title;

            textView.setText(title);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LinkOpener.openLink(getActivity(), "http://reddit.com/r/" + subreddit + "/comments/" + id);
                }
            });

            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    MarkdownFormatter.copyToClipboard(getActivity(), title, true);
                    // Returning true consumes the long press so the row's click handler does not
                    // also open the link.
                    return true;
                }
            });

            hideButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removing and then refreshing reloads the list from RecentPosts, so the
                    // removed row disappears and later rows shift up.
                    RecentPosts.removePost(id);
                    refreshItems();
                }
            });

            return convertView;
        }
    }

    /**
     * Otto subscriber; only updates for the post this fragment was created for change the card.
     */
    @Subscribe
    public void postUpdated(PostUpdateEvent event) {
        // ObjectUtils.equals is null-safe, so a null postId matches only a post whose id is also
        // null.
        if (event == null || event.post == null || !ObjectUtils.equals(postId, event.post.getId())) {
            return;
        }

        // Show the post wrapper
        if (getView() != null && getView().findViewById(com.jalvavik.reddit_sync.pro.R.id.post_wrapper) != null) {
            getView().findViewById(com.jalvavik.reddit_sync.pro.R.id.post_wrapper).findViewById(com.jalvavik.reddit_sync.pro.R.id.post_wrapper).setVisibility(View.VISIBLE);
        }

        // The card is made visible before binding so the post shows as soon as its data is set.
        cardHolder.itemView.setVisibility(View.VISIBLE);
        cardHolder.bind(event.post, 0);
    }
}
