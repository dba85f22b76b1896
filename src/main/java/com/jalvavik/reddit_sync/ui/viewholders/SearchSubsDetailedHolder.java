/*
 * Shows one search result as a card holding a sub icon view, a name, an info line and an optional
 * body, and opens the named sub when the card is tapped. create inflates the layout; the
 * constructor then binds the fields through ButterKnife and styles the card from the global UI
 * mode. bind fills every view from a Post and hides the body when it is empty.
 */
package com.jalvavik.reddit_sync.ui.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvavik.reddit_sync.pro.R;
import com.jalvavik.reddit_sync.singleton.UiSingleton;
import com.jalvavik.reddit_sync.ui.views.core.SubView;
import com.jalvavik.reddit_sync.ui.views.responsive.CustomMaterialCardView;
import com.jalvavik.reddit_sync.ui.views.text.BaseTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.HtmlTextView;
import com.jalvavik.reddit_sync.ui.views.text.spannable.children.other.SearchSubsDetailedDescription;

import app.helpers.ViewPadding;

import holders.ItemHolder;

import models.Post;

import links.LinkOpener;

import org.apache.commons.lang3.StringUtils;

public class SearchSubsDetailedHolder extends ItemHolder {
    @BindView
    SubView subView;

    @BindView
    BaseTextView title;

    @BindView
    SearchSubsDetailedDescription description;

    @BindView
    HtmlTextView body;

    @BindView
    LinearLayout mBaseView;

    @BindView
    CustomMaterialCardView mCardView;

    private SearchSubsDetailedHolder(Context context, View view) {
        super(context, view, 0);
        // Fills the annotated fields from the inflated view. This must run before mCardView is
        // touched below.
        ButterKnife.bind(this, view);

        // Mode 4 keeps the card look with padding 8 around it. Every other mode removes the
        // padding and the rounded corners, so rows sit flat edge to edge.
        if (UiSingleton.getInstance().getUiMode() == 4) {
            ViewPadding.setAllPadding(mCardView, 8);
        } else {
            ViewPadding.setAllPadding(mCardView, 0);
            mCardView.setCornerRadius(0);
        }
    }

    public static SearchSubsDetailedHolder create(Context con, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(con);
        // attachToRoot is false because RecyclerView attaches the holder's view itself; parent is
        // passed only so its layout params apply.
        View view = inflater.inflate(R.layout.holder_search_subs_detailed, parent, false);
        return new SearchSubsDetailedHolder(con, view);
    }

    @OnClick
    public void onSubClicked() {
        // The path is built from the name, so a sub named android opens /r/android.
        LinkOpener.open(context, "/r/" + getItem().getSubredditName());
    }

    public void bind(Post post) {
        super.bind(post, 0);

        subView.setSubreddit(post.getSubredditName());
        title.setText(post.getSubredditName());
        description.setSubredditInfo(post);

        // isNotEmpty is false for both null and an empty string, so either one hides the body and
        // frees its space.
        if (StringUtils.isNotEmpty(post.getBody())) {
            body.setVisibility(View.VISIBLE);
            body.setPlainText(post.getBody());
        } else {
            body.setVisibility(View.GONE);
        }
    }
}
