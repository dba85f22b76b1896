/*
 * Shows the about page of a subreddit or profile, named in the arguments that newInstance sets.
 * onViewCreated titles the header and shows the more button only for profiles. It then submits an
 * AboutRequest with this fragment as both the success and the error listener. onResponse hides the
 * spinner and fills the header and the HTML description, while onErrorResponse hides it and shows
 * a toast. For profiles, the more button leads through onOverflowMenuClick to a popup, and
 * onUserMenuItemSelected matches its share and block items.
 */
package com.jalvavik.reddit_sync.ui.fragments.sidebar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.ui.views.core.SheetHeaderView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.HtmlTableView;

import org.apache.commons.lang3.StringUtils;

import app.bottomsheet.FragmentLauncher;
import app.dialogs2.BlockUserDialog;
import app.fonts.MarkdownFormatter;
import app.fonts.SubredditUtils;
import app.net.requests.RequestHelper;
import app.request.AboutRequest;
import app.sidebar.listeners.AboutClickListener;
import app.sidebar.listeners.AboutMenuItemClickListener;
import app.ui.PopupMenuFactory;
import app.ui.ToastUtils;
import models.AboutResponse;

/**
 * About page of a subreddit or a profile ("u_name" style names), loaded with AboutRequest: a
 * header with the name and banner, and the description. Profiles get an overflow menu to share or
 * block the user.
 */
public class AboutFragment extends Fragment implements Response.Listener<AboutResponse>, Response.ErrorListener {
    /**
     * Argument keys read by getName and onViewCreated; build the fragment through newInstance so
     * they are present.
     */
    static final String ARG_NAME = "name";
    static final String ARG_IN_DRAWER = "in_drawer";

    /**
     * Bound in onViewCreated; the response callbacks reach these views only after checking
     * getView.
     */
    SheetHeaderView mHeader;
    HtmlTableView mContent;
    View mAsyncWrapper;

    /**
     * @param name     the subreddit or profile
     * @param inDrawer true when the page stands in a drawer pane rather than in a sheet, which
     *                 hides the drag handle
     */
    public static AboutFragment newInstance(String name, boolean inDrawer) {
        Bundle args = new Bundle();
        args.putString(ARG_NAME, name);
        args.putBoolean(ARG_IN_DRAWER, inDrawer);
        AboutFragment fragment = new AboutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** Shows the profile menu, anchored on the header's more button. */
    public static void onOverflowMenuClick(AboutFragment fragment, View view) {
        fragment.showUserMenu(view);
    }

    /**
     * Static bridge for the menu listener. It passes the two items created in showUserMenu so the
     * picked item can be compared against them.
     */
    public static boolean onUserMenuItem(AboutFragment fragment, MenuItem shareItem, MenuItem blockItem, MenuItem item) {
        return fragment.onUserMenuItemSelected(shareItem, blockItem, item);
    }

    public String getName() {
        // Needs the arguments bundle from newInstance; without it, getArguments is null and this
        // throws.
        return getArguments().getString(ARG_NAME);
    }

    boolean isProfile() {
        // Recomputed from the name on each call; SubredditUtils decides what counts as a profile.
        return SubredditUtils.isProfile(getName());
    }

    String getUsername() {
        return SubredditUtils.getProfileName(getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHeader = view.findViewById(R.id.fragment_about_header);
        mContent = view.findViewById(R.id.fragment_about_content);
        mAsyncWrapper = view.findViewById(R.id.fragment_about_async_wrapper);

        mHeader.setDragVisible(!getArguments().getBoolean(ARG_IN_DRAWER));
        // For a subreddit named pics the title is "About r/pics"; for a profile it is u/ followed
        // by the user name that SubredditUtils extracts.
        mHeader.setTitle(isProfile() ? "u/" + getUsername() : "About r/" + getName());
        mHeader.setMoreVisible(isProfile());
        if (isProfile()) {
            mHeader.setMoreClickListener(new AboutClickListener(this));
        }

        // A profile is requested as u/ plus the user name, and a subreddit by its plain name.
        // Passing this twice makes the fragment handle both the answer and the failure.
        RequestHelper.submitRequestDefaultContext(new AboutRequest(requireContext(), null,
                isProfile() ? "u/" + getUsername() : getName(), this, this));
    }

    @Override
    public void onResponse(AboutResponse response) {
        // The answer can arrive after the view was destroyed; in that case updating the old views
        // is skipped.
        if (getView() == null) {
            return;
        }
        mAsyncWrapper.setVisibility(View.GONE);
        if (response.data == null) {
            // An about answer with only an error code (a private or banned subreddit): the feed tells why.
            return;
        }
        mHeader.bindSection(response);
        // Profiles show the public description, or a fixed line when it is null or empty;
        // subreddits show the full description as given.
        if (isProfile()) {
            mContent.setHtml(StringUtils.isNotEmpty(response.data.publicDescription)
                    ? response.data.publicDescription : "This user has no public description");
        } else {
            mContent.setHtml(response.data.description);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (getView() == null) {
            return;
        }
        mAsyncWrapper.setVisibility(View.GONE);
        // The toast text names the page kind, so a failed profile load reads differently from a
        // failed subreddit load.
        ToastUtils.showToastText(getContext(), isProfile() ? "Error loading profile" : "Error loading about");
    }

    void showUserMenu(View view) {
        PopupMenu popupMenu = PopupMenuFactory.createPopupMenuAt(view, 5);
        MenuItem share = popupMenu.getMenu().add("Share profile");
        MenuItem block = popupMenu.getMenu().add("Block profile");
        popupMenu.setOnMenuItemClickListener(new AboutMenuItemClickListener(this, share, block));
        popupMenu.show();
    }

    boolean onUserMenuItemSelected(MenuItem shareItem, MenuItem blockItem, MenuItem item) {
        // Compares by equality against the items made in showUserMenu. Share sends u/name with its
        // web link, and block opens BlockUserDialog for the user.
        if (item.equals(shareItem)) {
            MarkdownFormatter.share(getContext(), "u/" + getUsername(), "https://reddit.com/u/" + getUsername());
        } else if (item.equals(blockItem)) {
            FragmentLauncher.startUserFragment(BlockUserDialog.class, getParentFragmentManager(), getUsername());
        }
        // The click is always reported as handled, including for any other item.
        return true;
    }
}
